/*
 * Wires the ticket detail screen's views to the fields of a TicketDetailActivity and routes its
 * two clickable views to that activity's click handler. bind looks up each view by id in the given
 * source, casts it to the field's type and stores it on the target. unbind later clears those same
 * fields. The close button gets only a listener, while the course container is both stored and
 * made clickable.
 */
package com.obranor.train.android.moudle.ticket.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;

public class TicketDetailActivity$$ViewBinder<T extends TicketDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call passes a description of what the id is for, and the finder uses it
   * to report a missing view. The finder then casts the view to the field's declared type, so the
   * layout must hold a matching widget for every id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.master_title, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, R.id.master_title, "field 'masterTitle'");
    view = finder.findRequiredView(source, R.id.ticket_detail_code_img, "field 'ticketDetailCodeImg'");
    target.ticketDetailCodeImg = finder.castView(view, R.id.ticket_detail_code_img, "field 'ticketDetailCodeImg'");
    // The description names both the field and the method because this one view is stored and also
    // given a click listener.
    view = finder.findRequiredView(source, R.id.course_container, "field 'mCourseContainer' and method 'onViewClicked'");
    target.mCourseContainer = finder.castView(view, R.id.course_container, "field 'mCourseContainer'");
    // DebouncingOnClickListener drops rapid repeat clicks. It passes the clicked view on, so
    // onViewClicked can switch on its id to tell this container from the close button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.owner_img, "field 'mOwnerImg'");
    target.mOwnerImg = finder.castView(view, R.id.owner_img, "field 'mOwnerImg'");
    view = finder.findRequiredView(source, R.id.real_next, "field 'mRealFlag'");
    target.mRealFlag = finder.castView(view, R.id.real_next, "field 'mRealFlag'");
    view = finder.findRequiredView(source, R.id.owner_name, "field 'mOwnerName'");
    target.mOwnerName = finder.castView(view, R.id.owner_name, "field 'mOwnerName'");
    view = finder.findRequiredView(source, R.id.owner_idcard, "field 'mOwnerIdcard'");
    target.mOwnerIdcard = finder.castView(view, R.id.owner_idcard, "field 'mOwnerIdcard'");
    view = finder.findRequiredView(source, R.id.owner_phone, "field 'mOwnerPhone'");
    target.mOwnerPhone = finder.castView(view, R.id.owner_phone, "field 'mOwnerPhone'");
    view = finder.findRequiredView(source, R.id.course_name, "field 'mCourseName'");
    target.mCourseName = finder.castView(view, R.id.course_name, "field 'mCourseName'");
    view = finder.findRequiredView(source, R.id.course_time, "field 'mCourseTime'");
    target.mCourseTime = finder.castView(view, R.id.course_time, "field 'mCourseTime'");
    view = finder.findRequiredView(source, R.id.order_create_time, "field 'mOrderCreateTime'");
    target.mOrderCreateTime = finder.castView(view, R.id.order_create_time, "field 'mOrderCreateTime'");
    view = finder.findRequiredView(source, R.id.order_no, "field 'mOrderNo'");
    target.mOrderNo = finder.castView(view, R.id.order_no, "field 'mOrderNo'");
    view = finder.findRequiredView(source, R.id.order_price, "field 'mOrderPrice'");
    target.mOrderPrice = finder.castView(view, R.id.order_price, "field 'mOrderPrice'");
    view = finder.findRequiredView(source, R.id.pay_order_desc, "field 'mPayOrderDesc'");
    target.mPayOrderDesc = finder.castView(view, R.id.pay_order_desc, "field 'mPayOrderDesc'");
    view = finder.findRequiredView(source, R.id.pay_order_trade_no, "field 'mPayOrder'");
    target.mPayOrder = finder.castView(view, R.id.pay_order_trade_no, "field 'mPayOrder'");
    view = finder.findRequiredView(source, R.id.pay_order_container, "field 'mPayOrderContainer'");
    target.mPayOrderContainer = finder.castView(view, R.id.pay_order_container, "field 'mPayOrderContainer'");
    // The close button is looked up only to attach the listener. It has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets to null each of the 16 fields bind assigned. The click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.masterTitle = null;
    target.ticketDetailCodeImg = null;
    target.mCourseContainer = null;
    target.mOwnerImg = null;
    target.mRealFlag = null;
    target.mOwnerName = null;
    target.mOwnerIdcard = null;
    target.mOwnerPhone = null;
    target.mCourseName = null;
    target.mCourseTime = null;
    target.mOrderCreateTime = null;
    target.mOrderNo = null;
    target.mOrderPrice = null;
    target.mPayOrderDesc = null;
    target.mPayOrder = null;
    target.mPayOrderContainer = null;
  }
}
