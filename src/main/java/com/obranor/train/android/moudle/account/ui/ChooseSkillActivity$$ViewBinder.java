/*
 * Connects the skill-choosing screen's views to its activity. The title, grid and finish button
 * are found by resource id and cast into fields. The finish view and the back view both get
 * debouncing click listeners that forward to onViewClicked.
 */
package com.obranor.train.android.moudle.account.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChooseSkillActivity$$ViewBinder<T extends ChooseSkillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755483, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755483, "field 'masterTitle'");
    view = finder.findRequiredView(source, 2131755303, "field 'mGridView'");
    target.mGridView = finder.castView(view, 2131755303, "field 'mGridView'");
    view = finder.findRequiredView(source, 2131755485, "field 'mBtnFinish' and method 'onViewClicked'");
    target.mBtnFinish = finder.castView(view, 2131755485, "field 'mBtnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is only wired to the click method and is never stored, so unbind clears just
    // three fields.
    view = finder.findRequiredView(source, 2131755481, "method 'onViewClicked'");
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
    target.mGridView = null;
    target.mBtnFinish = null;
  }
}
