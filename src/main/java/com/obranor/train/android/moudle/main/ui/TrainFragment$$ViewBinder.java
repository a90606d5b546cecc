/*
 * Binds TrainFragment's three view fields to the views with the matching ids under source and
 * clears them again on unbind. Each lookup goes through findRequiredView and then castView, so a
 * missing id or a view of the wrong type fails during bind with the quoted field name in the
 * message.
 */
package com.obranor.train.android.moudle.main.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obranor.train.android.R;
import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

public class TrainFragment$$ViewBinder<T extends TrainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.rv_index_course, "field 'mCourseRecyclerView'");
        target.mCourseRecyclerView = finder.castView(view, R.id.rv_index_course, "field 'mCourseRecyclerView'");
        view = finder.findRequiredView(source, R.id.master_title, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.master_title, "field 'mTitleView'");
    }

    @Override
    public void unbind(T target) {
        // Only the fragment's references are dropped; the views and any listeners already set on
        // them are left as they are.
        target.mSwipeRefreshLayout = null;
        target.mCourseRecyclerView = null;
        target.mTitleView = null;
    }
}
