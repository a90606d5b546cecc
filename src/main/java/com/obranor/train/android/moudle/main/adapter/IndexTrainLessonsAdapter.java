/*
 * Binds each TrainLessonBean of the home page's training-lesson list to a card showing cover,
 * title, a "city | date range" line, attendee count, price and an enrollment button. setTime
 * builds the date range as a string, and convert joins it with the city. The button's label and
 * its click target both come from isEnrolled and whether getEnrollEndTime has passed, with
 * enrollment checked first. checkTimerQuit stops the adapter's own LiveTimerUtil once no item
 * carries live data; nothing in this class calls it, so the owner must.
 */
package com.obranor.train.android.moudle.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dou361.ijkplayer.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.moudle.pay.ui.BuyTicketActivity;
import com.obranor.train.android.moudle.teacher.bean.HonourListBean;
import com.obranor.train.android.moudle.train.ui.TrainDetailActivity;
import com.obranor.train.android.utils.LiveTimerUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TimeZoneUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IndexTrainLessonsAdapter extends BaseQuickAdapter<TrainLessonBean, BaseViewHolder> {


    private Context context;
    /**
     * Groups digits in thousands and keeps at most two fraction digits, so a price of 1299.5 shows
     * as "1,299.5" and 1299 as "1,299".
     */
    private NumberFormat nf = new DecimalFormat("###,###,###,###.##");

    private HonourListBean honourListBean;

    private LiveTimerUtil liveTimerUtil;


    public IndexTrainLessonsAdapter(Context context, int layoutResId, List<TrainLessonBean> data) {
        super(layoutResId, data);
        this.context = context;

        if (SharedPreferenceUtil.getHonourTypeList() != null) {
            honourListBean = (HonourListBean) SharedPreferenceUtil.getHonourTypeList();
        }

        liveTimerUtil = new LiveTimerUtil();
    }

    /**
     * Stops the timer only when no non-null item has a live object; an empty list also stops it,
     * since the loop never sets hasLive.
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

    @Override
    protected void convert(BaseViewHolder helper, final TrainLessonBean item) {
        SimpleDraweeView mConverView = helper.getView(R.id.cover_view);
        // A null cover URL and an empty one both fall back to the bundled default banner through a
        // res: URI.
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

        String trainTime=setTime(helper,item);

        TextView mAddressTimeView = helper.getView(R.id.address_time_view);
        // Without an address or a city, the line shows only the date range.
        if (item.getAddress()!=null&&item.getAddress().getCity()!=null){
            mAddressTimeView.setText(item.getAddress().getCity() + " | " + trainTime);
        }else{
            mAddressTimeView.setText( trainTime);
        }

        helper.setText(R.id.number_view, item.getAttenderCount() + "人报名");
        // A positive current price is shown after a yuan sign with nf formatting; zero or below
        // shows 免费 (free). With no price object, the text keeps whatever it held.
        if (item.getPrice() != null) {
            String price = "免费";
            if (item.getPrice().getCurrent() > 0) {
                price = "¥ " + nf.format(item.getPrice().getCurrent());
            }
            helper.setText(R.id.trainPriceView, price);
        }


        helper.getView(R.id.content_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainDetailActivity.actionStart(mContext, item);
            }
        });

        TextView mEnrollStateBtn = helper.getView(R.id.train_state_btn);

        // Enrolled is checked first, so an enrolled user sees 已报名 even after the deadline;
        // otherwise a passed deadline shows 已结束 and an open one shows 报名.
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

        mEnrollStateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the label: enrolled or closed opens the detail screen, and only the
                // open, not-enrolled case goes to ticket purchase.
                if (item.isEnrolled() || item.getEnrollEndTime() < System.currentTimeMillis()) {
                    TrainDetailActivity.actionStart(mContext, item);
                } else {
                    BuyTicketActivity.actionStart(mContext, item);
                }
            }
        });
    }

    /**
     * Returns the full start date and, when an end time exists on a different day, appends the end
     * with only the parts that differ: "dd日" within the same year and month, "MM月dd日" within the
     * same year, otherwise the full date. A null end, or one on the same day, returns the start
     * date alone.
     */
    private String setTime(BaseViewHolder helper, TrainLessonBean item) {

        String startDate = TimeZoneUtil.getTime( item.getStartTime(), "yyyy年MM月dd日");
        String endDateTime;

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date(item.getStartTime()));
        int startYear = startCalendar.get(Calendar.YEAR);
        int startMonth = startCalendar.get(Calendar.MONTH);


        if(item.getEndTime()!=null){
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(new Date(item.getEndTime()));
            int endYear = endCalendar.get(Calendar.YEAR);
            int endMonth = endCalendar.get(Calendar.MONTH);

            //开始时间和结束时间不在同一天时，拼接结束日期

            if (!TimeZoneUtil.isSameDayOfMillis(item.getStartTime(), item.getEndTime() )){
                if (startYear == endYear) {
                    if (startMonth == endMonth) {
                        endDateTime = TimeZoneUtil.getTime(item.getEndTime(), "dd日");
                        startDate = startDate + " - " + endDateTime;
                    } else {
                        endDateTime = TimeZoneUtil.getTime(item.getEndTime(), "MM月dd日");
                        startDate = startDate + " - " + endDateTime;
                    }

                } else {
                    endDateTime = TimeZoneUtil.getTime(item.getEndTime(), "yyyy年MM月dd日");
                    startDate = startDate + " - " + endDateTime;
                }
            }
        }

        return startDate;
    }
}
