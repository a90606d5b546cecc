/*
 * Four network reads for the scan feature share one pattern. Each Model method calls
 * OkgoUtils.downloadJson with the caller's url, tag, cache key and parameter map. It parses a
 * non-empty JSON reply with the shared Gson instance into its own bean type and passes the result
 * to its own nested callback. Scans become CheckTicketBean, train lists UnfinishTrainBean,
 * attender lists AttenderBean and summaries CheckedTicketBean.
 */
package com.obranor.train.android.moudle.scan.model;

import com.obranor.train.android.bean.CheckTicketBean;
import com.obranor.train.android.bean.UnfinishTrainBean;
import com.obranor.train.android.moudle.scan.bean.AttenderBean;
import com.obranor.train.android.moudle.scan.bean.CheckedTicketBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.Map;

public interface IScanCodeModel {
    //扫码
    void scanCode(String url, Object tag, String cacheKey, Map<String, String> maps, IScanCallBack callBack);

    //获取课程
    void getTrainList(String url, Object tag, String cacheKey, Map<String, String> maps, IScanTrainCallBack callBack);

    //获取签到人员列表
    void getAttendList(String url, Object tag, String cacheKey, Map<String, String> maps, IScanAttendCallBack callBack);

    //获取签到统计
    void getScanSummary(String url, Object tag, String cacheKey, Map<String, String> maps, IScanSummaryCallBack callBack);

    /**
     * Model holds no fields, so one instance can serve any number of requests. Each call creates
     * its own anonymous NetCallBack that captures only the callback passed in.
     */
    class Model implements IScanCodeModel {
        @Override
        public void scanCode(String url, Object tag, String cacheKey, Map<String, String> maps, final IScanCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, maps, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // A reply that StringUtil treats as empty is dropped without calling back, so
                    // the caller receives no signal for that scan.
                    if (!StringUtil.isEmpty(json)) {
                        CheckTicketBean resultBean = GsonUtil.getGsonInstance().fromJson(json, CheckTicketBean.class);
                        callBack.onScanResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void getTrainList(String url, Object tag, String cacheKey, Map<String, String> maps, final IScanTrainCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, maps, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        // Gson maps JSON by field name, so fields missing from the reply keep
                        // their default values in the bean.
                        UnfinishTrainBean trainBean = GsonUtil.getGsonInstance().fromJson(json, UnfinishTrainBean.class);
                        callBack.onCourseResult(trainBean);
                    }
                }
            });
        }

        @Override
        public void getAttendList(String url, Object tag, String cacheKey, Map<String, String> maps, final IScanAttendCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, maps, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        // AttenderBean nests the DataBeanX.DataBean items that AttenderAdapter
                        // binds as rows.
                        AttenderBean attenderBean = GsonUtil.getGsonInstance().fromJson(json, AttenderBean.class);
                        callBack.onAttendResult(attenderBean);
                    }
                }
            });
        }

        @Override
        public void getScanSummary(String url, Object tag, String cacheKey, Map<String, String> maps, final IScanSummaryCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, maps, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        // The summary reply uses its own bean type, CheckedTicketBean, distinct
                        // from the CheckTicketBean that scanCode produces.
                        CheckedTicketBean checkedTicketBean = GsonUtil.getGsonInstance().fromJson(json, CheckedTicketBean.class);
                        callBack.onSummaryResult(checkedTicketBean);
                    }
                }
            });
        }
    }

    /**
     * Each request has its own single-method callback type, so a caller must pass the matching
     * interface and the compiler rejects a mismatched one.
     */
    interface IScanCallBack {
        void onScanResult(CheckTicketBean checkTicketBean);
    }

    interface IScanTrainCallBack {
        void onCourseResult(UnfinishTrainBean trainBean);
    }

    interface IScanAttendCallBack {
        void onAttendResult(AttenderBean attenderBean);
    }

    /**
     * The summary callback receives the parsed bean only when the reply was non-empty, as with the
     * other three callbacks.
     */
    interface IScanSummaryCallBack {
        void onSummaryResult(CheckedTicketBean checkedTicketBean);
    }
}
