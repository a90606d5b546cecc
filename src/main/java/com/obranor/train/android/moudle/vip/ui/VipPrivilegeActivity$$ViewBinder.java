/*
 * Connects VipPrivilegeActivity's title, price, grid and container fields and its onViewClicked
 * handler to views in the inflated layout. bind finds each required view by id and casts it to the
 * field's declared type. The back image and the pay text view are looked up only to attach a
 * DebouncingOnClickListener that forwards to onViewClicked, which tells them apart by id. unbind
 * nulls the six fields and leaves the listeners in place.
 */
package com.obranor.train.android.moudle.vip.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;
import com.obranor.train.android.widget.CustomGridView;
import com.obranor.train.android.widget.MoneyTextView;

public class VipPrivilegeActivity$$ViewBinder<T extends com.obranor.train.android.moudle.vip.ui.VipPrivilegeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.master_title, "field 'masterTitle'");
    target.masterTitle = finder.<TextView>castView(view, R.id.master_title, "field 'masterTitle'");
    view = finder.findRequiredView(source, R.id.vip_privilege_current_price_tv, "field 'mCurrentPriceTv'");
    target.mCurrentPriceTv = finder.<MoneyTextView>castView(view, R.id.vip_privilege_current_price_tv, "field 'mCurrentPriceTv'");
    view = finder.findRequiredView(source, R.id.vip_privilege_old_price_tv, "field 'mOldPriceTv'");
    target.mOldPriceTv = finder.<MoneyTextView>castView(view, R.id.vip_privilege_old_price_tv, "field 'mOldPriceTv'");
    view = finder.findRequiredView(source, R.id.vip_privilege_grid, "field 'mVipPrivilegeGrid'");
    // The cast type must match the field declared in the activity, here the project's
    // CustomGridView.
    target.mVipPrivilegeGrid = finder.<CustomGridView>castView(view, R.id.vip_privilege_grid, "field 'mVipPrivilegeGrid'");
    view = finder.findRequiredView(source, R.id.vip_privilege_privilege_container, "field 'mVipPrivilegeContainer'");
    target.mVipPrivilegeContainer = finder.<RelativeLayout>castView(view, R.id.vip_privilege_privilege_container, "field 'mVipPrivilegeContainer'");
    view = finder.findRequiredView(source, R.id.vip_privilege_bottom_container, "field 'mBottomPayContainer'");
    target.mBottomPayContainer = finder.<LinearLayout>castView(view, R.id.vip_privilege_bottom_container, "field 'mBottomPayContainer'");
    // Click-only bindings keep no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pay text view starts the purchase path in onViewClicked, which either opens the pay
    // dialog or requests a new order.
    view = finder.findRequiredView(source, R.id.vip_privilege_pay_tv, "method 'onViewClicked'");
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
    target.mCurrentPriceTv = null;
    target.mOldPriceTv = null;
    target.mVipPrivilegeGrid = null;
    target.mVipPrivilegeContainer = null;
    target.mBottomPayContainer = null;
  }
}
