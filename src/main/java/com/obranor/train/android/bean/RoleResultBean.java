package com.obranor.train.android.bean;

import java.io.Serializable;

/**
 * Role list result of an older role request; only its type is used.
 */
public class RoleResultBean implements Serializable {

    private int resultCode;
    private String resultText;
}
