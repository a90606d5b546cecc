/*
 * Finds each view PrepareRecordActivity uses in the source by resource id, casts it to its field's
 * type and stores it on the target, and attaches debounced click listeners that all call the
 * target's onViewClicked. findRequiredView fails at bind time when an id is absent, so the layout
 * must hold every listed view. unbind nulls the eight fields that bind filled, and the listeners
 * stay on the views.
 */
package com.obranor.train.android.moudle.prepare.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PrepareRecordActivity$$ViewBinder<T extends com.obranor.train.android.moudle.prepare.ui.PrepareRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is both a field and a click source, so it gets a listener after being
    // stored.
    view = finder.findRequiredView(source, 2131755481, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = finder.castView(view, 2131755481, "field 'mBtnBack'");
    // Debouncing ignores a click that follows another before the listener re-enables itself, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755483, "field 'mTitle'");
    target.mTitle = finder.castView(view, 2131755483, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131755875, "field 'mTeacherAvatar'");
    target.mTeacherAvatar = finder.castView(view, 2131755875, "field 'mTeacherAvatar'");
    view = finder.findRequiredView(source, 2131755892, "field 'mTeacherName'");
    target.mTeacherName = finder.castView(view, 2131755892, "field 'mTeacherName'");
    view = finder.findRequiredView(source, 2131755407, "field 'mDurationText'");
    target.mDurationText = finder.castView(view, 2131755407, "field 'mDurationText'");
    view = finder.findRequiredView(source, 2131755410, "field 'mNoteCountText'");
    target.mNoteCountText = finder.castView(view, 2131755410, "field 'mNoteCountText'");
    view = finder.findRequiredView(source, 2131755413, "field 'mTrainCountText'");
    target.mTrainCountText = finder.castView(view, 2131755413, "field 'mTrainCountText'");
    view = finder.findRequiredView(source, 2131755414, "field 'mRecordList'");
    target.mRecordList = finder.castView(view, 2131755414, "field 'mRecordList'");
    // Three click-only views with no field follow; each routes to onViewClicked, and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, 2131755405, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755408, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755411, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBtnBack = null;
    target.mTitle = null;
    target.mTeacherAvatar = null;
    target.mTeacherName = null;
    target.mDurationText = null;
    target.mNoteCountText = null;
    target.mTrainCountText = null;
    target.mRecordList = null;
  }
}
