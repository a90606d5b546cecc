/*
 * Static helpers that a live-watching screen uses to handle presenter responses and to send
 * comment, summary, stop and deadline requests. Comment paging lives in static fields shared by
 * every caller: fetchTime is the anchor for the next older page, isFetchLoading marks a pending
 * up-fetch, and isLastPage stops further fetches. commentListResultHandle merges each page and
 * arms the adapter's up-fetch listener. That listener calls startUpFetch, which calls
 * requestComment with fetchTime, and that result flows back into commentListResultHandle.
 */
package com.obranor.train.android.moudle.comment.logic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.CommentBaseBean;
import com.obranor.train.android.bean.CommentListBean;
import com.obranor.train.android.bean.LiveBean;
import com.obranor.train.android.bean.LiveSummaryBean;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.dialog.LiveEndDialog;
import com.obranor.train.android.event.RefreshLiveCommentEvent;
import com.obranor.train.android.moudle.comment.adapter.LiveCommentAdapter;
import com.obranor.train.android.moudle.comment.presenter.LiveCommentPresenterImpl;
import com.obranor.train.android.moudle.live.ui.WatchLiveActivity;
import com.obranor.train.android.moudle.train.bean.ShareBean;
import com.obranor.train.android.utils.LiveUtil;
import com.obranor.train.android.utils.ShareUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

import java.util.List;

public class CommentLogic {

    /**
     * createTime of the first comment in the initial batch or in the most recent up-fetched batch,
     * sent as startTime for the next up-fetch.
     */
    public static long fetchTime;
    public static boolean isDestory = false;
    /**
     * Set once an up-fetched page has fewer than 40 comments; after that, startUpFetch does
     * nothing.
     */
    public static boolean isLastPage = false;
    /**
     * True from startUpFetch until a result with code 1 and a non-null list arrives, which is then
     * prepended instead of appended.
     */
    public static boolean isFetchLoading = false;

