/*
 * Connects the VideosActivity layout to its fields and click handling through ButterKnife. bind
 * looks up each view id in source with findRequiredView, casts it to the widget type the field
 * expects, and assigns it to target. Six ids, one of which is also stored as a field, get a
 * DebouncingOnClickListener that forwards the click to target.onViewClicked. unbind sets the eight
 * stored fields back to null and leaves the listeners on the views.
 */
package com.obranor.train.android.moudle.videos.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;
import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

/**
 * The bound type is VideosActivity or a subclass, because bind and unbind only touch fields and
 * the method declared on VideosActivity.
 */
public class VideosActivity$$ViewBinder<T extends com.obranor.train.android.moudle.videos.ui.VideosActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mOverlayView is declared as a plain View, so it needs no castView step; findRequiredView
    // fails with the quoted description if the id is absent from source.
    view = finder.findRequiredView(source, R.id.mOverlayView, "field 'mOverlayView'");
    target.mOverlayView = view;
    view = finder.findRequiredView(source, R.id.video_title_view, "field 'videoTitleView'");
    target.videoTitleView = finder.<RelativeLayout>castView(view, R.id.video_title_view, "field 'videoTitleView'");
    view = finder.findRequiredView(source, R.id.video_title_search_view, "field 'videoTitleSearchView'");
    target.videoTitleSearchView = finder.<LinearLayout>castView(view, R.id.video_title_search_view, "field 'videoTitleSearchView'");
    view = finder.findRequiredView(source, R.id.search_text_et, "field 'mSearchTextEt'");
    target.mSearchTextEt = finder.<EditText>castView(view, R.id.search_text_et, "field 'mSearchTextEt'");
    view = finder.findRequiredView(source, R.id.mMasterTitle, "field 'mMasterTitle'");
    target.mMasterTitle = finder.<TextView>castView(view, R.id.mMasterTitle, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, R.id.mVideoList, "field 'mVideoList'");
    target.mVideoList = finder.<RecyclerView>castView(view, R.id.mVideoList, "field 'mVideoList'");
    // The description names both the field and the method because this one view is stored and also
    // clickable; the same view reference gets the listener below.
    view = finder.findRequiredView(source, R.id.mMasterFilter, "field 'mMasterFilter' and method 'onViewClicked'");
    target.mMasterFilter = finder.<ImageView>castView(view, R.id.mMasterFilter, "field 'mMasterFilter'");
    // DebouncingOnClickListener ignores a second click that arrives before it re-enables itself on
    // the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is passed on unchanged, so onViewClicked can branch on its id; all
          // six listeners share that one handler.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.<CustomSwipeRefreshLayout>castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    // This id and the four after it have no field, only a listener, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_search_view, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ic_video_title_search, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.confirm_search_view, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel_search_view, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.mOverlayView = null;
    target.videoTitleView = null;
    target.videoTitleSearchView = null;
    target.mSearchTextEt = null;
    target.mMasterTitle = null;
    target.mVideoList = null;
    target.mMasterFilter = null;
    target.mSwipeRefreshLayout = null;
  }
}
