/*
 * Callback contract through which a ticket list, a single ticket's detail and a ticket count are
 * handed to the view.
 */
package com.obranor.train.android.moudle.ticket.view;

import com.obranor.train.android.moudle.ticket.bean.TicketCountBean;
import com.obranor.train.android.moudle.ticket.bean.TicketListBean;
import com.obranor.train.android.moudle.train.bean.TicketBean;

public interface ITicketView {
    void onTicketList(TicketListBean response);
    void onTicketDetail(TicketBean response);
    void onTicketCount(TicketCountBean response);
}
