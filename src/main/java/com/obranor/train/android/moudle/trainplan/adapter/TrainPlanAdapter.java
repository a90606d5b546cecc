/*
 * Binds training lessons into list rows, showing the title, a type icon, a formatted time range,
 * the duration and, for on-site lessons, the address. Tapping a row opens the lesson detail
 * screen. The exception is a live lesson whose speaker is the logged-in user, which first gets a
 * bottom menu offering to start the live. Starting a live goes through the presenter created in
 * the constructor, which calls back into onStartLiveLink; there the loading indicator shown before
 * the request is dismissed, and the live is launched or an error toast is shown. In a partial
 * list, the last row also shows an entry leading to the full plan list.
 */
package com.obranor.train.android.moudle.trainplan.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.base.BaseBottomDialog;
import com.obranor.train.android.bean.LiveBean;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.bean.TrainPlanListBean;
import com.obranor.train.android.dialog.BottomMenuDialog;
import com.obranor.train.android.moudle.train.ui.TrainDetailActivity;
import com.obranor.train.android.moudle.trainplan.event.RefreshTrainListAllEvent;
import com.obranor.train.android.moudle.trainplan.presenter.TrainPlanPresenterImpl;
import com.obranor.train.android.moudle.trainplan.ui.TrainAllPlanActivity;
import com.obranor.train.android.moudle.trainplan.view.ITrainPlanView;
import com.obranor.train.android.utils.LiveUtil;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.utils.permission.EasyPermissions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter acts as the presenter's view, so network replies land here. Casting mContext to
 * BaseActivity assumes the list is shown inside such an activity.
 */
