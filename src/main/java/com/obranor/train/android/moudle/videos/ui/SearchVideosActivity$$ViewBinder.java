/*
 * Connects SearchVideosActivity to its layout: bind looks up the video list, the search text box
 * and the swipe-refresh container by id and stores them in the activity's fields. It then gives
 * the back, clear and search views click listeners that all forward to the activity's single
 * onViewClicked handler. bind has to run once the activity's content view is set, because every
 * lookup is required and fails when its id is absent. unbind later drops the stored view
 * references.
 */
package com.obranor.train.android.moudle.videos.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;
import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

public class SearchVideosActivity$$ViewBinder<T extends SearchVideosActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_list, "field 'mVideoList'");
    target.mVideoList = finder.castView(view, R.id.video_list, "field 'mVideoList'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'mSearchTextEt'");
    target.mSearchTextEt = finder.castView(view, R.id.search_text, "field 'mSearchTextEt'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // back, clear or search reaches onViewClicked once; the handler tells the three views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the three field references are cleared here; the click listeners set in bind remain on
   * their views.
   */
  @Override public void unbind(T target) {
    target.mVideoList = null;
    target.mSearchTextEt = null;
    target.mSwipeRefreshLayout = null;
  }
}
