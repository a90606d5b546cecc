/*
 * Binds TrainManagerActivity's views: it finds one required view by id and stores it in the
 * activity's mTitle field, then gives three other required views debouncing click listeners that
 * all forward to the same onViewClicked method. unbind clears only mTitle; the click listeners
 * stay on their views.
 */
package com.obranor.train.android.moudle.train.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TrainManagerActivity$$ViewBinder<T extends com.obranor.train.android.moudle.train.ui.TrainManagerActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string goes into ButterKnife's error message if no view with this id
        // exists in the source.
        view = finder.findRequiredView(source, 2131755483, "field 'mTitle'");
        target.mTitle = finder.castView(view, 2131755483, "field 'mTitle'");
        view = finder.findRequiredView(source, 2131755481, "method 'onViewClicked'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, 2131755496, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, 2131755498, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.mTitle = null;
    }
}
