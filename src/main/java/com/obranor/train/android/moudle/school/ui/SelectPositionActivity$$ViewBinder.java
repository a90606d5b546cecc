/*
 * Connects the position picker's four views to its activity fields by resource id. Each required
 * view is cast to its field's type and stored on the target. The back button and both option
 * containers get a debouncing click listener, and all three call the same onViewClicked, which
 * tells them apart by view id. The title has no listener. unbind sets all four fields back to
 * null.
 */
package com.obranor.train.android.moudle.school.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SelectPositionActivity$$ViewBinder<T extends SelectPositionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131755481, "field 'masterBtnBack' and method 'onViewClicked'");
    target.masterBtnBack = (ImageView) finder.castView(view, 2131755481, "field 'masterBtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, 2131755483, "field 'masterTitle'");
    target.masterTitle = (TextView) finder.castView(view, 2131755483, "field 'masterTitle'");
    // Each container row is clickable as a whole, so a tap anywhere in the row counts as a choice.
    view = (View) finder.findRequiredView(source, 2131755289, "field 'mSchoolMasterContainer' and method 'onViewClicked'");
    target.mSchoolMasterContainer = (RelativeLayout) finder.castView(view, 2131755289, "field 'mSchoolMasterContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, 2131755290, "field 'mTeacherContainer' and method 'onViewClicked'");
    target.mTeacherContainer = (RelativeLayout) finder.castView(view, 2131755290, "field 'mTeacherContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity holds no views, so any click code that runs later sees null
    // fields.
    target.masterBtnBack = null;
    target.masterTitle = null;
    target.mSchoolMasterContainer = null;
    target.mTeacherContainer = null;
  }
}
