/*
 * Connects CertificationResultActivity to its views. bind looks up five required views by id and
 * casts each into the matching activity field. It also sends clicks on the result button and on
 * the back view to onViewClicked through debouncing listeners. unbind clears the same five fields,
 * but the listeners stay attached to the views.
 */
package com.obranor.train.android.moudle.certification.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;

public class CertificationResultActivity$$ViewBinder<T extends com.obranor.train.android.moudle.certification.ui.CertificationResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when source has no view with this id, and the quoted
    // text names the field in that error.
    view = finder.findRequiredView(source, R.id.master_title, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, R.id.master_title, "field 'masterTitle'");
    view = finder.findRequiredView(source, R.id.certification_result_img, "field 'certificationResultImg'");
    target.certificationResultImg = finder.castView(view, R.id.certification_result_img, "field 'certificationResultImg'");
    view = finder.findRequiredView(source, R.id.certification_result_txt, "field 'certificationResultTxt'");
    target.certificationResultTxt = finder.castView(view, R.id.certification_result_txt, "field 'certificationResultTxt'");
    view = finder.findRequiredView(source, R.id.certification_result_desc, "field 'certificationResultDesc'");
    target.certificationResultDesc = finder.castView(view, R.id.certification_result_desc, "field 'certificationResultDesc'");
    // One view here is both a field and a click target, so its description names both.
    view = finder.findRequiredView(source, R.id.certification_result_btn, "field 'certificationResultBtn' and method 'onViewClicked'");
    target.certificationResultBtn = finder.castView(view, R.id.certification_result_btn, "field 'certificationResultBtn'");
    // DebouncingOnClickListener ignores clicks that come right after one it has just accepted, so
    // a quick double tap calls onViewClicked once.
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
    // The back view gets no field, only a listener. Both listeners call the same onViewClicked,
    // which tells them apart by view id.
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
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here; the click listeners set in bind stay on the
    // views.
    target.masterTitle = null;
    target.certificationResultImg = null;
    target.certificationResultTxt = null;
    target.certificationResultDesc = null;
    target.certificationResultBtn = null;
  }
}
