/*
 * Shows the outcome of a certification request and lets the user leave or try again. onCreate
 * stores the commit, status, certification_type and fail_reason extras in fields. judgeView then
 * maps them to a mode held in currentType and to the title, text, image, button and description
 * shown. onViewClicked later reads currentType to decide whether the button only closes the screen
 * or opens CertificationActivity again. Refresh events from EventBus make the presenter fetch the
 * certification list, and onCertificationListResult overwrites the status fields from the type 1
 * entry and redraws through judgeView.
 */
package com.obranor.train.android.moudle.certification.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.event.RefreshAuthInfo;
import com.obranor.train.android.event.RefreshUserInfo;
import com.obranor.train.android.moudle.certification.bean.IdentificationListBean;
import com.obranor.train.android.moudle.certification.presenter.ChooseCertificationPresenterImpl;
import com.obranor.train.android.moudle.certification.view.IChooseCertificationView;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CertificationResultActivity extends BaseActivity implements IChooseCertificationView {

    @Bind(R.id.certification_result_img)
    ImageView certificationResultImg;
    @Bind(R.id.certification_result_txt)
    TextView certificationResultTxt;
    @Bind(R.id.certification_result_btn)
    TextView certificationResultBtn;
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.certification_result_desc)
    TextView certificationResultDesc;
    private ChooseCertificationPresenterImpl mPresenter;
    /**
     * Set only inside judgeView and read only by onViewClicked.
     */
    private int currentType = -1; //-1:默认  1:正在审核中  2：审核失败  3：已认证
    /**
     * Both start from the intent extras and are overwritten by onCertificationListResult.
     * certificationType is compared with "2" in initFailedView and forwarded to
     * CertificationActivity on retry.
     */
    private String certificationType, failReason;
    /**
     * Defaults to -1 when the status extra is absent, and judgeView sends that value to its
     * fallback branch.
     */
    private int certificationStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968612);
        // Registered here and unregistered in onDestroy, so the two refresh subscribers can run
        // only between those calls.
        EventBus.getDefault().register(this);
        // The presenter is given this activity, which implements IChooseCertificationView and
        // handles the list in onCertificationListResult.
        mPresenter = new ChooseCertificationPresenterImpl(this);

        String commitString = getIntent().getStringExtra("commit");
        certificationStatus = getIntent().getIntExtra("status", -1);
        certificationType = getIntent().getStringExtra("certification_type");
        failReason = getIntent().getStringExtra("fail_reason");
        // Must come after the extras are stored, because judgeView reads certificationStatus,
        // certificationType and failReason from the fields, not from arguments.
        judgeView(commitString);
    }

    /**
     * Both overloads handle a different event class the same way, by fetching the list again.
     * Unlike ChooseCertificationActivity, no loading indicator is shown first, though
     * onCertificationListResult still calls dismissLoading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfo event) {
        mPresenter.getCertificationList(this, this, "");
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshAuthInfo event) {
        mPresenter.getCertificationList(this, this, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 如果commit不为空，则显示审核中，否则根据认证状态显示
     *
     * @param commitString
     */
    private void judgeView(String commitString) {
        // A non-empty commit extra wins over any status. For example, commit "x" with status 3
        // sets currentType 1 and shows the in-review screen rather than the failed one.
        if (!StringUtil.isEmpty(commitString)) {
            currentType = 1;//审核中
            initView(getString(2131296353),
                    getString(2131296352),
                    2130903060,
                    getString(2131296356),
                    getString(2131296347));
        } else {

            // Statuses 1 and 2 both set currentType 3, so the button only closes the screen for
            // either. Status 2 passes an empty description.
            if (certificationStatus == 1) {
                //审核中
                currentType = 3;//审核成功
                initView(getString(2131296346),
                        getString(2131296346),
                        2130903058,
                        getString(2131296356),
                        getString(2131296347));
            } else if (certificationStatus == 2) {
                //已认证
                currentType = 3;
                initView(getString(2131296360),
                        getString(2131296360),
                        2130903063,
                        getString(2131296356),
                        "");
            } else if (certificationStatus == 3) {
                //审核失败
                currentType = 2;
                // The description receives the reason text, or "" when StringUtil.isEmpty reports
                // it empty.
                if (!StringUtil.isEmpty(failReason)) {
                    initFailedView(failReason);
                } else {
                    initFailedView("");
                }
            } else {
                // Any other status, including the -1 default, lands here. This branch sets title,
                // text and image directly, hides the description and leaves the button text
                // unchanged. currentType is not touched, so on first display it stays -1.
                masterTitle.setText(getString(2131296357));
                certificationResultTxt.setText(getString(2131296357));
                certificationResultImg.setImageResource(2130903060);
                certificationResultDesc.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Does nothing when certificationType is empty, so the views keep what they showed before.
     * Type "2" picks one title and any other value picks another; the message, image and button
     * text are the same for both.
     */
    private void initFailedView(String failReason) {
        if (!StringUtil.isEmpty(certificationType)) {
            if (certificationType.equals("2")) {
                //学院
                initView(getString(2131296358),
                        getString(2131296355),
                        2130903061,
                        getString(2131296362),
                        failReason);
            } else {
                initView(getString(2131296361),
                        getString(2131296355),
                        2130903061,
                        getString(2131296362),
                        failReason);

            }
        }
    }


    /**
     * Sets all five views but never changes the description's visibility. Once the fallback branch
     * has hidden it, later calls write text into a view that stays hidden.
     */
    private void initView(String titleTxt, String txtString, int imgId, String btnTxt, String descTxt) {
        masterTitle.setText(titleTxt);
        certificationResultTxt.setText(txtString);
        certificationResultImg.setImageResource(imgId);
        certificationResultBtn.setText(btnTxt);
        certificationResultDesc.setText(descTxt);
    }

    @OnClick({R.id.master_back, R.id.certification_result_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_back:
                finish();
                break;
            case R.id.certification_result_btn:
                if (currentType == 1 || currentType == 3) {//审核中和审核通过，点击之后直接退出
                    finish();
                } else if (currentType == 2) {//审核失败，点击之后跳转到对应的认证界面
                    // certificationType is forwarded so CertificationActivity opens the same kind
                    // of certification that failed. finish follows so that going back from there
                    // skips this screen.
                    Intent intent = new Intent(this, CertificationActivity.class);
                    intent.putExtra("certification_type", certificationType);
                    startActivity(intent);
                    finish();
                } else {
                    // Reached when currentType is still -1, which happens after the fallback
                    // screen.
                    finish();
                }

                break;
        }
    }

    @Override
    public void onCertificationListResult(IdentificationListBean resultBean) {
        dismissLoading();
        // Only result code 1 is read as data. Any other code shows a toast with the text TipsUtil
        // gives for that code.
        switch (resultBean.getResultCode()) {
            case 1:
                List<IdentificationListBean.DataBean> data = resultBean.getData();
                if (data != null) {
                    // Only type 1 entries change this screen, and type 2 entries are ignored. If
                    // several type 1 entries arrive, each redraws the screen in turn and the last
                    // one wins.
                    for (IdentificationListBean.DataBean dataBean : data) {
                        if (dataBean.getType() == 1) {
                            //教师
                            certificationStatus = dataBean.getStatus();
                            certificationType = "1";
                            failReason = dataBean.getResult();
                            // Passing null skips the commit branch, so the status just received
                            // decides what is shown.
                            judgeView(null);
                            // Status 2 also drives storage here, after judgeView has shown the
                            // certified screen.
                            if (certificationStatus == 2) {
                                //认证成功之后，保存用户信息到本地
                                LoginSucessBean.DataBean user = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                                // Without a profile in the entry, the stored user is saved back
                                // unchanged.
                                if (dataBean.getUserProfile() != null) {
                                    user.getAccount().getUserProfile().setRealName(true);
                                    user.getAccount().getUserProfile().setName(dataBean.getUserProfile().getName());
                                    user.getAccount().getUserProfile().setIdentityCard(dataBean.getUserProfile().getIdentityCard());
                                }

                                SharedPreferenceUtil.saveUserInfo(user);//认证成功才保存用户信息到本地
                            }


                        } else if (dataBean.getType() == 2) {
                            //学院

                        }
                    }

                }

                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }
}
