/*
 * Connects ChooseCertificationActivity to its views. bind fills the title field and the two status
 * icon fields from required views. It then attaches debouncing click listeners to the back,
 * teacher_real and school_master views, and each listener calls onViewClicked. unbind nulls only
 * the three fields and leaves the listeners on their views.
 */
package com.obranor.train.android.moudle.certification.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;

public class ChooseCertificationActivity$$ViewBinder<T extends com.obranor.train.android.moudle.certification.ui.ChooseCertificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.master_title, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, R.id.master_title, "field 'masterTitle'");
    // Field names are used exactly as the activity declares them. The quoted description appears
    // in the error raised when the id is missing from source.
    view = finder.findRequiredView(source, R.id.teacher_real_icon_checked, "field 'mTeacher_real_icon_checked'");
    target.mTeacher_real_icon_checked = finder.castView(view, R.id.teacher_real_icon_checked, "field 'mTeacher_real_icon_checked'");
    view = finder.findRequiredView(source, R.id.school_master_icon_checked, "field 'mSchool_master_icon_checked'");
    target.mSchool_master_icon_checked = finder.castView(view, R.id.school_master_icon_checked, "field 'mSchool_master_icon_checked'");
    view = finder.findRequiredView(source, R.id.master_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(
            p0
          );
        }
      });
    // The clickable rows are views separate from the icons bound above. Only a listener is
    // attached to each row; no field holds it.
    view = finder.findRequiredView(source, R.id.teacher_real, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(
            p0
          );
        }
      });
    // onViewClicked tells these three sources apart by view id, so each listener passes the
    // clicked view straight through.
    view = finder.findRequiredView(source, R.id.school_master, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(
            p0
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.masterTitle = null;
    target.mTeacher_real_icon_checked = null;
    target.mSchool_master_icon_checked = null;
  }
}
