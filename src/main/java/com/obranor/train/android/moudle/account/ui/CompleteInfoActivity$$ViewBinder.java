/*
 * Binds the views of an inflated CompleteInfoActivity layout to that activity's fields. bind looks
 * up each required view by resource id in the source and casts it into the matching field. Three
 * views get a debouncing click listener that forwards to the target's onViewClicked. ButterKnife's
 * finder throws if a required id is absent, so the layout must already be set when bind runs.
 * unbind only nulls the seven fields again and leaves the listeners on the views.
 */
package com.obranor.train.android.moudle.account.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.widget.CustomGridView;

public class CompleteInfoActivity$$ViewBinder<T extends CompleteInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This view is both stored in a field and wired for clicks, so one lookup serves both
        // bindings.
        view = finder.findRequiredView(source, 2131755481, "field 'masterBtnBack' and method 'onViewClicked'");
        target.masterBtnBack = finder.castView(view, 2131755481, "field 'masterBtnBack'");
        // DebouncingOnClickListener drops rapid repeat taps before doClick, so onViewClicked is
        // not fired twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, 2131755483, "field 'masterTitle'");
        target.masterTitle = finder.castView(view, 2131755483, "field 'masterTitle'");
        view = finder.findRequiredView(source, 2131755303, "field 'mGridview'");
        target.mGridview = finder.castView(view, 2131755303, "field 'mGridview'");
        view = finder.findRequiredView(source, 2131755304, "field 'mBtnEnterTrain' and method 'onViewClicked'");
        target.mBtnEnterTrain = finder.castView(view, 2131755304, "field 'mBtnEnterTrain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, 2131755300, "field 'mUserImg'");
        target.mUserImg = finder.castView(view, 2131755300, "field 'mUserImg'");
        view = finder.findRequiredView(source, 2131755301, "field 'mUserName'");
        target.mUserName = finder.castView(view, 2131755301, "field 'mUserName'");
        view = finder.findRequiredView(source, 2131755302, "field 'mUserRoleList'");
        target.mUserRoleList = finder.castView(view, 2131755302, "field 'mUserRoleList'");
        // This view has no field on the target; it is looked up only to attach the click
        // forwarder, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, 2131755299, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls every field bind assigned, so the target stops holding references to the views.
     */
    @Override public void unbind(T target) {
        target.masterBtnBack = null;
        target.masterTitle = null;
        target.mGridview = null;
        target.mBtnEnterTrain = null;
        target.mUserImg = null;
        target.mUserName = null;
        target.mUserRoleList = null;
    }
}
