/*
 * Declares three ticket fetches (a detail, a paged list and a count) plus a Model that runs each
 * one through OkgoUtils.downloadJson. Every result callback checks that the response text is
 * neither empty nor null, parses it with the shared Gson instance into TicketBean, TicketListBean
 * or TicketCountBean, and forwards that bean to the caller's callback. The list and count requests
 * share ITicketListCallBack, so an implementer supplies both methods even though each request
 * fires only the one that matches it. Empty or null responses are dropped without any callback.
 */
package com.obranor.train.android.moudle.ticket.model;

import com.obranor.train.android.moudle.ticket.bean.TicketCountBean;
import com.obranor.train.android.moudle.ticket.bean.TicketListBean;
import com.obranor.train.android.moudle.train.bean.TicketBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.Map;

public interface ITicketModel {

    void getTicketDetail(String httpUrl, Object tag, String cacheKey, Map<String, String> params, final ITicketCallBack callBack);

    void getTicketList(String httpUrl, Object tag, String cacheKey, Map<String, String> params,
                       final ITicketListCallBack callBack);

    void getTicketCount(String httpUrl, Object tag, String cacheKey, Map<String, String> params, final ITicketListCallBack callBack);

    class Model implements ITicketModel {
        @Override
        public void getTicketDetail(String httpUrl, Object tag, String cacheKey, Map<String, String> params, final ITicketCallBack
                iTicketCallBack) {
            OkgoUtils.downloadJson(httpUrl, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String s) {
                    // The empty-string test comes first, but "".equals(s) is null-safe, so a null
                    // s passes through to the s != null check and is rejected without an
                    // exception.
                    if (!"".equals(s) && s != null) {
                        TicketBean resultBean = GsonUtil.getGsonInstance().fromJson(s, TicketBean.class);
                        iTicketCallBack.onTicketDetail(resultBean);
                    }
                }

            });
        }

        @Override
        public void getTicketList(String httpUrl, Object tag, String cacheKey, Map<String, String> params, final ITicketListCallBack
                callBack) {
            OkgoUtils.downloadJson(httpUrl, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String s) {
                    if (!"".equals(s) && s != null) {
                        TicketListBean resultBean = GsonUtil.getGsonInstance().fromJson(s, TicketListBean
                                .class);
                        callBack.onTicketList(resultBean);
                    }
                }
            });
        }

        @Override
        public void getTicketCount(String httpUrl, Object tag, String cacheKey, Map<String, String>
                params, final ITicketListCallBack callBack) {
            // Takes the same callback type as getTicketList but only ever calls onTicketCount on
            // it.
            OkgoUtils.downloadJson(httpUrl, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String s) {
                    if (!"".equals(s) && s != null) {
                        TicketCountBean resultBean = GsonUtil.getGsonInstance()
                                .fromJson(s, TicketCountBean.class);
                        callBack.onTicketCount(resultBean);
                    }
                }
            });
        }
    }

    interface ITicketCallBack {
        void onTicketDetail(TicketBean ticketBean);
    }

    /**
     * Shared by list and count requests; each Model method invokes exactly one of these, so
     * callers may leave the other method empty.
     */
    interface ITicketListCallBack {
        void onTicketList(TicketListBean resultBean);

        void onTicketCount(TicketCountBean ticketCountBean);
    }

}
