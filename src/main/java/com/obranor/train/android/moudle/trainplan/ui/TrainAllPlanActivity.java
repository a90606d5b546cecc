package com.obranor.train.android.moudle.trainplan.ui;

import android.os.Bundle;

import com.obranor.train.android.moudle.trainplan.event.RefreshTrainListAllEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All the trainings I attend, opened from the last row of TrainPlanActivity; reloads from the
 * first page on RefreshTrainListAllEvent.
 */
public class TrainAllPlanActivity extends TrainPlanActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean isAll() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAll(RefreshTrainListAllEvent event) {
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
