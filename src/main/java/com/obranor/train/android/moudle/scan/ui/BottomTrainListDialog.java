/*
 * Bottom dialog that lists the trainings given to it and marks one title and id as the chosen
 * entry. The constructor keeps the list, title and id, and onCreate hands them to an
 * OfflineTrainAdapter once the views exist. setDefaultChecked changes the chosen entry later. The
 * dialog passes itself to the adapter as an IScanCodeView, and each of its result callbacks is
 * empty.
 */
package com.obranor.train.android.moudle.scan.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseBottomDialog;
import com.obranor.train.android.bean.CheckTicketBean;
import com.obranor.train.android.bean.TrainBean;
import com.obranor.train.android.bean.UnfinishTrainBean;
import com.obranor.train.android.moudle.scan.adapter.OfflineTrainAdapter;
import com.obranor.train.android.moudle.scan.bean.AttenderBean;
import com.obranor.train.android.moudle.scan.bean.CheckedTicketBean;
import com.obranor.train.android.moudle.scan.view.IScanCodeView;

import java.util.List;

/**
 * 描述：线下培训场次列表
 */
public class BottomTrainListDialog extends BaseBottomDialog implements IScanCodeView {

    private List<TrainBean> trainList;
    private Context context;
    private ImageView btnClose;
    private RecyclerView mRecy;
    private String title;
    private int trainId;
    private OfflineTrainAdapter mAdapter;

    /**
     * The listener goes to the base dialog. No views exist yet, so the adapter is built later, in
     * onCreate.
     */
    public BottomTrainListDialog(Context context, List<TrainBean> trainList, OnClickBottomItemListener listener, String title, int trainId) {
        super(context, listener);
        this.trainList = trainList;
        this.context = context;
        this.title = title;
        this.trainId = trainId;
    }

    /**
     * Stores the new choice and pushes it to the adapter. mAdapter is only set in onCreate, which
     * runs when the dialog is first shown, so this must be called after that.
     */
    public void setDefaultChecked(String title, int trainId) {
        this.title = title;
        this.trainId = trainId;
        mAdapter.updateAdapter(title, trainId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_offline_train_list);
        btnClose = (ImageView) findViewById(R.id.btn_close);
        mRecy = (RecyclerView) findViewById(R.id.train_list);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The adapter gets the list, this dialog, and the title and id as they stand when the
        // dialog is first created.
        mAdapter = new OfflineTrainAdapter(R.layout.item_my_course_list, trainList, this, title, trainId);
        mRecy.setAdapter(mAdapter);
        mRecy.setLayoutManager(new LinearLayoutManager(context));
    }


    @Override
    public void scanCodeResult(CheckTicketBean resultBean) {

    }

    @Override
    public void onTrainListResult(UnfinishTrainBean unfinishTrainBean) {

    }

    @Override
    public void onAttendResult(AttenderBean attendTrainBean) {

    }

    @Override
    public void onSummaryResult(CheckedTicketBean codeSummaryBean) {

    }


}
