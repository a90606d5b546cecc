/*
 * Shows a bottom menu of two or three text rows plus cancel, built on BaseBottomDialog, which
 * holds mListener from the constructor. The texts are stored first and put into the views in
 * onCreate; a tap on a row passes its position counted from 1, its current text and the dialog
 * itself to mListener.
 */
package com.obranor.train.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseBottomDialog;

/**
 * Bottom menu of two or three choices and a cancel row. A tap on a choice reports its position
 * (from 1) and its text to mListener, which dismisses; cancel just dismisses.
 */
public class BottomMenuDialog extends BaseBottomDialog implements View.OnClickListener {

    private String text1, text2, text3;
    private TextView item1, item2, item3;

    public BottomMenuDialog(Context context, String text1, String text2, String text3, OnClickBottomItemListener listener) {
        super(context, listener);
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }

    /**
     * Two-choice form: it passes null as the third text, which onCreate takes as the signal to
     * hide the third row and its divider.
     */
    public BottomMenuDialog(Context context, String text1, String text2, OnClickBottomItemListener listener) {
        this(context, text1, text2, null, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_menu);
        item1 = (TextView) findViewById(R.id.bottom_menu_item1);
        item2 = (TextView) findViewById(R.id.bottom_menu_item2);
        item3 = (TextView) findViewById(R.id.bottom_menu_item3);
        item1.setText(text1);
        item2.setText(text2);
        // GONE rather than INVISIBLE, so the hidden row and its line take no space in the menu.
        if (text3 == null) {
            item3.setVisibility(View.GONE);
            findViewById(R.id.bottom_menu_line3).setVisibility(View.GONE);
        } else {
            item3.setText(text3);
        }
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        // Registered even when the row is hidden; a GONE view cannot be tapped, so position 3 is
        // reported only when text3 was given.
        item3.setOnClickListener(this);
        findViewById(R.id.bottom_menu_cancel).setOnClickListener(this);
    }

    /**
     * Changes the first choice; works before and after the dialog is first shown.
     */
    public void setText1(String text1) {
        // The field changes first so onClick reports the new text; item1 stays null until onCreate
        // runs, and onCreate then applies the stored value.
        this.text1 = text1;
        if (item1 != null) {
            item1.setText(text1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_menu_item1:
                // The dialog does not close itself on a choice; dismissing is left to the
                // listener.
                mListener.onClickItem(1, text1, this);
                break;
            case R.id.bottom_menu_item2:
                mListener.onClickItem(2, text2, this);
                break;
            case R.id.bottom_menu_item3:
                mListener.onClickItem(3, text3, this);
                break;
            case R.id.bottom_menu_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
