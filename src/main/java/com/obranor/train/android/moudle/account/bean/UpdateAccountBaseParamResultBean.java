/*
 * Wraps the server response to a change of one profile value: the whole updated UserProfileBean
 * plus a result code, with the result text stored but not exposed.
 */
package com.obranor.train.android.moudle.account.bean;

import com.obranor.train.android.bean.UserProfileBean;
import java.io.Serializable;

/**
 * Result of updating one profile value: the updated profile.
 */
public class UpdateAccountBaseParamResultBean implements Serializable {

    private int resultCode;
    private String resultText;
    private UserProfileBean data;

    public int getResultCode() {
        return resultCode;
    }

    public UserProfileBean getData() {
        return data;
    }
}
