/*
 * Screen that scans ticket codes with the camera for one training at a time and shows that
 * training's checked-in attendees in pages of forty. On creation it takes the first unfinished
 * training from the intent, builds the training picker dialog and the presenter, and asks for page
 * 0 of attendees. Each attendee response then triggers a summary request that fills in the
 * checked/total count. A decoded code is split into a ticket code and an owner id and sent for
 * checking, and a success restarts the list from page 0. EventBus events switch the training or
 * clear the loading flag; pageNum, isRefresh and isLoading are the state these paths share.
 */
package com.obranor.train.android.moudle.scan.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.CheckTicketBean;
import com.obranor.train.android.bean.TrainBean;
import com.obranor.train.android.bean.UnfinishTrainBean;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.moudle.scan.adapter.AttenderAdapter;
import com.obranor.train.android.moudle.scan.bean.AttenderBean;
import com.obranor.train.android.moudle.scan.bean.CheckedTicketBean;
import com.obranor.train.android.moudle.scan.event.UpdateAttenderEvent;
import com.obranor.train.android.moudle.scan.presenter.ScanCodePresenterImpl;
import com.obranor.train.android.moudle.scan.view.IScanCodeView;
import com.obranor.train.android.thirdparty.qrcode.activity.CodeUtils;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanCodeActivity extends BaseActivity implements IScanCodeView {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.btn_close)
    ImageView mBtnClose;
    @Bind(R.id.attend_recycle)
    RecyclerView mAttendRecy;
    @Bind(R.id.admission_nums)
    TextView mAdmissionNum;
    @Bind(R.id.empty_container)
    LinearLayout mEmptyContainer;


    private BottomTrainListDialog bottomTrainListDialog;
    private UnfinishTrainBean unfinishTrainBean;
    private int trainId;
    private ScanCodePresenterImpl mPresenter;
    private List<AttenderBean.DataBeanX.DataBean> dataList;
    private AttenderAdapter mAdapter;
    /**
     * Next page to request, starting at 0. It grows by one on each successful attendee response
     * and returns to 0 on a refresh.
     */
    private int pageNum = 0;
    private int count = 0;
    /**
     * When true, the next attendee page replaces the list instead of being appended to it.
     */
    private boolean isRefresh = true;
    /**
     * Set while a page requested from the scroll listener is pending, so scrolling does not
     * request it twice. onAttendResult and dealDisconnet clear it.
     */
    private boolean isLoading = false;
    /**
     * Total number of attendees as last reported by the server; the load-more checks compare
     * against it.
     */
    private int total;
    private SoundPool soundPool;
    private int soundID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView. That is why the full-screen and
        // no-title setup comes ahead of super.onCreate and the layout.
        setFullScreen(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        EventBus.getDefault().register(this);

        // May be null or empty. In that case the title is blanked and neither a presenter nor a
        // dialog is created.
        unfinishTrainBean = (UnfinishTrainBean) getIntent().getSerializableExtra("unfinish_list");
        //初始化相机
        initCapture();
        //初始化adapter
        initAdapter();

        // SoundPool.Builder needs API 21. Older devices use the constructor with up to five
        // streams on the system stream.
        if (Build.VERSION.SDK_INT >= 21) {
            soundPool = new SoundPool.Builder().build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);
        }
        // The returned id is what playSound plays. Loading happens asynchronously.
        soundID = soundPool.load(this, R.raw.lq, 1);

        if (unfinishTrainBean != null) {
            if (unfinishTrainBean.getData() != null && unfinishTrainBean.getData().size() != 0) {
                // The first training is the default: the title, trainId and the dialog's chosen
                // entry all come from it.
                TrainBean trainBean = unfinishTrainBean.getData().get(0);
                mTitle.setText(trainBean.getTitle());
                trainId = trainBean.getTrainId();
                bottomTrainListDialog = new BottomTrainListDialog(this, unfinishTrainBean.getData(), null, trainBean.getTitle(), trainBean.getTrainId());
                showLoading();
                mPresenter = new ScanCodePresenterImpl(this);
                requestAttenderList();
            } else {
                mTitle.setText("");
            }
        } else {
            mTitle.setText("");
        }
    }

    private void playSound() {
        // Plays the loaded sound once at full volume on both channels, with priority 1, no loop
        // and normal rate.
        soundPool.play(soundID, 1, 1, 1, 0, 1);
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        mAdapter = new AttenderAdapter(R.layout.item_attender_layout, dataList);
        mAttendRecy.setAdapter(mAdapter);
        mAttendRecy.setLayoutManager(new LinearLayoutManager(this));

        // Load-more requests from the adapter can only end loading. Fewer than 40 items means the
        // first page was not full, and reaching total means everything is shown. Fetching the next
        // page is left to the scroll listener below.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                if (mAdapter.getData().size() < 40) {
                    mAdapter.loadMoreEnd();
                } else if (mAdapter.getData().size() >= total) {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mAttendRecy);
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mAttendRecy.getLayoutManager();
        mAttendRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops on the last item, the same end checks apply; otherwise one
                // next page is requested. For example, with a total of 95, pages bring the list to
                // 40, then 80, then 95 items, and at 95 loading ends.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的ItemPosition
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    if (lostPos == (layoutManager.getItemCount() - 1)) {
                        if (mAdapter.getData().size() < 40) {
                            mAdapter.loadMoreEnd();
                        } else if (mAdapter.getData().size() == total) {
                            mAdapter.loadMoreEnd();
                        } else if (!isLoading) {
                            isLoading = true;
                            requestAttenderList();
                            // loadMoreComplete runs as soon as the request is sent, not when its
                            // response arrives.
                            mAdapter.loadMoreComplete();
                            mAttendRecy.setEnabled(true);
                        }
                    }
                }
            }
        });
    }


    private void requestAttenderList() {
        // The training id and page are sent as strings with a fixed page size of 40. This is the
        // same 40 that the end checks compare against.
        mPresenter.getAttendList(this, this, "", trainId + "", pageNum + "", "40");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call in onCreate, and the sound pool is released
        // along with the activity.
        EventBus.getDefault().unregister(this);
        soundPool.release();
    }

    @OnClick({R.id.title, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title:
                // no dialog exists when there are no unfinished trainings
                if (bottomTrainListDialog == null) {
                    break;
                }
                if (bottomTrainListDialog.isShowing()) {
                    bottomTrainListDialog.dismiss();
                } else {
                    WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

                    int width = wm.getDefaultDisplay().getWidth();
                    // The dialog spans the full display width and half its height. The size is set
                    // after show(), which creates the dialog's content through its onCreate.
                    int height = wm.getDefaultDisplay().getHeight() / 2;
                    bottomTrainListDialog.show();
                    WindowManager.LayoutParams params = bottomTrainListDialog.getWindow().getAttributes();
                    params.width = getWindowManager().getDefaultDisplay().getWidth();
                    params.height = height;
                    bottomTrainListDialog.getWindow().setAttributes(params);
                }
                break;
            case R.id.btn_close:
                finish();
                break;
        }
    }

    private void initCapture() {
        // Each call puts a new capture fragment into the container, replacing any earlier one, and
        // links it to analyzeCallback.
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

        captureFragment.setCameraInitCallBack(new CaptureFragment.CameraInitCallBack() {
            @Override
            public void callBack(Exception e) {
                // Camera start-up errors are only logged.
                if (e != null) {
                    Log.e("TAG", "callBack: ", e);
                }
            }
        });
    }

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // The capture fragment is replaced before the result is handled, so a fresh scanner is
            // ready for the next code.
            initCapture();
            if (!StringUtil.isEmpty(result)) {
                // The text must contain ticketCode= and the code, then & and ownerUserProfileId=
                // with its value. For example, "ticketCode=AB12&ownerUserProfileId=77" yields
                // ticket code AB12 and owner id 77; anything before ticketCode= is dropped.
                if (result.contains("ticketCode=") && result.contains("ownerUserProfileId=")) {
                    String info = result.split("ticketCode=")[1];
                    String[] values = info.split("&");
                    String ticketCode = values[0];
                    String ownerUserProfileId = values[1].split("=")[1];
                    showLoading();
                    // The ticket is checked against the training currently held in trainId. The
                    // loading indicator stays visible until scanCodeResult.
                    mPresenter.scanCode(ScanCodeActivity.this, ScanCodeActivity.this, "", ticketCode, ownerUserProfileId, trainId + "");
                } else {
                    ToastUtil.shortShow(getString(R.string.scan_result));
                }
            } else {
                ToastUtil.shortShow(getString(R.string.scan_code_error));
            }
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtil.shortShow(getString(R.string.identify_code_error));
        }
    };


    @Override
    public void scanCodeResult(CheckTicketBean resultBean) {
        dismissLoading();
        // Code 1 means the ticket was accepted: a sound plays and the list reloads from page 0 as
        // a refresh, so the attendee list and the count are fetched again. Codes 2 and 106 have
        // their own messages, and any other code is turned into tip text.
        switch (resultBean.getResultCode()) {
            case 1:
                ToastUtil.shortShow(getString(R.string.scan_code_success));
                playSound();
                isRefresh = true;
                pageNum = 0;
                requestAttenderList();
                break;
            case 2:
                ToastUtil.shortShow(getString(R.string.code_has_been_scaned));
                break;
            case 106:
                ToastUtil.shortShow(getString(R.string.code_error));
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    @Override
    public void onTrainListResult(UnfinishTrainBean unfinishTrainBean) {

    }

    /**
     * pageNum advances on each successful response, so a failed page is asked for again.
     */
    @Override
    public void onAttendResult(AttenderBean resultBean) {
        // Every response clears isLoading, so the scroll listener may ask for the next page.
        isLoading = false;
        switch (resultBean.getResultCode()) {
            case 1:
                pageNum++;
                if (resultBean.getData() != null) {
                    // total is refreshed from every successful page, so the end checks use the
                    // latest count.
                    total = resultBean.getData().getTotal();
                    if (resultBean.getData().getData() != null) {
                        List<AttenderBean.DataBeanX.DataBean> tempList = resultBean.getData().getData();
                        // A refresh empties dataList, refills it with this page and hands that
                        // list to the adapter. Later pages are appended through addData.
                        if (isRefresh) {
                            if (dataList.size() != 0) {
                                dataList.clear();
                            }
                            dataList.addAll(tempList);
                            mAdapter.setNewData(dataList);
                            isRefresh = false;
                        } else {
                            mAdapter.addData(tempList);
                        }
                    } else {
                        // A successful response with no item list empties the view only when
                        // refreshing; when appending, the items already shown stay.
                        if (isRefresh) {
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    // A summary request follows each successful page, and its result dismisses the
                    // loading indicator. When there is no data, no summary is requested, so
                    // loading is dismissed here instead.
                    mPresenter.getCodeSummary(this, this, "", trainId + "", "1");
                } else {
                    dismissLoading();
                }
                // The empty placeholder shows whenever the adapter holds no items after this
                // response.
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    mEmptyContainer.setVisibility(View.VISIBLE);
                } else {
                    mEmptyContainer.setVisibility(View.GONE);
                }
                break;
            default:
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));

                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    mEmptyContainer.setVisibility(View.VISIBLE);
                } else {
                    mEmptyContainer.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onSummaryResult(CheckedTicketBean resultBean) {
        dismissLoading();
        switch (resultBean.getResultCode()) {
            case 1:
                // Shows the checked count over the total; for example, 12 checked out of 30 gives
                // "12/30".
                mAdmissionNum.setText(resultBean.getData().getCheckedCount() + "/" + resultBean.getData().getTotal());
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    /**
     * A failed request calls nothing back; its DisconnectEvent ends the pending page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        isLoading = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAttendList(UpdateAttenderEvent event) {
        // Switching training resets paging to page 0 as a refresh, updates the dialog's chosen
        // entry and reloads the list.
        trainId = event.getTrainId();
        mTitle.setText(event.getTitle());
        isRefresh = true;
        pageNum = 0;
        bottomTrainListDialog.setDefaultChecked(event.getTitle(), event.getTrainId());
        requestAttenderList();
    }
}
