/*
 * Connects NoteDetailActivity's view fields to its layout. bind looks up each required view by id
 * in the source, casts it to the field's type and stores it on the target. It also attaches click
 * handlers to the back, play and menu views. unbind clears the same seven fields so the activity
 * stops holding its views.
 */
package com.obranor.train.android.moudle.prepare.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

public class NoteDetailActivity$$ViewBinder<T extends com.obranor.train.android.moudle.prepare.ui.NoteDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with this description text in its message, if the source has no view
    // with this id, so the layout must contain every view listed here.
    view = finder.findRequiredView(source, 2131755481, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = finder.castView(view, 2131755481, "field 'mBtnBack'");
    // All three click handlers forward to the single onViewClicked, which tells the views apart by
    // the clicked view's id; the debouncing listener drops taps that arrive in quick succession.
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
    view = finder.findRequiredView(source, 2131755397, "field 'mNoteTimeTv'");
    target.mNoteTimeTv = finder.castView(view, 2131755397, "field 'mNoteTimeTv'");
    view = finder.findRequiredView(source, 2131755398, "field 'mNoteContent'");
    target.mNoteContent = finder.castView(view, 2131755398, "field 'mNoteContent'");
    view = finder.findRequiredView(source, 2131755399, "field 'mNoteImage'");
    target.mNoteImage = finder.castView(view, 2131755399, "field 'mNoteImage'");
    view = finder.findRequiredView(source, 2131755400, "field 'mPlayBtn' and method 'onViewClicked'");
    target.mPlayBtn = finder.castView(view, 2131755400, "field 'mPlayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755484, "field 'mBtnMenu' and method 'onViewClicked'");
    target.mBtnMenu = finder.castView(view, 2131755484, "field 'mBtnMenu'");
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
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.mBtnBack = null;
    target.mTitle = null;
    target.mNoteTimeTv = null;
    target.mNoteContent = null;
    target.mNoteImage = null;
    target.mPlayBtn = null;
    target.mBtnMenu = null;
  }
}
