/*
 * Binds each TrainLessonBean of the home page's training list to a row showing city, start date,
 * cover image and an apply button whose label, style and enabled state follow the enrollment
 * deadline and the user's enrollment. The apply button opens BuyTicketActivity and a tap on the
 * row body opens TrainDetailActivity, both passing the bean as the "trainLessonBean" extra. City,
 * date and cover are written only when present, so a recycled row can keep the previous item's
 * values for those fields.
 */
package com.obranor.train.android.moudle.main.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dou361.ijkplayer.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.moudle.pay.ui.BuyTicketActivity;
import com.obranor.train.android.moudle.train.ui.TrainDetailActivity;
import com.obranor.train.android.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/*
 * 首页培训
 */
public class IndexTrainAdapter extends BaseQuickAdapter<TrainLessonBean, BaseViewHolder> {
    public IndexTrainAdapter(int layoutResId, List<TrainLessonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TrainLessonBean item) {
        //设置地点
        if (item != null) {
            if (item.getAddress() != null) {

                String city = item.getAddress().getCity();
                if (!StringUtil.isEmpty(city)) {
                    String finalCity;
                    // Turns the city into a station label: "北京市" becomes "北京站" because every 市 is
                    // replaced, while "杭州" without it becomes "杭州站".
                    if (city.contains("市")) {
                        finalCity = city.replace("市", "站");
                    } else {
                        finalCity = city + "站";
                    }
                    helper.setText(R.id.item_index_train_city, finalCity);
                }
            }
            //设置时间
            long startTime = item.getStartTime();
            // A start time of 0 counts as unset and leaves the date text untouched; otherwise the
            // epoch milliseconds are formatted as month and day in the device's default time zone.
            if (startTime != 0) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
                String finalTime = dateFormat.format(new Date(startTime));
                helper.setText(R.id.item_index_train_time, finalTime);
            }
            //设置头像
            SimpleDraweeView mTrainImg = (SimpleDraweeView) helper.getView(R.id.item_index_train_img);
            String url = item.getCoverUrl();
            if (!StringUtil.isEmpty(url)) {
                mTrainImg.setImageURI(url);
            }
        }
        //设置报名
        TextView mBtnApply = (TextView) helper.getView(R.id.item_index_train_item_btn_apply);
        assert item != null;
        //报名结束时间早于当前时间，说明报名已截止
        if (item.getEnrollEndTime() < System.currentTimeMillis()) {
            mBtnApply.setEnabled(false);
            mBtnApply.setText(mContext.getString(R.string.train_applied));
            mBtnApply.setBackgroundResource(R.drawable.main_btn_background_2);
        } else {
            // Inside the open window, an enrolled user gets a disabled button with the success
            // label; the grey background_2 marks both disabled states.
            if (item.isEnrolled()) {
                mBtnApply.setEnabled(false);
                mBtnApply.setText(mContext.getString(R.string.train_apply_success));
                mBtnApply.setBackgroundResource(R.drawable.main_btn_background_2);
            } else {
                mBtnApply.setEnabled(true);
                mBtnApply.setText(mContext.getString(R.string.train_apply));
                mBtnApply.setBackgroundResource(R.drawable.main_btn_background);
            }
        }
        // Because the button is disabled when enrollment is closed or already done, taps reach
        // this listener only in the open, not-enrolled case.
        mBtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, BuyTicketActivity.class);
                intent.putExtra("trainLessonBean", item);
                mContext.startActivity(intent);

            }
        });

        helper.getView(R.id.item_train_lesson_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, TrainDetailActivity.class);
                intent.putExtra("trainLessonBean", item);
                mContext.startActivity(intent);
            }
        });
    }
}
