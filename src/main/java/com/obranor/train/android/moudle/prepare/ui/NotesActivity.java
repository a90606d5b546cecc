/*
 * Lists the user's notes page by page in a RecyclerView with pull-to-refresh. Pages of 20 are
 * requested from the presenter with a zero-based page counter. Results arrive in
 * getNoteListResult, which appends them, or replaces the data after a refresh. Tapping a note
 * opens NoteDetailActivity for a result, and a RESULT_OK back removes that row and posts a
 * note-count refresh. The screen also reloads on RefreshNoteListEvent and shows a network message
 * on DisconnectEvent; it is registered with the event bus from onCreate to onDestroy.
 */
package com.obranor.train.android.moudle.prepare.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.train.android.R;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.event.RefreshNoteCountEvent;
import com.obranor.train.android.event.RefreshNoteListEvent;
import com.obranor.train.android.moudle.prepare.adapter.NoteListAdapter;
import com.obranor.train.android.moudle.prepare.bean.NoteBean;
import com.obranor.train.android.moudle.prepare.bean.NoteCountBean;
import com.obranor.train.android.moudle.prepare.bean.NoteListBean;
import com.obranor.train.android.moudle.prepare.bean.NoteResultBean;
import com.obranor.train.android.moudle.prepare.presenter.IPreparePresenter;
import com.obranor.train.android.moudle.prepare.presenter.PreparePresenterImpl;
import com.obranor.train.android.moudle.prepare.view.IPrepareView;
import com.obranor.train.android.utils.AdapterEmptyViewUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * use:显示笔记列表
 */
public class NotesActivity extends BaseActivity implements NoteListAdapter.IVideoControl, IPrepareView {

