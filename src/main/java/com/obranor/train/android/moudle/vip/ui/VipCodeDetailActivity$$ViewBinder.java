/*
 * Connects VipCodeDetailActivity's four TextView fields and its onViewClicked handler to views in
 * the inflated layout. bind finds each required view by id and casts it into the matching field.
 * The use button and the back image both send clicks through a DebouncingOnClickListener to the
 * same onViewClicked, which tells them apart by view id. unbind nulls the fields only and leaves
 * the listeners on the views.
 */
package com.obranor.train.android.moudle.vip.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;

public class VipCodeDetailActivity$$ViewBinder<T extends com.obranor.train.android.moudle.vip.ui.VipCodeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.master_title, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, R.id.master_title, "field 'masterTitle'");
    view = finder.findRequiredView(source, R.id.vip_code_detail, "field 'vipCodeDetail'");
    target.vipCodeDetail = finder.castView(view, R.id.vip_code_detail, "field 'vipCodeDetail'");
    view = finder.findRequiredView(source, R.id.vip_code_detail_desc, "field 'vipCodeDetailDesc'");
    target.vipCodeDetailDesc = finder.castView(view, R.id.vip_code_detail_desc, "field 'vipCodeDetailDesc'");
    // One lookup serves both the field and the click listener, so the description names both in
    // the message shown if the view is missing.
    view = finder.findRequiredView(source, R.id.vip_code_detail_btn_use, "field 'vipCodeDetailBtnUse' and method 'onViewClicked'");
    target.vipCodeDetailBtnUse = finder.castView(view, R.id.vip_code_detail_btn_use, "field 'vipCodeDetailBtnUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image keeps no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.masterTitle = null;
    target.vipCodeDetail = null;
    target.vipCodeDetailDesc = null;
    target.vipCodeDetailBtnUse = null;
  }
}
