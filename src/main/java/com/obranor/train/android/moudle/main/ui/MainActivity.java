/*
 * Hosts the app's five-tab home screen: a ViewPager of fragments plus a bottom bar whose icons and
 * text colors are redrawn by initCurrentBottomView. onCreate inflates the layout and registers
 * with EventBus and a broadcast receiver. It then starts a honour-type request, whose reply
 * onHonourListResult caches, and schedules handling of a stored push payload; onDestroy undoes
 * both registrations. Tab changes come from bottom-bar clicks and from UpdateMainViewItemEvent.
 * The red point is set from profile data at start-up and hidden by events, and the back key either
 * closes the full-screen portrait or runs a two-press exit check.
 */
package com.obranor.train.android.moudle.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dou361.ijkplayer.R;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.obranor.train.android.app.App;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.UserProfileBean;
import com.obranor.train.android.event.HideRedPointEvent;
import com.obranor.train.android.event.RefreshMeVipEvent;
import com.obranor.train.android.event.RefreshTicketCountEvent;
import com.obranor.train.android.event.RefreshTipsEvent;
import com.obranor.train.android.event.RefreshTrainListEvent;
import com.obranor.train.android.event.UpdateMainViewItemEvent;
import com.obranor.train.android.moudle.login.ui.LoginActivity;
import com.obranor.train.android.moudle.main.adapter.MainPageAdapter;
import com.obranor.train.android.moudle.prepare.ui.PrepareFragment;
import com.obranor.train.android.moudle.teacher.bean.HonourListBean;
import com.obranor.train.android.moudle.teacher.bean.SpeakerHonourBean;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.moudle.teacher.presenter.ITeacherPresenter;
import com.obranor.train.android.moudle.teacher.presenter.TeacherPresenterImpl;
import com.obranor.train.android.moudle.teacher.view.ITeacherView;
import com.obranor.train.android.service.PushHandle;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 程序主界面
 *
 */

public class MainActivity extends BaseActivity implements ITeacherView {

    /**
     * The page order in the adapter built by initUI decides which fragment each tab index 0 to 4
     * shows in this pager.
     */
    @Bind(R.id.tabs) ViewPager mViewPager;
    @Bind(R.id.id_homepage_iv) ImageView mIndexIcon;
    @Bind(R.id.id_homepage_tv) TextView mIndexText;
    @Bind(R.id.id_workcircle_iv) ImageView mTrainIcon;
    @Bind(R.id.id_workcircle_tv) TextView mTrainText;
    @Bind(R.id.id_message_iv) ImageView mLiveIcon;
    @Bind(R.id.id_message_tv) TextView mLiveText;
    @Bind(R.id.id_preview_iv) ImageView mPrepareIcon;
    @Bind(R.id.id_preview_tv) TextView mPrepareText;
    @Bind(R.id.id_me_iv) ImageView mSettingIcon;
    /**
     * Its visibility follows isShowPoint, but only after showOrHidePoint runs.
     */
    @Bind(R.id.redPoint) ImageView mRedPoint;
    @Bind(R.id.id_me_tv) TextView mSettingText;
    @Bind(R.id.iv_user_portrait)
    PhotoView mBigImageView;
    /**
     * Created in onCreate; replies to its requests come back to this activity through the
     * ITeacherView methods further down.
     */
    private ITeacherPresenter iTeacherPresenter;

