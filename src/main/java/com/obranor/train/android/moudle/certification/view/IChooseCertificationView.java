/*
 * Callback that a certification-choice screen implements to receive the loaded identification
 * list.
 */
package com.obranor.train.android.moudle.certification.view;

import com.obranor.train.android.moudle.certification.bean.IdentificationListBean;

public interface IChooseCertificationView {
    void onCertificationListResult(IdentificationListBean identificationListBean);
}
