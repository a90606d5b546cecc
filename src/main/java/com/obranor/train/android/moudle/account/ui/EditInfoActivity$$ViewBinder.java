/*
 * Connects EditInfoActivity's four view fields to the views in its layout source, and sends clicks
 * on the back and update buttons to the activity's single onViewClicked handler. onViewClicked
 * tells the two buttons apart by view id. Unbind clears the same four fields.
 */
package com.obranor.train.android.moudle.account.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;

public class EditInfoActivity$$ViewBinder<T extends EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source. The description string names
    // both the field and the click method, so that failure points at both.
    view = finder.findRequiredView(source, R.id.mMasterBtnBack, "field 'mMasterBtnBack' and method 'onViewClicked'");
    target.mMasterBtnBack = finder.castView(view, R.id.mMasterBtnBack, "field 'mMasterBtnBack'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mMasterTitle, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, R.id.mMasterTitle, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, R.id.mMasterBtnUpdate, "field 'mMasterBtnUpdate' and method 'onViewClicked'");
    target.mMasterBtnUpdate = finder.castView(view, R.id.mMasterBtnUpdate, "field 'mMasterBtnUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mEditText, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.mEditText, "field 'mEditText'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views after unbind.
    target.mMasterBtnBack = null;
    target.mMasterTitle = null;
    target.mMasterBtnUpdate = null;
    target.mEditText = null;
  }
}
