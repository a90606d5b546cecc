/*
 * Attaches an AboutUsActivity to its views. bind looks up each required view in source by numeric
 * id, stores five of them in the activity's fields, and gives seven views a
 * DebouncingOnClickListener that calls onViewClicked. unbind clears those five fields but leaves
 * the listeners on the views.
 */
package com.obranor.train.android.moudle.settings.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AboutUsActivity$$ViewBinder<T extends com.obranor.train.android.moudle.settings.ui.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view both fills mMasterBtnBack and gets a listener. The listener must be set before the
    // next lookup reassigns view.
    view = finder.findRequiredView(source, 2131755481, "field 'mMasterBtnBack' and method 'onViewClicked'");
    target.mMasterBtnBack = finder.castView(view, 2131755481, "field 'mMasterBtnBack'");
    // DebouncingOnClickListener suppresses a click that arrives while an earlier one is still
    // being dispatched, so rapid repeat taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755483, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, 2131755483, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, 2131755166, "field 'mAppVersionTv'");
    target.mAppVersionTv = finder.castView(view, 2131755166, "field 'mAppVersionTv'");
    view = finder.findRequiredView(source, 2131755176, "field 'mAppCopyrightTv'");
    target.mAppCopyrightTv = finder.castView(view, 2131755176, "field 'mAppCopyrightTv'");
    view = finder.findRequiredView(source, 2131755167, "field 'mChannelTextView'");
    target.mChannelTextView = finder.castView(view, 2131755167, "field 'mChannelTextView'");
    // From here on, each view gets only a listener and no field. All of them route to the one
    // onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, 2131755165, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755172, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755175, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755174, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755168, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755170, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled. The click listeners stay on the views and still hold target.
    target.mMasterBtnBack = null;
    target.mMasterTitle = null;
    target.mAppVersionTv = null;
    target.mAppCopyrightTv = null;
    target.mChannelTextView = null;
  }
}
