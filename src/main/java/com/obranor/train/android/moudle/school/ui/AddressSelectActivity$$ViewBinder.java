/*
 * Looks up the address screen's views in the given source and stores each in a field of the target
 * activity. Clicks on the back button, address field, address container and confirm button all go
 * to the activity's single onViewClicked handler through debouncing listeners. bind must run
 * before the activity uses those fields, and unbind sets all six back to null.
 */
package com.obranor.train.android.moudle.school.ui;

import android.view.View;

import butterknife.ButterKnife;

public class AddressSelectActivity$$ViewBinder<T extends com.obranor.train.android.moudle.school.ui.AddressSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view found here is both cast into the field and given a click listener, which is why the
    // description names a field and a method.
    view = finder.findRequiredView(source, 2131755481, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = finder.castView(view, 2131755481, "field 'mBtnBack'");
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTitle gets no listener: only views whose description also names a method receive one.
    view = finder.findRequiredView(source, 2131755483, "field 'mTitle'");
    target.mTitle = finder.castView(view, 2131755483, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131755228, "field 'mSelectSetAddressTxt' and method 'onViewClicked'");
    target.mSelectSetAddressTxt = finder.castView(view, 2131755228, "field 'mSelectSetAddressTxt'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755226, "field 'mSelectContainer' and method 'onViewClicked'");
    target.mSelectContainer = finder.castView(view, 2131755226, "field 'mSelectContainer'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755229, "field 'mSelectDetailTxt'");
    target.mSelectDetailTxt = finder.castView(view, 2131755229, "field 'mSelectDetailTxt'");
    view = finder.findRequiredView(source, 2131755230, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = finder.castView(view, 2131755230, "field 'mBtnConfirm'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mBtnBack = null;
    target.mTitle = null;
    target.mSelectSetAddressTxt = null;
    target.mSelectContainer = null;
    target.mSelectDetailTxt = null;
    target.mBtnConfirm = null;
  }
}
