/*
 * Decides which enrollment controls, ticket buttons and price labels the train detail screen shows
 * for one lesson. It compares the lesson's type, live record, end time, enroll deadline and price
 * with the current clock. afterEnrollView handles enrolled users and falls back to
 * dealLessonStatus, which picks between lessonEnd and seeTicketDetail. unEnrollView handles users
 * who are not enrolled. setTrainLessonBean swaps the lesson so later calls use the new data. It
 * also delays a scroll to the newest comment and lazily builds a share dialog that casts activity
 * to TrainDetailActivity.
 */
package com.obranor.train.android.moudle.train.ui.logic;

import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.dialog.ShareDialog;
import com.obranor.train.android.moudle.train.bean.CommentBean;
import com.obranor.train.android.moudle.train.ui.TrainDetailActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class TrainDetailLogic {
    private BaseActivity activity;
    private TrainLessonBean trainLessonBean;
    private ShareDialog shareDialog;

    /**
     * Groups thousands and keeps at most two decimals with no trailing zeros: 1234.5 formats as
     * "1,234.5" and 12.0 as "12".
     */
    private NumberFormat nf = new DecimalFormat("###,###,###,###.##");

    public TrainDetailLogic(BaseActivity activity, TrainLessonBean trainLessonBean) {
        this.activity = activity;
        this.trainLessonBean = trainLessonBean;
    }

    public void setTrainLessonBean(TrainLessonBean trainLessonBean) {
        this.trainLessonBean = trainLessonBean;
    }

    /**
     * Type 1 takes the live branches below, and every other type takes the non-live ones.
     */
    public boolean isLive() {
        return trainLessonBean.getType() == 1;
    }

    public void afterEnrollView(View mAlreadyEnrollView, TextView mSeeTicketBtn
            , TextView mControlBtn, TextView mTrainFeeTv) {
        if (isLive()) {
            // With a live record the control button becomes a clickable learn-detail button.
            // Without one, the lesson goes through the same end-time check as non-live lessons.
            if (trainLessonBean.getLive() != null) {
                //已经报名了
                mSeeTicketBtn.setVisibility(View.GONE);
                mControlBtn.setText(activity.getString(R.string.learn_detail));
                mControlBtn.setClickable(true);
                mControlBtn.setBackgroundResource(R.drawable.bg_1d8deb_shape_radius2);
                mControlBtn.setVisibility(View.VISIBLE);
            } else {
                dealLessonStatus(mAlreadyEnrollView, mSeeTicketBtn, mControlBtn, mTrainFeeTv);
            }
        } else {
            dealLessonStatus(mAlreadyEnrollView, mSeeTicketBtn, mControlBtn, mTrainFeeTv);
        }
    }

    public void unEnrollView(View mAlreadyEnrollView, TextView mSeeTicketBtn
            , TextView mControlBtn, TextView mTrainFeeTv, TextView mTrainOldFeeTv) {
        mSeeTicketBtn.setVisibility(View.GONE);
        // Before the enroll deadline the sign-up button is clickable. At or after it, the button
        // shows the enroll-end text, turns grey and cannot be clicked.
        if (trainLessonBean.getEnrollEndTime() > System.currentTimeMillis()) {
            mControlBtn.setText(activity.getString(R.string.enroll_signup));
            mControlBtn.setVisibility(View.VISIBLE);
            mControlBtn.setClickable(true);
            mControlBtn.setBackgroundResource(R.drawable.bg_f0b43b_shape_radius2);
        } else {
            mControlBtn.setText(activity.getString(R.string.enroll_end));
            mControlBtn.setVisibility(View.VISIBLE);
            mControlBtn.setClickable(false);
            mControlBtn.setBackgroundResource(R.drawable.bg_999999_shape_radius2);
        }
        TrainLessonBean.PriceBean price = trainLessonBean.getPrice();
        if (price != null) {
            if (price.getCurrent() > 0) {
                mTrainFeeTv.setVisibility(View.VISIBLE);
                mTrainFeeTv.setText("¥ " + nf.format(price.getCurrent()));
            } else {
                mTrainFeeTv.setText("免费");
            }
            // The struck-through original price shows only when the current price is lower. For
            // example, current 80 and original 100 shows "¥ 100" struck through, while 100 and 100
            // hides it.
            if (price.getCurrent() >= price.getOriginal()) {
                mTrainOldFeeTv.setVisibility(View.GONE);
            } else {
                mTrainOldFeeTv.setVisibility(View.VISIBLE);
                mTrainOldFeeTv.setText("¥ " + nf.format(price.getOriginal()));
                // OR-ing keeps the paint's existing flags and adds only strikethrough.
                mTrainOldFeeTv.getPaint().setFlags(mTrainOldFeeTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else {
            mTrainFeeTv.setText("免费");
        }
    }

    public void dealLessonStatus(View mAlreadyEnrollView, TextView mSeeTicketBtn
            , TextView mControlBtn, TextView mTrainFeeTv) {
        if (isLive()) {
            // Live lessons compare the end time directly. Non-live lessons check it for null
            // first, and a null end time leaves every view unchanged.
            if (trainLessonBean.getEndTime() < System.currentTimeMillis()) {
                lessonEnd(mAlreadyEnrollView, mSeeTicketBtn, mControlBtn, mTrainFeeTv);
            } else {
                seeTicketDetail(mSeeTicketBtn, mControlBtn, mTrainFeeTv);
            }
        } else {
            if (trainLessonBean.getEndTime() != null) {
                if (trainLessonBean.getEndTime() < System.currentTimeMillis()) {
                    lessonEnd(mAlreadyEnrollView, mSeeTicketBtn, mControlBtn, mTrainFeeTv);
                } else {
                    seeTicketDetail(mSeeTicketBtn, mControlBtn, mTrainFeeTv);
                }
            }
        }

    }

    public void seeTicketDetail(TextView mSeeTicketBtn
            , TextView mControlBtn, TextView mTrainFeeTv) {
        // Shows the see-ticket button and removes the control button from layout and clicks.
        mSeeTicketBtn.setVisibility(View.VISIBLE);
        mSeeTicketBtn.setBackgroundResource(R.drawable.bg_f0b43b_shape_radius2);
        mControlBtn.setVisibility(View.GONE);
        mControlBtn.setClickable(false);
    }

    public void lessonEnd(View mAlreadyEnrollView, TextView mSeeTicketBtn
            , TextView mControlBtn, TextView mTrainFeeTv) {

        // Shows the already-enrolled view and a clickable see-ticket button, and leaves the
        // control button as it was.
        mAlreadyEnrollView.setVisibility(View.VISIBLE);
        mSeeTicketBtn.setVisibility(View.VISIBLE);
        mSeeTicketBtn.setClickable(true);
    }


    public void scrollBottom(final RecyclerView mTrainCommentList, final ArrayList<CommentBean.DataBean> commentBeanArrayList) {

        // The Handler uses the calling thread's Looper, so this must be called on a thread that
        // has one. The checks inside run 100 ms later, against the list's state at that time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (commentBeanArrayList == null || commentBeanArrayList.size() <= 0) {
                    return;
                }
                if (null == mTrainCommentList) {
                    return;
                }
                // Scrolls to the last index: with 5 comments it scrolls to position 4.
                mTrainCommentList.smoothScrollToPosition(commentBeanArrayList.size() - 1);

            }
        }, 100);
    }

    public void showShareDialog() {
        // The dialog is built once and reused, so later calls only show it again.
        if (null == shareDialog) {
            shareDialog = new ShareDialog(activity, new ShareDialog.IOnShareClickResult() {
                @Override
                public void onShareClick(int type) {
                    // Choices 1 and 2 both request the WX url and differ only in the share type
                    // passed on. 3 requests QQ, 4 requests WB, and any other value is ignored.
                    // Every case casts activity, so it must be a TrainDetailActivity.
                    switch (type) {
                        case 1:
                            ((TrainDetailActivity) activity).getShareUrl(TrainDetailActivity.URL_TYPE_WX, 1);
                            break;
                        case 2:
                            ((TrainDetailActivity) activity).getShareUrl(TrainDetailActivity.URL_TYPE_WX, 2);
                            break;
                        case 3:
                            ((TrainDetailActivity) activity).getShareUrl(TrainDetailActivity.URL_TYPE_QQ, 3);
                            break;
                        case 4:
                            ((TrainDetailActivity) activity).getShareUrl(TrainDetailActivity.URL_TYPE_WB, 4);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        shareDialog.show();

    }

    public void dismissShareDialog() {
        // Does nothing if showShareDialog was never called.
        if (null != shareDialog) {
            shareDialog.dismiss();
        }
    }


}
