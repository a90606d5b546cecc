package com.obranor.train.android.moudle.vip.bean;

import com.obranor.train.android.bean.VipBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the user's VIP list, which replaces the list kept with the stored login.
 */
public class VipListBean implements Serializable {

    private int resultCode;
    private String resultText;
    private List<VipBaseBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<VipBaseBean> getData() {
        return data;
    }
}
