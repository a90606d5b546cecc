/*
 * Requests share data for a target and forwards the parsed ShareBean to an IShareView, together
 * with the urlType and shareType given by the caller.
 */
package com.obranor.train.android.moudle.train.presenter;

import android.content.Context;

import com.obranor.train.android.moudle.train.bean.ShareBean;
import com.obranor.train.android.moudle.train.model.IShareModel;
import com.obranor.train.android.moudle.train.view.IShareView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class SharePresenterImpl implements ISharePresenter {

    private IShareModel iShareModel;
    private IShareView iShareView;

    public SharePresenterImpl(IShareView iShareView) {
        this.iShareView = iShareView;
        iShareModel = new IShareModel.Model();
    }

    @Override
    public void getShareUrl(Context context, Object tag, String cacheKey, String targetType, String targetId, final String urlType,final int shareType) {
        TreeMap<String, String> params = OkgoUtils.initMap(context);
        params.put("targetType", targetType);
        params.put("targetId", targetId);
        params.put("urlType", urlType);
        iShareModel.getShareurl("https://api.train-host.example/api/share/detail", tag, cacheKey,params, new IShareModel.IShareCallBack() {
            @Override
            public void onGetShareUrlResult(ShareBean resultBean) {
                iShareView.onGetShareUrlResult(resultBean,urlType,shareType);
            }
        });
    }
}
