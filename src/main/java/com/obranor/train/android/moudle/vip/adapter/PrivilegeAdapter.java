/*
 * Fills a list with privilege rows. Each row is inflated once and then reused through a Holder
 * stored as the view's tag, so later binds skip the findViewById lookups.
 */
package com.obranor.train.android.moudle.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obranor.train.android.R;
import com.obranor.train.android.utils.ObranorUtil;

import java.util.List;

/**
 * Shows one row per privilege code. ObranorUtil turns each integer code into a display name and an
 * icon resource.
 */
public class PrivilegeAdapter extends BaseAdapter {
    private List<Integer> privilegeList;

    private Context context;
    private ObranorUtil obranorUtil;

    public PrivilegeAdapter(Context context, List<Integer> privilegeList) {
        this.privilegeList = privilegeList;
        this.context = context;
        // One ObranorUtil is built per adapter and serves every row lookup.
        obranorUtil = new ObranorUtil(context, true);
    }


    @Override
    public int getCount() {
        // The list reference is kept without copying, so a null list fails here, and changes the
        // caller makes show after notifyDataSetChanged.
        return privilegeList.size();
    }

    @Override
    public Object getItem(int position) {
        return privilegeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // convertView is null only when the list has no row to recycle; otherwise the cached
        // Holder is read back from the tag.
        if (convertView == null) {
            holder = new Holder();
            // Inflating with a null parent means the root's layout parameters from the item XML
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vip_privilege, null);
            holder.mItemContainer = (RelativeLayout) convertView.findViewById(R.id.rl_item_container);
            holder.mItemName = (TextView) convertView.findViewById(R.id.tv_privilege_name);
            holder.mItemIcon = (ImageView) convertView.findViewById(R.id.iv_privilege_icon);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.mItemName.setText(obranorUtil.getPrivilegeCodeDesc(privilegeList.get(position)));
        holder.mItemIcon.setImageResource(obranorUtil.getPrivilegeIcon(privilegeList.get(position)));

        // This runs on every bind, so a recycled row is also made non-clickable.
        holder.mItemContainer.setClickable(false);
        return convertView;
    }

    class Holder {
        RelativeLayout mItemContainer;
        TextView mItemName;
        ImageView mItemIcon;
    }
}
