/*
 * Wires the views of a BuyVipActivity into its fields and sends clicks on the code button and the
 * close view to its onViewClicked. bind looks up each id in the given source, casts the view to
 * the field's type and stores it on the target. unbind clears the same nine fields, so bind must
 * run before any of them is read.
 */
package com.obranor.train.android.moudle.vip.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.widget.CustomGridView;

public class BuyVipActivity$$ViewBinder<T extends BuyVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so every view bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.master_title, "field 'masterTitle'");
    // castView fails with a message naming the same field when the found view is not of the
    // field's declared type.
    target.masterTitle = finder.castView(view, R.id.master_title, "field 'masterTitle'");
    view = finder.findRequiredView(source, R.id.btn_vip_code, "field 'mBtnVipCode' and method 'onViewClicked'");
    target.mBtnVipCode = finder.castView(view, R.id.btn_vip_code, "field 'mBtnVipCode'");
    // DebouncingOnClickListener drops a repeat click that arrives before it re-enables itself on a
    // later main-thread post, so a quick double tap opens the code screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_icon, "field 'mUserIcon'");
    target.mUserIcon = finder.castView(view, R.id.user_icon, "field 'mUserIcon'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.user_time, "field 'mUserTime'");
    target.mUserTime = finder.castView(view, R.id.user_time, "field 'mUserTime'");
    view = finder.findRequiredView(source, R.id.user_msg_container, "field 'mUserMsgContainer'");
    target.mUserMsgContainer = finder.castView(view, R.id.user_msg_container, "field 'mUserMsgContainer'");
    view = finder.findRequiredView(source, R.id.vip_recy, "field 'mVipRecy'");
    target.mVipRecy = finder.castView(view, R.id.vip_recy, "field 'mVipRecy'");
    view = finder.findRequiredView(source, R.id.privilege_container, "field 'mPrivilegeContainer'");
    target.mPrivilegeContainer = finder.castView(view, R.id.privilege_container, "field 'mPrivilegeContainer'");
    view = finder.findRequiredView(source, R.id.privilege_grid, "field 'mPrivilegeGrid'");
    target.mPrivilegeGrid = finder.castView(view, R.id.privilege_grid, "field 'mPrivilegeGrid'");
    // The close view is bound only for its click, so it has no field and nothing to clear in
    // unbind.
    view = finder.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.masterTitle = null;
    target.mBtnVipCode = null;
    target.mUserIcon = null;
    target.mUserName = null;
    target.mUserTime = null;
    target.mUserMsgContainer = null;
    target.mVipRecy = null;
    target.mPrivilegeContainer = null;
    target.mPrivilegeGrid = null;
  }
}
