package com.obranor.train.android.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that sits at the bottom of the screen at full width. Subclasses call super.onCreate and
 * then setContentView; taps are reported to mListener.
 */
public class BaseBottomDialog extends Dialog {

    protected OnClickBottomItemListener mListener;

    public BaseBottomDialog(Context context, OnClickBottomItemListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public interface OnClickBottomItemListener {
        /**
         * @param item the tapped row, counted from 1
         * @param text the row's text, or "" where the dialog has none
         */
        void onClickItem(int item, String text, Dialog dialog);
    }
}
