/*
 * Callback contract a certification screen implements to receive the identification list and the
 * separate school and teacher certification results.
 */
package com.obranor.train.android.moudle.certification.view;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.certification.bean.IdentificationListBean;

public interface ICertificationView {
    void onIdentificationListResult(IdentificationListBean identificationListBean);
    void onCertificationResultForSchool(ResultBean resultBean);
    void onCertificationResultForTeacher(ResultBean resultBean);
}
