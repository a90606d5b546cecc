package com.obranor.train.android.utils;

import android.content.Context;

import com.obranor.train.android.R;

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
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        dialog.setTitleText(title);
        dialog.setContentText("");
        dialog.setConfirmText(confirm);
        dialog.setCancelText(context.getResources().getString(R.string.cancel));
        dialog.show();
        return dialog;
    }
}
