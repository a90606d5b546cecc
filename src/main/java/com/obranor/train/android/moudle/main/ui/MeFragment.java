/*
 * Shows the signed-in user's profile page: avatar, name, verification mark, honour icons, VIP
 * state, ticket count and a banner suggesting that contact details be added. The profile is read
 * from the SharedPreferenceUtil cache, and the three presenters fetch fresh data whose callbacks
 * update the views and sometimes rewrite that cache. EventBus events posted by other screens
 * trigger reloads or repaints. Clicks on the bound views open other activities, and the host's
 * loading indicator is dismissed when the network is lost. Registration happens in onCreate, views
 * and presenters are set up in onCreateView, and onResume repaints from the cache.
 */
package com.obranor.train.android.moudle.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.base.StatedFragment;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.bean.UserProfileBean;
import com.obranor.train.android.bean.VipBaseBean;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.event.HideRedPointEvent;
import com.obranor.train.android.event.RefreshMeEvent;
import com.obranor.train.android.event.RefreshMeVipEvent;
import com.obranor.train.android.event.RefreshSchoolListEvent;
import com.obranor.train.android.event.RefreshTicketCountEvent;
import com.obranor.train.android.event.RefreshTipsEvent;
import com.obranor.train.android.event.RefreshUserInfo;
import com.obranor.train.android.moudle.account.ui.AccountInfoActivity;
import com.obranor.train.android.moudle.certification.bean.IdentificationListBean;
import com.obranor.train.android.moudle.certification.presenter.CertificationPresenterImpl;
import com.obranor.train.android.moudle.certification.presenter.ICertificationPresenter;
import com.obranor.train.android.moudle.certification.ui.ChooseCertificationActivity;
import com.obranor.train.android.moudle.certification.view.ICertificationView;
import com.obranor.train.android.moudle.pay.ui.OrderListActivity;
import com.obranor.train.android.moudle.school.ui.SchoolListActivity;
import com.obranor.train.android.moudle.settings.ui.FeedBackActivity;
import com.obranor.train.android.moudle.settings.ui.SettingsActivity;
import com.obranor.train.android.moudle.teacher.bean.HonourListBean;
import com.obranor.train.android.moudle.teacher.bean.SpeakerHonourBean;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.moudle.teacher.presenter.ITeacherPresenter;
import com.obranor.train.android.moudle.teacher.presenter.TeacherPresenterImpl;
import com.obranor.train.android.moudle.teacher.view.ITeacherView;
import com.obranor.train.android.moudle.ticket.bean.TicketCountBean;
import com.obranor.train.android.moudle.ticket.bean.TicketListBean;
import com.obranor.train.android.moudle.ticket.presenter.ITicketPresenter;
import com.obranor.train.android.moudle.ticket.presenter.TicketPresenterImpl;
import com.obranor.train.android.moudle.ticket.ui.TicketListActivity;
import com.obranor.train.android.moudle.ticket.view.ITicketView;
import com.obranor.train.android.moudle.train.bean.TicketBean;
import com.obranor.train.android.moudle.vip.ui.BuyVipActivity;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.SystemUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends StatedFragment implements ICertificationView, ITeacherView, ITicketView {


    /**
     * Clicking the avatar asks the host MainActivity to show a larger copy of the portrait.
     */
    @Bind(R.id.user_portrait_iv)
    SimpleDraweeView mUserPortraitIv;

    /**
     * Set in onAttach and used as the Intent source. It is also cast to MainActivity for the
     * portrait click and to BaseActivity in disconnect, so the host activity must be both types or
     * those paths throw ClassCastException.
     */
    private Context context;
    private View rootView;
    @Bind(R.id.user_name_tv)
    TextView mUserNameTv;
    @Bind(R.id.user_auth_tv)
    LinearLayout mUserAuthTv;
    @Bind(R.id.authed_view)
    View mAuthedView;
    @Bind(R.id.ticket_count)
    TextView mTicketCount;
    @Bind(R.id.school_list_txt)
    TextView mSchoolListTxt;
    @Bind(R.id.account_vip_icon)
    ImageView mAccountVipIcon;
    @Bind(R.id.vip_time_txt)
    TextView mVipTimeTxt;
    @Bind(R.id.btn_buy)
    TextView mBtnBuy;
    @Bind(R.id.tips_view)
    RelativeLayout mTipsView;
    private ICertificationPresenter iCertificationPresenter;
    private ITeacherPresenter iTeacherPresenter;
    private ITicketPresenter iTicketPresenter;
    /**
     * Holds the value returned by ObranorUtil.setUserIcon during the most recent fillUserInfo.
     */
    private String avatarUrl;
    /**
     * False when the cached user has no VIP entries and true when there is at least one, whether
     * or not it has expired. It is sent to BuyVipActivity as the boolean "type" extra.
     */
    private boolean isContinueJump = false;
    //默认不显示
    private boolean isShowTips=false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_me, container, false);
        // Views must be bound before showOrHideTips and disconnect below touch them. The
        // presenters are built before any request is made so that their callbacks find this
        // fragment ready.
        ButterKnife.bind(this, rootView);
        LoginSucessBean.DataBean user = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
        iTicketPresenter = new TicketPresenterImpl(this);
        iTeacherPresenter = new TeacherPresenterImpl(this);
        iCertificationPresenter = new CertificationPresenterImpl(this);
        // Every later step dereferences account and profile, so a user who is logged out or only
        // partly cached skips the banner and both teacher requests.
        if (user!=null&&user.getAccount()!=null&&user.getAccount().getUserProfile()!=null) {
            UserProfileBean userProfile = user.getAccount().getUserProfile();
            if (userProfile!=null) {
                String phone = userProfile.getPhone();
                String email = userProfile.getEmail();
                // The banner appears only when both phone and email are empty. For example, an
                // empty phone and an empty email give true and the banner shows, while any phone
                // number alone hides it.
                isShowTips = StringUtil.isEmpty(phone)&&StringUtil.isEmpty(email);
                showOrHideTips();
            }
            // The result arrives in onTeacherListResult, which caches the teacher record or shows
            // a toast.
            iTeacherPresenter.getTeacherUserList(getContext(), getContext(),"");
            // The user's honours fill the auth icons (onTeacherHonour).
            iTeacherPresenter.getTeacherHonour(getContext(), getContext(), "", user.getAccount().getUserProfile().getId() + "");
        }

        // Without a network the presenters' loading indicator may never be dismissed by a
        // response, so the host's indicator is closed here.
        if (!SystemUtil.isNetworkConnected()){
            disconnect();
        }

        return rootView;
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);

    }
    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

    }

    @Override
    public void onResume() {
        // Repaints from the cache every time the fragment resumes, so changes that other screens
        // wrote to SharedPreferences show up on return.
        super.onResume();
        fillUserInfo();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTicketCount(RefreshTicketCountEvent refreshTicketCountEvent){
        // The presenters exist only after onCreateView, but the subscription starts in onCreate,
        // so an event can arrive while they are still null.
        if (iTicketPresenter!=null){
            iTicketPresenter .getTicketCount(getContext(), getContext(),"");
        }
        if (iTeacherPresenter!=null){
            iTeacherPresenter.getTeacherUserList(getContext(), getContext(),"");
        }

    }
    //刷新个人信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfo refreshUserInfo){
        // The identification list is requested only when the cached update flag is set;
        // onIdentificationListResult applies the answer.
        boolean updateUserInfo = SharedPreferenceUtil.isUpdateUserInfo();
        if (updateUserInfo){
            iCertificationPresenter.getIdentificationList(getContext(), getContext(),"");
        }

    }
    //刷新师资信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshMeEvent refreshMeEvent){
        // This handler shares its name with the RefreshUserInfo handler, and EventBus tells them
        // apart by parameter type, so each event reaches only its own method.
        if (iTeacherPresenter!=null){
            iTeacherPresenter.getTeacherUserList(getContext(), getContext(),"");
        }
    }
    //刷新学校
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSchool(RefreshSchoolListEvent refreshSchoolListEvent){
    }
    //刷新会员信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUser(RefreshMeVipEvent refreshMeVipEvent){
        fillUserInfo();
    }
    //关闭提示信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeTips(RefreshTipsEvent refreshTipsEvent){
        // Clears the flag before repainting, so the banner stays hidden for the rest of this
        // view's life unless onCreateView sets the flag again.
        isShowTips=false;
        showOrHideTips();
    }
    //设置界面信息
    private void fillUserInfo(){
        // Fresco must be initialized before setUserIcon loads an image into the SimpleDraweeView.
        Fresco.initialize(getContext());
        LoginSucessBean.DataBean user = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();

        if (user!=null&&user.getAccount()!=null&&user.getAccount().getUserProfile()!=null){
            avatarUrl = ObranorUtil.setUserIcon(getContext(), user,true, mUserPortraitIv, false, null);
            //设置vip信息
            List<VipBaseBean> vipList = user.getVipList();
            // No VIP entries: the grey icon and the buy_vip label are shown, no end date is
            // displayed, and isContinueJump stays false.
            if (vipList==null||vipList.size()==0){

                mAccountVipIcon.setImageResource(R.mipmap.vip_icon_un);
                mBtnBuy.setText(getString(R.string.buy_vip));
                mVipTimeTxt.setVisibility(View.GONE);
                mBtnBuy.setVisibility(View.VISIBLE);
                isContinueJump=false;

            }else {
                // The loop leaves flag true only if every non-null entry is expired, because the
                // first active entry sets tempFlag and freezes flag at false. tempTime becomes the
                // largest end time of all non-null entries, expired ones included. For example,
                // with entries expired/100, active/50 and expired/200, flag ends false and
                // tempTime is 200. If every entry is null, flag stays false and tempTime stays 0.
                boolean flag=false;
                boolean tempFlag=false;
                long tempTime=0L;
                for (int i = 0; i <vipList.size() ; i++) {
                    VipBaseBean vipBaseBean = vipList.get(i);
                    if (vipBaseBean!=null){
                        if (!tempFlag){
                            boolean expired = vipBaseBean.isExpired();
                            if (!expired){
                                tempFlag=true;
                            }
                            flag=expired;
                        }
                        long templTime = vipBaseBean.getEndTime();
                        if (tempTime<templTime){
                            tempTime=templTime;
                        }
                    }
                }

                // Every entry has expired, so the grey icon returns with the free_vip label and no
                // date.
                if (flag){
                    mAccountVipIcon.setImageResource(R.mipmap.vip_icon_un);
                    mBtnBuy.setText(getString(R.string.free_vip));
                    mVipTimeTxt.setVisibility(View.GONE);
                    mBtnBuy.setVisibility(View.VISIBLE);
                }else {
                    mAccountVipIcon.setImageResource(R.mipmap.vip_icon);
                    mBtnBuy.setText(getString(R.string.free_vip));
                    mVipTimeTxt.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the button's space in the layout, so the
                    // row does not shift when membership is active.
                    mBtnBuy.setVisibility(View.INVISIBLE);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                    // tempTime is taken as milliseconds since the epoch and formatted as year,
                    // month and day; it is appended after the vip_valid_time label with one space
                    // between them.
                    String accountValidTime = simpleDateFormat.format(new Date(tempTime));
                    mVipTimeTxt.setText(getString(R.string.vip_valid_time)+" "+accountValidTime);
                }
                // Any non-empty list, expired or not, marks the user as a returning buyer for
                // BuyVipActivity.
                isContinueJump=true;

            }
            //昵称

            String username = user.getAccount().getUserProfile().getName();
            // An empty name leaves whatever text the view already had, rather than blanking it.
            if (!StringUtil.isEmpty(username)){
                mUserNameTv.setText(username);
            }

            // The mark is hidden only when no identification status is cached and the profile is
            // not flagged real-name; either one alone makes it visible.
            if (SharedPreferenceUtil.getIdentificationStatus()==null
                    &&!user.getAccount().getUserProfile().getIsRealName()){
                mAuthedView.setVisibility(View.GONE);
            }else {
                mAuthedView.setVisibility(View.VISIBLE);
            }
        }
    }
    //显示或者关闭提示信息
    private void showOrHideTips(){
        if (isShowTips){
            mTipsView.setVisibility(View.VISIBLE);
        }else {
            mTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing in onCreate lets events reach the handlers before onCreateView, which is why
        // those handlers check the presenters for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null; unregistering here stops further event
        // handlers from reaching them.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * These thirteen ids match the views that the binder gives click listeners, so a new clickable
     * view needs its id both here and in the binder.
     */
    @OnClick({R.id.guide_img, R.id.user_portrait_iv, R.id.account_set_layout, R.id.trains_views, R.id.auth_view_layout, R.id.account_order_layout
            , R.id.account_fund_layout, R.id.school_view, R.id.btn_buy, R.id.buy_vip_Click, R.id.feed_back_layout, R.id.close_tips, R.id.tips_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guide_img:
                AccountInfoActivity.actionStart(getContext());
                break;
            case R.id.user_portrait_iv:
                //放大图片
                 ((MainActivity)context).showLagerPortrait();
                break;
            case R.id.account_set_layout:
                //设置界面
                SettingsActivity.actionStart(getContext());
                break;
            case R.id.auth_view_layout:
                //认证界面

                Intent intent2 = new Intent(context, ChooseCertificationActivity.class);
                startActivity(intent2);
                break;
            case R.id.account_fund_layout:
                //账户资金
                break;
            case R.id.account_order_layout:
                //我的订单
                OrderListActivity.actionStart(getContext());
                break;
            case R.id.trains_views:
                //跳转到车票列表
                Intent intent3 = new Intent(context, TicketListActivity.class);
                startActivity(intent3);
                break;
            case R.id.school_view:
                Intent intent4 = new Intent(context, SchoolListActivity.class);
                startActivity(intent4);
                break;
            case R.id.btn_buy:
                Intent intent1 = new Intent(context, BuyVipActivity.class);
                // The "type" extra carries isContinueJump so the purchase screen knows whether the
                // user has any VIP history; buy_vip_Click below sends the same extra.
                intent1.putExtra("type",isContinueJump);
                startActivity(intent1);

                break;
            case R.id.feed_back_layout:
                //意见反馈
                FeedBackActivity.actionStart(getContext());
                break;
            case R.id.buy_vip_Click:
                Intent intent5 = new Intent(context, BuyVipActivity.class);
                intent5.putExtra("type",isContinueJump);
                startActivity(intent5);
                break;
            case R.id.close_tips:
                // Hides the banner directly, then posts HideRedPointEvent so that other
                // subscribers can clear their indicator as well.
                mTipsView.setVisibility(View.GONE);
                EventBus.getDefault().post(new HideRedPointEvent());
                break;
            case R.id.tips_view:
                // Tapping the banner body opens the same account screen as guide_img.
                AccountInfoActivity.actionStart(getContext());
                break;
        }
    }

    @Override
    public void onTicketDetail(TicketBean resultBean) {

    }

    @Override
    public void onTicketList(TicketListBean resultBean) {

    }

    @Override
    public void onTicketCount(TicketCountBean ticketCountBean) {
        if (ticketCountBean!=null){
            // A positive count is shown as text, for example 3 becomes "3". Zero or a negative
            // value clears the text instead of showing "0".
            if (ticketCountBean.getData()>0){
                mTicketCount.setText(""+ticketCountBean.getData());
            }else {
                mTicketCount.setText("");
            }

        }
    }

    @Override
    public void onCertificationResultForSchool(ResultBean resultBean) {

    }

    @Override
    public void onCertificationResultForTeacher(ResultBean resultBean) {

    }

    @Override
    public void onIdentificationListResult(IdentificationListBean resultBean) {
        // Only a successful result code with a non-null list is processed; any other result leaves
        // the view and the cache unchanged.
        if (resultBean!=null&&resultBean.getResultCode()== Constants.REQUEST_DATA_SUCCESS_RESULT_CODE&&resultBean.getData()!=null){
            List<IdentificationListBean.DataBean> list = resultBean.getData();
            for (IdentificationListBean.DataBean  dataBean: list){
               // The first entry whose status is 2 shows the mark, caches the status as the string
               // "2", and copies that entry's name and identity-card number into the cached
               // profile, flagged as real-name.
               if (dataBean.getStatus()==2){
                   mAuthedView.setVisibility(View.VISIBLE);
                   //标记为已认证
                   SharedPreferenceUtil.saveIdentificationStatus(dataBean.getStatus()+"");
                   //更新用户信息
                   if (resultBean.getData()!=null){
                       LoginSucessBean.DataBean userInfo = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                       if(dataBean.getUserProfile()!=null){
                           String name = dataBean.getUserProfile().getName();
                           String identityCard = dataBean.getUserProfile().getIdentityCard();
                           userInfo.getAccount().getUserProfile().setName(name);
                           userInfo.getAccount().getUserProfile().setIdentityCard(identityCard);
                           userInfo.getAccount().getUserProfile().setRealName(true);
                       }
                       // The cached user is saved even when the entry has no profile, so the
                       // stored status and the stored user stay written together.
                       SharedPreferenceUtil.saveUserInfo(userInfo);
                   }
                   // Returning after the first match ensures later entries with the same status
                   // cannot overwrite the cached profile.
                   return;
               }
            }
        }
    }

    @Override
    public void onTeacherHonour(SpeakerHonourBean resultBean) {
        if (resultBean!=null&&resultBean.getResultCode()== Constants.REQUEST_DATA_SUCCESS_RESULT_CODE){
            //设置认证标识
            if (resultBean.getData()!=null){
                // setAuthView fills mUserAuthTv from the honour data; a failed result code or a
                // null data list leaves the icons as they were.
                ObranorUtil.setAuthView(resultBean.getData(),getContext(), mUserAuthTv);
            }
        }
    }

    @Override
    public void onHonourListResult(HonourListBean resultBean) {

    }

    @Override
    public void onTeacherListResult(TeacherUserBean resultBean) {
        if (resultBean!=null){
            // Result code 1 caches the teacher record, 2 shows the enter_teacher_tips toast, and
            // any other code shows the message TipsUtil maps to it.
            switch (resultBean.getResultCode()){
                case 1:
                    //如果已经是老师，保存老师信息
                    SharedPreferenceUtil.saveNoCreateTeacherUser(resultBean);
                    break;
                case 2:
                    //如果还没有老师信息
                    ToastUtil.shortShow(getString(R.string.enter_teacher_tips));
                    break;
                default:
                    ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                    break;

            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent disconnectEvent){
     // Fired when another part of the app reports that the connection was lost; it applies the
     // same step as the offline check in onCreateView.
     disconnect();
    }
    //网络断开所作出的新的动作
    private void disconnect(){
        ((BaseActivity)context).dismissLoading();
    }
}
