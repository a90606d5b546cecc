/*
 * Finds each view that PrepareFragment uses in the source by resource id, casts it to its field's
 * type and stores it on the target, and points three clickable views at the target's single
 * onViewClicked handler. findRequiredView fails at bind time when an id is absent, so the layout
 * must contain every listed view. unbind nulls the same eight fields that bind filled, while the
 * click listeners stay attached to the views.
 */
package com.obranor.train.android.moudle.prepare.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PrepareFragment$$ViewBinder<T extends com.obranor.train.android.moudle.prepare.ui.PrepareFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755875, "field 'mTeacherAvatar'");
    target.mTeacherAvatar = finder.castView(view, 2131755875, "field 'mTeacherAvatar'");
    view = finder.findRequiredView(source, 2131755876, "field 'mTeacherNameTv'");
    target.mTeacherNameTv = finder.castView(view, 2131755876, "field 'mTeacherNameTv'");
    view = finder.findRequiredView(source, 2131755871, "field 'mNoteCountTv'");
    target.mNoteCountTv = finder.castView(view, 2131755871, "field 'mNoteCountTv'");
    // This view is both a field and a click source, so the cast result is stored and the same view
    // then gets the listener.
    view = finder.findRequiredView(source, 2131755409, "field 'mNoteView' and method 'onViewClicked'");
    target.mNoteView = finder.castView(view, 2131755409, "field 'mNoteView'");
    // DebouncingOnClickListener ignores a click that follows another before it re-enables itself,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755873, "field 'mPrepareLessonList'");
    target.mPrepareLessonList = finder.castView(view, 2131755873, "field 'mPrepareLessonList'");
    view = finder.findRequiredView(source, 2131755401, "field 'customSwipeRefreshLayout'");
    target.customSwipeRefreshLayout = finder.castView(view, 2131755401, "field 'customSwipeRefreshLayout'");
    view = finder.findRequiredView(source, 2131755878, "field 'mSeeVideoBtn' and method 'onViewClicked'");
    // mSeeVideoBtn is declared as a plain View, so no cast is needed.
    target.mSeeVideoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755872, "field 'mLessonTitleView'");
    target.mLessonTitleView = finder.castView(view, 2131755872, "field 'mLessonTitleView'");
    // Click-only view with no field, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, 2131755877, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTeacherAvatar = null;
    target.mTeacherNameTv = null;
    target.mNoteCountTv = null;
    target.mNoteView = null;
    target.mPrepareLessonList = null;
    target.customSwipeRefreshLayout = null;
    target.mSeeVideoBtn = null;
    target.mLessonTitleView = null;
  }
}
