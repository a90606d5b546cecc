/*
 * Binds each VIP product to a list row showing a struck-through original price, the current price,
 * a description and a pay button. Tapping the button opens VipPrivilegeActivity with the product
 * under the extra "vipProductBean". The isContinueVip flag given at construction changes only the
 * button label.
 */
package com.obranor.train.android.moudle.vip.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.train.android.R;
import com.obranor.train.android.moudle.vip.bean.VipBaseProductBean;
import com.obranor.train.android.moudle.vip.bean.VipPriceBean;
import com.obranor.train.android.moudle.vip.ui.VipPrivilegeActivity;
import com.obranor.train.android.widget.MoneyTextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class BuyVipListAdapter extends BaseQuickAdapter<VipBaseProductBean, BaseViewHolder> {


    private NumberFormat nf;

    private boolean isContinueVip;

    public BuyVipListAdapter(int layoutResId, List<VipBaseProductBean> data, boolean isContinueVip) {
        super(layoutResId, data);
        // The pattern groups thousands and keeps at most two decimals, dropping trailing zeros:
        // 12345.5 becomes "12,345.5" and 99.0 becomes "99". The separators come from the default
        // locale.
        this.nf = new DecimalFormat("###,###,###,###.##");
        this.isContinueVip = isContinueVip;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VipBaseProductBean item) {
        MoneyTextView oldPrice = (MoneyTextView) helper.getView(R.id.tv_vip_price_old);
        // OR-ing the flag keeps the paint's other flags while adding the strike-through.
        oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        MoneyTextView currentPrice = (MoneyTextView) helper.getView(R.id.tv_vip_price_current);
        TextView desc = (TextView) helper.getView(R.id.tv_description);
        final VipPriceBean price = item.getPrice();
        if (price != null) {
            Double original = price.getOriginal();
            if (original != null) {
                oldPrice.setVisibility(View.VISIBLE);
                // Only the old price goes through nf; the current price below is concatenated
                // as-is, so it gets no grouping or decimal trimming.
                oldPrice.setText("¥ " + nf.format(price.getOriginal()));
                oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // The view is hidden rather than left empty, so a recycled row does not show the
                // previous item's crossed-out price.
                oldPrice.setVisibility(View.GONE);
            }
            currentPrice.setText("¥ " + price.getCurrent());
        } else {
            oldPrice.setVisibility(View.GONE);
        }
        desc.setText(item.getDescription());
        TextView mBtnPay = (TextView) helper.getView(R.id.tv_btn_pay);
        if (isContinueVip) {
            mBtnPay.setText(mContext.getString(R.string.pay));
        } else {
            mBtnPay.setText(mContext.getString(R.string.component_vip_pay_card));
        }

        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VipPrivilegeActivity.class);
                // This putExtra overload compiles only if VipBaseProductBean is Serializable or
                // Parcelable, and the activity must read it back under the same key.
                intent.putExtra("vipProductBean", item);
                mContext.startActivity(intent);
            }
        });
    }
}