    // 网络变化广播
    private NetworkChangeReceive networkChangeReceive;
    /**
     * 判断现在是否退出
     */
    private static boolean isExit = false;
    /**
     * Any message delivered here clears isExit; exit queues one 2000 ms after the first back
     * press, which closes the window for a second press. isExit is static, so the flag is shared
     * by every instance of this activity.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968627);

        //注册订阅者
        EventBus.getDefault().register(this);

        //初始化Presenter
        iTeacherPresenter = new TeacherPresenterImpl(this);

        initUI();

        //注册网络监听广播
        IntentFilter intentFilter = new IntentFilter();
        // The filter carries two actions, and NetworkChangeReceive tells them apart by the
        // intent's action.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // PushHandle sends "refresh_vip" while this screen runs; the Me tab then shows the new VIP state.
        intentFilter.addAction("refresh_vip");
        networkChangeReceive = new NetworkChangeReceive();
        // Paired with unregisterReceiver in onDestroy. Because the connectivity broadcast is
        // sticky, the receiver can fire once right after this registration with the current
        // network state.
        registerReceiver(networkChangeReceive, intentFilter);

        //获取荣誉类型
        iTeacherPresenter.getTeacherHonourList(this, this, "");

        //处理推送消息
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs about 100 ms later on the handler, after onCreate has returned and the
                // pager from initUI is in place.
                dealPushParams();
            }
        }, 100);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initUI() {
        //判断手机号或邮箱是否需要维护显示红点
        UserProfileBean userProfileBean = ObranorUtil.getLoginer();
        // With no logged-in user, showOrHidePoint is not called, so mRedPoint keeps whatever
        // visibility the layout gives it.
        if (userProfileBean != null) {
            String phoneStr = userProfileBean.getPhone();
            String emailStr = userProfileBean.getEmail();
            // The point is shown only when both contact fields are empty; for example, an empty
            // phone with an email set gives false, and the point is hidden.
            isShowPoint = StringUtil.isEmpty(phoneStr) && StringUtil.isEmpty(emailStr);
            showOrHidePoint();
        }

        // List order defines the tab indices: 0 IndexFragment, 1 TrainFragment, 2 LiveFragment, 3
        // PrepareFragment, 4 MeFragment, matching the cases in initCurrentBottomView.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new IndexFragment());
        fragments.add(new TrainFragment());
        fragments.add(new LiveFragment());
        fragments.add(new PrepareFragment());
        fragments.add(new MeFragment());
        // The titles follow the same order as the fragments, since MainPageAdapter receives the
        // two arrays together.
        String[] titles = new String[]{getResources().getString(2131296332),
                getString(2131296337), getResources().getString(2131296334),
                getString(2131296336),getResources().getString(2131296335)};

        MainPageAdapter adapter = new MainPageAdapter(getSupportFragmentManager(), fragments, titles);

        mViewPager.setAdapter(adapter);
        // A limit of 5 with five pages keeps every fragment alive while switching tabs, so none is
        // destroyed and rebuilt.
        mViewPager.setOffscreenPageLimit(5);
    }

    /**
     * Set from the profile in initUI; the EventBus handlers below only ever set it to false.
     */
    private boolean isShowPoint = false;

