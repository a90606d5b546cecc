/*
 * Builds the password-update request for either a phone account or an email account and passes the
 * server's reply to the view. The constructor creates its own Model. sendUpdatePwdRequest starts
 * from the common parameters returned by OkgoUtils.initMap, adds the account field for the chosen
 * channel along with the verification code and the new password, and relays the parsed ResultBean
 * to the view's onResultUpdate.
 */
package com.obranor.train.android.moudle.setpwd.presenter;

import android.content.Context;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.setpwd.model.ISetPasswordModel;
import com.obranor.train.android.moudle.setpwd.view.ISetPasswordView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class SetPasswordPresenterImpl {

    private ISetPasswordModel iSetPasswordModel;
    private ISetPasswordView iSetPasswordView;


    public SetPasswordPresenterImpl(ISetPasswordView iSetPasswordView) {
        this.iSetPasswordView = iSetPasswordView;
        iSetPasswordModel = new ISetPasswordModel.Model();
    }

    public void sendUpdatePwdRequest(Context context, Object tag, String cacheKey, String username, String verify, String pwd, boolean isPhone) {
        String UPDATE_PWD_PHONE = "/api/account/password/phone/update";
        String UPDATE_PWD_EMAIL = "/api/account/password/email/update";

        // The map is a TreeMap, so all parameters are kept sorted by key.
        TreeMap<String, String> params = OkgoUtils.initMap(context);

        String path = "https://api.sample.example";

        // The channel decides both the fields and the endpoint. A phone account gets zone "86" and
        // "phone", and the path ends in "/phone/update". An email account gets "email", and the
        // path ends in "/email/update".
        if (isPhone) {
            params.put("zone", "86");
            params.put("phone", username);
            path += UPDATE_PWD_PHONE;
        } else {
            params.put("email", username);
            path += UPDATE_PWD_EMAIL;
        }
        params.put("code", verify);
        params.put("password", pwd);
        // The reply reaches the view only through this callback, so the view must handle
        // onResultUpdate.
        iSetPasswordModel.onSendUpdateRequest(path, tag, cacheKey, params, new ISetPasswordModel.ISetPasswordCallBack() {
            @Override
            public void onResult(ResultBean resultBean) {
                iSetPasswordView.onResultUpdate(resultBean);
            }
        });
    }

}
