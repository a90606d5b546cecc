/*
 * Binds the order list screen's title, list and swipe-refresh layout to fields on the activity,
 * and sends clicks on the back button to the activity's no-argument onViewClicked. The back button
 * is bound only for its click and has no field, so unbind clears just the three stored views.
 */
package com.obranor.train.android.moudle.pay.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.master_title, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, R.id.master_title, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, R.id.order_list, "field 'mOrderList'");
    target.mOrderList = finder.castView(view, R.id.order_list, "field 'mOrderList'");
    view = finder.findRequiredView(source, R.id.swipe_refreshview, "field 'mSwipeRefreshview'");
    target.mSwipeRefreshview = finder.castView(view, R.id.swipe_refreshview, "field 'mSwipeRefreshview'");
    // No castView call here, because the view is only needed to attach the listener.
    view = finder.findRequiredView(source, R.id.master_btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMasterTitle = null;
    target.mOrderList = null;
    target.mSwipeRefreshview = null;
  }
}
