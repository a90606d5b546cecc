/*
 * Binds each speaker honour record to a list row. The department icon URL goes into an image view,
 * and the department name goes into a text view. The constructor also reads the stored honour type
 * list from shared preferences and keeps it in a field.
 */
package com.obranor.train.android.moudle.teacher.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.moudle.teacher.bean.HonourListBean;
import com.obranor.train.android.moudle.teacher.bean.SpeakerHonourBean;
import com.obranor.train.android.utils.SharedPreferenceUtil;

import java.util.List;

public class HonourAdapter extends BaseQuickAdapter<SpeakerHonourBean.DataBean, BaseViewHolder> {

    private HonourListBean honourListBean;

    public HonourAdapter(int layoutResId, List<SpeakerHonourBean.DataBean> data) {
        super(layoutResId, data);
        if (SharedPreferenceUtil.getHonourTypeList() != null)
            honourListBean = (HonourListBean) SharedPreferenceUtil.getHonourTypeList();
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeakerHonourBean.DataBean item) {
        SimpleDraweeView img = (SimpleDraweeView) helper.getView(R.id.sdv_honour);

        // A null department leaves both the image and the text views untouched for this item.
        if (item.getDepartment() != null) {
            // The icon is set only when both the icon object and its URL are non-null.
            if (item.getDepartment().getIcon() != null && item.getDepartment().getIcon().getUrl() != null)
                img.setImageURI(item.getDepartment().getIcon().getUrl());

            // The place name is appended with no separator; when it or the place is null, only the
            // department name shows.
            if (item.getDepartment().getName() != null) {
                if (item.getPlace() != null && item.getPlace().getName() != null)
                    helper.setText(R.id.se_tv_honour, item.getDepartment().getName() + item.getPlace().getName());
                else
                    helper.setText(R.id.se_tv_honour, item.getDepartment().getName());
            }
        }

    }
}
