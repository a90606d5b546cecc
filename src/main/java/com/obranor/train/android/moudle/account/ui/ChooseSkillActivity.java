/*
 * Lets the user pick skills from a server-provided grid. onCreate reads an optional CheckSkillBean
 * and the is_private flag, then asks ChooseSkillPresenterImpl for the skill list;
 * onCourseTypleListResult fills the grid through SkillAdapter using the current selection. Check
 * and uncheck actions arrive as CheckSkillEvent over EventBus and update skillCheckList and
 * checkSkillBean, and the finish button is shown only while the list is non-empty. The confirm
 * branch of onViewClicked either saves the skills to the account through AccountPresenterImpl,
 * handled in onUpdateBaseParam, or returns the bean to the caller under DATA.
 */
package com.obranor.train.android.moudle.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dou361.ijkplayer.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.moudle.account.adapter.SkillAdapter;
import com.obranor.train.android.moudle.account.bean.CheckSkillBean;
import com.obranor.train.android.moudle.account.bean.LoginerBean;
import com.obranor.train.android.moudle.account.bean.SkillListBean;
import com.obranor.train.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.train.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.train.android.moudle.account.bean.UploadAvatarResultBean;
import com.obranor.train.android.moudle.account.event.CheckSkillEvent;
import com.obranor.train.android.moudle.account.event.RefreshImportantInfoEvent;
import com.obranor.train.android.moudle.account.presenter.AccountPresenterImpl;
import com.obranor.train.android.moudle.account.presenter.ChooseSkillPresenterImpl;
import com.obranor.train.android.moudle.account.view.IAccountView;
import com.obranor.train.android.moudle.account.view.IChooseSkillView;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseSkillActivity extends BaseActivity implements IAccountView, IChooseSkillView {

    /**
     * Result extra key under which checkSkillBean is handed back when isPrivate is false.
     */
    public static final String DATA = "data";
    /**
     * Read from is_private. It decides whether a confirmed selection is saved to the server or
     * returned to the calling activity.
     */
    private boolean isPrivate;
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.grid_view)
    GridView mGridView;


    private List<SkillListBean.DataBean> dataBeenList;
    private SkillAdapter mAdapter;
    private ChooseSkillPresenterImpl mPresenter;
    private AccountPresenterImpl mAccountPresenter;
    /**
     * Stays null when no selection is passed in, until the first CheckSkillEvent creates it from
     * skillCheckList.
     */
    private CheckSkillBean checkSkillBean;

    /**
     * Names of the checked skills; events add and remove entries by name.
     */
    private List<String> skillCheckList;
    @Bind(R.id.btn_finish)
    TextView mBtnFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968642);
        EventBus.getDefault().register(this);

        checkSkillBean = (CheckSkillBean) this.getIntent().getSerializableExtra("check_skill");
        isPrivate=getIntent().getBooleanExtra("is_private",false);

        masterTitle.setText(getString(2131296707));
        mBtnFinish.setText(getString(2131296669));
        // With an incoming selection the finish button shows at once; otherwise it stays hidden
        // until a skill is checked.
        if (checkSkillBean != null) {
            skillCheckList = checkSkillBean.getCheckSkillList();
            mBtnFinish.setVisibility(View.VISIBLE);
        } else {
            skillCheckList = new ArrayList<>();
            mBtnFinish.setVisibility(View.GONE);
        }

        // The loading dialog is dismissed when onCourseTypleListResult arrives.
        showLoading();
        mPresenter = new ChooseSkillPresenterImpl(this);
        mPresenter.getCourseTypeList(this, this, "");
    }

    @OnClick({R.id.master_btn_back, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.master_btn_update:
                if(isPrivate){
                    // Joins the names with "、" and then drops the last character. For example,
                    // ["A","B"] becomes "A、B、" and then "A、B", while an empty list sends ""
                    // unchanged.
                    String data="";
                    for(String skill:skillCheckList){
                        data+=skill+"、";
                    }
                    // The account presenter is created only on this path, just before it is used.
                    mAccountPresenter=new AccountPresenterImpl(this);
                    //去掉末尾的分隔符
                    mAccountPresenter.updateBaseInfo(this,this,"","skills",data.length()>0?data.substring(0,data.length()-1):data);
                }else{
                    // Returns checkSkillBean, which is still null if nothing was passed in and
                    // nothing was checked.
                    Intent intent = new Intent();
                    intent.putExtra(DATA, checkSkillBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCourseTypleListResult(SkillListBean resultBean) {
        dismissLoading();
        switch (resultBean.getResultCode()) {
            case 1:
                dataBeenList = resultBean.getData();
                mAdapter = new SkillAdapter(ChooseSkillActivity.this, dataBeenList, checkSkillBean);
                mGridView.setAdapter(mAdapter);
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
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkSkill(CheckSkillEvent event) {
        event.getPosition();
        SkillListBean.DataBean dataBean = event.getDataBean();
        final boolean isDelete = event.getDelete();
        if (isDelete) {
            skillCheckList.remove(dataBean.getName());
        } else {
            skillCheckList.add(dataBean.getName());
        }
        if (checkSkillBean == null) {
            checkSkillBean = new CheckSkillBean(skillCheckList);
        } else {
            checkSkillBean.setCheckSkillList(skillCheckList);
        }

        if (skillCheckList.size() > 0) {
            mBtnFinish.setVisibility(View.VISIBLE);
        } else {
            mBtnFinish.setVisibility(View.GONE);
        }
    }


    @Override
    public void onUpdateAvatar(UploadAvatarResultBean resultBean) {

    }

    @Override
    public void onUpdateBaseParam(UpdateAccountBaseParamResultBean resultBean) {
        dismissLoading();
        switch (resultBean.getResultCode()){
            case 1:
                ToastUtil.shortShow(getString(2131296548));
                LoginSucessBean.DataBean userInfo = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                if (userInfo != null) {
                    userInfo.getAccount().setUserProfile(resultBean.getData());
                    SharedPreferenceUtil.saveUserInfo(userInfo);
                }
                EventBus.getDefault().post(new RefreshImportantInfoEvent(resultBean.getData().getSkills()));
                finish();
                break;
            case 2:
                ToastUtil.shortShow(getString(2131296545));
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    @Override
    public void onUserInfo(LoginerBean resultBean) {

    }

    @Override
    public void onCompleteInfo(UpdateSuccessBean resultBean) {

    }

}
