/*
 * Connects NotesActivity's back button, title, note list and swipe-refresh layout to its layout by
 * id, casting each to its field type. A fifth view is looked up only to attach a click handler and
 * is kept in no field, so unbind nulls just the four fields.
 */
package com.obranor.train.android.moudle.prepare.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

public class NotesActivity$$ViewBinder<T extends com.obranor.train.android.moudle.prepare.ui.NotesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755481, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = finder.castView(view, 2131755481, "field 'mBtnBack'");
    // The debouncing listener turns a burst of taps into one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755483, "field 'mTitle'");
    target.mTitle = finder.castView(view, 2131755483, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131755402, "field 'mNoteList'");
    target.mNoteList = finder.castView(view, 2131755402, "field 'mNoteList'");
    view = finder.findRequiredView(source, 2131755401, "field 'mSwipeRefreshview'");
    target.mSwipeRefreshview = finder.castView(view, 2131755401, "field 'mSwipeRefreshview'");
    // This view has no field; its only role is to route clicks to onViewClicked, where the clicked
    // view's id selects the branch.
    view = finder.findRequiredView(source, 2131755319, "method 'onViewClicked'");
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
    target.mBtnBack = null;
    target.mTitle = null;
    target.mNoteList = null;
    target.mSwipeRefreshview = null;
  }
}
