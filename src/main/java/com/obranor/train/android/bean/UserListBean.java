package com.obranor.train.android.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Login ids that have already seen the pop-up ad; kept in shared preferences by Java serialization.
 */
public class UserListBean implements Serializable {

    private HashMap<String, String> popUserList;

    public UserListBean(HashMap<String, String> popUserList) {
        this.popUserList = popUserList;
    }

    public HashMap<String, String> getPopUserList() {
        return popUserList;
    }

    public void setPopUserList(HashMap<String, String> popUserList) {
        this.popUserList = popUserList;
    }
}
