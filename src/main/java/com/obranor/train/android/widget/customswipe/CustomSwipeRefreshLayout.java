/*
 * Pull-to-refresh layout with an overloaded setOnRefreshListener that takes the nested one-method
 * listener and wraps it in the support library's listener; a SwipeRefreshLayout.OnRefreshListener
 * passed in still reaches the parent's method directly.
 */
package com.obranor.train.android.widget.customswipe;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh layout of the list screens, taking its own OnRefreshListener.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null listener clears the parent's listener. Otherwise each refresh gesture goes through an
     * anonymous adapter that only calls the given listener's onRefresh.
     */
    public void setOnRefreshListener(final OnRefreshListener listener) {
        if (listener == null) {
            super.setOnRefreshListener(null);
            return;
        }
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
