package com.obranor.train.android.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Checks and keyboard help for input fields.
 */
public class EditTextUtil {

    /**
     * True when the field holds nothing but blanks; then toastMsg is shown.
     */
    public static boolean judgeIsEmpty(EditText editText, String toastMsg) {
        if (judgeIsEmpty(editText)) {
            ToastUtil.shortShow(toastMsg);
            return true;
        }
        return false;
    }

    public static boolean judgeIsEmpty(EditText editText) {
        return StringUtil.stringIsEmpty(editText.getText().toString());
    }

    public static void showKeyBoard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
