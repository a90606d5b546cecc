/*
 * Drives enrollment and train detail requests for an IEnrollView. Each method starts from
 * OkgoUtils.initMap(context), adds one identifier, calls the IEnrollModel built in the
 * constructor, and passes the parsed bean to the view. Each callback implements only the method
 * its request triggers.
 */
package com.obranor.train.android.moudle.train.presenter;

import android.content.Context;

import com.obranor.train.android.moudle.train.bean.TicketBean;
import com.obranor.train.android.moudle.train.bean.TrainDetailBean;
import com.obranor.train.android.moudle.train.model.IEnrollModel;
import com.obranor.train.android.moudle.train.view.IEnrollView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class EnrollPresenterImpl implements IEnrollPresenter {

    private IEnrollModel iEnrollModel;
    private IEnrollView iEnrollView;

    public EnrollPresenterImpl(IEnrollView iEnrollView) {
        this.iEnrollView = iEnrollView;
        iEnrollModel = new IEnrollModel.Model();
    }

    @Override
    public void enrollTrain(Context context, Object tag, String cacheKey, String orderNo) {
        TreeMap<String, String> params = OkgoUtils.initMap(context);
        // orderNo is the only field added. A null value is stored in the TreeMap as a value, which
        // TreeMap allows.
        params.put("orderNo", orderNo);
        iEnrollModel.enrollTrain("https://api.train-host.example/api/train/enroll", tag, cacheKey,params, new IEnrollModel.IEnrollCallBack() {
            @Override
            public void onEnrollTrainResult(TicketBean resultBean) {
                iEnrollView.onEnrollResult(resultBean);
            }

            @Override
            public void onTrainDetail(TrainDetailBean bean) {

            }
        });
    }

    @Override
    public void getTrainDetail(Context context, Object tag, String cacheKey, String trainId) {
        TreeMap<String, String> params = OkgoUtils.initMap(context);
        params.put("trainId", trainId);
        iEnrollModel.getTrainDetail("https://api.train-host.example/api/v2/train/detail", tag, cacheKey,params, new IEnrollModel.IEnrollCallBack() {
            @Override
            public void onEnrollTrainResult(TicketBean bean) {

            }

            // This is reached only when the model received a non-empty reply; otherwise the view
            // is never told.
            @Override
            public void onTrainDetail(TrainDetailBean bean) {
                iEnrollView.onTrainDetail(bean);
            }
        });
    }
}
