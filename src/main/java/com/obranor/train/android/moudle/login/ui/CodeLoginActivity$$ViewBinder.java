/*
 * Connects CodeLoginActivity's annotated fields to the views in its layout and attaches click
 * handling. bind looks up each view by resource id and casts it into the matching field. For the
 * send-code, next and back views it also installs a listener that calls onViewClicked, and unbind
 * clears the same six fields.
 */
package com.obranor.train.android.moudle.login.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CodeLoginActivity$$ViewBinder<T extends CodeLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup's description string names the field, and where relevant the click method, that
   * depends on that view. The one local view variable is reused for every lookup, so each listener
   * is attached to the view just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755420, "field 'mPhoneTxt'");
    target.mPhoneTxt = finder.castView(view, 2131755420, "field 'mPhoneTxt'");
    view = finder.findRequiredView(source, 2131755233, "field 'mBtnSendVerify' and method 'onViewClicked'");
    target.mBtnSendVerify = finder.castView(view, 2131755233, "field 'mBtnSendVerify'");
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks; every listener
    // forwards to the single onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755234, "field 'mVerifyCodeTxt'");
    target.mVerifyCodeTxt = finder.castView(view, 2131755234, "field 'mVerifyCodeTxt'");
    view = finder.findRequiredView(source, 2131755421, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = finder.castView(view, 2131755421, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755481, "field 'masterBtnBack' and method 'onViewClicked'");
    target.masterBtnBack = finder.castView(view, 2131755481, "field 'masterBtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755483, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755483, "field 'masterTitle'");
  }

  /**
   * Nulling the fields drops the activity's references to its views; the click listeners set in
   * bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.mPhoneTxt = null;
    target.mBtnSendVerify = null;
    target.mVerifyCodeTxt = null;
    target.mBtnNext = null;
    target.masterBtnBack = null;
    target.masterTitle = null;
  }
}
