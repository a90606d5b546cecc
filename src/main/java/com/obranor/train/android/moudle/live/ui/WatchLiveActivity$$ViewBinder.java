/*
 * Binds the views of WatchLiveActivity's layout to its fields and sends their clicks to the
 * activity. bind looks up each required view under source, casts it to the field's type, stores it
 * on target, and gives seven views a debounced listener that calls target.onViewClicked. unbind
 * sets all 23 fields back to null. The activity's view fields are usable only after bind has run
 * and until unbind runs.
 */
package com.obranor.train.android.moudle.live.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;

public class WatchLiveActivity$$ViewBinder<T extends WatchLiveActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through the ButterKnife Finder, which fails with the given description
     * string if a required id is absent under source or if castView finds a view of the wrong
     * type. So a layout missing any of these ids stops binding at that view.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the click method, so a failure message says
        // which binding needed this view.
        view = finder.findRequiredView(source, R.id.overlay_btn_close, "field 'mOverlayBtnClose' and method 'onViewClicked'");
        target.mOverlayBtnClose = finder.castView(view, R.id.overlay_btn_close, "field 'mOverlayBtnClose'");
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before doClick
        // runs. Every click-bound view shares the one onViewClicked handler, which tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern as the close button: the view is stored as a field and its clicks go to
        // onViewClicked.
        view = finder.findRequiredView(source, R.id.overlay_btn_share, "field 'mOverlayBtnShare' and method 'onViewClicked'");
        target.mOverlayBtnShare = finder.castView(view, R.id.overlay_btn_share, "field 'mOverlayBtnShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views bound only as fields, with no listener, are read and written by the activity but
        // get no click handling here.
        view = finder.findRequiredView(source, R.id.overlay_course_name, "field 'mOverlayCourseName'");
        target.mOverlayCourseName = finder.castView(view, R.id.overlay_course_name, "field 'mOverlayCourseName'");
        view = finder.findRequiredView(source, R.id.overlay_teacher_headimg, "field 'mOverlayTeacherHeadimg'");
        target.mOverlayTeacherHeadimg = finder.castView(view, R.id.overlay_teacher_headimg, "field 'mOverlayTeacherHeadimg'");
        view = finder.findRequiredView(source, R.id.autherView, "field 'mAutherView'");
        target.mAutherView = finder.castView(view, R.id.autherView, "field 'mAutherView'");
        view = finder.findRequiredView(source, R.id.overlay_teacher_name, "field 'mOverlayTeacherName'");
        target.mOverlayTeacherName = finder.castView(view, R.id.overlay_teacher_name, "field 'mOverlayTeacherName'");
        view = finder.findRequiredView(source, R.id.overlay_teacher_assessment, "field 'mOverlayTeacherAssessment'");
        target.mOverlayTeacherAssessment = finder.castView(view, R.id.overlay_teacher_assessment, "field 'mOverlayTeacherAssessment'");
        // The whole teacher container is clickable, not just the avatar or name inside it.
        view = finder.findRequiredView(source, R.id.overlay_teacher_container, "field 'mOverlayTeacherContainer' and method 'onViewClicked'");
        target.mOverlayTeacherContainer = finder.castView(view, R.id.overlay_teacher_container, "field 'mOverlayTeacherContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.time_txt, "field 'mTimeTxt'");
        target.mTimeTxt = finder.castView(view, R.id.time_txt, "field 'mTimeTxt'");
        view = finder.findRequiredView(source, R.id.online_count, "field 'mOnlineCount'");
        target.mOnlineCount = finder.castView(view, R.id.online_count, "field 'mOnlineCount'");
        view = finder.findRequiredView(source, R.id.overlay_recy, "field 'mOverlayRecy'");
        target.mOverlayRecy = finder.castView(view, R.id.overlay_recy, "field 'mOverlayRecy'");
        // mBottomView is declared as a plain View, so the found view is assigned directly without
        // castView.
        view = finder.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
        target.mBottomView = view;
        view = finder.findRequiredView(source, R.id.overlay_btn_question, "field 'mOverlayBtnQuestion' and method 'onViewClicked'");
        target.mOverlayBtnQuestion = finder.castView(view, R.id.overlay_btn_question, "field 'mOverlayBtnQuestion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.overlay_question_btn_send, "field 'mOverlayQuestionBtnSend' and method 'onViewClicked'");
        target.mOverlayQuestionBtnSend = finder.castView(view, R.id.overlay_question_btn_send, "field 'mOverlayQuestionBtnSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The question text field is click-bound too, so tapping it reaches onViewClicked as well
        // as taking focus.
        view = finder.findRequiredView(source, R.id.overlay_question_txt, "field 'mOverlayQuestionTxt' and method 'onViewClicked'");
        target.mOverlayQuestionTxt = finder.castView(view, R.id.overlay_question_txt, "field 'mOverlayQuestionTxt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.overlay_question_container, "field 'mOverlayQuestionContainer'");
        target.mOverlayQuestionContainer = finder.castView(view, R.id.overlay_question_container, "field 'mOverlayQuestionContainer'");
        view = finder.findRequiredView(source, R.id.overlay_container, "field 'mOverlayContainer'");
        target.mOverlayContainer = finder.castView(view, R.id.overlay_container, "field 'mOverlayContainer'");
        view = finder.findRequiredView(source, R.id.top_overlay_container, "field 'mTopOverlayContainer'");
        target.mTopOverlayContainer = finder.castView(view, R.id.top_overlay_container, "field 'mTopOverlayContainer'");
        view = finder.findRequiredView(source, R.id.btn_switch, "field 'mBtnSwitch'");
        target.mBtnSwitch = finder.castView(view, R.id.btn_switch, "field 'mBtnSwitch'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        // mRootView is also a plain View field, so it is assigned without castView. It is a
        // different view from rootView, which is bound from watchlive_root_view below.
        view = finder.findRequiredView(source, R.id.rootView, "field 'mRootView'");
        target.mRootView = view;
        view = finder.findRequiredView(source, R.id.edit_view, "field 'mEditView'");
        target.mEditView = finder.castView(view, R.id.edit_view, "field 'mEditView'");
        // The activity's root layout gets a click listener as well. rootView is also the container
        // the activity hands to its player.
        view = finder.findRequiredView(source, R.id.watchlive_root_view, "field 'rootView' and method 'onViewClicked'");
        target.rootView = finder.castView(view, R.id.watchlive_root_view, "field 'rootView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears every field set in bind so the activity no longer holds references to the views. The
     * click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.mOverlayBtnClose = null;
        target.mOverlayBtnShare = null;
        target.mOverlayCourseName = null;
        target.mOverlayTeacherHeadimg = null;
        target.mAutherView = null;
        target.mOverlayTeacherName = null;
        target.mOverlayTeacherAssessment = null;
        target.mOverlayTeacherContainer = null;
        target.mTimeTxt = null;
        target.mOnlineCount = null;
        target.mOverlayRecy = null;
        target.mBottomView = null;
        target.mOverlayBtnQuestion = null;
        target.mOverlayQuestionBtnSend = null;
        target.mOverlayQuestionTxt = null;
        target.mOverlayQuestionContainer = null;
        target.mOverlayContainer = null;
        target.mTopOverlayContainer = null;
        target.mBtnSwitch = null;
        target.emptyView = null;
        target.mRootView = null;
        target.mEditView = null;
        target.rootView = null;
    }
}
