/*
 * Connects the login screen's views to the fields of a LoginActivity, and later disconnects them.
 * bind looks up each view by id in the given source, casts it to the field's declared type and
 * stores it on the target. For the five tappable views it also attaches a click listener that
 * passes the tapped view to the target's onViewClicked. unbind clears the same eleven fields,
 * mirroring bind field for field.
 */
package com.obranor.train.android.moudle.login.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dou361.ijkplayer.R;

/**
 * The type parameter lets this binder fill fields of LoginActivity or any subclass; the fields are
 * written directly, so they must be visible from this class.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn, and every click listener is attached to it
    // before the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.txt_user, "field 'mUserTxt'");
    target.mUserTxt = finder.castView(view, R.id.txt_user, "field 'mUserTxt'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBtnBack'");
    target.mBtnBack = finder.castView(view, R.id.iv_back, "field 'mBtnBack'");
    view = finder.findRequiredView(source, R.id.txt_password, "field 'mPasswordTxt'");
    target.mPasswordTxt = finder.castView(view, R.id.txt_password, "field 'mPasswordTxt'");
    // The description names both the field and the click method, so an error from this lookup
    // points at both.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    // The debouncing listener drops clicks that arrive before the current one has been handled, so
    // a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forget_pwd, "field 'mBtnForgetPwd' and method 'onViewClicked'");
    target.mBtnForgetPwd = finder.castView(view, R.id.btn_forget_pwd, "field 'mBtnForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'mWeixinLogin' and method 'onViewClicked'");
    target.mWeixinLogin = finder.castView(view, R.id.iv_weixin, "field 'mWeixinLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'mQqLogin' and method 'onViewClicked'");
    target.mQqLogin = finder.castView(view, R.id.iv_qq, "field 'mQqLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_line_empty, "field 'mEmptyView'");
    // No cast is needed here because the field is declared as a plain View.
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.ll_other_login, "field 'mOtherLoginContainer'");
    target.mOtherLoginContainer = finder.castView(view, R.id.ll_other_login, "field 'mOtherLoginContainer'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners attached in bind stay on the views.
    target.mUserTxt = null;
    target.mBtnBack = null;
    target.mPasswordTxt = null;
    target.mBtnLogin = null;
    target.mBtnRegister = null;
    target.mBtnForgetPwd = null;
    target.mTitle = null;
    target.mWeixinLogin = null;
    target.mQqLogin = null;
    target.mEmptyView = null;
    target.mOtherLoginContainer = null;
  }
}
