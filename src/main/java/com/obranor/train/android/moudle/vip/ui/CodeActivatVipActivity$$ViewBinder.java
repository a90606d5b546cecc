/*
 * Binds CodeActivatVipActivity's title, code input and confirm button. It routes clicks on the
 * confirm button and on one other view, which gets a listener but no field, to
 * target.onViewClicked. The listeners are DebouncingOnClickListener, which drops clicks that
 * follow too closely on another. unbind clears the three fields but leaves the click listeners on
 * the views.
 */
package com.obranor.train.android.moudle.vip.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CodeActivatVipActivity$$ViewBinder<T extends CodeActivatVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755489, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755489, "field 'masterTitle'");
    view = finder.findRequiredView(source, 2131755294, "field 'mCodeVipEdit'");
    target.mCodeVipEdit = finder.castView(view, 2131755294, "field 'mCodeVipEdit'");
    view = finder.findRequiredView(source, 2131755296, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = finder.castView(view, 2131755296, "field 'mBtnConfirm'");
    // The clicked view is passed through so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755487, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.masterTitle = null;
    target.mCodeVipEdit = null;
    target.mBtnConfirm = null;
  }
}
