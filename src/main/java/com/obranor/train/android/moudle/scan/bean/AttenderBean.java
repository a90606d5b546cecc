package com.obranor.train.android.moudle.scan.bean;

import com.obranor.train.android.bean.TicketBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the attendee list of a training: one page of attendees and the total count.
 */
public class AttenderBean implements Serializable {

    private int resultCode;
    private String resultText;
    private DataBeanX data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One attendee: the ticket (its owner is the attendee) and the check-in time in epoch
         * milliseconds, null while not checked in.
         */
        public static class DataBean implements Serializable {
            private TicketBaseBean ticket;
            private Long checkedTime;

            public TicketBaseBean getTicket() {
                return ticket;
            }

            public Long getCheckedTime() {
                return checkedTime;
            }
        }
    }
}
