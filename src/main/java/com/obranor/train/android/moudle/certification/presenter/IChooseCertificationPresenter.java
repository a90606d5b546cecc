/*
 * The one request a choose-certification presenter must offer: loading the certification list.
 */
package com.obranor.train.android.moudle.certification.presenter;

import android.content.Context;

public interface IChooseCertificationPresenter {


    void getCertificationList(Context context, Object tag, String cacheKey);
}
