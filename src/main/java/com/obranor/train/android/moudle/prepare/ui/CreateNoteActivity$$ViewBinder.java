/*
 * Connects the create-note screen's five annotated fields to views in its inflated layout, and
 * routes taps on the back button and the save subtitle to onViewClicked; unbind clears the same
 * fields.
 */
package com.obranor.train.android.moudle.prepare.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dou361.ijkplayer.R;

public class CreateNoteActivity$$ViewBinder<T extends CreateNoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every id bound
    // here must exist in the screen's layout.
    view = finder.findRequiredView(source, R.id.id_master_btn_back, "field 'mMasterBtnBack' and method 'onViewClicked'");
    target.mMasterBtnBack = finder.castView(view, R.id.id_master_btn_back, "field 'mMasterBtnBack'");
    // Each tap is debounced before reaching onViewClicked, which tells the two buttons apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_master_title, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, R.id.id_master_title, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, R.id.id_note_content_editText, "field 'mNoteContentEditText'");
    target.mNoteContentEditText = finder.castView(view, R.id.id_note_content_editText, "field 'mNoteContentEditText'");
    view = finder.findRequiredView(source, R.id.id_master_subtitle, "field 'mMasterSubtitle' and method 'onViewClicked'");
    target.mMasterSubtitle = finder.castView(view, R.id.id_master_subtitle, "field 'mMasterSubtitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_note_title_et, "field 'mNoteTitleEt'");
    target.mNoteTitleEt = finder.castView(view, R.id.id_note_title_et, "field 'mNoteTitleEt'");
  }

  /**
   * Nulls every field bound above, so the screen holds no view references once unbound.
   */
  @Override public void unbind(T target) {
    target.mMasterBtnBack = null;
    target.mMasterTitle = null;
    target.mNoteContentEditText = null;
    target.mMasterSubtitle = null;
    target.mNoteTitleEt = null;
  }
}
