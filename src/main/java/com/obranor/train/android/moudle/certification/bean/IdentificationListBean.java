package com.obranor.train.android.moudle.certification.bean;

import com.obranor.train.android.bean.UserProfileBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the certification list: one record per certification the user has submitted.
 */
public class IdentificationListBean implements Serializable {

    private int resultCode;
    private String resultText;
    private List<DataBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * type: 1 teacher, 2 college. status: 1 in review, 2 approved, 3 failed. result is the reason
     * given for a failure. userProfile holds the name and identity card that were submitted.
     */
    public static class DataBean implements Serializable {
        private int type;
        private int status;
        private String result;
        private UserProfileBean userProfile;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getResult() {
            return result;
        }

        public UserProfileBean getUserProfile() {
            return userProfile;
        }
    }
}
