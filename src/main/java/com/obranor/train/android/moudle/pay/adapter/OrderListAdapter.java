/*
 * Binds each OrderItemBean to one order row and wires up the row's taps. convert fills in the
 * image, name, description, prices and a status badge from the item's product. It then attaches a
 * click listener that uses the status and the product dataType to open the ticket purchase screen,
 * hand a VIP order to the pay listener, or open ticket details. A long-click listener offers only
 * unpaid orders to the delete listener. Both listeners come from the constructor and are called
 * without null checks, so callers must supply them.
 */
package com.obranor.train.android.moudle.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.OrderItemBean;
import com.obranor.train.android.moudle.pay.ui.BuyTicketActivity;
import com.obranor.train.android.moudle.ticket.ui.TicketDetailActivity;
import com.obranor.train.android.utils.StringUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderItemBean, BaseViewHolder> {


    /**
     * Receives long presses on unpaid orders, along with the row's current adapter position; must
     * be non-null.
     */
    private IOnDeleteOrderListener iOnDeleteOrderListener;

    /**
     * Receives taps on unpaid orders whose product dataType is 2; must be non-null.
     */
    private IOnPayVipOrderListener iOnPayVipOrderListener;

    /**
     * Groups thousands and keeps at most two decimals with no trailing zeros, so 1234.5 formats as
     * "1,234.5" and 1234 as "1,234".
     */
    private NumberFormat nf = new DecimalFormat("###,###,###,###.##");

    /**
     * Used to resolve colours for the status badge and to start activities from the click handler.
     */
    private Context context;

    public OrderListAdapter(Context context, int layoutResId, List<OrderItemBean> data,
                            IOnDeleteOrderListener iOnDeleteOrderListener, IOnPayVipOrderListener iOnPayVipOrderListener) {
        super(layoutResId, data);
        this.context = context;
        this.iOnDeleteOrderListener = iOnDeleteOrderListener;
        this.iOnPayVipOrderListener = iOnPayVipOrderListener;
    }

    public interface IOnDeleteOrderListener {
        void onDeleteOrder(int position, OrderItemBean bean);
    }

    public interface IOnPayVipOrderListener {
        void onPayVip(OrderItemBean bean);
    }

    /**
     * Runs on every bind, including recycled holders, so each view that one branch sets is also
     * set in the opposite branch.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final OrderItemBean item) {

        SimpleDraweeView mTrainImage = helper.getView(R.id.iv_train_image);
        TextView mCurrentPriceTv = helper.getView(R.id.tv_current_price);
        TextView mOldPriceTv = helper.getView(R.id.tv_old_price);
        TextView mPayStatus = helper.getView(R.id.tv_pay_status);
        final OrderItemBean.ProductBean product = item.getProduct();
        if (product != null) {
            // A remote URL wins. Without one, a bundled placeholder is loaded through Fresco's
            // local-resource URI built from the drawable id: the VIP image for dataType 2, the
            // train image otherwise.
            if (product.getImage() != null && product.getImage().getUrl() != null) {
                mTrainImage.setImageURI(product.getImage().getUrl() + "");
            } else {
                if (product.getDataType() == 2) {
                    mTrainImage.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(
                            String.valueOf(R.mipmap.small_vip)).build());
                } else {
                    mTrainImage.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(
                            String.valueOf(R.mipmap.small_train)).build());
                }
            }
            // An empty title is written as "" rather than skipped, so a recycled row never keeps
            // the previous item's text; the description below works the same way.
            if (!StringUtil.isEmpty(item.getTitle())) {
                helper.setText(R.id.tv_good_name, item.getTitle());
            } else {
                helper.setText(R.id.tv_good_name, "");
            }
            if (!StringUtil.isEmpty(product.getDescription())) {
                helper.setText(R.id.tv_good_desc, product.getDescription());
            } else {
                helper.setText(R.id.tv_good_desc, "");
            }
            if (item.getProduct().getPrice() != null) {
                OrderItemBean.ProductBean.PriceBean price = product.getPrice();
                // A zero or negative current price shows the literal "0.00", since nf would print
                // 0 as plain "0".
                if (price.getCurrent() > 0) {
                    mCurrentPriceTv.setText("¥ " + nf.format(price.getCurrent()));
                } else {
                    mCurrentPriceTv.setText("¥ " + "0.00");
                }
                // The original price appears only when it exceeds the current one: current 80 with
                // original 100 shows "¥ 100" struck through, while 100 and 100 hide it.
                if (price.getCurrent() >= price.getOriginal()) {
                    mOldPriceTv.setVisibility(View.GONE);
                } else {
                    mOldPriceTv.setVisibility(View.VISIBLE);
                    mOldPriceTv.setText("¥ " + nf.format(price.getOriginal()));
                    // ORs the strike-through bit into the existing paint flags, so flags already
                    // set on the paint are kept.
                    mOldPriceTv.getPaint().setFlags(mOldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                mCurrentPriceTv.setText("¥ " + "0.00");
                mOldPriceTv.setVisibility(View.GONE);
            }
            // Status 1 is unpaid; every other status value is shown with the paid label and style.
            if (item.getStatus() == 1) {
                mPayStatus.setText("未付款");
                mPayStatus.setTextColor(context.getResources().getColor(R.color.color_text_green));
                mPayStatus.setBackgroundResource(R.drawable.bg_menu_item);
            } else {
                mPayStatus.setText("已付款");
                mPayStatus.setTextColor(context.getResources().getColor(R.color.color_text_white));
                mPayStatus.setBackgroundResource(R.drawable.menu_bg);
            }
            // Runs after the status badge, so a zero current price replaces either label with the
            // free label; a null price leaves the status label as set above.
            OrderItemBean.ProductBean.PriceBean price = product.getPrice();
            if (price != null && price.getCurrent() == 0) {
                mPayStatus.setText("免费");
                mPayStatus.setTextColor(context.getResources().getColor(R.color.color_text_white));
                mPayStatus.setBackgroundResource(R.drawable.menu_bg);
            }
        }

        // product and item are captured from this bind, so a tap acts on the item bound when the
        // listener was set, until the next bind replaces the listener.
        helper.getView(R.id.rl_train).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a product there is no dataType to route on, so the tap does
                        // nothing.
                        if (product == null) return;
                        if (item.getStatus() == 1) {//未付款状态
                            if (product.getDataType() == 1) {//列车产品
                                // Unpaid train order: opens the purchase flow with the product's
                                // data id turned into a string by concatenation, plus the whole
                                // order.
                                BuyTicketActivity.actionStart(context, product.getDataId() + "", item, true);
                            } else if (product.getDataType() == 2) {//VIP会员
                                // Unpaid VIP orders are handed to the listener; unpaid orders of
                                // any other dataType get no action.
                                iOnPayVipOrderListener.onPayVip(item);
                            }
                        } else {
                            if (product.getDataType() == 1) {//列车产品
                                // Paid train orders open details with the item stored under
                                // "order_bean", which requires OrderItemBean to be Serializable or
                                // Parcelable; paid orders of other types do nothing.
                                Intent intent = new Intent(context, TicketDetailActivity.class);
                                intent.putExtra("order_bean", item);
                                context.startActivity(intent);
                            }
                        }
                    }
                }
        );

        // Returning true consumes the long press for unpaid orders; returning false for other
        // orders leaves the event unconsumed.
        helper.getView(R.id.rl_train).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (item.getStatus() == 1) {
                    // getAdapterPosition is read at press time, so it reflects inserts and
                    // removals made since the bind; it can be RecyclerView.NO_POSITION (-1) while
                    // the row is being removed.
                    iOnDeleteOrderListener.onDeleteOrder(helper.getAdapterPosition(), item);
                    return true;
                }
                return false;
            }
        });

    }
}
