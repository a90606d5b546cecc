/*
 * Holds the school search reply as nested plain holders. The outer object carries the result code
 * and a DataBeanX, which carries the total and one page of DataBean schools, each with an id, a
 * name and an AddressBean. There are no setters or constructors, so every field is either filled
 * directly by the parser or keeps its default.
 */
package com.obranor.train.android.moudle.school.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the school search: one page of schools and the total count.
 */
public class SearchSchoolListBean implements Serializable {

    private int resultCode;
    private String resultText;
    private DataBeanX data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * total counts all matching schools, while data holds only the current page, so total can be
     * larger than data's size.
     */
    public static class DataBeanX implements Serializable {
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private int id;
            private String name;
            private AddressBean address;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public AddressBean getAddress() {
                return address;
            }

            /**
             * The address comes as four separate strings: province, city, region, then the
             * free-text detail. Any one of them stays null if the reply leaves it out.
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
    }
}
