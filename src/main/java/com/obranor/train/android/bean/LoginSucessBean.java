/*
 * Envelope of the login reply: the result code and a DataBean with the token, the account and the
 * VIP list. DataBean and its account are Serializable and have setters for the VIP list and the
 * user profile, so a stored copy can be updated in place.
 */
package com.obranor.train.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Login result: the account, the token and the VIP list of the user.
 */
public class LoginSucessBean implements Serializable {

    private int resultCode;
    private String resultText;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The logged-in user; stored in shared preferences by Java serialization.
     */
    public static class DataBean implements Serializable {

        private String token;
        private AccountBean account;
        private List<VipBaseBean> vipList;

        public String getToken() {
            return token;
        }

        public AccountBean getAccount() {
            return account;
        }

        public List<VipBaseBean> getVipList() {
            return vipList;
        }

        /**
         * Stores the given list reference itself, so later changes to that list show here.
         */
        public void setVipList(List<VipBaseBean> vipList) {
            this.vipList = vipList;
        }

        public static class AccountBean implements Serializable {

            private int id;
            /**
             * Boxed, so isPasswordValidated can return null; check it before unboxing into a
             * boolean.
             */
            private Boolean passwordValidated;
            private UserProfileBean userProfile;

            public int getId() {
                return id;
            }

            public Boolean isPasswordValidated() {
                return passwordValidated;
            }

            public UserProfileBean getUserProfile() {
                return userProfile;
            }

            public void setUserProfile(UserProfileBean userProfile) {
                this.userProfile = userProfile;
            }
        }
    }
}
