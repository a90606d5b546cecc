/*
 * Binds each TrainLessonBean of a training-lesson list to a card and lays it out by lesson type.
 * Type 1 (live) goes through showLivingView, which either hands the row's time_view to the shared
 * LiveTimerUtil with a living animation or falls back to the date range. Other types show the date
 * range from setTime, and type 2 also gets a city tag on the cover. checkTimerQuit stops the timer
 * when no item has live data, stopTime stops it unconditionally, and neither is called from this
 * class. The enrollment button's label is set first and can be overridden for a live item, while
 * its click target is worked out at tap time.
 */
package com.obranor.train.android.moudle.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dou361.ijkplayer.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.moudle.live.ui.WatchLiveActivity;
import com.obranor.train.android.moudle.pay.ui.BuyTicketActivity;
import com.obranor.train.android.moudle.teacher.bean.HonourListBean;
import com.obranor.train.android.moudle.teacher.ui.TeacherInfoActivity;
import com.obranor.train.android.moudle.train.ui.TrainDetailActivity;
import com.obranor.train.android.utils.LiveTimerUtil;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TimeZoneUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TrainLessonsAdapter extends BaseQuickAdapter<TrainLessonBean, BaseViewHolder> {


    /**
     * Used to start TeacherInfoActivity from the avatar tap; the other screens are opened with the
     * base adapter's mContext.
     */
    private Context context;
    private HonourListBean honourListBean;

    /**
     * A single timer instance shared by all rows, created in the constructor.
     */
    private LiveTimerUtil liveTimerUtil;


    public TrainLessonsAdapter(Context context, int layoutResId, List<TrainLessonBean> data) {
        super(layoutResId, data);
        this.context = context;

        if (SharedPreferenceUtil.getHonourTypeList() != null) {
            honourListBean = (HonourListBean) SharedPreferenceUtil.getHonourTypeList();
        }

        liveTimerUtil = new LiveTimerUtil();
    }

    /**
     * Stops the shared timer only when no non-null item has a live object; an empty list counts as
     * none.
     */
    public void checkTimerQuit() {
        boolean hasLive = false;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i) != null) {
                if (getData().get(i).getLive() != null) {
                    hasLive = true;
                    break;
                }
            }
        }

        if (!hasLive) {
            liveTimerUtil.stopTimer();
        }
    }

    /**
     * Stops the timer whatever the items' live state.
     */
    public void stopTime() {
        liveTimerUtil.stopTimer();
    }

    @Override
    protected void convert(BaseViewHolder helper, final TrainLessonBean item) {
        SimpleDraweeView mConverView = helper.getView(R.id.cover_view);
        if (item.getCoverUrl() != null) {
            if (!StringUtil.isEmpty(item.getCoverUrl())) {
                mConverView.setImageURI(item.getCoverUrl());
            } else {
                mConverView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.default_video_banner)).build());
            }
        } else {
            mConverView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.default_video_banner)).build());
        }
        if (item.getTitle() != null) {
            helper.setText(R.id.train_name, item.getTitle());
        }

        TextView mEnrollStateBtn = helper.getView(R.id.train_state_btn);

        if (item.isEnrolled()) {
            mEnrollStateBtn.setBackgroundResource(R.drawable.main_btn_background_2);
            mEnrollStateBtn.setText("已报名");
        } else {
            if (item.getEnrollEndTime() < System.currentTimeMillis()) {
                mEnrollStateBtn.setBackgroundResource(R.drawable.main_btn_background_2);
                mEnrollStateBtn.setText("已结束");
            } else {
                mEnrollStateBtn.setBackgroundResource(R.drawable.main_btn_background);
                mEnrollStateBtn.setText("报名");
            }
        }


        TextView mAddressView = helper.getView(R.id.address_view);
        TextView lessonTypeView = helper.getView(R.id.cover_lesson_type);
        View livingView = helper.getView(R.id.living_view);

        // Reset first because rows are recycled: only the type 2 branch below turns this label
        // back on.
        lessonTypeView.setVisibility(View.GONE);

        // time_view is cleared before showLivingView so a live row never shows a stale date;
        // showLivingView then either hands the view to the timer or writes the date range.
        if (item.getType() == 1) {//直播
            helper.setText(R.id.time_view, "");

            mAddressView.setVisibility(View.GONE);
            showLivingView(helper, item, livingView, lessonTypeView, mEnrollStateBtn);

        } else { //线上/下课

            livingView.setVisibility(View.GONE);
            mAddressView.setVisibility(View.VISIBLE);
            setTime(helper, item);

        }
        // The address text is set for every type, but the address view is hidden again near the
        // end of convert.
        if (item.getAddress() != null) {
            mAddressView.setText(item.getAddress().getAddressString());
        }

        // For type 2 the cover tag shows the city, or 线下课 (offline class) when there is no
        // address, in the blue style.
        if (item.getType() == 2) {//线下课 显示城市
            mAddressView.setVisibility(View.VISIBLE);
            livingView.setVisibility(View.GONE);
            String lessonType = "线下课";
            if (item.getAddress() != null) {
                lessonType = item.getAddress().getCity();
            }
            lessonTypeView.setText(lessonType);
            lessonTypeView.setVisibility(View.VISIBLE);
            lessonTypeView.setBackgroundResource(R.drawable.lesson_type_bg_blue);
            lessonTypeView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }


        //讲师头像设置监听
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.speaker_avatar_img);
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherInfoActivity.actionStart(context, ObranorUtil.getTeacherBean(item));
            }
        });
        // A null avatar URL falls back to the bundled default person image.
        if (item.getSpeakerUserProfileAvatarUrl() != null) {
            simpleDraweeView.setImageURI(item.getSpeakerUserProfileAvatarUrl());
        } else {
            simpleDraweeView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.default_person_img)).build());
        }
        if (item.getSpeakerUserProfileName() != null) {
            helper.setText(R.id.speaker_name, item.getSpeakerUserProfileName());
        }

        // A zero or negative current price shows 免费; a positive one is formatted by
        // ObranorUtil.getMoneyFormat after a yuan sign.
        if (item.getPrice() != null) {
            String price = "免费";
            if (item.getPrice().getCurrent() > 0) {
                price = "¥ " + ObranorUtil.getMoneyFormat(item.getPrice().getCurrent());
            }
            helper.setText(R.id.trainPriceView, price);


        }

        // The count and its unit go to separate views, so number_view holds only the digits.
        helper.setText(R.id.number_view, item.getAttenderCount() + "");
        helper.setText(R.id.number_view_unit, "人报名");

        // The v_v badge is visible only when isSpeakerRealName is true.
        if (item.isSpeakerRealName()) {
            helper.getView(R.id.v_v).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.v_v).setVisibility(View.GONE);
        }


        // Runs after every branch above, so the address view ends up hidden on every row whatever
        // the type.
        mAddressView.setVisibility(View.GONE);

        // Decided at tap time from the item: enrolled and live opens WatchLiveActivity with the
        // bean as "lessonBean"; enrolled otherwise, or not enrolled after the deadline, opens the
        // detail screen; only an open, not-enrolled lesson goes to BuyTicketActivity.
        mEnrollStateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isEnrolled()) {//已经购买
                    if (item.getType() == 1 && item.getLive() != null) {//直播
                        //已购买且直播中
                        Intent intent = new Intent(mContext, WatchLiveActivity.class);
                        intent.putExtra("lessonBean", item);
                        mContext.startActivity(intent);
                    } else {
                        TrainDetailActivity.actionStart(mContext, item);
                    }
                } else {//没购买
                    if (item.getEnrollEndTime() < System.currentTimeMillis()) {//已结束
                        TrainDetailActivity.actionStart(mContext, item);
                    } else {
                        BuyTicketActivity.actionStart(mContext, item);
                    }
                }
            }
        });
        helper.getView(R.id.train_type).setVisibility(View.VISIBLE);

        helper.getView(R.id.content_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainDetailActivity.actionStart(mContext, item);
            }
        });

    }

    /**
     * Writes the date range straight into time_view. When the end is null or on the same day, it
     * writes the full start date alone. Otherwise it writes the start plus the end trimmed to the
     * parts that differ: "dd日" within the same month, "MM月dd日" within the same year, the full date
     * across years. Year and month are compared with Calendar in the default time zone.
     */
    private void setTime(BaseViewHolder helper, TrainLessonBean item) {

        String startDate = TimeZoneUtil.getTime(item.getStartTime(), "yyyy年MM月dd日");
        String endDateTime;

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date(item.getStartTime()));
        int startYear = startCalendar.get(Calendar.YEAR);
        int startMonth = startCalendar.get(Calendar.MONTH);

        if (item.getEndTime() != null) {
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(new Date(item.getEndTime()));
            int endYear = endCalendar.get(Calendar.YEAR);
            int endMonth = endCalendar.get(Calendar.MONTH);

            //如果开始时间和结束时间是同一天
            if (TimeZoneUtil.isSameDayOfMillis(item.getStartTime(), item.getEndTime())) {
                helper.setText(R.id.time_view, startDate);
            } else if (startYear == endYear) {
                if (startMonth == endMonth) {
                    endDateTime = TimeZoneUtil.getTime(item.getEndTime(), "dd日");
                    helper.setText(R.id.time_view, startDate + " - " + endDateTime);
                } else {
                    endDateTime = TimeZoneUtil.getTime(item.getEndTime(), "MM月dd日");
                    helper.setText(R.id.time_view, startDate + " - " + endDateTime);
                }

            } else {
                endDateTime = TimeZoneUtil.getTime(item.getEndTime(), "yyyy年MM月dd日");
                helper.setText(R.id.time_view, startDate + " - " + endDateTime);
            }
        } else {
            helper.setText(R.id.time_view, startDate);
        }
    }

    /**
     * With a live object, the shared timer takes over time_view, the living animation starts, and
     * the button is restyled with the living label, overriding the enrollment label set earlier in
     * convert. Without one, time_view is passed to excludeTextView before setTime writes the date
     * into it, and the living view is hidden.
     */
    private void showLivingView(BaseViewHolder helper, TrainLessonBean item, View livingView, TextView lessonTypeView, TextView mEnrollStateBtn) {
        if (item.getLive() != null) {
            liveTimerUtil.startClacLiveTimer((TextView) helper.getView(R.id.time_view), item);
            lessonTypeView.setVisibility(View.GONE);
            livingView.setVisibility(View.VISIBLE);
            ImageView livingImageView = helper.getView(R.id.living_img);
            livingImageView.setImageResource(R.drawable.ape_anim_living_list);
            AnimationDrawable animationDrawable = (AnimationDrawable) livingImageView.getDrawable();
            // The animation-list drawable must be set on the ImageView before getDrawable is cast
            // to AnimationDrawable; start() then runs its frames.
            animationDrawable.start();
            mEnrollStateBtn.setBackgroundResource(R.drawable.login_btn_background);
            mEnrollStateBtn.setText(mContext.getString(R.string.train_living));
        } else {
            liveTimerUtil.excludeTextView((TextView) helper.getView(R.id.time_view));
            setTime(helper, item);
            livingView.setVisibility(View.GONE);
        }
    }

}
