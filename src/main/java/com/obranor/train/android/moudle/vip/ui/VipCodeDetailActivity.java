/*
 * Shows one VIP code passed through the Intent and lets the user redeem it. onCreate reads the
 * product bean, the redeemed flag and the code, then fills the title, the description and a
 * "限"-prefixed list of privilege descriptions, and sets the button state. A tap on the button
 * calls VipPresenterImpl.activeVipByCode, and the answer arrives in onActiveVip. Result 1 there
 * shows a success dialog whose dismissal requests the VIP list. onVipList then saves that list
 * into the stored login data, posts CloseCodeAndBuyEvent and finishes.
 */
package com.obranor.train.android.moudle.vip.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.dialog.PayVipSuccessDialog;
import com.obranor.train.android.moudle.vip.bean.VipBaseProductBean;
import com.obranor.train.android.moudle.vip.bean.VipCodeDetailBean;
import com.obranor.train.android.moudle.vip.bean.VipListBean;
import com.obranor.train.android.moudle.vip.bean.VipOrderBean;
import com.obranor.train.android.moudle.vip.bean.VipProductDetailBean;
import com.obranor.train.android.moudle.vip.bean.VipProductListBean;
import com.obranor.train.android.moudle.vip.event.CloseCodeAndBuyEvent;
import com.obranor.train.android.moudle.vip.presenter.VipPresenterImpl;
import com.obranor.train.android.moudle.vip.view.IVipView;
import com.obranor.train.android.utils.ClickUtil;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VipCodeDetailActivity extends BaseActivity implements IVipView {
    private ObranorUtil obranorUtil;

    @Bind(R.id.master_title)
    TextView masterTitle;

    @Bind(R.id.vip_code_detail)
    TextView vipCodeDetail;

    @Bind(R.id.vip_code_detail_desc)
    TextView vipCodeDetailDesc;

    @Bind(R.id.vip_code_detail_btn_use)
    TextView vipCodeDetailBtnUse;
    /**
     * These are the Intent extra keys; callers must put the product bean, the redeemed flag and
     * the code string under these names.
     */
    public static final String VIPDATABEAN = "vipDataBean";
    public static final String ACTIVED = "isActived";
    public static final String CODE = "code";
    private VipBaseProductBean vipDataBean;
    private VipPresenterImpl mVipPresenter;
    private boolean actived;
    private String code;
    private PayVipSuccessDialog payVipSuccessDialog;
    /**
     * Kept from the product bean so the success dialog can reuse it in its message.
     */
    private String description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_code_detail);
        masterTitle.setText(getString(R.string.vip_code_detail_master_title));

        //初始化数据
        vipDataBean = (VipBaseProductBean) getIntent().getSerializableExtra(VIPDATABEAN);
        // A missing extra defaults to false, so the button starts enabled.
        actived = getIntent().getBooleanExtra(ACTIVED,false);
        code = getIntent().getStringExtra(CODE);
        mVipPresenter = new VipPresenterImpl(this);

        if(vipDataBean != null){
            description = vipDataBean.getDescription();

            vipCodeDetail.setText(description);

            //拼特权描述文案
            List<Integer> codeList = vipDataBean.getPrivilegeTypeList();
            // Each description is followed by a full-width comma, and the last one is cut off
            // below. For two codes giving A and B this builds "A，B，" and shows "限A，B". An empty or
            // null list leaves just "限".
            String codeDesc = "";
            if(codeList != null && codeList.size() != 0){
                // ObranorUtil is only created when there are privilege codes to describe.
                obranorUtil = new ObranorUtil(VipCodeDetailActivity.this,false);
                for (int i = 0;i < codeList.size();i++){
                    codeDesc += obranorUtil.getPrivilegeCodeDesc(codeList.get(i)) + "，";
                }

            }
            vipCodeDetailDesc.setText("限" + (codeDesc.isEmpty() ? codeDesc : codeDesc.substring(0,codeDesc.length() - 1)));
        }

        if(actived){
            setBtnIsUse(getString(R.string.vip_code_already_use),false,vipCodeDetailBtnUse);
        }else {
            setBtnIsUse(getString(R.string.vip_code_detail_immediately_use), true, vipCodeDetailBtnUse);
        }
    }

    /**
     * Sets the label and passes the enabled state for the given view to ClickUtil.clickEnable.
     */
    private void setBtnIsUse(String string, boolean clickEnable, TextView vipCodeDetailBtnUse) {
        vipCodeDetailBtnUse.setText(string);
        ClickUtil.clickEnable(clickEnable,this,vipCodeDetailBtnUse);
    }

    @OnClick({R.id.back_img, R.id.vip_code_detail_btn_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.vip_code_detail_btn_use:
                showLoading();
                // No request is sent when the Intent carried no code.
                if(!StringUtil.isEmpty(code)){
                    // The presenter reports back through onActiveVip on this activity, which is
                    // passed in as the IVipView.
                    mVipPresenter.activeVipByCode(this,VipCodeDetailActivity.this,"",code);
                }
                break;
        }
    }

    @Override
    public void onVipProductList(VipProductListBean resultBean) {

    }

    /**
     * Reached after the success dialog is dismissed. Only result 1 acts: the stored login bean
     * gets the new VIP list and is saved, then CloseCodeAndBuyEvent is posted before this screen
     * finishes.
     */
    @Override
    public void onVipList(VipListBean resultBean) {
        dismissLoading();
        switch (resultBean.getResultCode()) {
            case 1:

                //更新vip列表
                LoginSucessBean.DataBean loginSucessBean = ObranorUtil.getLoginerBean();
                loginSucessBean.setVipList(resultBean.getData());
                SharedPreferenceUtil.saveUserInfo(loginSucessBean);

                //关闭兑换码激活与直接购买页面
                EventBus.getDefault().post(new CloseCodeAndBuyEvent());
                finish();
                break;
            default:

                break;
        }
    }

    @Override
    public void onVipOrder(VipOrderBean resultBean) {

    }

    @Override
    public void onVipCodeDetail(VipCodeDetailBean resultBean) {

    }

    /**
     * Loading is hidden first in every case. Result 1 opens the success dialog, and 122 also
     * disables the button so the code can't be submitted again. Any other result only shows the
     * matching tip.
     */
    @Override
    public void onActiveVip(ResultBean resultBean) {
        dismissLoading();
        switch (resultBean.getResultCode()){
            case 1:

                showPaySuccessDialog();

                break;
            case 122:

                //激活码已使用
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                setBtnIsUse(getString(R.string.vip_code_already_use),false,vipCodeDetailBtnUse);
                break;
            default:

                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    @Override
    public void onVipProductBean(VipProductDetailBean resultBean) {

    }

    /**
     * The dialog is built once and reused. Its dismiss listener drives the next step: it shows
     * loading and asks for the VIP list, so onVipList, not this method, refreshes the stored user
     * and closes the screen. A tap outside the dialog also dismisses it, with the same effect.
     */
    private void showPaySuccessDialog() {
        if (payVipSuccessDialog == null) {
            payVipSuccessDialog = new PayVipSuccessDialog(VipCodeDetailActivity.this, R.style.DialogTheme,description+getString(R.string.vip_code_detail_pay_success_available));
            payVipSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showLoading();
                    mVipPresenter.getVipList(VipCodeDetailActivity.this,VipCodeDetailActivity.this,"");
                }
            });
            payVipSuccessDialog.setCanceledOnTouchOutside(true);
        }
        payVipSuccessDialog.show();
    }

    /**
     * Dismisses the success dialog if one was built, so no dialog window outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payVipSuccessDialog != null) {
            payVipSuccessDialog.dismiss();
        }

    }
}
