/*
 * Binds an email address or phone number to the account. bindPhoneOrEmail picks the field names
 * and endpoint path from bindType, sends the request through IBindPhoneOrEmailModel.Model and
 * hands the ResultBean to the view.
 */
package com.obranor.train.android.moudle.account.presenter;

import android.content.Context;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.account.model.IBindPhoneOrEmailModel;
import com.obranor.train.android.moudle.account.view.IBindPhoneOrEmailView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class BindPhoneOrEmailPresenterImpl implements IBindPhoneOrEmailPresenter {
    private IBindPhoneOrEmailView iBindPhoneOrEmailView;
    private IBindPhoneOrEmailModel iBindPhoneOrEmailModel;

    public BindPhoneOrEmailPresenterImpl(IBindPhoneOrEmailView iBindPhoneOrEmailView) {

        this.iBindPhoneOrEmailView = iBindPhoneOrEmailView;
        iBindPhoneOrEmailModel = new IBindPhoneOrEmailModel.Model();
    }

    @Override
    public void bindPhoneOrEmail(Context context, Object tag, String cacheKey, String bindType, String email, String smsCode) {
        TreeMap<String, String> paramsMap = OkgoUtils.initMap(context);
        String bindUrl;
        String url_path;
        // Only the exact string "email" selects email binding; any other value falls through to
        // phone binding, and comparing from the literal means a null bindType does not throw.
        if ("email".equals(bindType)) {
            paramsMap.put("email", email);
            paramsMap.put("code", smsCode);
            url_path = "/api/account/email/bind";
        } else {

            // For phone binding the email argument carries the phone number and the zone is a
            // fixed value; both branches send the code under "code".
            paramsMap.put("zone", "86");
            paramsMap.put("phone", email);
            paramsMap.put("code", smsCode);
            url_path = "/api/account/phone/bind";
        }
        // Both branches share one host, so only url_path differs between the two requests.
        bindUrl = "https://api.training.example" + url_path;
        iBindPhoneOrEmailModel.bind(bindUrl, tag, cacheKey, paramsMap, new IBindPhoneOrEmailModel.IBindResult() {
            @Override
            public void onBindResult(ResultBean resultBean) {
                iBindPhoneOrEmailView.onBindPhoneOrEmailResult(resultBean);
            }
        });

    }
}
