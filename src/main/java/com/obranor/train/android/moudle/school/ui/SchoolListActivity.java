/*
 * Shows the teacher's schools, taken first from the cached teacher user, and reloads them on swipe
 * through SchoolSearchPresenterImpl. The presenter answers through the ISchoolSearchView
 * callbacks, and only the teacher user list result is acted on. On success it updates the saved
 * teacher user, posts RefreshSchoolListEvent on EventBus and swaps the adapter's data.
 */
package com.obranor.train.android.moudle.school.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.event.RefreshSchoolListEvent;
import com.obranor.train.android.moudle.school.adapter.SchoolListAdapter;
import com.obranor.train.android.moudle.school.bean.SearchSchoolListBean;
import com.obranor.train.android.moudle.school.presenter.SchoolSearchPresenterImpl;
import com.obranor.train.android.moudle.school.view.ISchoolSearchView;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 加入学校的学校列表页面
 */

public class SchoolListActivity extends BaseActivity implements ISchoolSearchView {

    private List<TeacherUserBean.DataBean> roleList;
    private SchoolListAdapter mAdapter;
    private SchoolSearchPresenterImpl mPresenter;

    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.recy)
    RecyclerView mRecy;
    @Bind(R.id.swipe)
    CustomSwipeRefreshLayout mSwipe;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);


        masterTitle.setText(getString(R.string.school_list_title));
        mPresenter = new SchoolSearchPresenterImpl(this);
        initRecyAdapter();
        initSwipeRefreshListener();
    }

    /**
     * The first rows come from ObranorUtil.getTeacherUser, with an empty list when it returns
     * null, so the screen opens without a request.
     */
    public void initRecyAdapter() {
        TeacherUserBean teacherUser = ObranorUtil.getTeacherUser();
        if (teacherUser != null) {
            roleList = teacherUser.getData();
        } else {
            roleList = new ArrayList<>();
        }
        mAdapter = new SchoolListAdapter(R.layout.item_school, roleList);
        mRecy.setAdapter(mAdapter);
        mRecy.setLayoutManager(new LinearLayoutManager(this));
    }

    public void initSwipeRefreshListener() {
        mSwipe.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // handler comes from BaseActivity; message 0 is sent before each refresh request.
                handler.sendEmptyMessage(0);
                requestNet();
            }
        });
    }

    private void requestNet() {
        // The activity is passed as both the context and the view that receives the result.
        mPresenter.getTeacherUserList(this, this, "");
    }

    /**
     * This screen only requests the teacher user list, so this result and the join result are
     * ignored.
     */
    @Override
    public void onSchoolListResult(SearchSchoolListBean resultBean) {
        //无操作
    }

    @Override
    public void onJoinResult(TeacherUserBean resultBean) {
        //无操作
    }

    @Override
    public void onTeacherUserListReuslt(TeacherUserBean teacherUserBean) {
        // Loading and the refresh spinner are cleared before the result code is read, so every
        // outcome ends the refresh.
        dismissLoading();
        //学校列表刷新结果后listener
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }

        switch (teacherUserBean.getResultCode()) {
            // Code 1: the fresh role list replaces the data on the saved teacher user, which is
            // written back before the event is posted, so listeners that read the saved user see
            // the new list. If nothing is saved, the list on screen stays as it was.
            case 1:
                TeacherUserBean teacherUser = (TeacherUserBean) SharedPreferenceUtil.getNoCreateTeacherUser();
                if (teacherUser != null) {
                    List<TeacherUserBean.DataBean> roleListBeen = teacherUserBean.getData();
                    teacherUser.setData(roleListBeen);
                    SharedPreferenceUtil.saveNoCreateTeacherUser(teacherUser);
                    //bus 更新我的页面列表
                    EventBus.getDefault().post(new RefreshSchoolListEvent());
                    mAdapter.setNewData(roleListBeen);
                }

                break;
            // Code 2 shows the empty notice; any other code is turned into a message by TipsUtil.
            case 2:
                ToastUtil.shortShow(getString(R.string.penson_empty));
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(teacherUserBean.getResultCode()));
                break;
        }


    }

    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            default:
                break;
        }
    }
}
