/*
 * Turns the retrieve screen's requests into model calls. Each method starts from the common
 * parameter map given by OkgoUtils.initMap. It then adds either phone and zone fields or an email
 * field, depending on isPhone, and picks the matching endpoint. sendVerifyCode passes the parsed
 * ResultBean to getVerifyResult, and checkVerifyCode passes it to getCheckVerifyCodeResult. Each
 * anonymous callback leaves its unused method empty.
 */
package com.obranor.train.android.moudle.retrieve.presenter;

import android.content.Context;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.retrieve.model.IRetrieveModel;
import com.obranor.train.android.moudle.retrieve.view.IRetrieveView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class RetrievePresenterImpl {
    private IRetrieveView iRetrieveView;
    private IRetrieveModel iRetrieveModel;

    public RetrievePresenterImpl(IRetrieveView iRetrieveView) {
        this.iRetrieveView=iRetrieveView;
        // The model is fixed here, so every request from this presenter goes through
        // IRetrieveModel.Model.
        iRetrieveModel=new IRetrieveModel.Model();
    }
    public void sendVerifyCode(Context context, Object tag, String cacheKey,String phoneOrEmail,boolean isPhone) {
        TreeMap<String, String> paramsMap = OkgoUtils.initMap(context);
        // The empty URL is always replaced, because both branches below assign it.
        String url="";
        // isPhone picks both the parameter names and the endpoint. For example, isPhone false
        // sends only email on top of the base parameters, with no zone.
        if (isPhone){
            paramsMap.put("zone","86");
            paramsMap.put("phone",phoneOrEmail);
            url= "https://api.training-service.example/api/account/password/retrieve/phone";
        }else {
            paramsMap.put("email",phoneOrEmail);
            url= "https://api.training-service.example/api/account/password/retrieve/email";
        }
        // Only onSendResult can fire for this request, so onCheckCodeResult stays empty.
        iRetrieveModel.sendVerifyCode(url, tag, cacheKey, paramsMap, new IRetrieveModel.IRetrieveCallBack() {
            @Override
            public void onSendResult(ResultBean resultBean) {
                iRetrieveView.getVerifyResult(resultBean);
            }

            @Override
            public void onCheckCodeResult(ResultBean resultBean) {

            }
        });
    }

    public void checkVerifyCode(Context context, Object tag, String cacheKey,String phoneOrEmail,String code,boolean isPhone) {
        TreeMap<String, String> paramsMap = OkgoUtils.initMap(context);
        String url="";
        if (isPhone){
            paramsMap.put("phone",phoneOrEmail);
            paramsMap.put("zone","86");
            url= "https://api.training-service.example/api/code/phone/verify";
        }else {
            paramsMap.put("email",phoneOrEmail);
            url= "https://api.training-service.example/api/code/email/verify";
        }
        // The code is added after the branch, so it is sent for both phone and email checks.
        paramsMap.put("code",code);
        iRetrieveModel.checkVerifyCode(url, tag, cacheKey, paramsMap, new IRetrieveModel.IRetrieveCallBack() {
            @Override
            public void onSendResult(ResultBean resultBean) {

            }

            @Override
            public void onCheckCodeResult(ResultBean resultBean) {
                iRetrieveView.getCheckVerifyCodeResult(resultBean);
            }
        });
    }
}
