/*
 * Presenter for choosing a certification. getCertificationList sends the base parameters from
 * OkgoUtils.initMap to the identification list endpoint through the model, then forwards the
 * parsed list to the view. It calls the same URL as
 * CertificationPresenterImpl.getIdentificationList, but through its own model and callback.
 */
package com.obranor.train.android.moudle.certification.presenter;

import android.content.Context;

import com.obranor.train.android.moudle.certification.bean.IdentificationListBean;
import com.obranor.train.android.moudle.certification.model.IChooseCertificationModel;
import com.obranor.train.android.moudle.certification.view.IChooseCertificationView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class ChooseCertificationPresenterImpl implements IChooseCertificationPresenter {
    private IChooseCertificationModel iChooseCertificationModel;
    private IChooseCertificationView iChooseCertificationView;

    public ChooseCertificationPresenterImpl(IChooseCertificationView iChooseCertificationView) {
        this.iChooseCertificationView = iChooseCertificationView;
        this.iChooseCertificationModel = new IChooseCertificationModel.Model();
    }

    @Override
    public void getCertificationList(Context context, Object tag, String cacheKey) {
        String url = "https://api.training.example/api/identification/list";
        TreeMap treeMap = OkgoUtils.initMap(context);

        iChooseCertificationModel.getCertificationList(url, tag, cacheKey, treeMap, new IChooseCertificationModel.IChooseCertificationListSchoolCallBack() {
            @Override
            public void onSchoolCertificationList(IdentificationListBean resultBean) {
                // Called only for a non-empty reply, so the view receives nothing when the
                // response is empty.
                iChooseCertificationView.onCertificationListResult(resultBean);
            }
        });
    }
}
