/*
 * Copies the views of an OldTrainFragment layout into the fragment's package-visible fields and
 * connects six clickable views to a single handler. bind finds each view by id in the source,
 * casts it to the field's type and stores it on the target. Every click listener calls
 * target.onViewClicked, which tells the views apart by id. unbind sets each stored field back to
 * null. The fragment calls bind once its root view exists and unbind when that view is destroyed,
 * so the fields hold views only between those two calls.
 */
package com.obranor.train.android.moudle.main.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;
import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

/**
 * The type parameter accepts OldTrainFragment or a subclass, so bind and unbind can write the
 * target's fields directly.
 */
public class OldTrainFragment$$ViewBinder<T extends OldTrainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here with the
   * quoted field description instead of leaving the field null. The one local view is reused for
   * each lookup in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.training_swipe_Refresh_Layout, "field 'mSwipeRefreshLayout'");
    // castView checks the found view against the field's type and reports the same field name if
    // the types do not match.
    target.mSwipeRefreshLayout = finder.<CustomSwipeRefreshLayout>castView(view, R.id.training_swipe_Refresh_Layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.train_LessonListRecyclerView, "field 'mCourseRecyclerView'");
    target.mCourseRecyclerView = finder.<RecyclerView>castView(view, R.id.train_LessonListRecyclerView, "field 'mCourseRecyclerView'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'mTitleView'");
    target.mTitleView = finder.<TextView>castView(view, R.id.title_txt, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.title_collapse, "field 'mTitleCollapse'");
    // This field is declared as a plain View, so no cast is needed.
    target.mTitleCollapse = view;
    view = finder.findRequiredView(source, R.id.course_app_bar, "field 'appBarLayout'");
    target.appBarLayout = finder.<AppBarLayout>castView(view, R.id.course_app_bar, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.course_toolbar, "field 'mCollapsingToolbar'");
    target.mCollapsingToolbar = finder.<CollapsingToolbarLayout>castView(view, R.id.course_toolbar, "field 'mCollapsingToolbar'");
    // The description names both the field and the click method because this view is used as both.
    view = finder.findRequiredView(source, R.id.videos_toolbar, "field 'videoItemBtn' and method 'onViewClicked'");
    target.videoItemBtn = finder.<ImageView>castView(view, R.id.videos_toolbar, "field 'videoItemBtn'");
    // DebouncingOnClickListener ignores further clicks until the previous one has been handled, so
    // a quick double tap opens the target screen only once. doClick passes the clicked view on so
    // onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_toolbar, "field 'lineItemBtn' and method 'onViewClicked'");
    target.lineItemBtn = finder.<ImageView>castView(view, R.id.line_toolbar, "field 'lineItemBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_toolbar, "field 'liveItemBtn' and method 'onViewClicked'");
    target.liveItemBtn = finder.<ImageView>castView(view, R.id.live_toolbar, "field 'liveItemBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The nine views bound from here on get no listeners; the fragment only recolours and fades
    // them as the app bar moves.
    view = finder.findRequiredView(source, R.id.video_name, "field 'mVideoCountTv'");
    target.mVideoCountTv = finder.<TextView>castView(view, R.id.video_name, "field 'mVideoCountTv'");
    view = finder.findRequiredView(source, R.id.videos_toolbar1, "field 'videoImage'");
    target.videoImage = finder.<ImageView>castView(view, R.id.videos_toolbar1, "field 'videoImage'");
    view = finder.findRequiredView(source, R.id.video_count, "field 'videoText'");
    target.videoText = finder.<TextView>castView(view, R.id.video_count, "field 'videoText'");
    view = finder.findRequiredView(source, R.id.line_name, "field 'mLineCountTv'");
    target.mLineCountTv = finder.<TextView>castView(view, R.id.line_name, "field 'mLineCountTv'");
    view = finder.findRequiredView(source, R.id.line_toolbar1, "field 'lineImage'");
    target.lineImage = finder.<ImageView>castView(view, R.id.line_toolbar1, "field 'lineImage'");
    view = finder.findRequiredView(source, R.id.line_count, "field 'lineText'");
    target.lineText = finder.<TextView>castView(view, R.id.line_count, "field 'lineText'");
    view = finder.findRequiredView(source, R.id.live_name, "field 'mLiveCountTv'");
    target.mLiveCountTv = finder.<TextView>castView(view, R.id.live_name, "field 'mLiveCountTv'");
    view = finder.findRequiredView(source, R.id.live_toolbar1, "field 'liveImage'");
    target.liveImage = finder.<ImageView>castView(view, R.id.live_toolbar1, "field 'liveImage'");
    view = finder.findRequiredView(source, R.id.live_count, "field 'liveText'");
    target.liveText = finder.<TextView>castView(view, R.id.live_count, "field 'liveText'");
    view = finder.findRequiredView(source, R.id.video_back, "field 'videoBackground' and method 'onViewClicked'");
    // The three background views are stored as plain Views. Like the toolbar icons, they pass
    // their clicks to onViewClicked, so the icon and the background of the same item open the same
    // screen.
    target.videoBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_back, "field 'lineBackground' and method 'onViewClicked'");
    target.lineBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_back, "field 'liveBackground' and method 'onViewClicked'");
    target.liveBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the same 21 fields that bind set, so the fragment holds no views once its view is gone;
   * the click listeners stay attached to the views themselves. Any code that reads these fields
   * afterwards must check for null, as getTrainingListResult does.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mCourseRecyclerView = null;
    target.mTitleView = null;
    target.mTitleCollapse = null;
    target.appBarLayout = null;
    target.mCollapsingToolbar = null;
    target.videoItemBtn = null;
    target.lineItemBtn = null;
    target.liveItemBtn = null;
    target.mVideoCountTv = null;
    target.videoImage = null;
    target.videoText = null;
    target.mLineCountTv = null;
    target.lineImage = null;
    target.lineText = null;
    target.mLiveCountTv = null;
    target.liveImage = null;
    target.liveText = null;
    target.videoBackground = null;
    target.lineBackground = null;
    target.liveBackground = null;
  }
}
