/*
 * Lets the user enter a VIP code, prefilled from the clipboard when the copied text passes a
 * length and character check, and on confirm asks the presenter for that code's details.
 * onViewClicked stores the typed code and shows a loading indicator. onVipCodeDetail hides the
 * indicator and, on result code 1 with a product present, opens VipCodeDetailActivity with the
 * product, its activation state and the stored code; otherwise it shows a toast. The activity
 * stays registered on EventBus from onCreate to onDestroy so that a CloseCodeAndBuyEvent finishes
 * it.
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

public class CodeActivateVipActivity extends BaseActivity implements IVipView {

    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.code_vip_edit)
    EditText mCodeVipEdit;
    @Bind(R.id.btn_confirm)
    TextView mBtnConfirm;

    private VipPresenterImpl mVipPresenter;
    /**
     * Code sent with the last request, kept so onVipCodeDetail forwards exactly what was queried
     * even if the input changed while waiting.
     */
    private String code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_activate);
        EventBus.getDefault().register(this);
        masterTitle.setText(getString(R.string.tran_code));
        mVipPresenter = new VipPresenterImpl(this);
        // Runs before the clipboard prefill, so the watcher is already attached when setText below
        // fires and it sees the pasted text.
        initBtnAndListener(false);
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData primaryClip = cm.getPrimaryClip();
        if (primaryClip != null) {
            ClipData.Item itemAt = primaryClip.getItemAt(0);
            if (itemAt != null) {
                if (itemAt.getText() != null) {
                    String copyContent = itemAt.getText().toString();
                    // Only an 8-character clipboard text that passes
                    // ObranorUtil.isLetterDigitOrChinese is pasted. For example, a 7- or
                    // 9-character copy, or an empty one, leaves the field as it was.
                    if (!StringUtil.isEmpty(copyContent) && copyContent.length() == 8) {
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


    private void initBtnAndListener(boolean userFlag) {
        // The button starts non-clickable. The map records the field's id with userFlag, which is
        // false when called from onCreate, and is passed with the button to CustomTextWatcher,
        // which receives every later change to the field.
        mBtnConfirm.setClickable(false);
        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<>();
        mEditTextIsFillMap.put(mCodeVipEdit.getId(), userFlag);
        mCodeVipEdit.addTextChangedListener(new CustomTextWatcher(this, mCodeVipEdit.getId(), mEditTextIsFillMap, mBtnConfirm));

    }

    @OnClick({R.id.close, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.btn_confirm:
                String codeTemp = mCodeVipEdit.getText().toString();
                // The text is sent as typed; showLoading is matched by dismissLoading at the start
                // of onVipCodeDetail.
                showLoading();
                code = codeTemp;
                mVipPresenter.getVipCodeDetail(this, this, "", code);
                break;
        }
    }

    /**
     * Finishes this screen on the main thread when a CloseCodeAndBuyEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseCodeAndBuyEvent event) {
        finish();
    }

    @Override
    public void onVipList(VipListBean resultBean) {

    }

    @Override
    public void onVipProductList(VipProductListBean resultBean) {

    }

    @Override
    public void onVipCodeDetail(VipCodeDetailBean resultBean) {
        // Dismissed first so every result code, including errors, clears the loading state.
        dismissLoading();
        switch (resultBean.getResultCode()) {
            case 1:
                //跳转详情界面
                VipCodeDetailBean.DataBean data = resultBean.getData();
                // Both the data and its product must be non-null to open the detail screen; the
                // return skips the toast below, which covers a null at either level.
                if (data != null) {
                    VipBaseProductBean vipDataBean = resultBean.getData().getVipProduct();
                    if (vipDataBean != null) {
                        Intent intent = new Intent(this, VipCodeDetailActivity.class);
                        // The product bean is put as an extra, so its class must be Parcelable or
                        // Serializable.
                        intent.putExtra("vipDataBean", vipDataBean);
                        intent.putExtra("isActived", resultBean.getData().isActived());
                        intent.putExtra("code", code);
                        startActivity(intent);
                        return;
                    }
                }
                // Reached on code 1 when either the data or its product is null.
                ToastUtil.shortShow("暂无该VIP码的信息");
                break;
            default:
                // Any other result code is turned into a message by TipsUtil and shown as a short
                // toast.
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }


    @Override
    public void onActiveVip(ResultBean resultBean) {

    }

    @Override
    public void onVipOrder(VipOrderBean resultBean) {

    }

    @Override
    public void onVipProductBean(VipProductDetailBean resultBean) {

    }
}
