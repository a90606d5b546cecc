package com.obranor.train.android.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.obranor.train.android.utils.ClickUtil;

import java.util.TreeMap;

/**
 * Watches one of a form's fields. fillMap holds, by view id, whether each field has text; the
 * watchers of one form share it and its button, which is enabled only while every field is
 * filled.
 */
public class CustomTextWatcher implements TextWatcher {

    private Context context;
    private int editTextId;
    private TreeMap<Integer, Boolean> fillMap;
    private TextView button;

    public CustomTextWatcher(Context context, int editTextId, TreeMap<Integer, Boolean> fillMap, TextView button) {
        this.context = context;
        this.editTextId = editTextId;
        this.fillMap = fillMap;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        fillMap.put(editTextId, s.length() > 0);
        ClickUtil.clickEnable(!fillMap.containsValue(false), context, button);
    }
}
