/*
 * Lets a logged-in user pick skills before entering the main screen. onCreate registers with
 * EventBus, fills the header from stored login data and asks the skill presenter for the course
 * type list. onCourseTypleListResult fills the grid from that list. Each tap in the grid arrives
 * as a CheckSkillEvent that edits skillCheckList, the same list wrapped by checkSkillBean, and
 * enables or disables the enter button. Pressing enter joins the chosen names and sends them
 * through the account presenter. onCompleteInfo stores the returned profile and opens
 * MainActivity. Back presses use a two-press exit built on a static flag that a delayed handler
 * message clears.
 */
package com.obranor.train.android.moudle.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.app.App;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.UserProfileBean;
import com.obranor.train.android.event.RefreshCompleteInfoEvent;
import com.obranor.train.android.event.RefreshUserInfo;
import com.obranor.train.android.moudle.account.adapter.SkillAdapter;
import com.obranor.train.android.moudle.account.bean.CheckSkillBean;
import com.obranor.train.android.moudle.account.bean.LoginerBean;
import com.obranor.train.android.moudle.account.bean.SkillListBean;
import com.obranor.train.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.train.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.train.android.moudle.account.bean.UploadAvatarResultBean;
import com.obranor.train.android.moudle.account.event.CheckSkillEvent;
import com.obranor.train.android.moudle.account.presenter.AccountPresenterImpl;
import com.obranor.train.android.moudle.account.presenter.ChooseSkillPresenterImpl;
import com.obranor.train.android.moudle.account.view.IAccountView;
import com.obranor.train.android.moudle.account.view.IChooseSkillView;
import com.obranor.train.android.moudle.main.ui.MainActivity;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.utils.ClickUtil;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompleteInfoActivity extends BaseActivity implements IAccountView, IChooseSkillView {


    /**
     * Static, so it is shared by every instance; it is true only within the 2000 ms window after
     * the first back press.
     */
    private static boolean isExit = false;
    @Bind(R.id.master_btn_back)
    ImageView masterBtnBack;
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.gridview)
    CustomGridView mGridview;
    @Bind(R.id.btn_enter_train)
    TextView mBtnEnterTrain;
    @Bind(R.id.complete_info_user_img)
    SimpleDraweeView mUserImg;
    @Bind(R.id.complete_info_user_name)
    TextView mUserName;
    @Bind(R.id.complete_info_user_role_list)
    TextView mUserRoleList;
    private ChooseSkillPresenterImpl mSkillPresenter;
    private SkillAdapter mSkillAdapter;
    private CheckSkillBean checkSkillBean;
    private LoginSucessBean.DataBean loginerBean;
    private AccountPresenterImpl mAccountPresenter;
    /**
     * Names of the checked skills in the order they were chosen; created in initData and later
     * wrapped by checkSkillBean, so both see the same list.
     */
    private List<String> skillCheckList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        // Must come before any event can reach checkSkill or updateUserProfile; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        masterBtnBack.setVisibility(View.GONE);
        masterTitle.setText(getString(R.string.choose_skill_title));
        // Stays visible until onCourseTypleListResult calls dismissLoading.
        showLoading();
        initData();
    }

    /**
     * skillCheckList must exist before loadSkills, because selection events from the grid add to
     * it straight away.
     */
    private void initData() {
        initUserInfo();
        skillCheckList = new ArrayList<>();
        loadSkills();

    }


    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // When there is no stored login data the header is left as the layout set it.
        loginerBean = ObranorUtil.getLoginerBean();
        if (loginerBean != null) {
            // getAccount() is dereferenced without a check; only the profile and the avatar below
            // are null-checked.
            UserProfileBean userProfile = loginerBean.getAccount().getUserProfile();
            if (userProfile != null) {
                if (userProfile.getAvatar() != null) {
                    if (!StringUtil.isEmpty(userProfile.getAvatar().getUrl())) {
                        mUserImg.setImageURI(userProfile.getAvatar().getUrl());
                    }
                }
                mUserName.setText(userProfile.getName());
            }

            // Builds the role line from the school names, joined with "、": schools "A" and "B"
            // give "A、B、", and the substring then drops the last character, leaving "A、B". With no
            // entries the line is empty.
            TeacherUserBean teacherUser = ObranorUtil.getTeacherUser();
            List<TeacherUserBean.DataBean> data = teacherUser.getData();
            String str = "";
            if (null == data || data.size() == 0) {
                str = "";
            } else {
                for (TeacherUserBean.DataBean roleBean : data) {
                    str += roleBean.getSchool().getName() + "、";
                }
                str = str.substring(0, str.length() - 1);
            }
            mUserRoleList.setText(str);
        }
    }

    /**
     * 加載技能列表
     */
    private void loadSkills() {
        // The presenter reports back to this activity through onCourseTypleListResult.
        mSkillPresenter = new ChooseSkillPresenterImpl(this);
        mSkillPresenter.getCourseTypeList(this, this, "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back never reaches super here, so it does not close the screen; only the two-press exit
        // can end the app.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * First press sets isExit, shows a toast and schedules message 0 for 2000 ms later. A second
     * press before that message runs calls exitApp. Example: presses at 0 ms and 1500 ms exit;
     * presses at 0 ms and 2500 ms only show the toast twice.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtil.shortShow(this.getResources().getString(R.string.exit_logout));
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            App.getInstance().exitApp();
        }
    }

    /**
     * Any message it receives clears isExit, which closes the two-press exit window.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * One handler for three clicks: the header area opens the profile editor, back finishes, and
     * enter submits the skills.
     */
    @OnClick({R.id.master_btn_back, R.id.btn_enter_train, R.id.complete_info_user_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.complete_info_user_rl:
                // The is_complete_jump extra tells AccountInfoActivity it was opened from this
                // screen.
                Intent intent = new Intent(this, AccountInfoActivity.class);
                intent.putExtra("is_complete_jump", true);
                startActivity(intent);
                break;
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.btn_enter_train:
                // With nothing chosen only a toast appears; no request is sent.
                if (skillCheckList == null || skillCheckList.size() == 0) {
                    ToastUtil.shortShow(getString(R.string.choose_default_tips));
                } else {
                    // Joins the names with "、" and drops the trailing separator: ["x","y"] becomes
                    // "x、y、" and is sent as "x、y".
                    String str = "";
                    for (String string : skillCheckList) {
                        str += string + "、";
                    }
                    // A new presenter is created on each press; its result comes back through
                    // onCompleteInfo.
                    mAccountPresenter = new AccountPresenterImpl(this);
                    mAccountPresenter.completeInfo(this, this, "", str.substring(0, str.length() - 1));

                }
                break;
        }
    }


    /**
     * Left empty: this screen sends only completeInfo through the account presenter, so these
     * callbacks have nothing to handle.
     */
    @Override
    public void onUpdateAvatar(UploadAvatarResultBean resultBean) {

    }

    @Override
    public void onUpdateBaseParam(UpdateAccountBaseParamResultBean resultBean) {

    }

    @Override
    public void onUserInfo(LoginerBean resultBean) {

    }

    /**
     * Code 1 is success. The screen moves on only when the response has data and stored user info
     * exists. In that case it replaces the stored profile, saves it, opens MainActivity, posts
     * RefreshUserInfo and finishes. Otherwise it stays here after the toast. Codes 44, 43 and 56
     * have their own messages, and any other code is turned into text by TipsUtil.
     */
    @Override
    public void onCompleteInfo(UpdateSuccessBean resultBean) {
        if (resultBean.getResultCode() == 1) {
            ToastUtil.shortShow(getString(R.string.success_edit_userinfo));
            if (resultBean.getData() != null) {

                LoginSucessBean.DataBean userInfo = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                if (userInfo != null) {
                    userInfo.getAccount().setUserProfile(resultBean.getData());
                    SharedPreferenceUtil.saveUserInfo(userInfo);
                    startActivity(new Intent(this, MainActivity.class));
                    EventBus.getDefault().post(new RefreshUserInfo());
                    finish();
                }

            }
        } else if (resultBean.getResultCode() == 44) {
            ToastUtil.shortShow(getString(R.string.invalid_token));
        } else if (resultBean.getResultCode() == 43) {
            ToastUtil.shortShow(getString(R.string.token_is_null));
        } else if (resultBean.getResultCode() == 56) {
            ToastUtil.shortShow(getString(R.string.login_other));
        } else {
            ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
        }
    }

    /**
     * Closes the loading shown in onCreate for any result code. Code 1 builds the grid adapter
     * with checkSkillBean, which is still null if no selection has arrived yet. Code 2 shows
     * nothing, and other codes show a tip.
     */
    @Override
    public void onCourseTypleListResult(SkillListBean resultBean) {
        dismissLoading();
        switch (resultBean.getResultCode()) {
            case 1:
                mSkillAdapter = new SkillAdapter(this, resultBean.getData(), checkSkillBean);
                mGridview.setAdapter(mSkillAdapter);
                break;
            case 2:

                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so a destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so it may touch the list and the button directly. A delete
     * removes the first entry with that name. An add appends without checking for duplicates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkSkill(CheckSkillEvent checkSkillEvent) {
        checkSkillEvent.getPosition();
        SkillListBean.DataBean dataBean = checkSkillEvent.getDataBean();
        boolean isDelete = checkSkillEvent.getDelete();
        if (isDelete) {
            skillCheckList.remove(dataBean.getName());
        } else {
            skillCheckList.add(dataBean.getName());
        }

        // checkSkillBean is created once around the list and afterwards only given the same list
        // again.
        if (checkSkillBean == null) {
            checkSkillBean = new CheckSkillBean(skillCheckList);
        } else {
            checkSkillBean.setCheckSkillList(skillCheckList);
        }
        // The enter button is enabled only when at least one skill is chosen and the stored
        // teacher user has at least one role entry; in every other case it is disabled.
        if (skillCheckList.size() > 0) {
            TeacherUserBean teacherUserBean = ObranorUtil.getTeacherUser();
            List<TeacherUserBean.DataBean> roleList = teacherUserBean.getData();
            if (null == roleList || roleList.size() == 0) {
                ClickUtil.clickEnable(false, this, mBtnEnterTrain);
            } else {
                ClickUtil.clickEnable(true, this, mBtnEnterTrain);
            }
        } else {
            ClickUtil.clickEnable(false, this, mBtnEnterTrain);
        }

    }


    /**
     * EditAccountinfoActivity posts this event after a successful profile update, so the header
     * here shows the new name and avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserProfile(RefreshCompleteInfoEvent refreshCompleteInfoEvent) {
        initUserInfo();
    }
}
