/*
 * Callback contract a scan screen implements so a presenter can hand it parsed results: a checked
 * ticket, an attender, a checked-ticket summary and an unfinished train list.
 */
package com.obranor.train.android.moudle.scan.view;

import com.obranor.train.android.bean.CheckTicketBean;
import com.obranor.train.android.bean.UnfinishTrainBean;
import com.obranor.train.android.moudle.scan.bean.AttenderBean;
import com.obranor.train.android.moudle.scan.bean.CheckedTicketBean;

public interface IScanCodeView {

    void scanCodeResult(CheckTicketBean checkTicketBean);

    void onAttendResult(AttenderBean attenderBean);

    void onSummaryResult(CheckedTicketBean checkedTicketBean);

    void onTrainListResult(UnfinishTrainBean unfinishTrainBean);

}
