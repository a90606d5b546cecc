package com.obranor.train.android.utils;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Question dialogs.
 */
public class DialogUtil {

    /**
     * Shows title with a confirm and a cancel button and returns the shown dialog, so the caller
     * can set what confirm does.
     */
    public static SweetAlertDialog showAlertDialog(Context context, String title, String confirm) {
        return ObranorUtil.showWarnMessageDialog(context, title, confirm);
    }
}
