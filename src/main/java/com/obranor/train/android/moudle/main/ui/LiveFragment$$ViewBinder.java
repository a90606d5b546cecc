/*
 * Binds the two views that LiveFragment uses from its inflated layout. bind looks up each required
 * view by resource id, casts it to the field's type and stores it on the fragment.
 */
package com.obranor.train.android.moudle.main.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755403, "field 'mTrainLessonList'");
    target.mTrainLessonList = finder.castView(view, 2131755403, "field 'mTrainLessonList'");
    view = finder.findRequiredView(source, 2131755401, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, 2131755401, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Clearing both fields drops the fragment's references to the views once they are torn down.
   */
  @Override
  public void unbind(T target) {
    target.mTrainLessonList = null;
    target.mSwipeRefreshLayout = null;
  }
}
