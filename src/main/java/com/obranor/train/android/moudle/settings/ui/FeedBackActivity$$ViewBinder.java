/*
 * Binds a FeedBackActivity's four views by numeric id into its fields. The views behind
 * mMasterBtnBack and mMasterSubtitle also get a DebouncingOnClickListener that routes to
 * onViewClicked. unbind nulls the four fields and leaves the listeners in place.
 */
package com.obranor.train.android.moudle.settings.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FeedBackActivity$$ViewBinder<T extends com.obranor.train.android.moudle.settings.ui.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // mFeedbackContentEt gets no listener here, because the activity adds its own text watcher.
    view = finder.findRequiredView(source, 2131755313, "field 'mFeedbackContentEt'");
    target.mFeedbackContentEt = finder.castView(view, 2131755313, "field 'mFeedbackContentEt'");
    // The subtitle view is both a field and a click target, so the submit tap arrives through the
    // same onViewClicked as the back button.
    view = finder.findRequiredView(source, 2131755485, "field 'mMasterSubtitle' and method 'onViewClicked'");
    target.mMasterSubtitle = finder.castView(view, 2131755485, "field 'mMasterSubtitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMasterBtnBack = null;
    target.mMasterTitle = null;
    target.mFeedbackContentEt = null;
    target.mMasterSubtitle = null;
  }
}
