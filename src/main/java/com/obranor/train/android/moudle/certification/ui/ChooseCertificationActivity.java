/*
 * Lists two kinds of certification, labelled teacher and college in the code's comments, shows a
 * status icon for each, and routes a tap to the next screen. reloadData shows a loading indicator
 * and asks the presenter for the list. onCertificationListResult keeps the type 1 and type 2
 * entries in mTeacherBean and mSchoolBean and updates their icons. A tap hands the stored entry to
 * judgeJump, which opens CertificationActivity when there is no entry and otherwise lets
 * judgeJumpResult choose by status. Three EventBus events also trigger reloadData.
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
import com.obranor.train.android.event.RefreshAuthInfo;
import com.obranor.train.android.event.RefreshUserInfo;
import com.obranor.train.android.moudle.certification.bean.IdentificationListBean;
import com.obranor.train.android.moudle.certification.event.UpdateChooseCertificationEvent;
import com.obranor.train.android.moudle.certification.presenter.ChooseCertificationPresenterImpl;
import com.obranor.train.android.moudle.certification.view.IChooseCertificationView;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseCertificationActivity extends BaseActivity implements IChooseCertificationView {

    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.teacher_real_icon_checked)
    ImageView mTeacher_real_icon_checked;
    @Bind(R.id.school_master_icon_checked)
    ImageView mSchool_master_icon_checked;
    private ChooseCertificationPresenterImpl mPresenter;
    /**
     * Null until a successful result holds the matching type. Null means no record, and a tap then
     * goes straight to CertificationActivity.
     */
    private IdentificationListBean.DataBean mSchoolBean;
    private IdentificationListBean.DataBean mTeacherBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968613);
        EventBus.getDefault().register(this);
        masterTitle.setText(getString(2131296345));
        mPresenter = new ChooseCertificationPresenterImpl(this);

        // Until the first result arrives, the beans are null. A tap in that time skips the status
        // check and opens CertificationActivity.
        reloadData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops refresh events from reaching the activity
        // while it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfo event) {
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshAuthInfo event) {
        reloadData();
    }


    private void reloadData() {
        showLoading();
        mPresenter.getCertificationList(this, this, "");
    }

    @OnClick({R.id.master_back, R.id.teacher_real, R.id.school_master})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_back:
                finish();
                break;
            case R.id.teacher_real:
                // The teacher row passes false and the school row passes true. typeIntentParam
                // turns that flag into certification_type "1" or "2".
                judgeJump(mTeacherBean, false);
                break;
            case R.id.school_master:
                judgeJump(mSchoolBean, true);
                break;
        }
    }

    private void judgeJump(IdentificationListBean.DataBean certificationBean, boolean isSchool) {
        if (certificationBean != null) {
            judgeJumpResult(certificationBean, isSchool);
        } else {
            //没有认证记录，直接跳转到认证界面
            jumpCertification(isSchool);
        }
    }


    @Override
    public void onCertificationListResult(IdentificationListBean resultBean) {
        // Runs for every result code, so the indicator from reloadData is dismissed even on an
        // error.
        dismissLoading();
        switch (resultBean.getResultCode()) {
            case 1:
                List<IdentificationListBean.DataBean> data = resultBean.getData();
                // With a non-null list, beans are only replaced, never cleared, so a type missing
                // from the new list keeps its old bean and icon. A null list clears both beans but
                // leaves the icons as they were.
                if (data != null) {
                    for (IdentificationListBean.DataBean dataBean : data) {
                        if (dataBean.getType() == 1) {
                            //教师
                            mTeacherBean = dataBean;
                            statusIconShow(mTeacherBean, mTeacher_real_icon_checked);
                        } else if (dataBean.getType() == 2) {
                            //学院
                            mSchoolBean = dataBean;
                            statusIconShow(mSchoolBean, mSchool_master_icon_checked);
                        }
                    }

                } else {
                    mSchoolBean = null;
                    mTeacherBean = null;
                }
                break;
            default:
                // Error codes leave the stored beans and icons untouched.
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }


    /**
     * Statuses 1, 2 and 3 each show the icon with its own image. Any other value, for example 0,
     * hides the icon.
     */
    private void statusIconShow(IdentificationListBean.DataBean dataBean, ImageView mIcon_checked) {
        if (dataBean.getStatus() == 1) {
            //正在审核中
            mIcon_checked.setVisibility(View.VISIBLE);
            mIcon_checked.setImageResource(2130903059);
        } else if (dataBean.getStatus() == 2) {
            //审核成功
            mIcon_checked.setVisibility(View.VISIBLE);
            mIcon_checked.setImageResource(2130903063);
        } else if (dataBean.getStatus() == 3) {
            //审核失败
            mIcon_checked.setVisibility(View.VISIBLE);
            mIcon_checked.setImageResource(2130903062);
        } else {
            //未提交
            mIcon_checked.setVisibility(View.GONE);
        }
    }


    private void judgeJumpResult(IdentificationListBean.DataBean data, boolean isSchool) {
        // Status 1 sends only the status, so CertificationResultActivity shows its status 1 screen
        // without a certification_type. Status 3 also sends the reason and the type, which that
        // screen's retry button forwards. Status 2 only shows a toast.
        if (data.getStatus() == 1) {
            //正在审核中
            Intent intent = new Intent(this, CertificationResultActivity.class);
            intent.putExtra("status", 1);
            startActivity(intent);
        } else if (data.getStatus() == 3) {
            //审核失败
            Intent intent = new Intent(this, CertificationResultActivity.class);
            intent.putExtra("status", 3);
            // For status 3, fail_reason is always present, either as the reason text or as an
            // empty string.
            if (!StringUtil.isEmpty(data.getResult())) {
                intent.putExtra("fail_reason", data.getResult());
            } else {
                intent.putExtra("fail_reason", "");
            }
            //传递认证类型
            typeIntentParam(intent, isSchool);
            startActivity(intent);
        } else if (data.getStatus() == 2) {
            //审核成功
            ToastUtil.shortShow(getString(2131296360));
        } else {
            //未提交
            jumpCertification(isSchool);
        }
    }

    //跳转到认证界面
    private void jumpCertification(boolean isSchool) {
        // Used both when there is no record and for statuses other than 1, 2 and 3. The type extra
        // tells CertificationActivity which kind to start.
        Intent intent = new Intent(this, CertificationActivity.class);
        //传递认证类型
        typeIntentParam(intent, isSchool);
        startActivity(intent);
    }

    /**
     * 传递参数  type判断是哪种认证  1：教师  2：学院
     *
     * @param intent
     * @param isSchool
     */
    private void typeIntentParam(Intent intent, boolean isSchool) {
        // "2" is the value CertificationResultActivity checks in initFailedView to choose its
        // title.
        if (isSchool) {
            intent.putExtra("certification_type", "2");
        } else {
            intent.putExtra("certification_type", "1");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(UpdateChooseCertificationEvent event) {
        // UpdateChooseCertificationEvent refreshes the list the same way as the two user refresh
        // events.
        reloadData();
    }


}
