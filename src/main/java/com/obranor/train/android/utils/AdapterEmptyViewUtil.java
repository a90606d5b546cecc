package com.obranor.train.android.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obranor.train.android.R;

/**
 * Builds the empty or error view of a list (layout_empty_view): a message and a refresh button.
 * getmFreshBtn is the refresh button of the view built last, for the caller to hide or wire up.
 */
public class AdapterEmptyViewUtil {

    private static View mFreshBtn;

    public static View makeEmptyView(Context context, String text, boolean showRefresh) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
        return makeEmptyView(context, view, text, showRefresh);
    }

    public static View makeEmptyView(Context context, String text, boolean showRefresh, int textColor) {
        View view = makeEmptyView(context, text, showRefresh);
        ((TextView) view.findViewById(R.id.empty_view_text)).setTextColor(textColor);
        return view;
    }

    /**
     * Fills a view that a screen's layout already holds; it must be an include of
     * layout_empty_view.
     */
    public static View makeEmptyView(Context context, View view, String text, boolean showRefresh) {
        ((TextView) view.findViewById(R.id.empty_view_text)).setText(text);
        mFreshBtn = view.findViewById(R.id.empty_view_fresh_btn);
        mFreshBtn.setVisibility(showRefresh ? View.VISIBLE : View.GONE);
        return view;
    }

    public static View getmFreshBtn() {
        return mFreshBtn;
    }
}
