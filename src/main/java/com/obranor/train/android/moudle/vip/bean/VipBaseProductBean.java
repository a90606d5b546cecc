package com.obranor.train.android.moudle.vip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One VIP product on sale. Serializable because the screens hand it on as an Intent extra.
 * privilegeTypeList holds the privilege codes 1 to 7 the product grants.
 */
public class VipBaseProductBean implements Serializable {

    private int id;
    private String description;
    private List<Integer> privilegeTypeList;
    private VipPriceBean price;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public List<Integer> getPrivilegeTypeList() {
        return privilegeTypeList;
    }

    public VipPriceBean getPrice() {
        return price;
    }
}
