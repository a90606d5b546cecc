/*
 * Backs a list of skill rows where tapping a row toggles it between a checked style and an
 * unchecked style. The adapter keeps its own list of checked names, filled from the bean given to
 * the constructor. getView rebuilds each row's look from that list every time the row is bound.
 * Each tap updates the list and posts a CheckSkillEvent on the default EventBus carrying the
 * position, the skill item and a boolean flag.
 */
package com.obranor.train.android.moudle.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obranor.train.android.R;
import com.obranor.train.android.moudle.account.bean.CheckSkillBean;
import com.obranor.train.android.moudle.account.bean.SkillListBean;
import com.obranor.train.android.moudle.account.event.CheckSkillEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SkillAdapter extends BaseAdapter {
    private List<SkillListBean.DataBean> skillList;
    /**
     * Names of checked skills, matched against row names with equals, so two rows with the same
     * name share one checked state.
     */
    private List<String> skillCheckList = new ArrayList<String>();
    private Context context;

    public SkillAdapter(Context context, List<SkillListBean.DataBean> skillList, CheckSkillBean bean) {
        this.skillList = skillList;
        this.context = context;
        // With a null bean, skillCheckList stays empty and no row starts out checked.
        if (null != bean && null != bean.getCheckSkillList()) {
            // Copies the names into this adapter's own ArrayList, so taps change this list and
            // leave the bean's list as it was.
            this.skillCheckList.addAll(bean.getCheckSkillList());
        }
    }

    @Override
    public int getCount() {
        return skillList.size();
    }

    @Override
    public Object getItem(int i) {
        return skillList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final Holder holder;
        // Rows are recycled: a new row is inflated and its views cached in a Holder only when no
        // old view is passed in.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.item_set_skill, null);
            holder.mItemContainer = (RelativeLayout) view.findViewById(R.id.rl_item_container);
            holder.mItemName = (TextView) view.findViewById(R.id.tv_item_name);
            holder.mItemChecked = (CheckBox) view.findViewById(R.id.cb_item_check);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.mItemName.setText(skillList.get(i).getName());
        // Resets the row to unchecked before matching, because a recycled view may still carry the
        // checked style of the row it showed before.
        setItemChecked(holder, false, context.getResources().getColor(R.color.colorTextBlack9Four), R.drawable.gray_round_4dp_bg);

        if (skillCheckList != null && skillCheckList.size() != 0) {
            //设置选中
            for (String name : skillCheckList) {
                // Example: with checked names ["Java"], the row named "Java" turns blue and
                // checked, and every other row keeps the gray reset from above.
                if (name.equals(skillList.get(i).getName())) {
                    int colorDeepBlue = context.getResources().getColor(R.color.colorDeepBlue);
                    setItemChecked(holder, true, colorDeepBlue, R.drawable.blue_round_4dp_bg);
                    break;
                }
            }
        }

        // Set again on every bind so a recycled container acts on the current position i and
        // holder, replacing the listener left from the earlier row.
        holder.mItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //是否有选中
                if (holder.mItemChecked.isChecked()) {
                    //设置未选
                    int colorTextBlack9Four = context.getResources().getColor(R.color.colorTextBlack9Four);
                    setItemChecked(holder, false, colorTextBlack9Four, R.drawable.gray_round_4dp_bg);
                    // The CheckBox state, not skillCheckList, decides which way a tap goes, so the
                    // styling done in getView must keep the two in step. remove drops one matching
                    // name, and the event posted next carries true as its third argument.
                    skillCheckList.remove(skillList.get(i).getName());

                    EventBus.getDefault().post(new CheckSkillEvent(i, skillList.get(i), true));

                } else {
                    //设置选中
                    int colorDeepBlue = context.getResources().getColor(R.color.colorDeepBlue);
                    setItemChecked(holder, true, colorDeepBlue, R.drawable.blue_round_4dp_bg);

                    // Adds the name, then posts the event with false as its third argument.
                    skillCheckList.add(skillList.get(i).getName());
                    EventBus.getDefault().post(new CheckSkillEvent(i, skillList.get(i), false));
                }
            }
        });

        return view;
    }

    /**
     * 设置适配器的样式
     * 字体颜色  背景  CheckBox是否选中
     */
    private void setItemChecked(Holder holder, boolean checked, int textColor, int bgId) {
        // Sets the CheckBox, the text color and the background together, so the three agree after
        // every bind or tap.
        holder.mItemChecked.setChecked(checked);
        holder.mItemName.setTextColor(textColor);
        holder.mItemContainer.setBackgroundResource(bgId);
    }

    /**
     * Caches a row's three views in the row's tag, so getView skips findViewById for recycled
     * rows.
     */
    class Holder {
        RelativeLayout mItemContainer;
        TextView mItemName;
        CheckBox mItemChecked;
    }
}
