/*
 * Connects RegisterActivity's bound fields to views found by id in the source, and routes clicks
 * on the back, send-verify and register buttons to the activity's onViewClicked. bind looks up
 * each required view, casts it to the field's type and stores it on the target. Each of the three
 * clickable views gets a debouncing listener that drops rapid repeat clicks and passes the clicked
 * view on, so onViewClicked can switch on its id. unbind sets all seven bound fields back to null.
 */
package com.obranor.train.android.moudle.register.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so a failed required lookup can
    // report which binding needed this view.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // Plain input fields are looked up and cast in a single expression because no listener is
    // attached to them.
    target.mPhoneOrEmailTxt = finder.castView(finder.<View>findRequiredView(source, R.id.phone_or_email_txt, "field 'mPhoneOrEmailTxt'"), R.id.phone_or_email_txt, "field 'mPhoneOrEmailTxt'");
    view = finder.findRequiredView(source, R.id.btn_send_verify, "field 'mBtnSendVerify' and method 'onViewClicked'");
    target.mBtnSendVerify = finder.castView(view, R.id.btn_send_verify, "field 'mBtnSendVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVerifyCodeTxt = finder.castView(finder.<View>findRequiredView(source, R.id.verify_code_txt, "field 'mVerifyCodeTxt'"), R.id.verify_code_txt, "field 'mVerifyCodeTxt'");
    target.mPwdTxt = finder.castView(finder.<View>findRequiredView(source, R.id.pwd_txt, "field 'mPwdTxt'"), R.id.pwd_txt, "field 'mPwdTxt'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBtnBack = null;
    target.mTitle = null;
    target.mPhoneOrEmailTxt = null;
    target.mBtnSendVerify = null;
    target.mVerifyCodeTxt = null;
    target.mPwdTxt = null;
    target.mBtnRegister = null;
  }
}
