/*
 * Binds ticket records into rows that show a time range, a name and a status badge, and each row
 * opens TicketDetailActivity when tapped. When the adapter is built with isAll false, the last row
 * also shows a footer. The footer posts a RefreshTicketEvent on the default EventBus and then
 * opens TicketAllListActivity. With isAll true the footer stays hidden on every row.
 */
package com.obranor.train.android.moudle.ticket.adapter;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.TicketBaseBean;
import com.obranor.train.android.moudle.ticket.event.RefreshTicketEvent;
import com.obranor.train.android.moudle.ticket.ui.TicketAllListActivity;
import com.obranor.train.android.moudle.ticket.ui.TicketDetailActivity;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TicketAdapter extends BaseQuickAdapter<TicketBaseBean, BaseViewHolder> {

    /**
     * True when the adapter shows the full list; it decides only whether the footer can appear.
     */
    private boolean isAll;
    private List<TicketBaseBean> data;

    public TicketAdapter(@LayoutRes int layoutResId, @Nullable List<TicketBaseBean> data, boolean isAll) {
        super(layoutResId, data);
        // This is the same list handed to the base adapter. The last row is found from the adapter's current data.
        this.data = data;
        this.isAll = isAll;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TicketBaseBean item) {
        TextView mTimeTxt = helper.getView(R.id.time_txt);
        Long endTime = item.getEndTime();
        String timeString = ObranorUtil.formatTime(mContext, item.getStartTime(), endTime, true);
        mTimeTxt.setText(timeString);
        final ImageView mTicketStatus = helper.getView(R.id.ticket_status);
        // Status 1 shows the over_time badge only once the end time has passed, and hides it
        // otherwise; status 2 always shows already_received.
        if (item.getStatus() == 1) {
            // The null check is needed because comparing the boxed Long with a long unboxes it,
            // which would throw on null.
            if (endTime != null) {
                if (endTime < System.currentTimeMillis()) {
                    mTicketStatus.setVisibility(View.VISIBLE);
                    mTicketStatus.setImageResource(R.mipmap.over_time);
                } else {
                    mTicketStatus.setVisibility(View.GONE);
                }
            } else {
                mTicketStatus.setVisibility(View.GONE);
            }
        } else if (item.getStatus() == 2) {
            mTicketStatus.setVisibility(View.VISIBLE);
            mTicketStatus.setImageResource(R.mipmap.already_received);
        }

        // A missing or empty name is written as empty text, so a reused row does not keep the
        // previous ticket's name.
        if (!StringUtil.isEmpty(item.getName())) {
            helper.setText(R.id.ticket_name, item.getName());
        } else {
            helper.setText(R.id.ticket_name, "");
        }

        helper.getView(R.id.ticket_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TicketDetailActivity.class);
                // The whole item is passed under the key ticketBean for the detail screen to read.
                intent.putExtra("ticketBean", item);
                mContext.startActivity(intent);
            }
        });
        // With 3 tickets and isAll false, only the row whose holder reports adapter position 2 (3
        // - 1) shows the footer.
        RelativeLayout bottomAllView = helper.getView(R.id.bottom_all_view);
        // the "see all" footer is only shown under the last ticket of a partial list
        if ((helper.getAdapterPosition() == getData().size() - 1) && !isAll) {
            bottomAllView.setVisibility(View.VISIBLE);
            bottomAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new RefreshTicketEvent());
                    mContext.startActivity(new Intent(mContext, TicketAllListActivity.class));
                }
            });
        } else {
            // Hidden on every other row, which also resets a row recycled from a former last
            // position.
            bottomAllView.setVisibility(View.GONE);
        }
    }
}
