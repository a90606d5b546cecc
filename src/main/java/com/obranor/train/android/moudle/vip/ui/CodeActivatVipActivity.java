/*
 * Lets the user enter a VIP code, looks it up through VipPresenterImpl and opens
 * VipCodeDetailActivity with the result. onCreate makes the presenter, registers with EventBus,
 * attaches a text watcher to the code field and prefills it from the clipboard. A confirm click
 * shows loading and calls getVipCodeDetail. The reply arrives in onVipCodeDetail, which dismisses
 * loading and then either navigates or shows a toast. A CloseCodeAndBuyEvent finishes the activity
 * on the main thread, and the other IVipView callbacks do nothing here.
 */
package com.obranor.train.android.moudle.vip.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.vip.bean.VipBaseProductBean;
import com.obranor.train.android.moudle.vip.bean.VipCodeDetailBean;
import com.obranor.train.android.moudle.vip.bean.VipListBean;
import com.obranor.train.android.moudle.vip.bean.VipOrderBean;
import com.obranor.train.android.moudle.vip.bean.VipProductDetailBean;
import com.obranor.train.android.moudle.vip.bean.VipProductListBean;
import com.obranor.train.android.moudle.vip.event.CloseCodeAndBuyEvent;
import com.obranor.train.android.moudle.vip.presenter.VipPresenterImpl;
import com.obranor.train.android.moudle.vip.view.IVipView;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.CustomTextWatcher;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CodeActivatVipActivity extends BaseActivity implements IVipView {

    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.code_vip_edit)
    EditText mCodeVipEdit;
    @Bind(R.id.btn_confirm)
    TextView mBtnConfirm;

    /**
     * Holds the code sent by the last confirm click, so onVipCodeDetail can forward it to the
     * detail screen.
     */
    private String code;
    private VipPresenterImpl mVipPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968615);
        // This registration is paired with the unregister in onDestroy; it is what lets
        // closeActivity receive events.
        EventBus.getDefault().register(this);
        masterTitle.setText(getString(2131296426));
        mVipPresenter = new VipPresenterImpl(this);
        initBtnAndListener(false);

        // Prefill the code field with an 8-character code found on the clipboard
        ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = cm.getPrimaryClip();
        if (data != null) {
            // Only the first clip item is considered.
            ClipData.Item item = data.getItemAt(0);

            if (item != null && item.getText() != null) {
                String copyContent = item.getText().toString();

                if (!StringUtil.isEmpty(copyContent)) {
                    // Clipboard text such as "AB12CD34" (8 characters) goes on to the character
                    // check. Text of 7 or 9 characters is ignored, and so is text that
                    // isLetterDigitOrChinese rejects.
                    if (copyContent.length() == 8) {
                        boolean isLetter = ObranorUtil.isLetterDigitOrChinese(copyContent);
                        if (isLetter) {
                            mCodeVipEdit.setText(copyContent);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Makes the button unclickable, then gives CustomTextWatcher a one-entry map together with the
     * button. The map is keyed by the code field's view id, with userFlag as its fill flag, and
     * the button's later clickability is left to the watcher.
     */
    private void initBtnAndListener(boolean userFlag) {
        mBtnConfirm.setClickable(false);
        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<>();
        mEditTextIsFillMap.put(mCodeVipEdit.getId(), userFlag);

        CustomTextWatcher mTextWatcher = new CustomTextWatcher(this, mCodeVipEdit.getId(), mEditTextIsFillMap, mBtnConfirm);
        mCodeVipEdit.addTextChangedListener(mTextWatcher);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseCodeAndBuyEvent event) {
        finish();
    }

    @OnClick({R.id.master_back_btn, R.id.btn_confirm})
    public void onViewClicked(View view) {
        String codeTemp;
        switch (view.getId()) {
            case R.id.master_back_btn:
                finish();
                break;
            case R.id.btn_confirm:
                codeTemp = mCodeVipEdit.getText().toString();
                // showLoading here is matched by dismissLoading at the start of onVipCodeDetail.
                showLoading();
                code = codeTemp;
                mVipPresenter.getVipCodeDetail(this, this, "", code);
                break;
            default:
                break;
        }
    }

    @Override
    public void onVipProductList(VipProductListBean resultBean) {

    }

    @Override
    public void onVipList(VipListBean resultBean) {

    }

    @Override
    public void onVipOrder(VipOrderBean resultBean) {

    }

    @Override
    public void onVipCodeDetail(VipCodeDetailBean resultBean) {
        dismissLoading();
        // Result code 1 is the only case that can navigate. Any other code becomes a toast text
        // through TipsUtil. Under code 1, a missing data object and a missing product both lead to
        // the same toast.
        switch (resultBean.getResultCode()) {
            case 1:
                VipCodeDetailBean.DataBean data = resultBean.getData();
                if (data != null) {
                    VipBaseProductBean vipDataBean = resultBean.getData().getVipProduct();
                    if (vipDataBean != null) {
                        Intent intent = new Intent(CodeActivatVipActivity.this, VipCodeDetailActivity.class);
                        intent.putExtra("vipDataBean", vipDataBean);
                        intent.putExtra("isActived", resultBean.getData().isActived());
                        // The code stored at click time is sent, not the current field text, which
                        // may have been edited while the request was running.
                        intent.putExtra("code", code);
                        startActivity(intent);
                    } else {
                        ToastUtil.shortShow("暂无该VIP码的信息");
                    }
                } else {
                    ToastUtil.shortShow("暂无该VIP码的信息");
                }
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    @Override
    public void onActiveVip(ResultBean resultBean) {

    }

    @Override
    public void onVipProductBean(VipProductDetailBean resultBean) {

    }
}
