/*
 * Describes an order: its number, title, times, amount and status, with nested phone, payment and
 * product parts. ProductBean's dataType and dataId name what was bought, and its PriceBean holds a
 * current and an original price. Every field is read through a getter and none has a setter.
 */
package com.obranor.train.android.bean;

import java.io.Serializable;

/**
 * One order: a training ticket (dataType 1) or a VIP (dataType 2).
 */
public class OrderItemBean implements Serializable {

    private String orderNo;
    private String title;
    /**
     * createTime and payExpireTime are primitive longs, so they read 0 if never set.
     */
    private long createTime;
    private long payExpireTime;
    private double amount;
    private int status;
    /**
     * The nested phone, payment and product objects may each be null; check one before reading its
     * fields.
     */
    private PhoneNumberBean phoneNumber;
    private PaymentBean payment;
    private ProductBean product;

    public String getOrderNo() {
        return orderNo;
    }

    public String getTitle() {
        return title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPayExpireTime() {
        return payExpireTime;
    }

    public double getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public PhoneNumberBean getPhoneNumber() {
        return phoneNumber;
    }

    public PaymentBean getPayment() {
        return payment;
    }

    public ProductBean getProduct() {
        return product;
    }

    public static class ProductBean implements Serializable {

        private int dataType;
        /**
         * Only meaningful together with dataType, which says what kind of item this id refers to.
         */
        private int dataId;
        private String description;
        private ImageBean image;
        private PriceBean price;

        public int getDataType() {
            return dataType;
        }

        public int getDataId() {
            return dataId;
        }

        public String getDescription() {
            return description;
        }

        public ImageBean getImage() {
            return image;
        }

        public PriceBean getPrice() {
            return price;
        }

        public static class ImageBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class PriceBean implements Serializable {

            /**
             * Two separate doubles; nothing here keeps current at or below original, and both read
             * 0.0 if never set.
             */
            private double current;
            private double original;

            public double getCurrent() {
                return current;
            }

            public double getOriginal() {
                return original;
            }
        }
    }

    public static class PhoneNumberBean implements Serializable {

        private String phone;

        public String getPhone() {
            return phone;
        }
    }

    public static class PaymentBean implements Serializable {

        private int type;
        private String tradeNo;

        public int getType() {
            return type;
        }

        public String getTradeNo() {
            return tradeNo;
        }
    }
}
