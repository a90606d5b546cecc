/*
 * Turns account actions from a view into requests on IAccountModel.Model and routes each parsed
 * reply back to the matching IAccountView method. Every call starts from
 * OkgoUtils.initMap(context), adds its own fields to that sorted map and sends it to a fixed
 * endpoint. updateAvatar and updateBaseInfo stop a null result before it reaches the view, while
 * getUserInfo and completeInfo pass the result through as received.
 */
package com.obranor.train.android.moudle.account.presenter;

import android.content.Context;

import com.obranor.train.android.moudle.account.bean.LoginerBean;
import com.obranor.train.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.train.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.train.android.moudle.account.bean.UploadAvatarResultBean;
import com.obranor.train.android.moudle.account.model.IAccountModel;
import com.obranor.train.android.moudle.account.view.IAccountView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class AccountPresenterImpl implements IAccountPresenter {

    private IAccountView iAccountView;
    private IAccountModel iAccountModel;

    /**
     * The view is kept for the presenter's lifetime and called from each model callback.
     */
    public AccountPresenterImpl(IAccountView iAccountView) {
        this.iAccountView = iAccountView;
        iAccountModel = new IAccountModel.Model();
    }

    @Override
    public void updateAvatar(Context context, Object tag, String cacheKey, String objectKey) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        //{ "objectKey": "string" }
        paramMap.put("objectKey", objectKey);
        iAccountModel.updateAvatar("https://api.training.example/api/account/profile/update/avatar", tag, cacheKey, paramMap, new IAccountModel.IAvatarCallBack() {
            @Override
            public void onUpdateAvatar(UploadAvatarResultBean resultBean) {
                if (resultBean != null) {
                    iAccountView.onUpdateAvatar(resultBean);
                }
            }
        });
    }

    @Override
    public void updateBaseInfo(Context context, Object tag, String cacheKey, String key, String data) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        //{"name":"beer"| "gender": "Female"|"city": "Shanghai"|"country": "China"|"address": "xxxx address"|"company": "xxxx company"}
        paramMap.put(key, data);
        // Only the one field named by key is added, for example key "city" with data "Shanghai",
        // so each call updates a single profile field.
        iAccountModel.updateBaseParam("https://api.training.example/api/account/profile/update", tag, cacheKey, paramMap, new IAccountModel.IBaseParamCallBack() {
            @Override
            public void onUpdateBaseParam(UpdateAccountBaseParamResultBean resultBean) {
                if (resultBean != null) {
                    iAccountView.onUpdateBaseParam(resultBean);
                }
            }
        });
    }

    @Override
    public void getUserInfo(Context context, Object tag, String cacheKey, String key, String data) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // data is sent under the userProfileId field.
        paramMap.put("userProfileId", data);
        iAccountModel.userInfoDetail("https://api.training.example/api/account/profile/detail", tag, cacheKey, paramMap, new IAccountModel.IUserInfoCallBack() {
            @Override
            public void onUserInfoDetail(LoginerBean resultBean) {
                iAccountView.onUserInfo(resultBean);
            }
        });
    }

    /**
     * Not declared in IAccountPresenter, so callers need the concrete type to reach it; it posts
     * the skills string to the same endpoint that updateBaseInfo uses.
     */
    public void completeInfo(Context context, Object tag, String cacheKey, String data) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("skills",data);
        iAccountModel.completeInfo("https://api.training.example/api/account/profile/update",tag,cacheKey,paramMap,new IAccountModel.ICompleteInfoCallBack(){
            @Override
            public void onCompleteInfoResult(UpdateSuccessBean resultBean) {
                iAccountView.onCompleteInfo(resultBean);
            }
        });

    }
}
