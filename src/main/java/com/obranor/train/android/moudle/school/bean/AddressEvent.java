package com.obranor.train.android.moudle.school.bean;

import java.io.Serializable;

/**
 * The address picked on the address screen, handed back under "school_address_obj". The three
 * indexes are the picker positions, so the picker can open on them again.
 */
public class AddressEvent implements Serializable {

    private String province;
    private String city;
    private String region;
    private String addressDetail;
    private int proIndex;
    private int cityIndex;
    private int regionIndex;

    public AddressEvent(String province, String city, String region, String addressDetail, int proIndex, int cityIndex, int regionIndex) {
        this.province = province;
        this.city = city;
        this.region = region;
        this.addressDetail = addressDetail;
        this.proIndex = proIndex;
        this.cityIndex = cityIndex;
        this.regionIndex = regionIndex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public int getProIndex() {
        return proIndex;
    }

    public int getCityIndex() {
        return cityIndex;
    }

    public int getRegionIndex() {
        return regionIndex;
    }
}
