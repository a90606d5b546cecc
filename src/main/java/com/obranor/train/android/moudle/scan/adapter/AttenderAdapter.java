/*
 * Binds one attender row for each data item: the ticket owner's name plus a check state. A checked
 * row shows a checked icon with the formatted check time; an unchecked row shows an unchecked icon
 * and a dash.
 */
package com.obranor.train.android.moudle.scan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.train.android.R;
import com.obranor.train.android.moudle.scan.bean.AttenderBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AttenderAdapter extends BaseQuickAdapter<AttenderBean.DataBeanX.DataBean, BaseViewHolder> {
    private List<AttenderBean.DataBeanX.DataBean> attendList;

    public AttenderAdapter(int layoutResId, List<AttenderBean.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        this.attendList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttenderBean.DataBeanX.DataBean item) {
        // Both getTicket() and getOwner() must be non-null for every item, or binding throws.
        helper.setText(R.id.tv_attender, item.getTicket().getOwner().getName());
        ImageView imgFilter = helper.getView(R.id.img_filter);
        TextView tvFilter = helper.getView(R.id.tv_filter);
        Long checkedTime = item.getCheckedTime();
        // A null checkedTime means the attender has not checked in. Otherwise new Date reads the
        // value as epoch milliseconds, and the pattern renders it in the default time zone: 0 in
        // UTC becomes 1970-01-01 00:00.
        if (checkedTime != null) {
            imgFilter.setImageResource(R.drawable.icon_checked);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            tvFilter.setText(format.format(new Date(checkedTime)));
        } else {
            // Both branches set the icon and text, so a recycled row never keeps the previous
            // attender's state.
            imgFilter.setImageResource(R.drawable.icon_no_check);
            tvFilter.setText("-");
        }
    }
}
