/*
 * Binds SetPasswordActivity's five view fields from its layout and sends clicks on the back icon
 * and the save button to onViewClicked. bind finds each required view by id and casts it to the
 * field's type. The back and save views are also stored as fields and each gets a debouncing click
 * listener, so rapid repeat taps are suppressed. unbind clears the fields only.
 */
package com.obranor.train.android.moudle.setpwd.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;

public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.set_pwd_title_text, "field \'mTitle\'");
        target.mTitle = (TextView) finder.castView(view, R.id.set_pwd_title_text, "field \'mTitle\'");

        view = (View) finder.findRequiredView(source, R.id.input_pwd_txt, "field \'mPwdTxt\'");
        target.mPwdTxt = (EditText) finder.castView(view, R.id.input_pwd_txt, "field \'mPwdTxt\'");

        view = (View) finder.findRequiredView(source, R.id.input_confirm_pwd_txt, "field \'mConfirmAgainTxt\'");
        target.mConfirmAgainTxt = (EditText) finder.castView(view, R.id.input_confirm_pwd_txt, "field \'mConfirmAgainTxt\'");

        // The description names both the field and the method, so an error for a missing view
        // reports both of its uses.
        view = (View) finder.findRequiredView(source, R.id.set_pwd_back, "field \'mBackOff\' and method \'onViewClicked\'");
        target.mBackOff = (ImageView) finder.castView(view, R.id.set_pwd_back, "field \'mBackOff\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.set_pwd_btn_save, "field \'mBtnSave\' and method \'onViewClicked\'");
        // castView fails if the layout's save view is not a TextView, so the field type and the
        // layout have to agree.
        target.mBtnSave = (TextView) finder.castView(view, R.id.set_pwd_btn_save, "field \'mBtnSave\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }


    /**
     * The click listeners are not removed here; they remain on the views.
     */
    @Override
    public void unbind(T target) {


        target.mTitle = null;
        target.mPwdTxt = null;
        target.mConfirmAgainTxt = null;
        target.mBackOff = null;
        target.mBtnSave = null;


    }
}
