/*
 * Binds MeFragment's layout to its fields and its single click handler. bind looks up each view by
 * resource id in source, assigns ten fields, and attaches a debouncing listener to thirteen views
 * that forwards every click to target.onViewClicked, which then branches on the view id. Views
 * that only need a click get a listener but no field. unbind clears the same ten fields and leaves
 * the listeners on the views.
 */
package com.obranor.train.android.moudle.main.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;

/**
 * T is bounded by MeFragment so that bind can write the fragment's package-private view fields
 * directly; those fields must not become private or this class stops compiling.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener attaches to whatever view it holds
    // at that moment, so a castView line and its setOnClickListener must stay next to the
    // findRequiredView they belong to.
    View view;
    // findRequiredView throws when the id is missing from the inflated layout, and the description
    // string names the field and method in that error, so it should match the fragment's member
    // names.
    view = finder.findRequiredView(source, R.id.user_portrait_iv, "field 'mUserPortraitIv' and method 'onViewClicked'");
    target.mUserPortraitIv = finder.castView(view, R.id.user_portrait_iv, "field 'mUserPortraitIv'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a double tap opens one screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'mUserNameTv'");
    target.mUserNameTv = finder.castView(view, R.id.user_name_tv, "field 'mUserNameTv'");
    view = finder.findRequiredView(source, R.id.user_auth_tv, "field 'mUserAuthTv'");
    target.mUserAuthTv = finder.castView(view, R.id.user_auth_tv, "field 'mUserAuthTv'");
    view = finder.findRequiredView(source, R.id.authed_view, "field 'mAuthedView'");
    // mAuthedView is declared as a plain View, so no castView step is needed.
    target.mAuthedView = view;
    view = finder.findRequiredView(source, R.id.ticket_count, "field 'mTicketCount'");
    target.mTicketCount = finder.castView(view, R.id.ticket_count, "field 'mTicketCount'");
    view = finder.findRequiredView(source, R.id.school_list_txt, "field 'mSchoolListTxt'");
    target.mSchoolListTxt = finder.castView(view, R.id.school_list_txt, "field 'mSchoolListTxt'");
    view = finder.findRequiredView(source, R.id.account_vip_icon, "field 'mAccountVipIcon'");
    target.mAccountVipIcon = finder.castView(view, R.id.account_vip_icon, "field 'mAccountVipIcon'");
    view = finder.findRequiredView(source, R.id.vip_time_txt, "field 'mVipTimeTxt'");
    target.mVipTimeTxt = finder.castView(view, R.id.vip_time_txt, "field 'mVipTimeTxt'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onViewClicked'");
    target.mBtnBuy = finder.castView(view, R.id.btn_buy, "field 'mBtnBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tips_view, "field 'mTipsView' and method 'onViewClicked'");
    target.mTipsView = finder.castView(view, R.id.tips_view, "field 'mTipsView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are click-only: the description names just the method, nothing is
    // stored on the target, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.guide_img, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_set_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trains_views, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auth_view_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_order_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_fund_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_vip_Click, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_back_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close_tips, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_view, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the ten fields assigned in bind, so any fragment code that touches these
    // views after unbinding gets a NullPointerException.
    target.mUserPortraitIv = null;
    target.mUserNameTv = null;
    target.mUserAuthTv = null;
    target.mAuthedView = null;
    target.mTicketCount = null;
    target.mSchoolListTxt = null;
    target.mAccountVipIcon = null;
    target.mVipTimeTxt = null;
    target.mBtnBuy = null;
    target.mTipsView = null;
  }
}
