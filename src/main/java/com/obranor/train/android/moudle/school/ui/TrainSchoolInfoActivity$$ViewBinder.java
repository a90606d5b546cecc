/*
 * Wires TrainSchoolInfoActivity's view fields to the views in its layout and sends clicks on three
 * of those views to the activity's single onViewClicked handler. bind looks up each required view
 * by id, casts it to the field's type and stores it on the target, then attaches a click listener
 * to the back, address and phone views. unbind clears the five view fields again.
 */
package com.obranor.train.android.moudle.school.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;

public class TrainSchoolInfoActivity$$ViewBinder<T extends TrainSchoolInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field it is for, so a lookup or cast failure can say
        // which binding broke.
        view = (View) finder.findRequiredView(source, R.id.teacher_site_title, "field \'mMasterTitle\'");
        target.mMasterTitle = (TextView) finder.castView(view, R.id.teacher_site_title, "field \'mMasterTitle\'");

        view = (View) finder.findRequiredView(source, R.id.school_avatar, "field \'mSchoolAvatar\'");
        target.mSchoolAvatar = (SimpleDraweeView) finder.castView(view, R.id.school_avatar, "field \'mSchoolAvatar\'");

        view = (View) finder.findRequiredView(source, R.id.school_name, "field \'mSchoolNameTv\'");
        target.mSchoolNameTv = (TextView) finder.castView(view, R.id.school_name, "field \'mSchoolNameTv\'");

        view = (View) finder.findRequiredView(source, R.id.school_address, "field \'mSchoolAddressTv\'");
        target.mSchoolAddressTv = (TextView) finder.castView(view, R.id.school_address, "field \'mSchoolAddressTv\'");

        view = (View) finder.findRequiredView(source, R.id.school_tellphone, "field \'mSchoolTellphoneTv\'");
        target.mSchoolTellphoneTv = (TextView) finder.castView(view, R.id.school_tellphone, "field \'mSchoolTellphoneTv\'");

        view = (View) finder.findRequiredView(source, R.id.teacher_site_back, "method \'onViewClicked\'");
        // The debouncing listener suppresses rapid repeat clicks, so a double tap on back does not
        // call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The address view is looked up a second time here for its click listener, so one view is
        // both a bound field and a click source.
        view = (View) finder.findRequiredView(source, R.id.school_address, "method \'onViewClicked\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.school_tellphone, "method \'onViewClicked\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }


    /**
     * Only the fields are nulled; the click listeners stay on the views and still hold the target.
     */
    @Override
    public void unbind(T target){

        target.mMasterTitle = null;
        target.mSchoolAvatar = null;
        target.mSchoolNameTv = null;
        target.mSchoolAddressTv = null;
        target.mSchoolTellphoneTv = null;

    }
}
