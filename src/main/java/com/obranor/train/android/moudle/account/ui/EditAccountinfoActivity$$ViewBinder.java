/*
 * Binds the views of an inflated EditAccountinfoActivity layout to that activity's fields. bind
 * finds each required view by resource id, casts it into the field named in its description, and
 * gives the back and confirm views a debouncing click forwarder to onViewClicked. unbind nulls the
 * same four fields.
 */
package com.obranor.train.android.moudle.account.ui;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EditAccountinfoActivity$$ViewBinder<T extends EditAccountinfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Stored in a field and also wired for clicks, so one lookup covers both.
        view = finder.findRequiredView(source, 2131755481, "field 'mMasterBtnBack' and method 'onViewClicked'");
        target.mMasterBtnBack = finder.castView(view, 2131755481, "field 'mMasterBtnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, 2131755483, "field 'mMasterTitle'");
        target.mMasterTitle = finder.castView(view, 2131755483, "field 'mMasterTitle'");
        view = finder.findRequiredView(source, 2131755485, "field 'mMasterBtnUpdate' and method 'onViewClicked'");
        target.mMasterBtnUpdate = finder.castView(view, 2131755485, "field 'mMasterBtnUpdate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        // The edit field gets no listener here; the activity attaches its own text watcher.
        view = finder.findRequiredView(source, 2131755307, "field 'mEditText'");
        target.mEditText = finder.castView(view, 2131755307, "field 'mEditText'");
    }

    /**
     * Clears only the fields; listeners set during bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.mMasterBtnBack = null;
        target.mMasterTitle = null;
        target.mMasterBtnUpdate = null;
        target.mEditText = null;
    }
}
