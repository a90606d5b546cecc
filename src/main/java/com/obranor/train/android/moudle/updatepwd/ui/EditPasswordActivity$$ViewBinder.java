/*
 * Binds the edit-password screen by looking up six required views by numeric id and storing them
 * in the activity's fields. Clicks from the back button, the save button and one further view are
 * routed to onViewClicked through debouncing listeners. unbind clears the six fields again.
 */
package com.obranor.train.android.moudle.updatepwd.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EditPasswordActivity$$ViewBinder<T extends EditPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the view is absent; the quoted text names the field and method
    // for that failure message.
    view = finder.findRequiredView(source, 2131755481, "field 'mMasterBtnBack' and method 'onViewClicked'");
    target.mMasterBtnBack = finder.castView(view, 2131755481, "field 'mMasterBtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755483, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, 2131755483, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, 2131755308, "field 'mCurrentPasswordTv'");
    target.mCurrentPasswordTv = finder.castView(view, 2131755308, "field 'mCurrentPasswordTv'");
    view = finder.findRequiredView(source, 2131755309, "field 'mNewPasswordTv'");
    target.mNewPasswordTv = finder.castView(view, 2131755309, "field 'mNewPasswordTv'");
    view = finder.findRequiredView(source, 2131755310, "field 'mConfirmNewPasswordTv'");
    target.mConfirmNewPasswordTv = finder.castView(view, 2131755310, "field 'mConfirmNewPasswordTv'");
    view = finder.findRequiredView(source, 2131755311, "field 'mSaveNewPasswordBtn' and method 'onViewClicked'");
    target.mSaveNewPasswordBtn = finder.castView(view, 2131755311, "field 'mSaveNewPasswordBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is only wired for clicks and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, 2131755312, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each bound field so the activity drops its view references; the click listeners set in
   * bind are not removed here and stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mMasterBtnBack = null;
    target.mMasterTitle = null;
    target.mCurrentPasswordTv = null;
    target.mNewPasswordTv = null;
    target.mConfirmNewPasswordTv = null;
    target.mSaveNewPasswordBtn = null;
  }
}