    /**
     * On code 1 with data, shows the online count and starts the timer from the time elapsed since
     * startTime; a start 90000 ms ago gives times = 90000, which is also returned. Missing data
     * returns 0 without a toast, and any other code shows a tip toast and returns 0.
     */
    public static long summaryResultHandle(LiveSummaryBean resultBean, TextView mOnlineCount, LiveUtil mLiveUtil) {
        switch (resultBean.getResultCode()) {
            case 1:
                LiveSummaryBean.DataBean mDetailBean = resultBean.getData();
                if (mDetailBean != null) {
                    long beginTime = mDetailBean.getStartTime();
                    long times = System.currentTimeMillis() - beginTime;
                    mOnlineCount.setText(mDetailBean.getUserCount() + "人在线");
                    mLiveUtil.startTimer(times);
                    return times;
                }
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
        return 0;
    }

    /**
     * Merges one page of comments into the adapter and scrolls to the last row; isFirst marks the
     * initial load, which records fetchTime just as an up-fetch does.
     */
    public static void commentListResultHandle(Context context, CommentListBean resultBean, LiveCommentAdapter mAdapter, Handler mAdapterHandler, RecyclerView mOverlayRecy, LiveCommentPresenterImpl mPresenter, String liveId, boolean isFirst) {
        switch (resultBean.getResultCode()) {
            case 1:
                List<CommentBaseBean> commentBeanList = resultBean.getData();
                if (commentBeanList != null) {
                    if (resultBean.getData().size() > 0 && (isFirst || isFetchLoading)) {
                        //保存第一条评论的时间给上拉加载使用
                        fetchTime = resultBean.getData().get(0).getCreateTime();
                    }
                    // An up-fetch result goes in at index 0 and clears isFetchLoading. Fewer than
                    // 40 items, the page size in requestComment, marks the last page; for example,
                    // 25 items sets isLastPage.
                    if (isFetchLoading) {
                        isFetchLoading = false;
                        if (resultBean.getData().size() < 40) {
                            isLastPage = true;
                        }
                        mAdapter.addData(0, resultBean.getData());
                    } else {
                        // Any result that is not an up-fetch, such as a refresh from
                        // updateCommentList, is appended at the end.
                        mAdapter.addData(resultBean.getData());
                    }
                    mOverlayRecy.scrollToPosition(mAdapter.getData().size() - 1);
                }
                break;
            // Code 2 changes nothing and shows no toast.
            case 2:

                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
        // Runs after every result, whatever its code. The 500 ms delay defers enabling up-fetch,
        // and later calls that find it already enabled skip this, so the listener is normally
        // attached once.
        if (!mAdapter.isUpFetchEnable()) {
            mAdapterHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.setUpFetchEnable(true);
                    mAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
                        @Override
                        public void onUpFetch() {
                            startUpFetch(context, mAdapter, mOverlayRecy, mPresenter, liveId);
                        }
                    });
                }
            }, 500);
        }
    }

    /**
     * Sets isFetchLoading before the request so its result is prepended, and shows the adapter's
     * fetching state. After 300 ms it clears that state and requests comments with isfuture
     * "false" from fetchTime.
     */
    public static void startUpFetch(final Context context, final LiveCommentAdapter mAdapter, RecyclerView mOverlayRecy, final LiveCommentPresenterImpl mPresenter, final String liveId) {
        if (!isLastPage) {
            isFetchLoading = true;
            mAdapter.setUpFetching(true);
            mOverlayRecy.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.setUpFetching(false);
                    requestComment(context, "false", fetchTime, mPresenter,liveId);
                }
            }, 300);
        }
    }

    /**
     * The count of 40 must match the last-page check in commentListResultHandle. The startTime value
     * is a timestamp in milliseconds, sent as a string.
     */
    public static void requestComment(Context context, String isfuture, long startTime, LiveCommentPresenterImpl mPresenter, String liveId) {
        // sourceType is fixed at "2" and cacheKey is empty for every comment request, and the
        // context is passed as both of the presenter's first two arguments.
        String sourceId = liveId;
        String sourceType = "2";
        String count = "" + 40;
        String cacheKey = "";
        mPresenter.getCommentList(context, context, cacheKey, sourceType, sourceId + "", isfuture, startTime + "", count);
    }


    /**
     * On code 1 with data, dispatches by urlType. "1" calls shareUrlToWX when shareType is 1 and
     * shareUrlToWXCircle for any other shareType, "2" calls shareUrlToQQ, "4" calls
     * shareUrlToSina, and any other urlType does nothing.
     */
    public static void getShareResultHandle(ShareBean resultBean, String urlType, int shareType, Activity context) {
        switch (resultBean.getResultCode()) {
            case 1:
                if (resultBean.getData() != null) {
                    if ("1".equals(urlType)) {
                        if (1 == shareType) {
                            ShareUtil.shareUrlToWX(context, resultBean.getData().getUrl(), resultBean.getData().getTitle(), resultBean.getData().getDescription());
                        } else {
                            ShareUtil.shareUrlToWXCircle(context, resultBean.getData().getUrl(), resultBean.getData().getTitle(), resultBean.getData().getDescription());
                        }
                    } else if ("2".equals(urlType)) {
                        ShareUtil.shareUrlToQQ(context, resultBean.getData().getUrl(), resultBean.getData().getTitle(), resultBean.getData().getDescription());
                    } else if ("4".equals(urlType)) {
                        ShareUtil.shareUrlToSina(context, resultBean.getData().getUrl(), resultBean.getData().getTitle(), resultBean.getData().getTitle());
                    }
                }
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    /**
     * Acts only when the event's id parses to this liveId; a non-numeric id makes parseInt throw
     * NumberFormatException.
     */
    public static void updateCommentList(RefreshLiveCommentEvent event, int liveId, List<CommentBaseBean> mCommentList, Context context, LiveCommentPresenterImpl mPresenter) {
        String id = event.getLiveId();
        if (!StringUtil.isEmpty(id)) {
            if (liveId == Integer.parseInt(id)) {
                long startTime = System.currentTimeMillis();
                boolean isfuture = false;
                // With comments loaded, it requests from the last comment's createTime with
                // isfuture "true": a last createTime of 5000 sends startTime "5000". With no
                // comments, it requests from the current time with isfuture "false".
                if (mCommentList != null && mCommentList.size() > 0) {
                    startTime = mCommentList.get(mCommentList.size() - 1).getCreateTime();
                    isfuture = true;
                }
                // A zero createTime on the last comment skips the request.
                if (0 != startTime) {
                    requestComment(context, isfuture + "", startTime, mPresenter,liveId+"");
                }
            }
        }
    }

    /**
     * Returns {liveId, playUrl}, both empty strings unless code 1 carries data. On code 1 the
     * overlay and root views are shown even when the URL is empty, a case that only adds a toast.
     */
    public static String[] watchLiveLinkHandle(Context context, LiveBean liveBean, LinearLayout mOverlayContainer, RelativeLayout rootView, TrainLessonBean trainLessonBean) {
        String[] liveIdAndPlayUrl = new String[]{"", ""};
        switch (liveBean.getResultCode()) {
            case 1:
                LiveBean.DataBean liveDataBean = liveBean.getData();
                if (liveDataBean != null) {
                    mOverlayContainer.setVisibility(View.VISIBLE);
                    rootView.setVisibility(View.VISIBLE);
                    liveIdAndPlayUrl[0] = "" + liveDataBean.getLiveId();
                    liveIdAndPlayUrl[1] = liveDataBean.getUrl();
                    if (StringUtil.isEmpty(liveIdAndPlayUrl[1])) {
                        ToastUtil.shortShow(context.getString(R.string.live_invalid_param_tips));
                    }
                } else {
                    ToastUtil.shortShow(context.getString(R.string.live_invalid_param_tips));
                }
                break;
            // Code 99 shows LiveEndDialog at three quarters of the display width, so 1080 px gives
            // 810. Dismissing it finishes the activity, so the context must be a WatchLiveActivity
            // for the cast to succeed.
            case 99:
                final LiveEndDialog liveEndDialog = new LiveEndDialog(context, trainLessonBean);
                liveEndDialog.show();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                width = width * 3 / 4;
                WindowManager.LayoutParams p = liveEndDialog.getWindow().getAttributes();
                p.width = width;
                liveEndDialog.getWindow().setAttributes(p);
                liveEndDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((WatchLiveActivity) context).finish();
                    }
                });
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(liveBean.getResultCode()));
                break;
        }
        return liveIdAndPlayUrl;
    }

    /**
     * Sends liveId as a string with an empty cache key; requestStop and requestUpdateLive below
     * build their calls the same way.
     */
    public static void requestSummary(LiveCommentPresenterImpl mPresenter, Context context, int liveId) {
        String sourceId = liveId + "";
        String cacheKey = "";
        mPresenter.getSummary(context, context, cacheKey, sourceId);
    }

    public static void requestStop(LiveCommentPresenterImpl mPresenter, Context context, int liveId) {
        mPresenter.stopLive(context, context, "", liveId+"");
    }

    /**
     * Calls updateDeadTime for this liveId; no result is handled in this class.
     */
    public static void requestUpdateLive(LiveCommentPresenterImpl mPresenter, Context context, int liveId) {
        mPresenter.updateDeadTime(context, context, "", liveId+"");
    }
}
