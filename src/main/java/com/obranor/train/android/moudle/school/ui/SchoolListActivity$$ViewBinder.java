/*
 * Binds the school list screen's title, list and swipe layout into the activity's fields. Clicks
 * on the back view go to onViewClicked through a debouncing listener, and unbind nulls the three
 * fields.
 */
package com.obranor.train.android.moudle.school.ui;

import android.view.View;

import butterknife.ButterKnife;

public class SchoolListActivity$$ViewBinder<T extends com.obranor.train.android.moudle.school.ui.SchoolListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755483, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755483, "field 'masterTitle'");
    view = finder.findRequiredView(source, 2131755884, "field 'mRecy'");
    target.mRecy = finder.castView(view, 2131755884, "field 'mRecy'");
    view = finder.findRequiredView(source, 2131755883, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, 2131755883, "field 'mSwipe'");
    // The back view is looked up only to attach the listener, so no field holds it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, 2131755481, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.masterTitle = null;
    target.mRecy = null;
    target.mSwipe = null;
  }
}
