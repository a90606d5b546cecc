/*
 * Declares only the list request; the submit methods are not part of this contract.
 */
package com.obranor.train.android.moudle.certification.presenter;

import android.content.Context;

public interface ICertificationPresenter {
    void getIdentificationList(Context context, Object tag, String cacheKey);
}