    @Bind(R.id.btn_back)
    ImageView mBtnBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.note_list)
    RecyclerView mNoteList;
    @Bind(R.id.swipe_refreshview)
    CustomSwipeRefreshLayout mSwipeRefreshview;


    /**
     * Initial backing list for the adapter; the rest of the code reads the notes through
     * noteListAdapter.getData() instead.
     */
    private ArrayList<NoteBean> noteList;
    private NoteListAdapter noteListAdapter;
    /**
     * Set by resetData so the next list result replaces the adapter data instead of appending;
     * cleared when that result, or a failure, arrives.
     */
    private boolean isSwipeRefresh;
    private final int PAGESIZE = 20;
    /**
     * Zero-based index of the last requested page; incremented before each load-more request and
     * stepped back if the request fails.
     */
    private int page = 0;
    /**
     * Server-reported flag from the latest page that carried data; it stops further load-more
     * requests.
     */
    private boolean isLastPage;
    private IPreparePresenter iPreparePresenter;
    public static final int NOTE_DETAIL_REQUEST_CODE = 0x12;
    /**
     * Adapter position of the note opened in the detail screen, used to remove that row after a
     * successful delete.
     */
    private int notePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_list);
        EventBus.getDefault().register(this);
        mBtnBack.setVisibility(View.VISIBLE);
        mTitle.setText("笔记");
        iPreparePresenter = new PreparePresenterImpl(this);
        noteList = new ArrayList<>();
        noteListAdapter = new NoteListAdapter(this, R.layout.home_note_item, noteList, null, false, this);
        mNoteList.setAdapter(noteListAdapter);
        mNoteList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The spinner is shown for the first page, and getNoteListResult turns it off. Since
        // isSwipeRefresh starts false, this first page is appended to the empty list.
        mSwipeRefreshview.setRefreshing(true);
        iPreparePresenter.getNoteList(this, this, "", "", page, PAGESIZE);
        noteListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ends loading when fewer than a page of items are shown or the server reported
                // the last page; the actual page requests come from the scroll listener below.
                if (noteListAdapter.getItemCount() < PAGESIZE || isLastPage) {
                    noteListAdapter.loadMoreEnd();
                }
            }
        }, mNoteList);
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mNoteList.getLayoutManager();
        mNoteList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Acts only when scrolling stops with the last item visible. With 20 items and
                    // isLastPage false, page goes from 0 to 1 and page 1 is requested; with 15
                    // items, no full page exists, so loading is ended.
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    if (lostPos == layoutManager.getItemCount() - 1) {
                        if (noteListAdapter.getData().size() >= PAGESIZE && !isLastPage) {
                            mSwipeRefreshview.setEnabled(false);
                            iPreparePresenter.getNoteList(NotesActivity.this, NotesActivity.this, "", "", ++page, PAGESIZE);
                            noteListAdapter.loadMoreComplete();
                            mSwipeRefreshview.setEnabled(true);
                        } else {
                            noteListAdapter.loadMoreEnd();
                        }
                    }
                }
            }
        });

        mSwipeRefreshview.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whenever the screen comes back with no notes, the empty view is shown with its refresh
        // button hidden.
        if (noteListAdapter != null) {
            if (noteListAdapter.getData() == null || noteListAdapter.getData().size() == 0) {
                noteListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.empty_note_string), false));
                AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
            }
        }
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, NotesActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.btn_back, R.id.action_add_note})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.action_add_note:
                CreateNoteActivity.actionStart(this, true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        noteListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.kinder_network), true));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
        mSwipeRefreshview.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so this activity receives no more list or
        // disconnect events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getNoteListResult(NoteListBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                // isLastPage is updated only when the response carries a page of data.
                if (resultBean.getData() != null && resultBean.getData().getData() != null) {
                    isLastPage = resultBean.getData().isLastPage();
                    if (isSwipeRefresh) {
                        noteListAdapter.setNewData(resultBean.getData().getData());
                        isSwipeRefresh = false;
                    } else {
                        noteListAdapter.addData(resultBean.getData().getData());
                    }
                }
                if (noteListAdapter.getData() == null || noteListAdapter.getData().size() == 0) {
                    noteListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.empty_note_string), false));
                    AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
                }
            } else {
                // On failure the page counter is stepped back so the next scroll retries the same
                // page. For example, a failed request for page 2 leaves page at 1, and the next
                // load-more asks for page 2 again; page 0 is not decremented.
                isSwipeRefresh = false;
                if (page > 0) {
                    page--;
                }
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
        // The spinner stops after every response, including null and failed ones.
        if (mSwipeRefreshview != null) {
            mSwipeRefreshview.setRefreshing(false);
        }
    }

    /**
     * Restarts from page 0 and flags the result to replace the list rather than append to it;
     * load-more is switched off during the reload.
     */
    private void resetData() {
        page = 0;
        isSwipeRefresh = true;
        noteListAdapter.setEnableLoadMore(false);
        iPreparePresenter.getNoteList(this, this, "", "", page, PAGESIZE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNoteCount(RefreshNoteListEvent event) {
        resetData();
    }

    /**
     * These callbacks of the shared view interface are unused on this screen.
     */
    public void getLessonListResult(ResultBean resultBean) {

    }

    @Override
    public void getNoteCountResult(NoteCountBean resultBean) {

    }

    public void getLessonCountResult(ResultBean resultBean) {

    }

    @Override
    public void writeNoteResult(NoteResultBean resultBean) {

    }

    @Override
    public void onUpdateNoteResult(NoteResultBean resultBean) {

    }

    @Override
    public void onDeleteNoteResult(ResultBean resultBean) {

    }

    @Override
    public void onPauseVideo() {

    }

    @Override
    public void onActionStart(NoteBean noteBean, boolean isPlay, int position) {
        // Only one position is remembered, so the result handler assumes the detail screen
        // returning is the one opened last.
        notePosition = position;
        Intent intent = new Intent(this, NoteDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(NoteDetailActivity.NOTEBEAN_KEY, noteBean);
        intent.putExtras(bundle);
        // isPlay from the adapter decides whether the detail screen's play button opens the player
        // or closes that screen.
        intent.putExtra(NoteDetailActivity.CAN_PALY_KEY, isPlay);
        startActivityForResult(intent, NOTE_DETAIL_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NoteDetailActivity returns RESULT_OK only after a successful delete, so the stored row
        // is removed locally and the count is refreshed by event, without reloading the list.
        if (resultCode == RESULT_OK && requestCode == NOTE_DETAIL_REQUEST_CODE && noteListAdapter != null) {
            noteListAdapter.remove(notePosition);
            EventBus.getDefault().post(new RefreshNoteCountEvent());
        }
    }

}
