/*
 * Presenter for a per-train ticket detail, a paged ticket list and a ticket count, linking
 * ITicketView to ITicketModel. Each method starts from the base parameter map returned by
 * OkgoUtils.initMap(context), adds its own query values, calls the model with a fixed endpoint and
 * forwards the parsed bean to the matching view method. getTicketList and getTicketCount both pass
 * an ITicketListCallBack, and each one implements only the half that its request triggers. The
 * view and model are set once in the constructor.
 */
package com.obranor.train.android.moudle.ticket.presenter;

import android.content.Context;

import com.obranor.train.android.moudle.ticket.bean.TicketCountBean;
import com.obranor.train.android.moudle.ticket.bean.TicketListBean;
import com.obranor.train.android.moudle.ticket.model.ITicketModel;
import com.obranor.train.android.moudle.ticket.view.ITicketView;
import com.obranor.train.android.moudle.train.bean.TicketBean;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class TicketPresenterImpl implements ITicketPresenter {
    /**
     * View
     */
    private ITicketView iTicketView;

    /**
     * Model
     */
    private ITicketModel iTicketModel;

    public TicketPresenterImpl(ITicketView iTicketView) {
        this.iTicketView = iTicketView;
        this.iTicketModel = new ITicketModel.Model();
    }

    @Override
    public void getTicketDetail(Context context, Object tag, String cacheKey, String trainId, String targetType) {
        // Only trainId is added on top of the base parameters before the sync endpoint is called.
        TreeMap<String, String> params = OkgoUtils.initMap(context);
        params.put("trainId", trainId);

        String url = "https://api.ticket-service.example/api/train/ticket/sync";

        iTicketModel.getTicketDetail(url, tag, cacheKey, params, new ITicketModel.ITicketCallBack() {
            @Override
            public void onTicketDetail(TicketBean resultBean) {
                iTicketView.onTicketDetail(resultBean);
            }
        });
    }

    /**
     * page and size are sent as decimal strings, so currentPage 2 and size 40 become "2" and "40";
     * isAll is passed through unchanged. The page number is whatever the caller supplies, and
     * TicketAllListActivity starts it at 0.
     */
    public void getTicketList(Context context, Object tag, String cacheKey, int currentPage, int size, String isAll) {
        TreeMap<String, String> params = OkgoUtils.initMap(context);
        params.put("page", currentPage + "");
        params.put("size", size + "");
        params.put("all", isAll);
        iTicketModel.getTicketList("https://api.ticket-service.example/api/ticket/list", tag, cacheKey, params, new ITicketModel
                .ITicketListCallBack() {
            @Override
            public void onTicketList(TicketListBean resultBean) {
                iTicketView.onTicketList(resultBean);
            }

            // Left empty because a list request only ever triggers onTicketList.
            @Override
            public void onTicketCount(TicketCountBean ticketCountBean) {

            }
        });
    }

    @Override
    public void getTicketCount(Context context, Object tag, String cacheKey) {
        // Sends only the base parameters from initMap; no extra query values are added for the
        // count.
        TreeMap<String, String> params = OkgoUtils.initMap(context);
        iTicketModel.getTicketCount("https://api.ticket-service.example/api/ticket/count/valid", tag, cacheKey, params, new ITicketModel.ITicketListCallBack() {
            @Override
            public void onTicketList(TicketListBean resultBean) {
            }

            @Override
            public void onTicketCount(TicketCountBean ticketCountBean) {
                iTicketView.onTicketCount(ticketCountBean);
            }
        });
    }
}
