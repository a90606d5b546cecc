/*
 * Connects TrainDetailActivity's view fields and click handling to its inflated layout. bind looks
 * up each layout id in the given source through the Finder and stores the view in the activity,
 * cast to the field's type where that type is narrower than View. For twelve ids it installs a
 * debouncing listener that passes the clicked view to the activity's single onViewClicked method.
 * unbind clears every field that bind set, so bind must run before the fields are used, and they
 * must not be read after unbind.
 */
package com.obranor.train.android.moudle.train.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.widget.X5WebView;

// Generated code from Butter Knife. Do not modify!
public class TrainDetailActivity$$ViewBinder<T extends com.obranor.train.android.moudle.train.ui.TrainDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs in layout order. Each findRequiredView call fails when the id is absent from source, and
   * the failure uses the quoted field and method text, so every bound id must exist in the layout.
   * target is final so the anonymous listeners below can call back into it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the type of the receiving field, for example TextView for
    // mMasterTitle, so a layout view of another class fails here during binding rather than later
    // when it is used.
    view = finder.findRequiredView(source, R.id.master_title, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, R.id.master_title, "field 'mMasterTitle'");
    // An id that is both a field and a click target is stored first; the listener is then attached
    // through the same view reference.
    view = finder.findRequiredView(source, R.id.master_btn_img, "field 'mMasterBtnImg' and method 'onViewClicked'");
    target.mMasterBtnImg = finder.castView(view, R.id.master_btn_img, "field 'mMasterBtnImg'");
    // DebouncingOnClickListener drops clicks that follow too quickly after the previous one, so a
    // fast double tap starts the action at most once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Every listener passes the clicked view on unchanged; onViewClicked tells the sources
          // apart by view.getId().
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.train_title_tv, "field 'mTrainTitleTv'");
    target.mTrainTitleTv = finder.castView(view, R.id.train_title_tv, "field 'mTrainTitleTv'");
    view = finder.findRequiredView(source, R.id.train_time_tv, "field 'mTrainTimeTv'");
    target.mTrainTimeTv = finder.castView(view, R.id.train_time_tv, "field 'mTrainTimeTv'");
    view = finder.findRequiredView(source, R.id.living_time_tv, "field 'mLivingTimeTv'");
    target.mLivingTimeTv = finder.castView(view, R.id.living_time_tv, "field 'mLivingTimeTv'");
    view = finder.findRequiredView(source, R.id.train_palce_tv, "field 'mTrainPalceTv'");
    target.mTrainPalceTv = finder.castView(view, R.id.train_palce_tv, "field 'mTrainPalceTv'");
    view = finder.findRequiredView(source, R.id.train_palce_view, "field 'mTrainPalceView' and method 'onViewClicked'");
    // Fields declared as plain View need no cast, so the found view is assigned directly.
    target.mTrainPalceView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.train_fee_tv, "field 'mTrainFeeTv'");
    target.mTrainFeeTv = finder.castView(view, R.id.train_fee_tv, "field 'mTrainFeeTv'");
    view = finder.findRequiredView(source, R.id.train_old_fee_tv, "field 'mTrainOldFeeTv'");
    target.mTrainOldFeeTv = finder.castView(view, R.id.train_old_fee_tv, "field 'mTrainOldFeeTv'");
    // speaker_portrait and speaker_name, bound here and just below, fall into one shared case in
    // onViewClicked together with speaker_title.
    view = finder.findRequiredView(source, R.id.speaker_portrait, "field 'mSpeakerPortrait' and method 'onViewClicked'");
    target.mSpeakerPortrait = finder.castView(view, R.id.speaker_portrait, "field 'mSpeakerPortrait'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.speaker_name, "field 'mSpeakerName' and method 'onViewClicked'");
    target.mSpeakerName = finder.castView(view, R.id.speaker_name, "field 'mSpeakerName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.train_menber_counts, "field 'mTrainMenberCounts'");
    target.mTrainMenberCounts = finder.castView(view, R.id.train_menber_counts, "field 'mTrainMenberCounts'");
    view = finder.findRequiredView(source, R.id.enroll_end_time_tv, "field 'mEnrollEndTimeTv'");
    target.mEnrollEndTimeTv = finder.castView(view, R.id.enroll_end_time_tv, "field 'mEnrollEndTimeTv'");
    view = finder.findRequiredView(source, R.id.train_school_name_tv, "field 'mTrainSchoolNameTv'");
    target.mTrainSchoolNameTv = finder.castView(view, R.id.train_school_name_tv, "field 'mTrainSchoolNameTv'");
    view = finder.findRequiredView(source, R.id.train_lesson_type_tv, "field 'mTrainLessonTypeTv'");
    target.mTrainLessonTypeTv = finder.castView(view, R.id.train_lesson_type_tv, "field 'mTrainLessonTypeTv'");
    view = finder.findRequiredView(source, R.id.cover_view, "field 'mCoverView'");
    target.mCoverView = finder.castView(view, R.id.cover_view, "field 'mCoverView'");
    view = finder.findRequiredView(source, R.id.control_btn, "field 'mControlBtn' and method 'onViewClicked'");
    target.mControlBtn = finder.castView(view, R.id.control_btn, "field 'mControlBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.see_ticket_btn, "field 'mSeeTicketBtn' and method 'onViewClicked'");
    target.mSeeTicketBtn = finder.castView(view, R.id.see_ticket_btn, "field 'mSeeTicketBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.speaker_auth_view, "field 'mSpeakerAuthView'");
    target.mSpeakerAuthView = finder.castView(view, R.id.speaker_auth_view, "field 'mSpeakerAuthView'");
    // Only the RecyclerView itself is bound here; the activity's init attaches its adapter and
    // layout manager afterwards.
    view = finder.findRequiredView(source, R.id.speaker_list, "field 'mSpeakerList'");
    target.mSpeakerList = finder.castView(view, R.id.speaker_list, "field 'mSpeakerList'");
    view = finder.findRequiredView(source, R.id.already_enroll_view, "field 'mAlreadyEnrollView'");
    target.mAlreadyEnrollView = view;
    view = finder.findRequiredView(source, R.id.train_status_view, "field 'mTrainStatusView' and method 'onViewClicked'");
    target.mTrainStatusView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.overlay_view, "field 'overlayView'");
    target.overlayView = view;
    view = finder.findRequiredView(source, R.id.living_view, "field 'mLivingView'");
    target.mLivingView = view;
    view = finder.findRequiredView(source, R.id.living_imgeview, "field 'livingImageView'");
    target.livingImageView = finder.castView(view, R.id.living_imgeview, "field 'livingImageView'");
    view = finder.findRequiredView(source, R.id.auth_sign_view, "field 'mAuthSignView'");
    target.mAuthSignView = view;
    view = finder.findRequiredView(source, R.id.comment_count_tv, "field 'mCommentCountTv'");
    target.mCommentCountTv = finder.castView(view, R.id.comment_count_tv, "field 'mCommentCountTv'");
    // The activity hides this progress bar from a delayed runnable that checks the field for null,
    // because unbind may have cleared it by then.
    view = finder.findRequiredView(source, R.id.pb_loading_button, "field 'mLoadingButtonView'");
    target.mLoadingButtonView = finder.castView(view, R.id.pb_loading_button, "field 'mLoadingButtonView'");
    // The field has the X5WebView type, so the layout must declare that class at this id or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.webview, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.speaker_more_view, "field 'mSpeakerMoreView'");
    target.mSpeakerMoreView = finder.castView(view, R.id.speaker_more_view, "field 'mSpeakerMoreView'");
    view = finder.findRequiredView(source, R.id.speaker_view, "field 'mSpeakerView' and method 'onViewClicked'");
    target.mSpeakerView = finder.castView(view, R.id.speaker_view, "field 'mSpeakerView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // From here on, ids are bound only for clicks. No field receives them, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.school_view, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.speaker_title, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_view, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls every field that bind assigned, which releases the activity's references to its views.
   * The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mMasterTitle = null;
    target.mMasterBtnImg = null;
    target.mTrainTitleTv = null;
    target.mTrainTimeTv = null;
    target.mLivingTimeTv = null;
    target.mTrainPalceTv = null;
    target.mTrainPalceView = null;
    target.mTrainFeeTv = null;
    target.mTrainOldFeeTv = null;
    target.mSpeakerPortrait = null;
    target.mSpeakerName = null;
    target.mTrainMenberCounts = null;
    target.mEnrollEndTimeTv = null;
    target.mTrainSchoolNameTv = null;
    target.mTrainLessonTypeTv = null;
    target.mCoverView = null;
    target.mControlBtn = null;
    target.mSeeTicketBtn = null;
    target.mSpeakerAuthView = null;
    target.mSpeakerList = null;
    target.mAlreadyEnrollView = null;
    target.mTrainStatusView = null;
    target.overlayView = null;
    target.mLivingView = null;
    target.livingImageView = null;
    target.mAuthSignView = null;
    target.mCommentCountTv = null;
    target.mLoadingButtonView = null;
    target.mWebview = null;
    target.mSpeakerMoreView = null;
    target.mSpeakerView = null;
  }
}
