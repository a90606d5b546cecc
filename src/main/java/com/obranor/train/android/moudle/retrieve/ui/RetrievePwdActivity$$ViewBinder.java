/*
 * Connects a RetrievePwdActivity to its layout. bind looks up each view by resource ID and stores
 * it in the matching activity field. For mBackOff, mBtnNext and mBtnSendVerify it also installs a
 * click listener that forwards to onViewClicked. unbind clears the same six fields. bind needs the
 * layout to be in place, since findRequiredView fails when a required ID is absent.
 */
package com.obranor.train.android.moudle.retrieve.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RetrievePwdActivity$$ViewBinder<T extends com.obranor.train.android.moudle.retrieve.ui.RetrievePwdActivity>implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, so each listener is attached right after its cast, while
    // view still holds that clickable view.
    View view;
    view = finder.findRequiredView(source, 2131755481, "field 'mBackOff' and method 'onViewClicked'");
    target.mBackOff = finder.castView(view,2131755481,"field 'mBackOff'");
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755483, "field 'mTitle'");
    target.mTitle = finder.castView(view,2131755483,"field 'mTitle'");
    view = finder.findRequiredView(source, 2131755234, "field 'mVerifyCodeTxt'");
    target.mVerifyCodeTxt = finder.castView(view,2131755234,"field 'mVerifyCodeTxt'");
    view = finder.findRequiredView(source, 2131755421, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = finder.castView(view,2131755421,"field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755420, "field 'mPhoneTxt'");
    target.mPhoneTxt = finder.castView(view,2131755420,"field 'mPhoneTxt'");
    view = finder.findRequiredView(source, 2131755233, "field 'mBtnSendVerify' and method 'onViewClicked'");
    target.mBtnSendVerify = finder.castView(view,2131755233,"field 'mBtnSendVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field; any field added to bind must also be cleared here.
    target.mBackOff = null;
    target.mTitle = null;
    target.mVerifyCodeTxt = null;
    target.mBtnNext = null;
    target.mPhoneTxt = null;
    target.mBtnSendVerify = null;
  }
}
