/*
 * Callbacks that deliver a loaded train detail and the ticket returned after enrolling.
 */
package com.obranor.train.android.moudle.train.view;

import com.obranor.train.android.moudle.train.bean.TicketBean;
import com.obranor.train.android.moudle.train.bean.TrainDetailBean;

public interface IEnrollView {

    void onTrainDetail(TrainDetailBean trainDetailBean);

    void onEnrollResult(TicketBean ticketBean);
}
