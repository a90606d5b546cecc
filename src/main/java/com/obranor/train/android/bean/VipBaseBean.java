package com.obranor.train.android.bean;

import java.io.Serializable;

/**
 * One VIP of the user. vipProductType may be missing (null).
 */
public class VipBaseBean implements Serializable {

    private Integer vipProductType;
    private boolean expired;
    private long endTime;

    public Integer getVipProductType() {
        return vipProductType;
    }

    public boolean isExpired() {
        return expired;
    }

    public long getEndTime() {
        return endTime;
    }
}
