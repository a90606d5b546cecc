/*
 * Connects a ticket detail screen to ITicketDetailModel. Each public method builds a request map
 * from OkgoUtils.initMap(context), adds one identifying parameter, calls the model with a fixed
 * endpoint and relays the parsed bean straight to the view. The view and model are fixed at
 * construction and nothing is cached, so every call issues a fresh request. Because the model
 * skips empty responses, the view gets no callback in that case.
 */
package com.obranor.train.android.moudle.ticket.presenter;

import android.content.Context;

import com.obranor.train.android.moudle.ticket.bean.TicketCodeBean;
import com.obranor.train.android.moudle.ticket.bean.TicketOrderDetailBean;
import com.obranor.train.android.moudle.ticket.model.ITicketDetailModel;
import com.obranor.train.android.moudle.ticket.view.ITicketDetailView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class TicketDetailPresenterImpl {
    /**
     * View
     */
    private ITicketDetailView iTicketDetailView;

    /**
     * Model
     */
    private ITicketDetailModel iTicketDetailModel;

    public TicketDetailPresenterImpl(ITicketDetailView iTicketDetailView) {
        this.iTicketDetailView = iTicketDetailView;
        this.iTicketDetailModel = new ITicketDetailModel.Model();
    }

    /**
     * 二维码获取
     *
     * @param context
     * @param tag
     * @param cacheKey
     * @param ticketId
     */
    public void getTicketDetailImg(Context context, Object tag, String cacheKey, String ticketId) {
        // initMap supplies the base parameters; because the map is a TreeMap, ticketId is placed
        // in sorted key order rather than appended at the end.
        TreeMap<String, String> stringMap = OkgoUtils.initMap(context);
        stringMap.put("ticketId", ticketId);
        String url = "https://api.ticket-service.example/api/ticket/qrcode";

        iTicketDetailModel.getTicketDetailImg(url, tag, cacheKey, stringMap, new ITicketDetailModel.ITicketDetailCallBack() {
            @Override
            public void onTickedDetail(TicketCodeBean resultBean) {
                iTicketDetailView.onTicketDetail(resultBean);
            }
        });
    }

    /**
     * Same flow as getTicketDetailImg, but keyed by orderNo and answered through
     * onTicketDetailByOrderNoResult.
     */
    public void getTicketDetailByOrderNo(Context context, Object tag, String cacheKey, String orderNo) {
        TreeMap<String, String> params = OkgoUtils.initMap(context);
        params.put("orderNo", orderNo);
        iTicketDetailModel.getTicketDetailByOrderNo("https://api.ticket-service.example/api/ticket/detail/orderno", tag, cacheKey, params, new
                ITicketDetailModel.ITicketDetailByOrderCallBack() {
                    @Override
                    public void onTicketByOrderNo(TicketOrderDetailBean resultBean) {
                        iTicketDetailView.onTicketDetailByOrderNoResult(resultBean);
                    }
                });
    }
}
