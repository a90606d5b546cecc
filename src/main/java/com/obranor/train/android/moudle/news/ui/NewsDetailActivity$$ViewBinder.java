/*
 * Connects the views of a NewsDetailActivity to its fields and click handler, and disconnects them
 * again. bind looks up each view by id inside source through the finder, casts it to the field's
 * type and stores it on target. For the eight ids in the activity's @OnClick list, it also
 * installs a DebouncingOnClickListener that forwards to target.onViewClicked. unbind nulls the
 * sixteen view fields but leaves the listeners on the views. Every lookup is required, so bind
 * needs the full layout already present in source.
 */
package com.obranor.train.android.moudle.news.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.widget.X5WebView;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView stops binding with an error when an id is absent from source; the quoted text
   * names the field or method that needed it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.master_btn_back, "field 'masterBtnBack' and method 'onViewClicked'");
    target.masterBtnBack = finder.castView(view, R.id.master_btn_back, "field 'masterBtnBack'");
    // The listener holds target itself rather than the field, so clicks still reach
    // target.onViewClicked after unbind has nulled the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing listener drops a click that follows another too closely, then passes the
      // clicked view to onViewClicked, which picks the action by its id.
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id master_title_halft is what fills masterTitle; the field and id names differ, and only
    // the id decides which view is found.
    view = finder.findRequiredView(source, R.id.master_title_halft, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, R.id.master_title_halft, "field 'masterTitle'");
    view = finder.findRequiredView(source, R.id.tv_news_title, "field 'mNewsTitle'");
    target.mNewsTitle = finder.castView(view, R.id.tv_news_title, "field 'mNewsTitle'");
    view = finder.findRequiredView(source, R.id.master_btn_img, "field 'masterBtnImg' and method 'onViewClicked'");
    target.masterBtnImg = finder.castView(view, R.id.master_btn_img, "field 'masterBtnImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view under web_content must be an X5WebView to match mContentView; any other type fails
    // at castView with this description.
    view = finder.findRequiredView(source, R.id.web_content, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.web_content, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.btn_praise, "field 'mBtnPraise' and method 'onViewClicked'");
    target.mBtnPraise = finder.castView(view, R.id.btn_praise, "field 'mBtnPraise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mCommentRecy is cast to RecyclerView; the activity later gives it the adapter and layout
    // manager.
    view = finder.findRequiredView(source, R.id.recy_comment, "field 'mCommentRecy'");
    target.mCommentRecy = finder.castView(view, R.id.recy_comment, "field 'mCommentRecy'");
    view = finder.findRequiredView(source, R.id.comment_btn_send, "field 'mCommentBtnSend' and method 'onViewClicked'");
    target.mCommentBtnSend = finder.castView(view, R.id.comment_btn_send, "field 'mCommentBtnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_comment_containder, "field 'mCommentContainer'");
    target.mCommentContainer = finder.castView(view, R.id.ll_comment_containder, "field 'mCommentContainer'");
    view = finder.findRequiredView(source, R.id.srcoll_view, "field 'mScrollview'");
    target.mScrollview = finder.castView(view, R.id.srcoll_view, "field 'mScrollview'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mInputComment'");
    target.mInputComment = finder.castView(view, R.id.et_comment, "field 'mInputComment'");
    view = finder.findRequiredView(source, R.id.praise_count, "field 'mPraisCount'");
    target.mPraisCount = finder.castView(view, R.id.praise_count, "field 'mPraisCount'");
    view = finder.findRequiredView(source, R.id.publish_time, "field 'publishTime'");
    target.publishTime = finder.castView(view, R.id.publish_time, "field 'publishTime'");
    view = finder.findRequiredView(source, R.id.read_count, "field 'readCount'");
    target.readCount = finder.castView(view, R.id.read_count, "field 'readCount'");
    view = finder.findRequiredView(source, R.id.tv_commnet_desc, "field 'mCommentDesc'");
    target.mCommentDesc = finder.castView(view, R.id.tv_commnet_desc, "field 'mCommentDesc'");
    // mWhiteView is declared as plain View, so the found view is stored directly without castView.
    view = finder.findRequiredView(source, R.id.white_view, "field 'mWhiteView'");
    target.mWhiteView = view;
    // btn_1 to btn_4 have no fields; they are looked up only to attach click listeners, and
    // onViewClicked maps each id to a share target.
    view = finder.findRequiredView(source, R.id.btn_2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // As with the other buttons, a missing btn_3 or btn_4 in the layout stops binding at this
    // lookup.
    view = finder.findRequiredView(source, R.id.btn_3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every view field that bind set, so the activity no longer holds its views; the click
   * listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.masterBtnBack = null;
    target.masterTitle = null;
    target.mNewsTitle = null;
    target.masterBtnImg = null;
    target.mContentView = null;
    target.mBtnPraise = null;
    target.mCommentRecy = null;
    target.mCommentBtnSend = null;
    target.mCommentContainer = null;
    target.mScrollview = null;
    target.mInputComment = null;
    target.mPraisCount = null;
    target.publishTime = null;
    target.readCount = null;
    target.mCommentDesc = null;
    target.mWhiteView = null;
  }
}
