/*
 * Binds TrainLessonActivity's title, lesson list and swipe layout to the views with the matching
 * ids under source, and routes clicks on ic_back to target.onViewClicked. Each lookup uses
 * findRequiredView and then castView, so a missing or wrongly typed view fails during bind with
 * the quoted field or method name. unbind clears only the three fields; the back view keeps its
 * click listener.
 */
package com.obranor.train.android.moudle.main.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;
import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

public class TrainLessonActivity$$ViewBinder<T extends TrainLessonActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.master_title, "field 'mMasterTitle'");
        target.mMasterTitle = finder.castView(view, R.id.master_title, "field 'mMasterTitle'");
        view = finder.findRequiredView(source, R.id.rv_training_offline_lesson, "field 'mOffLineLessonList'");
        target.mOffLineLessonList = finder.castView(view, R.id.rv_training_offline_lesson, "field 'mOffLineLessonList'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores further clicks until the first one has been handled,
        // so one quick double tap leads to a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling these references after unbind makes any later access to the views fail at the
        // point of use.
        target.mMasterTitle = null;
        target.mOffLineLessonList = null;
        target.mSwipeRefreshLayout = null;
    }
}
