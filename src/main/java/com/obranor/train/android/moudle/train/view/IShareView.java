package com.obranor.train.android.moudle.train.view;

import com.obranor.train.android.moudle.train.bean.ShareBean;

/**
 * Callback for a share-url request. It gets the result bean, the urlType string and an int
 * shareType.
 */
public interface IShareView {

    void onGetShareUrlResult(ShareBean shareBean, String urlType,int shareType);
}
