/*
 * Bottom sheet where the user picks a payment channel, reported through IOnPayTypeClickResult as
 * code 1 or 2. The four-argument constructor turns on VIP-purchase mode, which shows a title block
 * with a formatted price and description. The two-argument constructor leaves that block as the
 * layout defines it. The Weixin choice first checks through UMShareAPI that the app is installed.
 * Picking a channel leaves the sheet open; only the cancel button dismisses it here.
 */
package com.obranor.train.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obranor.train.android.R;
import com.obranor.train.android.app.App;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.MoneyTextView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class PayDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private IOnPayTypeClickResult iOnPayTypeClickResult;
    private double mVipPriceText;
    private String mVipDescText;
    /**
     * Stays false unless the VIP constructor ran, and decides in onCreate whether the price block
     * is shown.
     */
    private boolean isBuyVip = false;
    /**
     * The price and description are only stored here and read in onCreate. With a 0 price, a 0
     * amount is still formatted and shown.
     */
    public PayDialog(Context context, double mVipPriceText,String mVipDescText, IOnPayTypeClickResult iOnPayTypeClickResult) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.iOnPayTypeClickResult = iOnPayTypeClickResult;
        this.mVipDescText = mVipDescText;
        this.mVipPriceText = mVipPriceText;
        this.isBuyVip = true;
    }

    public PayDialog(Context context,  IOnPayTypeClickResult iOnPayTypeClickResult) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.iOnPayTypeClickResult = iOnPayTypeClickResult;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        findViewById(R.id.layoutWeixin).setOnClickListener(this);
        findViewById(R.id.layoutAlipay).setOnClickListener(this);
        findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //当前如果是购买vip课程 则需要展示商品的固定信息
        MoneyTextView mVipPriceTv = (MoneyTextView)findViewById(R.id.tv_vip_money_num);
        TextView mVipDescTv = (TextView)findViewById(R.id.tv_vip_desc);
        // In non-VIP mode the price and description views are looked up but never written to.
        if(isBuyVip){
            findViewById(R.id.layout_vip_title).setVisibility(View.VISIBLE);
            // Puts the U+00A5 currency sign and a space before the amount as formatted by
            // ObranorUtil.getMoneyFormat.
            mVipPriceTv.setText("\u00A5 "+ ObranorUtil.getMoneyFormat(mVipPriceText));
            mVipDescTv.setText(mVipDescText);
        }

    }

    @Override
    public void show() {
        // Runs after super.show(), which creates the dialog on its first show. Bottom gravity,
        // full width, content height and zero decor padding pin the sheet edge to edge at the
        // bottom of the screen.
        super.show();
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width  = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.layoutWeixin:
                // The context must be a BaseActivity or this cast throws. If the app is missing,
                // only a toast appears and the callback is not called.
                boolean instalWechat = UMShareAPI.get(App.getInstance()).isInstall((BaseActivity) context, SHARE_MEDIA.WEIXIN);
                if (!instalWechat) {
                    ToastUtil.shortShow("请先安装微信");
                }else {
                    iOnPayTypeClickResult.onSelectPayClick(1);
                }
                break;
            case R.id.layoutAlipay:
                // No install check for this channel; code 2 is sent straight away.
                iOnPayTypeClickResult.onSelectPayClick(2);
                break;
        }
    }


    /**
     * Implemented by the caller, which decides what to do after a channel is picked, since the
     * sheet does not close itself.
     */
    public interface IOnPayTypeClickResult {
        /**
         * 1-微信，2-支付宝
         * @param type
         */
        void onSelectPayClick(int type);

    }

}
