/*
 * Binds SpeakersActivity's title view and speaker list to its fields and wires the back button to
 * onViewClicked; unbind clears the two fields.
 */
package com.obranor.train.android.moudle.teacher.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;

public class SpeakersActivity$$ViewBinder<T extends SpeakersActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so the layout
        // must contain all three views.
        view = finder.findRequiredView(source, R.id.mMasterTitle, "field 'mMasterTitle'");
        target.mMasterTitle = finder.castView(view, R.id.mMasterTitle, "field 'mMasterTitle'");
        view = finder.findRequiredView(source, R.id.mSpeakerList, "field 'mSpeakerList'");
        target.mSpeakerList = finder.castView(view, R.id.mSpeakerList, "field 'mSpeakerList'");
        view = finder.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeat taps, so a quick double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the two fields are cleared; the back button keeps its listener.
        target.mMasterTitle = null;
        target.mSpeakerList = null;
    }
}
