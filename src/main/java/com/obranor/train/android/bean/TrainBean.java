/*
 * Holds a training's id, title and address for the ticket-check list; the address is split into
 * province, city, region and detail.
 */
package com.obranor.train.android.bean;

import java.io.Serializable;

/**
 * One training in the ticket-check training list.
 */
public class TrainBean implements Serializable {

    private int trainId;
    private String title;
    /**
     * May be null, so check it before reading its parts.
     */
    private AddressBean address;

    public int getTrainId() {
        return trainId;
    }

    public String getTitle() {
        return title;
    }

    public AddressBean getAddress() {
        return address;
    }

    /**
     * Separate from TrainLessonBean.AddressBean, which also has coordinates and a joined address
     * string.
     */
    public static class AddressBean implements Serializable {

        private String province;
        private String city;
        private String region;
        private String detail;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }

        public String getDetail() {
            return detail;
        }
    }
}
