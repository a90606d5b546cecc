/*
 * Callback contract for ticket detail results, delivered either as a ticket code or as an order
 * detail.
 */
package com.obranor.train.android.moudle.ticket.view;

import com.obranor.train.android.moudle.ticket.bean.TicketCodeBean;
import com.obranor.train.android.moudle.ticket.bean.TicketOrderDetailBean;

public interface ITicketDetailView {
    void onTicketDetail(TicketCodeBean response);
    void onTicketDetailByOrderNoResult(TicketOrderDetailBean response);
}
