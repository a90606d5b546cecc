/*
 * Lists trains inside the given BottomTrainListDialog, marks the one whose id equals trainId and
 * shows a formatted address when one exists. Tapping a row dismisses the dialog and posts an
 * UpdateAttenderEvent with that train's id and title on the default EventBus. updateAdapter
 * replaces the selected id and title and rebinds the rows.
 */
package com.obranor.train.android.moudle.scan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.TrainBean;
import com.obranor.train.android.moudle.scan.event.UpdateAttenderEvent;
import com.obranor.train.android.moudle.scan.ui.BottomTrainListDialog;
import com.obranor.train.android.utils.ObranorUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OfflineTrainAdapter extends BaseQuickAdapter<TrainBean, BaseViewHolder> {
    private List<TrainBean> dataBeanList;
    private BottomTrainListDialog dialog;
    private String title;
    /**
     * Id of the selected train; a row whose getTrainId equals it shows the check mark.
     */
    private int trainId;

    public OfflineTrainAdapter(int layoutResId, List<TrainBean> data, BottomTrainListDialog dialog, String title, int trainId) {
        super(layoutResId, data);
        this.dataBeanList = data;
        this.dialog = dialog;
        this.title = title;
        this.trainId = trainId;
    }

    /**
     * notifyDataSetChanged is needed because the mark depends on trainId rather than on item data,
     * so every visible row must rebind.
     */
    public void updateAdapter(String title, int trainId) {
        this.title = title;
        this.trainId = trainId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, TrainBean dataBean) {
        ImageView checked = helper.getView(R.id.tv_filter_checked);
        // Visibility is set in both branches because recycled holders keep the previous row's
        // state.
        if (dataBean.getTrainId() == trainId) {
            checked.setVisibility(View.VISIBLE);
        } else {
            checked.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_class_name, dataBean.getTitle());

        TextView tvPlaceDetail = helper.getView(R.id.tv_place_detail);
        TrainBean.AddressBean address = dataBean.getAddress();
        // A null address hides the line, so a recycled row shows no stale address.
        if (address != null) {
            tvPlaceDetail.setVisibility(View.VISIBLE);
            String province = address.getProvince();
            String city = address.getCity();
            String region = address.getRegion();
            String addressStr = ObranorUtil.formatAddress(province, city, region, address.getDetail());
            tvPlaceDetail.setText(addressStr);
        } else {
            tvPlaceDetail.setVisibility(View.GONE);
        }
        View llAllClass = helper.getView(R.id.ll_class_content);
        llAllClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The position is read at click time rather than captured at bind time, so the
                // item matches the row even if the list shifted since binding.
                int adapterPosition = helper.getAdapterPosition();
                TrainBean trainBean = dataBeanList.get(adapterPosition);
                //发送刷新课程名的消息
                UpdateAttenderEvent event = new UpdateAttenderEvent(trainBean.getTrainId(), trainBean.getTitle());
                // The dialog is already dismissed before this event goes out to subscribers of the
                // default bus.
                EventBus.getDefault().post(event);
            }
        });
    }
}
