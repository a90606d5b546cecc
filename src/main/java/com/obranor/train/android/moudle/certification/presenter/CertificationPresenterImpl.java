/*
 * Builds certification requests and relays their results to a view. Each method starts from the
 * base parameter map that OkgoUtils.initMap builds from the context and adds the uploaded-object
 * keys it needs. It then calls the matching model method with a fixed endpoint URL. The model's
 * callback forwards the parsed bean to the matching view method. The view given to the constructor
 * is the only receiver of results.
 */
package com.obranor.train.android.moudle.certification.presenter;

import android.content.Context;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.certification.bean.IdentificationListBean;
import com.obranor.train.android.moudle.certification.model.ICertificationModel;
import com.obranor.train.android.moudle.certification.view.ICertificationView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class CertificationPresenterImpl implements ICertificationPresenter {
    private ICertificationModel iCertificationModel;
    private ICertificationView iCertificationView;

    public CertificationPresenterImpl(ICertificationView iCertificationView) {
        this.iCertificationView = iCertificationView;
        // Creates the concrete model directly, so requests from this presenter go through
        // OkgoUtils.downloadJson.
        this.iCertificationModel = new ICertificationModel.Model();
    }

    public void submitAuditForSchool(Context context, Object tag, String cacheKey,
                                     String businessLicenceFrontObjectKey, String idcardFaceObjectKey, String idcardBackObjectKey) {
        String url = "https://api.training.example/api/identification/realschool/add";
        // initMap supplies the common parameters. The object keys are put on top, and TreeMap.put
        // overwrites any entry of the same name.
        TreeMap treeMap = OkgoUtils.initMap(context);
        treeMap.put("idcardFaceObjectKey", idcardFaceObjectKey);
        treeMap.put("idcardBackObjectKey", idcardBackObjectKey);
        treeMap.put("businessLicenceFrontObjectKey", businessLicenceFrontObjectKey);

        // The list method is left empty because the model calls only onCertificationResult for
        // this request.
        iCertificationModel.addCertificationForSchool(url, tag, cacheKey, treeMap, new ICertificationModel.ICertificationCallBack() {
            @Override
            public void onCertificationResult(ResultBean resultBean) {
                iCertificationView.onCertificationResultForSchool(resultBean);
            }

            @Override
            public void onIdentificationListResult(IdentificationListBean resultBean) {

            }
        });
    }

    public void submitAuditForReal(Context context, Object tag, String cacheKey,
                                   String idcardFaceObjectKey, String idcardBackObjectKey) {
        // Real-name submission goes through the teacher model method, so its result reaches
        // onCertificationResultForTeacher.
        String url = "https://api.training.example/api/identification/realname/add";
        TreeMap treeMap = OkgoUtils.initMap(context);
        treeMap.put("idcardFaceObjectKey", idcardFaceObjectKey);
        treeMap.put("idcardBackObjectKey", idcardBackObjectKey);

        iCertificationModel.addCertificationForTeacher(url, tag, cacheKey, treeMap, new ICertificationModel.ICertificationForTeacherCallBack() {
            @Override
            public void onCertificationForTeacherResult(ResultBean resultBean) {
                iCertificationView.onCertificationResultForTeacher(resultBean);
            }
        });
    }

    @Override
    public void getIdentificationList(Context context, Object tag, String cacheKey) {
        String url = "https://api.training.example/api/identification/list";
        // Sends only the base parameters, with no extra keys added for the listing.
        TreeMap treeMap = OkgoUtils.initMap(context);

        // Reuses the two-method callback, but only the list method is reached for this request.
        iCertificationModel.getIdentificationList(url, tag, cacheKey, treeMap, new ICertificationModel.ICertificationCallBack() {
            @Override
            public void onCertificationResult(ResultBean resultBean) {

            }

            @Override
            public void onIdentificationListResult(IdentificationListBean resultBean) {
                iCertificationView.onIdentificationListResult(resultBean);
            }
        });
    }
}
