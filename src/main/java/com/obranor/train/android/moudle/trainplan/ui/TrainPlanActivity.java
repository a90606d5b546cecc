package com.obranor.train.android.moudle.trainplan.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.LiveBean;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.bean.TrainPlanListBean;
import com.obranor.train.android.moudle.trainplan.adapter.TrainPlanAdapter;
import com.obranor.train.android.moudle.trainplan.presenter.TrainPlanPresenterImpl;
import com.obranor.train.android.moudle.trainplan.view.ITrainPlanView;
import com.obranor.train.android.utils.AdapterEmptyViewUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The trainings I attend (opened from the train manager), 20 a page; the last row links to the
 * full list. TrainAllPlanActivity shows the full list with the same code.
 */
public class TrainPlanActivity extends BaseActivity implements ITrainPlanView {
    private static final int PAGE_SIZE = 20;

    /**
     * The adapter keeps this list itself, so pages are added to it and never swapped for another.
     */
    private List<TrainLessonBean> mPlanList = new ArrayList<>();
    private TrainPlanAdapter mAdapter;
    private TrainPlanPresenterImpl mPresenter;
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_plan);
        ((TextView) findViewById(R.id.master_title)).setText(getString(isAll() ? R.string.train_plan_all_title : R.string.train_plan_title));
        findViewById(R.id.master_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.train_plan_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TrainPlanAdapter(R.layout.item_train_plan, mPlanList, isAll());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                requestPlanList();
            }
        }, recyclerView);
        mPresenter = new TrainPlanPresenterImpl(this);
        showLoading();
        requestPlanList();
    }

    /**
     * Sent as the "all" parameter ("false" here); TrainAllPlanActivity asks for all of them.
     */
    protected boolean isAll() {
        return false;
    }

    protected void refresh() {
        page = 0;
        requestPlanList();
    }

    private void requestPlanList() {
        mPresenter.getTrainPlanList(this, this, "", page, PAGE_SIZE, isAll() + "");
    }

    /**
     * Code 1: page 0 replaces the list, later pages are added; a page shorter than 20 ends load
     * more. Other codes show their tip.
     */
    @Override
    public void onTrainList(TrainPlanListBean trainPlanListBean) {
        dismissLoading();
        if (trainPlanListBean.getResultCode() == 1) {
            List<TrainLessonBean> data = trainPlanListBean.getData();
            if (page == 0) {
                mPlanList.clear();
            }
            if (data != null) {
                mPlanList.addAll(data);
            }
            mAdapter.notifyDataSetChanged();
            if (mPlanList.isEmpty()) {
                mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.no_data_tips), false));
            }
            if (data == null || data.size() < PAGE_SIZE) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.loadMoreEnd();
            ToastUtil.shortShow(TipsUtil.getTipsString(trainPlanListBean.getResultCode()));
        }
    }

    /**
     * Live starts are asked for and answered in TrainPlanAdapter.
     */
    @Override
    public void onStartLiveLink(LiveBean bean, String title, String trainId) {
    }
}
