/*
 * Fills six view fields of ThirdBindPhoneEmailActivity from the source, each found with
 * findRequiredView and then cast to the field's type. It also attaches debounced click listeners
 * to the bind button and the send-code button. Both listeners call onViewClicked, which picks the
 * action by view id. Unbind sets all six fields back to null.
 */
package com.obranor.train.android.moudle.account.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;

public class ThirdBindPhoneEmailActivity$$ViewBinder<T extends ThirdBindPhoneEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is bound as a field only and gets no click listener here.
    view = finder.findRequiredView(source, R.id.mMasterBtnBack, "field 'mMasterBtnBack'");
    target.mMasterBtnBack = finder.castView(view, R.id.mMasterBtnBack, "field 'mMasterBtnBack'");
    view = finder.findRequiredView(source, R.id.mMasterTitle, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, R.id.mMasterTitle, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, R.id.mPhoneTxt, "field 'mPhoneTxt'");
    target.mPhoneTxt = finder.castView(view, R.id.mPhoneTxt, "field 'mPhoneTxt'");
    view = finder.findRequiredView(source, R.id.mRetrieveVerifyCodeTxt, "field 'mRetrieveVerifyCodeTxt'");
    target.mRetrieveVerifyCodeTxt = finder.castView(view, R.id.mRetrieveVerifyCodeTxt, "field 'mRetrieveVerifyCodeTxt'");
    // Because the description mentions onViewClicked, a missing view reports both the field and
    // the handler.
    view = finder.findRequiredView(source, R.id.mBindPhoneOrEmailBtn, "field 'mBindPhoneOrEmailBtn' and method 'onViewClicked'");
    target.mBindPhoneOrEmailBtn = finder.castView(view, R.id.mBindPhoneOrEmailBtn, "field 'mBindPhoneOrEmailBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mSendVerifyBtn, "field 'mSendVerifyBtn' and method 'onViewClicked'");
    target.mSendVerifyBtn = finder.castView(view, R.id.mSendVerifyBtn, "field 'mSendVerifyBtn'");
    // This listener goes through the same debounced path as the bind button, so a fast repeat tap
    // on send-code does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing all six fields drops the activity's references to views after unbind.
    target.mMasterBtnBack = null;
    target.mMasterTitle = null;
    target.mPhoneTxt = null;
    target.mRetrieveVerifyCodeTxt = null;
    target.mBindPhoneOrEmailBtn = null;
    target.mSendVerifyBtn = null;
  }
}
