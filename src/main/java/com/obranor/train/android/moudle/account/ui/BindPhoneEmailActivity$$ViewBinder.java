/*
 * Connects the phone/email binding screen's views to its activity. bind finds each required view
 * in the source by resource id and casts it into the matching field of the target. The back, bind
 * and send-verification views also get click listeners that forward to the target's onViewClicked.
 * unbind clears the same six fields, so bind must run before any of them is read.
 */
package com.obranor.train.android.moudle.account.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BindPhoneEmailActivity$$ViewBinder<T extends BindPhoneEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method involved, and is used in the error raised
    // when the view is missing from the layout.
    view = finder.findRequiredView(source, 2131755481, "field 'mMasterBtnBack' and method 'onViewClicked'");
    target.mMasterBtnBack = finder.castView(view, 2131755481, "field 'mMasterBtnBack'");
    // ButterKnife's DebouncingOnClickListener swallows rapid repeat clicks, so a double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755483, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, 2131755483, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, 2131755232, "field 'mPhoneOrEmailTxt'");
    target.mPhoneOrEmailTxt = finder.castView(view, 2131755232, "field 'mPhoneOrEmailTxt'");
    view = finder.findRequiredView(source, 2131755234, "field 'mRetrieveVerifyCodeTxt'");
    target.mRetrieveVerifyCodeTxt = finder.castView(view, 2131755234, "field 'mRetrieveVerifyCodeTxt'");
    view = finder.findRequiredView(source, 2131755235, "field 'mBindPhoneOrEmailBtn' and method 'onViewClicked'");
    target.mBindPhoneOrEmailBtn = finder.castView(view, 2131755235, "field 'mBindPhoneOrEmailBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755233, "field 'mSendVerifyBtn' and method 'onViewClicked'");
    target.mSendVerifyBtn = finder.castView(view, 2131755233, "field 'mSendVerifyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views
    // themselves.
    target.mMasterBtnBack = null;
    target.mMasterTitle = null;
    target.mPhoneOrEmailTxt = null;
    target.mRetrieveVerifyCodeTxt = null;
    target.mBindPhoneOrEmailBtn = null;
    target.mSendVerifyBtn = null;
  }
}
