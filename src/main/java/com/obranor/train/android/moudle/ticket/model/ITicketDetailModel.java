/*
 * Declares two asynchronous ticket fetches and a default Model that runs them through
 * OkgoUtils.downloadJson. In each result callback the JSON text is parsed with the shared Gson
 * instance into TicketCodeBean or TicketOrderDetailBean and handed to the matching callback
 * interface. A response that StringUtil.isEmpty reports as empty triggers no callback at all, so
 * callers get no signal in that case.
 */
package com.obranor.train.android.moudle.ticket.model;

import com.obranor.train.android.moudle.ticket.bean.TicketCodeBean;
import com.obranor.train.android.moudle.ticket.bean.TicketOrderDetailBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.Map;

public interface ITicketDetailModel {

    void getTicketDetailImg(String httpUrl, Object tag, String cacheKey, Map<String, String> stringMap,
                            ITicketDetailCallBack callBack);

    /**
     * Holds no state; each call creates its own network callback, so one instance can serve
     * repeated requests.
     */
    class Model implements ITicketDetailModel {
        @Override
        public void getTicketDetailImg(String httpUrl, Object tag, String cacheKey, Map<String, String>
                stringMap, final ITicketDetailCallBack callBack) {
            OkgoUtils.downloadJson(httpUrl, tag, cacheKey, stringMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String s) {
                    if (!StringUtil.isEmpty(s)) {
                        TicketCodeBean resultBean = GsonUtil.getGsonInstance().fromJson(s, TicketCodeBean.class);
                        callBack.onTickedDetail(resultBean);
                    }

                }
            });
        }

        @Override
        public void getTicketDetailByOrderNo(String httpUrl, Object tag, String cacheKey, Map<String,
                String> stringMap, final ITicketDetailByOrderCallBack callBack) {
            // Same flow as getTicketDetailImg, but the response is parsed into
            // TicketOrderDetailBean and goes to onTicketByOrderNo.
            OkgoUtils.downloadJson(httpUrl, tag, cacheKey, stringMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String s) {
                    if (!StringUtil.isEmpty(s)) {
                        TicketOrderDetailBean resultBean = GsonUtil.getGsonInstance().fromJson(s, TicketOrderDetailBean.class);
                        callBack.onTicketByOrderNo(resultBean);
                    }
                }
            });
        }
    }

    /**
     * Declared after the nested Model class; member order inside an interface has no effect, and
     * Model implements this method as well.
     */
    void getTicketDetailByOrderNo(String httpUrl, Object tag, String cacheKey, Map<String, String>
            stringMap, ITicketDetailByOrderCallBack callBack);

    /**
     * Called with the parsed TicketCodeBean, and only when the response text was non-empty.
     */
    interface ITicketDetailCallBack {
        void onTickedDetail(TicketCodeBean resultBean);
    }

    /**
     * Called with the parsed TicketOrderDetailBean, and only when the response text was non-empty.
     */
    interface ITicketDetailByOrderCallBack {
        void onTicketByOrderNo(TicketOrderDetailBean resultBean);
    }
}
