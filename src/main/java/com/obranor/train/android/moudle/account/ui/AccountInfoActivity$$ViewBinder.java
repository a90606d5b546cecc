/*
 * Connects the account info screen's layout to an AccountInfoActivity. bind finds each required
 * view in source through ButterKnife's Finder, casts it to the type of the matching target field
 * and stores it. It also gives thirteen views click listeners that all forward to
 * target.onViewClicked, which tells them apart by id. bind must run after the layout is in source,
 * because any absent id fails at once, and unbind later clears the same fields, so the two lists
 * must change together.
 */
package com.obranor.train.android.moudle.account.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;

/**
 * Typed on T extends AccountInfoActivity so one binder also fills the inherited fields of any
 * subclass; the fields must be at least package-visible, since they are assigned directly.
 */
public class AccountInfoActivity$$ViewBinder<T extends AccountInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup: each findRequiredView overwrites it before the
        // following castView or setOnClickListener reads it, so no step may be moved between
        // another step's lookup and its use.
        View view;
        // findRequiredView throws with the quoted description when the id is missing from source,
        // and castView throws with it when the view is not of the field's type, so a changed id or
        // widget class fails here at bind time instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.master_btn_back, "field 'mMasterBtnBack' and method 'onViewClicked'");
        target.mMasterBtnBack = (ImageView) finder.castView(view, R.id.master_btn_back, "field 'mMasterBtnBack'");
        // DebouncingOnClickListener shares one enabled flag across all its instances and
        // re-enables it on the next main-thread pass, so a second tap on this or any other bound
        // row in the same burst is dropped and onViewClicked runs once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view itself, since onViewClicked switches on its id to pick
                // the action.
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_master_title, "field 'mMasterTitle'");
        target.mMasterTitle = (TextView) finder.castView(view, R.id.tv_master_title, "field 'mMasterTitle'");
        view = (View) finder.findRequiredView(source, R.id.iv_user_portrait, "field 'mUserPortraitIv'");
        target.mUserPortraitIv = (SimpleDraweeView) finder.castView(view, R.id.iv_user_portrait, "field 'mUserPortraitIv'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_name, "field 'mUserNameTv'");
        target.mUserNameTv = (TextView) finder.castView(view, R.id.tv_user_name, "field 'mUserNameTv'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_sex, "field 'mUserSexTv'");
        target.mUserSexTv = (TextView) finder.castView(view, R.id.tv_user_sex, "field 'mUserSexTv'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_idcard, "field 'mUserIdcardTv'");
        target.mUserIdcardTv = (TextView) finder.castView(view, R.id.tv_user_idcard, "field 'mUserIdcardTv'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_phone, "field 'mUserPhoneTv'");
        target.mUserPhoneTv = (TextView) finder.castView(view, R.id.tv_user_phone, "field 'mUserPhoneTv'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_email, "field 'mUserEmailTv'");
        target.mUserEmailTv = (TextView) finder.castView(view, R.id.tv_user_email, "field 'mUserEmailTv'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_wechat, "field 'mUserWechatTv'");
        target.mUserWechatTv = (TextView) finder.castView(view, R.id.tv_user_wechat, "field 'mUserWechatTv'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_qq, "field 'mUserQqTv'");
        target.mUserQqTv = (TextView) finder.castView(view, R.id.tv_user_qq, "field 'mUserQqTv'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_school, "field 'mUserSchoolTv'");
        target.mUserSchoolTv = (TextView) finder.castView(view, R.id.tv_user_school, "field 'mUserSchoolTv'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_degree, "field 'mUserDegreeTv'");
        target.mUserDegreeTv = (TextView) finder.castView(view, R.id.tv_user_degree, "field 'mUserDegreeTv'");
        view = (View) finder.findRequiredView(source, R.id.rl_user_sex, "field 'mSexContainer' and method 'onViewClicked'");
        target.mSexContainer = (RelativeLayout) finder.castView(view, R.id.rl_user_sex, "field 'mSexContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_account_info, "field 'mAccountInfoView'");
        // The field is declared as plain View, so the found view is stored without castView.
        target.mAccountInfoView = view;
        view = (View) finder.findRequiredView(source, R.id.rl_user_phone, "field 'mUserPhoneView' and method 'onViewClicked'");
        target.mUserPhoneView = (RelativeLayout) finder.castView(view, R.id.rl_user_phone, "field 'mUserPhoneView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_user_email, "field 'mUserEmailView' and method 'onViewClicked'");
        target.mUserEmailView = (RelativeLayout) finder.castView(view, R.id.rl_user_email, "field 'mUserEmailView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_user_phone_next, "field 'mPhoneNextView'");
        target.mPhoneNextView = (ImageView) finder.castView(view, R.id.iv_user_phone_next, "field 'mPhoneNextView'");
        view = (View) finder.findRequiredView(source, R.id.iv_user_email_next, "field 'mEmailNextView'");
        target.mEmailNextView = (ImageView) finder.castView(view, R.id.iv_user_email_next, "field 'mEmailNextView'");
        // The icon beside the name row; fillUserInfo swaps its image between the indicator and the
        // edit icon depending on real-name state.
        view = (View) finder.findRequiredView(source, R.id.iv_editable_complete, "field 'mEditableNameView'");
        target.mEditableNameView = (ImageView) finder.castView(view, R.id.iv_editable_complete, "field 'mEditableNameView'");
        view = (View) finder.findRequiredView(source, R.id.rl_user_name, "field 'mNameView' and method 'onViewClicked'");
        // Stored uncast like mAccountInfoView; the name row keeps both this field, whose
        // background the activity changes, and a click listener.
        target.mNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The EditText gets a click listener too, so tapping the skill text opens the same chooser
        // as tapping rl_more_skill; onViewClicked handles both ids in one case.
        view = (View) finder.findRequiredView(source, R.id.et_professional, "field 'mSkillName' and method 'onViewClicked'");
        target.mSkillName = (EditText) finder.castView(view, R.id.et_professional, "field 'mSkillName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_more_skill, "field 'mSkillContainer' and method 'onViewClicked'");
        target.mSkillContainer = (RelativeLayout) finder.castView(view, R.id.rl_more_skill, "field 'mSkillContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_unchangeable_info, "field 'mUnChangeableContent'");
        target.mUnChangeableContent = (LinearLayout) finder.castView(view, R.id.ll_unchangeable_info, "field 'mUnChangeableContent'");
        // From here on the rows keep no field, only a listener, so unbind has nothing of theirs to
        // clear.
        view = (View) finder.findRequiredView(source, R.id.rl_user_portrait, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_user_idcard, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_user_wechat, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_user_qq, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_user_school, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_user_degree, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls each of the 23 fields bind set, so the target no longer points at the views; the click
     * listeners stay on the views and keep a reference to the target until those views are
     * released.
     */
    @Override
    public void unbind(T target) {
        target.mMasterBtnBack = null;
        target.mMasterTitle = null;
        target.mUserPortraitIv = null;
        target.mUserNameTv = null;
        target.mUserSexTv = null;
        target.mUserIdcardTv = null;
        target.mUserPhoneTv = null;
        target.mUserEmailTv = null;
        target.mUserWechatTv = null;
        target.mUserQqTv = null;
        target.mUserSchoolTv = null;
        target.mUserDegreeTv = null;
        target.mSexContainer = null;
        target.mAccountInfoView = null;
        target.mUserPhoneView = null;
        target.mUserEmailView = null;
        target.mPhoneNextView = null;
        target.mEmailNextView = null;
        target.mEditableNameView = null;
        target.mNameView = null;
        target.mSkillName = null;
        target.mSkillContainer = null;
        target.mUnChangeableContent = null;
    }
}
