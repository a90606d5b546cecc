/*
 * Builds the request parameters for ticket checking and hands each request to the scan model. The
 * model reports back through a callback, and the presenter passes that result unchanged to the
 * view. Every call starts from the map that OkgoUtils.initMap gives for the context and then adds
 * its own keys; because the map is a TreeMap, its keys stay in sorted order. The view passed to
 * the constructor receives all four kinds of result, so it must implement every callback, even
 * ones it leaves empty.
 */
package com.obranor.train.android.moudle.scan.presenter;

import android.content.Context;

import com.obranor.train.android.bean.CheckTicketBean;
import com.obranor.train.android.bean.UnfinishTrainBean;
import com.obranor.train.android.moudle.scan.bean.AttenderBean;
import com.obranor.train.android.moudle.scan.bean.CheckedTicketBean;
import com.obranor.train.android.moudle.scan.model.IScanCodeModel;
import com.obranor.train.android.moudle.scan.view.IScanCodeView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class ScanCodePresenterImpl {

    private IScanCodeView iScanCodeView;
    private IScanCodeModel iScanCodeModel;

    public ScanCodePresenterImpl(IScanCodeView iScanCodeView) {
        this.iScanCodeView = iScanCodeView;
        // The presenter creates the model here instead of receiving it, so each presenter has its
        // own model instance.
        iScanCodeModel = new IScanCodeModel.Model();
    }

    /**
     * Sends one scanned ticket to be checked against a training. trainId becomes targetId, and
     * targetType is fixed at "1". The outcome arrives later in scanCodeResult on the view.
     */
    public void scanCode(Context context, Object tag, String cacheKey, String ticketCode, String ownerUserProfileId, String trainId) {
        TreeMap<String, String> params = OkgoUtils.initMap(context);
        params.put("targetId", trainId);
        params.put("targetType", "1");
        params.put("ticketCode", ticketCode);
        params.put("ownerUserProfileId", ownerUserProfileId);
        iScanCodeModel.scanCode("https://api.ticketservice.example/api/ticket/check", tag, cacheKey, params, new IScanCodeModel.IScanCallBack() {
            @Override
            public void onScanResult(CheckTicketBean resultBean) {
                iScanCodeView.scanCodeResult(resultBean);
            }
        });
    }

    public void getTrainList(Context context, Object tag, String cacheKey, String type) {
        TreeMap<String, String> params = OkgoUtils.initMap(context);
        iScanCodeModel.getTrainList("https://api.ticketservice.example/api/v2/train/unfinished/offline/list", tag, cacheKey, params, new IScanCodeModel.IScanTrainCallBack() {
            @Override
            public void onCourseResult(UnfinishTrainBean unfinishTrainBean) {
                iScanCodeView.onTrainListResult(unfinishTrainBean);
            }
        });
    }

    /**
     * Asks for one page of check results. pageNum and pageSize are passed as strings, so a caller
     * sends, for example, "0" and "40" for the first page of forty.
     */
    public void getAttendList(Context context, Object tag, String cacheKey, String trainId, String pageNum, String pageSize) {
        TreeMap<String, String> params = OkgoUtils.initMap(context);
        params.put("targetId", trainId);
        params.put("page", pageNum);
        params.put("size", pageSize);
        params.put("targetType", "1");
        iScanCodeModel.getAttendList("https://api.ticketservice.example/api/ticket/check/result/list", tag, cacheKey, params, new IScanCodeModel.IScanAttendCallBack() {
            @Override
            public void onAttendResult(AttenderBean resultBean) {
                iScanCodeView.onAttendResult(resultBean);
            }
        });
    }

    /**
     * Unlike the other requests, this one takes targetType from the caller. The summary goes to
     * onSummaryResult.
     */
    public void getCodeSummary(Context context, Object tag, String cacheKey, String targetId, String targetType) {
        TreeMap<String, String> params = OkgoUtils.initMap(context);
        params.put("targetId", targetId);
        params.put("targetType", targetType);
        iScanCodeModel.getScanSummary("https://api.ticketservice.example/api/ticket/check/result/summary", tag, cacheKey, params, new IScanCodeModel.IScanSummaryCallBack() {
            @Override
            public void onSummaryResult(CheckedTicketBean resultBean) {
                iScanCodeView.onSummaryResult(resultBean);
            }
        });
    }
}
