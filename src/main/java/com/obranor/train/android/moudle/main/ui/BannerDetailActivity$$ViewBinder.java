/*
 * Wires up BannerDetailActivity's views. It looks up the title and the web view by resource id and
 * casts them into the activity's fields. It then attaches a debounced click listener that forwards
 * to onViewClicked. findRequiredView gets a description for each binding. unbind nulls the two
 * fields, but the click listener stays on its view.
 */
package com.obranor.train.android.moudle.main.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BannerDetailActivity$$ViewBinder<T extends BannerDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131755483, "field 'masterTitle'");
        target.masterTitle = finder.castView(view, 2131755483, "field 'masterTitle'");
        view = finder.findRequiredView(source, 2131755231, "field 'mWebview'");
        target.mWebview = finder.castView(view, 2131755231, "field 'mWebview'");
        view = finder.findRequiredView(source, 2131755481, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.masterTitle = null;
        target.mWebview = null;
    }
}
