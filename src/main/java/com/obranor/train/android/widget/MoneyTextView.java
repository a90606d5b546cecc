/*
 * Each constructor reapplies the typeface the superclass set up from attributes and style, adding
 * the bold style, so the font family stays and only the weight changes.
 */
package com.obranor.train.android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view for prices, in bold figures.
 */
public class MoneyTextView extends AppCompatTextView {

    public MoneyTextView(Context context) {
        super(context);
        // Called after super so it takes effect over any text style set by attributes.
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    public MoneyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
