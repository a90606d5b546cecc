package com.obranor.train.android.moudle.vip.bean;

import java.io.Serializable;

/**
 * Price of a VIP product. original is null when the product has no former price.
 */
public class VipPriceBean implements Serializable {

    private Double current;
    private Double original;

    public Double getCurrent() {
        return current;
    }

    public Double getOriginal() {
        return original;
    }
}