    //判断是否显示红点
    private void showOrHidePoint() {
        if (isShowPoint) {
            mRedPoint.setVisibility(View.VISIBLE);
        } else {
            mRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both registrations made in onCreate; leaving either in place would keep events
        // and broadcasts arriving at a destroyed activity.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(networkChangeReceive);
    }



    /**
     * 监听返回键,双击退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //大头像显示时,返回键先隐藏大头像
            if(mBigImageView.getVisibility() == View.VISIBLE){
                hideLagerPortrait();
            }else{
                exit();
            }
            // The back key is fully handled here whichever branch runs: super is skipped, so the
            // default back handling does not finish the activity.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Two-press exit: the first press sets isExit, shows a toast and queues the reset 2000 ms
        // later, and a press before that reset exits the app. For example, presses at 0 s and 1.5
        // s exit, while presses at 0 s and 2.5 s show the toast again.
        if (!isExit) {
            isExit = true;
            ToastUtil.shortShow(getResources().getString(2131296371));
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            App.getInstance().exitApp();//退出app
        }
    }

    @OnClick({ R.id.id_homepage_ll, R.id.id_workcircle_ll, R.id.id_message_ll, R.id.id_me_ll ,R.id.id_preview_ll})
    public void onViewClicked(View view) {
        // The five bottom containers map to tab indices 0 to 4 in page order; an id not listed
        // falls to default and does nothing.
        switch (view.getId()) {
            case R.id.id_homepage_ll:
                initCurrentBottomView(0);
                break;
            case R.id.id_workcircle_ll:
                initCurrentBottomView(1);
                break;
            case R.id.id_message_ll:
                initCurrentBottomView(2);
                break;
            case R.id.id_preview_ll:
                initCurrentBottomView(3);
                break;
            case R.id.id_me_ll:
                initCurrentBottomView(4);
                break;
            case R.id.tv_exit_login://退出登录
                SharedPreferenceUtil.initSharePreference("obranor_teach_schoolinfo").edit().clear().commit();
                SharedPreferenceUtil.initSharePreference("obranor_teach_userinfo").edit().clear().commit();
                SharedPreferenceUtil.initSharePreference("okgo_cookie").edit().clear().commit();
                startActivity(new Intent(this,LoginActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    //切换到指定标签页
    public void initCurrentBottomView(int tabIndex) {
        // Each case gives the alternate icon id and main_color only to the selected tab, and the
        // other four tabs get the same values as in every other case. An index outside 0 to 4
        // matches no case and leaves the bar unchanged, but it still reaches setCurrentItem, which
        // ViewPager clamps into range.
        switch (tabIndex) {
            case 0:
                initSingleIconAndDesc(2130903069, 2130903116
                        , 2130903078, 2130903074,2130903083,getResources().getColor(R.color.main_color)
                        , getResources().getColor(2131624031), getResources().getColor(2131624031),getResources().getColor(2131624031)
                        , getResources().getColor(2131624031));
                break;

            case 1:
                initSingleIconAndDesc(2130903070, 2130903115
                        , 2130903078, 2130903074,2130903083,getResources().getColor(2131624031)
                        , getResources().getColor(R.color.main_color), getResources().getColor(2131624031),getResources().getColor(2131624031)
                        , getResources().getColor(2131624031));
                break;
            case 2:
                initSingleIconAndDesc(2130903070, 2130903116
                        , 2130903077, 2130903074,2130903083,getResources().getColor(2131624031)
                        , getResources().getColor(2131624031), getResources().getColor(R.color.main_color),getResources().getColor(2131624031)
                        , getResources().getColor(2131624031));
                break;
            case 3:
                initSingleIconAndDesc(2130903070, 2130903116
                        , 2130903078, 2130903073,2130903083,getResources().getColor(2131624031)
                        , getResources().getColor(2131624031), getResources().getColor(2131624031),getResources().getColor(R.color.main_color)
                        , getResources().getColor(2131624031));
                break;
            case 4:
                initSingleIconAndDesc(2130903070, 2130903116
                        , 2130903078, 2130903074,2130903082,getResources().getColor(2131624031)
                        , getResources().getColor(2131624031), getResources().getColor(2131624031),getResources().getColor(2131624031)
                        , getResources().getColor(R.color.main_color));
                // getCurrentItem still reports the previous tab here, because the page switch
                // happens after this switch statement. So the ticket count refresh is posted
                // unless the user came from tab 2: from tab 0 it posts, from tab 2 it does not.
                if (mViewPager.getCurrentItem() != 2) {
                    EventBus.getDefault().post(new RefreshTicketCountEvent());
                }
                break;
        }
        // Passing false switches the page without the scroll animation.
        mViewPager.setCurrentItem(tabIndex, false);
    }

    /**
     * 设置底部各标签的图标和文字颜色。
     */
    public void initSingleIconAndDesc(int id1, int id2, int id3, int id4,int id5, int color1, int color2, int color3, int color4,int color5) {
        // The arguments are positional: the five icon ids, then the five colors, go to the tabs in
        // the order index, train, live, prepare, setting.
        mIndexIcon.setImageResource(id1);
        mTrainIcon.setImageResource(id2);
        mLiveIcon.setImageResource(id3);
        mPrepareIcon.setImageResource(id4);
        mSettingIcon.setImageResource(id5);
        mIndexText.setTextColor(color1);
        mTrainText.setTextColor(color2);
        mLiveText.setTextColor(color3);
        mPrepareText.setTextColor(color4);
        mSettingText.setTextColor(color5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setLagerPoratait(String portraitPath){
        // A null path leaves the current image in place; loading does not make the overlay
        // visible, which is left to showLagerPortrait.
        if(portraitPath != null) {
            Picasso.with(this)
                    .load(portraitPath)
                    .into(mBigImageView);
        }
    }

    //隐藏大头像的方法
    private void hideLagerPortrait(){
        // The view goes GONE at once. The animation attached to it scales from full size to zero
        // over 300 ms, pivoting at 10% of the view's width and 12% of its height.
        mBigImageView.setVisibility(View.GONE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f,0,1,0, Animation.RELATIVE_TO_SELF,0.1f,
                Animation.RELATIVE_TO_SELF,0.12f);
        scaleAnimation.setDuration(300);
        mBigImageView.setAnimation(scaleAnimation);
        // With the tap listener cleared, taps on the hidden view do nothing until
        // showLagerPortrait installs a listener again.
        mBigImageView.setOnPhotoTapListener(null);
    }

    //展示大头像的方法
    public void showLagerPortrait(){
        mBigImageView.setVisibility(View.VISIBLE);
        // Mirrors hideLagerPortrait: the view grows from zero to full size over 300 ms around the
        // same pivot.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0,1,0,1, Animation.RELATIVE_TO_SELF,0.1f,
                Animation.RELATIVE_TO_SELF,0.12f);
        scaleAnimation.setDuration(300);
        mBigImageView.setAnimation(scaleAnimation);
        // A tap on the photo closes it, the same as the back key does in onKeyDown.
        mBigImageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                hideLagerPortrait();
            }
        });

    }

    /**
     *             -----------------网络接口区--------------------
     */

    @Override
    public void onTeacherHonour(SpeakerHonourBean resultBean) {

    }

    @Override
    public void onHonourListResult(HonourListBean resultBean) {
        // This is the reply to the getTeacherHonourList call in onCreate; a null result leaves any
        // previously saved honour types untouched.
        if (resultBean != null){
            SharedPreferenceUtil.saveHonourType(resultBean);
        }
    }

    @Override
    public void onTeacherListResult(TeacherUserBean resultBean) {

    }

    /**
     *               -----------------推送服务回调区
     */

    /*******处理推送相关*/
    private void dealPushParams() {
        // The stored payload is cast to Map<String, String>. When present, it is handed to
        // PushHandle and removed 200 ms later, so a later call finds nothing and does no work.
        if (SharedPreferenceUtil.getPushParams() != null) {
            Map<String, String> dataMap = (Map<String, String>) SharedPreferenceUtil.getPushParams();
            if (dataMap != null) {
                PushHandle.getInstance().onNotificationOpened(this, dataMap);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferenceUtil.clearPushParams();
                    }
                }, 200);
            }
        }
    }

    //切换当前标签页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurrentItem(UpdateMainViewItemEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, where initCurrentBottomView can
        // update the views; the index uses the same 0 to 4 mapping as the bottom bar.
        initCurrentBottomView(event.getCurrentItem());
    }

    //隐藏红点
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePoint(HideRedPointEvent event) {
        // Both this event and RefreshTipsEvent clear the flag; after initUI, nothing in this class
        // sets it back to true.
        isShowPoint = false;
        showOrHidePoint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeTips(RefreshTipsEvent event) {
        isShowPoint = false;
        showOrHidePoint();
    }

    /**
     * ----------------内部类区
     *
     */

    /**
     * 接收网络变化时的广播解析消息
     *
     */

    class NetworkChangeReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh_vip action is checked first and returns, so only connectivity broadcasts
            // reach the network check below.
            if ("refresh_vip".equals(intent.getAction())) {
                EventBus.getDefault().post(new RefreshMeVipEvent());
                return;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            // RefreshTrainListEvent is posted only when an active network exists and reports
            // itself available; losing the connection posts nothing.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                //发送网络恢复通知
                EventBus.getDefault().post(new RefreshTrainListEvent());
            }
        }

    }
}
