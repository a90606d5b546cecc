/*
 * Connects TeacherInfoActivity's annotated fields and click handler to views in a source view
 * tree. bind looks up each required view by id and casts it into its field, and wires the cancel
 * view through a debouncing listener to onViewClicked. unbind sets the two fields back to null.
 */
package com.obranor.train.android.moudle.teacher.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;

public class TeacherInfoActivity$$ViewBinder<T extends TeacherInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.master_title, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, R.id.master_title, "field 'masterTitle'");
    view = finder.findRequiredView(source, R.id.teacher_auth_list, "field 'teacherAuthList'");
    target.teacherAuthList = finder.castView(view, R.id.teacher_auth_list, "field 'teacherAuthList'");
    // The cancel view is looked up but not stored in any field; its listener keeps the target
    // reachable.
    view = finder.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears only the view fields; the click listener set in bind stays on the cancel view.
   */
  @Override public void unbind(T target) {
    target.masterTitle = null;
    target.teacherAuthList = null;
  }
}