public class TrainPlanAdapter extends BaseQuickAdapter<TrainLessonBean, BaseViewHolder> implements ITrainPlanView, EasyPermissions.PermissionCallbacks {
    /**
     * Same list given to the base adapter; its size decides which row counts as the last one.
     */
    private List<TrainLessonBean> dataBeanList;
    /**
     * When true, the list already shows every plan, so no row offers the entry to the full list.
     */
    private boolean isAll = false;
    private TrainPlanPresenterImpl mPresenter;
    /**
     * Kept in a field so the item listener, created before the dialog exists, can dismiss it; it
     * is replaced each time an owner's live row is tapped.
     */
    private BottomMenuDialog bottomMenuDialog;
    public TrainPlanAdapter(int layoutResId, List<TrainLessonBean> data, boolean isAll) {
        super(layoutResId, data);
        dataBeanList = data;
        this.isAll = isAll;
        // The presenter gets this adapter as its view, so replies come back to onStartLiveLink and
        // onTrainList.
        mPresenter = new TrainPlanPresenterImpl(this);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TrainLessonBean dataBean) {
        // An empty title is written as an empty string rather than skipped, so a recycled row does
        // not keep a previous title.
        if (StringUtil.isEmpty(dataBean.getTitle())) {
            helper.setText(R.id.tv_train_plan_title, "");
        } else {
            helper.setText(R.id.tv_train_plan_title, dataBean.getTitle());
        }
        ImageView typeImg = helper.getView(R.id.img_item_train_plan_type);
        TextView addressTxt = helper.getView(R.id.tv_item_train_plan_address);
        TextView mTimeTxt = helper.getView(R.id.tv_train_plan_time);
        TextView mTimeDistance = helper.getView(R.id.tv_train_plan_time_distance);
        long startTime = dataBean.getStartTime();
        Long endTime = dataBean.getEndTime();
        // Formatted before the type branches; endTime is a boxed Long that may be null and is
        // passed to formatTime as is.
        String timeString = ObranorUtil.formatTime(mContext, startTime, endTime , false);
        // Type 2 is an on-site lesson with an address and type 1 a live lesson; any other type
        // leaves the icon and address view as they were.
        if (dataBean.getType() == 2) {
            typeImg.setImageResource(R.mipmap.icon_address_train);
            TrainLessonBean.AddressBean addressBean = dataBean.getAddress();
            if (addressBean != null) {
                addressTxt.setVisibility(View.VISIBLE);
                String province = addressBean.getProvince();
                String city = addressBean.getCity();
                String region = addressBean.getRegion();
                if (StringUtil.isEmpty(province)) {
                    province = "";
                }
                if (StringUtil.isEmpty(city)) {
                    city = "";
                }
                if (StringUtil.isEmpty(region)) {
                    region = "";
                }
                // Parts are joined with no separator and missing ones become empty, e.g. province
                // "A", empty city, region "C" and null detail give "AC".
                addressTxt.setText(province + city  + region + (StringUtil.isEmpty(addressBean.getDetail()) ? "" : addressBean.getDetail()));
            } else {
                // Hidden rather than blanked when the lesson has no address object.
                addressTxt.setVisibility(View.GONE);
            }
        } else if (dataBean.getType() == 1) {
            typeImg.setImageResource(R.mipmap.icon_train_live);
            addressTxt.setVisibility(View.GONE);
        }
        mTimeTxt.setText(timeString);
        // The duration text is set only when an end time exists; otherwise it is cleared.
        if (endTime != null) {
            String disString = ObranorUtil.getCalString(startTime, endTime);
            mTimeDistance.setText(disString);
        } else {
            mTimeDistance.setText("");
        }
        // A new listener is set on every bind and captures this row's bean, so a recycled view
        // opens the lesson it currently shows.
        helper.getView(R.id.rela_item_train_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean.getType() == 1) {
                    //判断这个直播是否是自己授课
                    final int speakerId = dataBean.getSpeakerUserProfileId();
                    // Stored login data is read on each tap; when there is none, the row just
                    // opens the detail screen.
                    LoginSucessBean.DataBean userBean = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                    if (userBean != null) {
                        int userId = userBean.getAccount().getUserProfile().getId();
                        // The profile id is compared with the lesson's speaker id; anyone else
                        // goes straight to the detail screen.
                        if (userId == speakerId) {
                            //是自己的直播
                            String bottomMenuString = mContext.getString(R.string.my_train_to_start);
                            bottomMenuDialog = new BottomMenuDialog(mContext,
                                    bottomMenuString, mContext.getString(R.string.my_train_live_start),
                                    mContext.getString(R.string.my_train_look_detail), new BaseBottomDialog.OnClickBottomItemListener() {
                                @Override
                                public void onClickItem(int item, String clickItem, Dialog dialog) {
                                    // Dismissed before acting on any item, including item 1, which
                                    // does nothing else.
                                    bottomMenuDialog.dismiss();
                                    // Item 1 is the "直播即将开始" notice; 2 starts the live, 3 opens the detail.
                                    switch (item) {
                                        // showLoading is called before the request;
                                        // onStartLiveLink dismisses it when the reply arrives.
                                        case 2:
                                            ((BaseActivity) mContext).showLoading();
                                            // The context doubles as the request tag and cacheKey
                                            // is empty. The trainId and title of the lesson bound
                                            // to this row when the menu opened are sent along so
                                            // the reply can use them.
                                            mPresenter.startLiveLink(mContext, mContext, "", dataBean.getTrainId() + "", dataBean.getTitle());
                                            break;
                                        case 3:
                                            //详情
                                            judgeDetail(dataBean);
                                            break;
                                    }
                                }
                            });
                            bottomMenuDialog.show();
                        } else {
                            judgeDetail(dataBean);
                        }
                    } else {
                        judgeDetail(dataBean);
                    }
                } else if (dataBean.getType() == 2) {
                    // On-site lessons have no owner menu and always open the detail screen.
                    judgeDetail(dataBean);
                }
            }
        });
        RelativeLayout allContainer = helper.getView(R.id.rela_item_train_plan_all);
        // Shown only on the final row and only in a partial list, e.g. with 5 lessons only
        // position 4; every other row hides it, which also resets recycled views.
        if (helper.getAdapterPosition() == dataBeanList.size() - 1 && !isAll) {
            allContainer.setVisibility(View.VISIBLE);
            allContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is posted before the full-list activity is started.
                    EventBus.getDefault().post(new RefreshTrainListAllEvent());
                    mContext.startActivity(new Intent(mContext, TrainAllPlanActivity.class));
                }
            });
        } else {
            allContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Passes the whole bean as an extra, which putExtra accepts only because TrainLessonBean is
     * Parcelable or Serializable.
     */
    private void judgeDetail(TrainLessonBean dataBean) {
        Intent intent = new Intent(mContext, TrainDetailActivity.class);
        intent.putExtra("trainLessonBean", dataBean);
        mContext.startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Forwards the permission result to EasyPermissions with this adapter as the callback target,
     * whose grant and deny methods above do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * This adapter only requests live links, so list replies need no handling.
     */
    @Override
    public void onTrainList(TrainPlanListBean resultBean) {

    }

    @Override
    public void onStartLiveLink(LiveBean resultBean, String title, String trainId) {
        ((BaseActivity) mContext).dismissLoading();
        switch (resultBean.getResultCode()) {
            // Result code 1 counts as success. The live id is turned into a string and passed with
            // the URL, along with the title and trainId carried back by the presenter.
            case 1:
                LiveBean.DataBean data = resultBean.getData();
                if (data != null) {
                    String tuiUrl = data.getUrl();
                    LiveUtil.startLive(mContext, data.getLiveId() + "", tuiUrl, title, trainId);
                } else {
                    ToastUtil.shortShow("获取的链接对象为空!");
                }
                break;
            default:
                // Any other code is shown as the tip text TipsUtil maps it to.
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }
}
