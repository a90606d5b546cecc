/*
 * Shows one news article, chosen by the id in the NEWS_ID intent extra, with its praise button,
 * read and praise counts, a paged comment list, a comment box and share buttons. With a non-empty
 * id, setup asks NewsPresenterImpl for the article detail, the first comment page and the praise
 * status. The presenter answers through the INewsView methods here, and share URLs come back from
 * SharePresenterImpl through IShareView. Comment paging is shared state among pageNum, total,
 * isRefresh and isLoadingComments. The scroll listener starts a page request, onCommentListResult
 * appends or replaces items and advances pageNum, and a posted comment resets paging to reload
 * from page 0.
 */
package com.obranor.train.android.moudle.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.CommentBaseBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.dialog.ShareDialog;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.moudle.comment.adapter.NewsCommentAdapter;
import com.obranor.train.android.moudle.comment.logic.CommentLogic;
import com.obranor.train.android.moudle.news.bean.NewsCommentListBean;
import com.obranor.train.android.moudle.news.bean.NewsDetailBean;
import com.obranor.train.android.moudle.news.bean.NewsListBean;
import com.obranor.train.android.moudle.news.bean.NewsPraisedBean;
import com.obranor.train.android.moudle.news.bean.NewsReadAndPraiseBean;
import com.obranor.train.android.moudle.news.logic.NewsLogic;
import com.obranor.train.android.moudle.news.presenter.NewsPresenterImpl;
import com.obranor.train.android.moudle.news.view.INewsView;
import com.obranor.train.android.moudle.train.bean.ShareBean;
import com.obranor.train.android.moudle.train.presenter.SharePresenterImpl;
import com.obranor.train.android.moudle.train.view.IShareView;
import com.obranor.train.android.utils.AdapterEmptyViewUtil;
import com.obranor.train.android.utils.EditTextUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.SystemUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.X5WebView;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：新闻详细界面
 */
public class NewsDetailActivity extends BaseActivity implements ShareDialog.IOnShareClickResult, INewsView, IShareView {

    /**
     * Intent extra key under which callers put the article id as a String; onCreate reads it with
     * getStringExtra.
     */
    public static final String NEWS_ID = "newsId";

    /**
     * Each view field below is filled by the view binder once the layout is in place, and set back
     * to null by its unbind.
     */
    @Bind(R.id.master_btn_back)
    ImageView masterBtnBack;
    @Bind(R.id.master_title_halft)
    TextView masterTitle;
    @Bind(R.id.tv_news_title)
    TextView mNewsTitle;
    @Bind(R.id.master_btn_img)
    ImageView masterBtnImg;
    @Bind(R.id.web_content)
    X5WebView mContentView;
    @Bind(R.id.btn_praise)
    SimpleDraweeView mBtnPraise;
    @Bind(R.id.recy_comment)
    RecyclerView mCommentRecy;
    @Bind(R.id.comment_btn_send)
    TextView mCommentBtnSend;
    @Bind(R.id.ll_comment_containder)
    LinearLayout mCommentContainer;
    @Bind(R.id.srcoll_view)
    ScrollView mScrollview;
    @Bind(R.id.et_comment)
    EditText mInputComment;
    @Bind(R.id.praise_count)
    TextView mPraisCount;
    @Bind(R.id.publish_time)
    TextView publishTime;
    @Bind(R.id.read_count)
    TextView readCount;
    @Bind(R.id.tv_commnet_desc)
    TextView mCommentDesc;
    @Bind(R.id.white_view)
    View mWhiteView;

    /**
     * Both presenters are created in initUI, so they exist only when an article id was given.
     */
    private NewsPresenterImpl mNewsPresenter;
    private String articleId;
    /**
     * This is the same list object the adapter was built with; a refresh clears and refills it in
     * place.
     */
    private List<CommentBaseBean> commentList;
    private NewsCommentAdapter mCommentAdapter;
    private ShareDialog shareDialog;
    /**
     * Number of successful comment-list responses since start or the last refresh. It is also the
     * page index sent in the next request, so the first request asks for page 0.
     */
    private int pageNum = 0;
    /**
     * Sent as the page size, and also the test for a short first page: while the adapter holds
     * fewer than 40 comments, reaching the end stops loading instead of asking for more.
     */
    private int pageSize = 40;
    /**
     * Comment count reported by the last successful page; it is shown in the header and compared
     * with the adapter size to tell whether pages remain.
     */
    private int total = 0;
    /**
     * Set only after a comment is posted; it tells the next page result to replace the list
     * instead of appending, and is then cleared.
     */
    private boolean isRefresh = false;
    /**
     * True while a comment-list request is waiting for its response.
     */
    private boolean isLoadingComments = false;
    /**
     * Time in milliseconds of the last ACTION_DOWN seen by the web view's touch listener, whether
     * or not that down was consumed.
     */
    private long last_time = 0;
    /**
     * Passed to NewsLogic.handleNewsDetail; this class never assigns it, so it is passed as 0.
     */
    private int praiseCount = 0;
    private SharePresenterImpl mSharePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // A failed request calls nothing back; its DisconnectEvent ends the pending comment page.
        EventBus.getDefault().register(this);
        masterTitle.setText(getString(R.string.news_detail_title));
        // With no id or an empty one, initUI is skipped: no requests are made and the presenters
        // and adapter are never created.
        articleId = getIntent().getStringExtra(NEWS_ID);
        if (!StringUtil.isEmpty(articleId))
            initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so EventBus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it runs in sequence with the view callbacks that also touch
     * isLoadingComments. It only reopens requests and leaves the adapter's load-more state as it
     * is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        isLoadingComments = false;
    }

    /**
     * commentList must exist before initAdapter wraps it, and the presenters must exist before the
     * three requests below; this code does not fix the order in which their replies arrive.
     */
    private void initUI() {
        masterBtnImg.setVisibility(View.VISIBLE);
        masterBtnImg.setImageResource(R.mipmap.share_news);
        commentList = new ArrayList<>();
        initAdapter();
        mNewsPresenter = new NewsPresenterImpl(this);
        mSharePresenter = new SharePresenterImpl(this);
        // The empty string is the cache key for every request made on this screen.
        mNewsPresenter.getNewsDetail(this, this, "", "" + articleId);

        requestCommentList();
        mNewsPresenter.getIsPraised(this, this, "", "" + articleId);

        // 300ms 内的第二次按下直接消费掉，不再交给界面处理
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Worked case: downs at 1000 and 1200 ms give d_time 200, so the second
                        // down is consumed. A third at 1450 gives 250 and is consumed too, because
                        // last_time moves even on consumed downs. The first down compares with
                        // last_time 0 and always passes.
                        long current_time = System.currentTimeMillis();
                        long d_time = current_time - last_time;
                        System.out.println(d_time);
                        if (d_time < 300) {
                            last_time = current_time;
                            return true;
                        }
                        last_time = current_time;
                }
                // Every event that is not a swallowed down goes to the activity's onTouchEvent;
                // when that returns false, the web view handles the event itself.
                return onTouchEvent(event);
            }
        });


    }

    /**
     * The adapter shares commentList with this activity, so clearing and refilling that list
     * changes what it shows.
     */
    private void initAdapter() {
        mCommentAdapter = new NewsCommentAdapter(R.layout.adapter_comment_layout, commentList);
        mCommentAdapter.openLoadAnimation();
        mCommentRecy.setAdapter(mCommentAdapter);
        mCommentRecy.setLayoutManager(new LinearLayoutManager(this));

        // This load-more callback never requests a page; it only closes loading when the list is
        // short or complete. New pages are requested by the scroll listener below.
        mCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after one page of 25 comments, 25 < 40 ends loading; after a full page
                // of 40 with total 40, the second test ends it.
                if (mCommentAdapter.getData().size() < pageSize) {
                    mCommentAdapter.loadMoreEnd();
                } else if (mCommentAdapter.getData().size() >= total) {
                    mCommentAdapter.loadMoreEnd();
                }
            }
        }, mCommentRecy);

        // The cast holds because a LinearLayoutManager was set on the view just above.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mCommentRecy.getLayoutManager();
        mCommentRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    // Checked only when scrolling settles with the last adapter position visible.
                    // Example: with total 55 and 40 items shown, 40 is neither below 40 nor equal
                    // to 55, so the page at pageNum, now 1, is requested.
                    if (lostPos == (layoutManager.getItemCount() - 1)) {
                        if (mCommentAdapter.getData().size() < pageSize) {
                            mCommentAdapter.loadMoreEnd();
                        } else if (mCommentAdapter.getData().size() == total) {
                            mCommentAdapter.loadMoreEnd();
                        } else {
                            // Keeps a second request for the same page from going out while one is
                            // still waiting.
                            if (!isLoadingComments) {
                                requestCommentList();
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Sends the current pageNum unchanged; the page only advances when a successful result
     * arrives.
     */
    public void requestCommentList() {
        // 评论目标类型 "3"：新闻
        isLoadingComments = true;
        mNewsPresenter.getNewsCommentList(this, this, "", "3", "" + articleId, pageNum + "", pageSize + "");
    }

    /**
     * btn_1 to btn_4 call getShare with the same arguments as share dialog types 1 to 4 in
     * onShareClick.
     */
    @OnClick({R.id.master_btn_back, R.id.master_btn_img, R.id.btn_praise, R.id.btn_2, R.id.btn_1, R.id.btn_3, R.id.btn_4, R.id.comment_btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.btn_2:
                //朋友圈
                getShare("1", 2);
                break;
            case R.id.btn_1:
                //微信
                getShare("1", 1);
                break;
            case R.id.btn_4:
                // QQ空间
                getShare("4", 4);
                break;
            case R.id.btn_3:
                //新浪微博
                getShare("2", 3);
                break;

            case R.id.master_btn_img:
                // The dialog is built once, on first use, and shown again on later taps.
                if (shareDialog == null)
                    shareDialog = new ShareDialog(this, this);
                shareDialog.show();
                break;
            case R.id.btn_praise:
                // A successful reply disables this button in onNewsPraise.
                mNewsPresenter.sendPraiseRequest(this, this, "",  ""+articleId);
                break;
            case R.id.comment_btn_send:
                if (!EditTextUtil.judgeIsEmpty(mInputComment, getString(R.string.comment_input_hint))) {
                    // Sent only when EditTextUtil does not judge the input empty; the text is
                    // passed without trimming.
                    mNewsPresenter.sendComment(this, this, "", "" + articleId, mInputComment.getText().toString());
                }
                break;
        }
    }

    /**
     * This screen never requests a news list, so this result is ignored.
     */
    @Override
    public void onNewsList(NewsListBean resultBean) {

    }


    @Override
    public void onNewsPraise(NewsReadAndPraiseBean newsReadAndPraiseBean) {
        // Result code 1 means success, and the returned data is shown as the new praise count; any
        // other code shows the tip text that TipsUtil gives for that code.
        switch (newsReadAndPraiseBean.getResultCode()) {
            case 1:
                // 点赞成功
                mPraisCount.setText("" + newsReadAndPraiseBean.getData());
                mBtnPraise.setImageResource(R.mipmap.news_praised);
                // Stops further praise requests from this screen once one has succeeded.
                mBtnPraise.setClickable(false);
                break;
            default:
                // 点赞失败
                ToastUtil.shortShow(TipsUtil.getTipsString(newsReadAndPraiseBean.getResultCode()));
                break;
        }
    }

    @Override
    public void onNewsDetail(NewsDetailBean newsDetailBean) {
        // Filling in the title, counts, time and content is left to NewsLogic; praiseCount is
        // passed as its starting value.
        NewsLogic.handleNewsDetail(this, newsDetailBean, praiseCount, mNewsTitle,
                mPraisCount, mContentView, mNewsPresenter, articleId, publishTime, readCount);
    }

    @Override
    public void onCommentResult(ResultBean resultBean) {
        // On success the input is cleared and paging restarts: pageNum 0 and isRefresh true make
        // the next comment page replace the whole list.
        switch (resultBean.getResultCode()) {
            case 1:
                ToastUtil.shortShow(getString(R.string.comment_send_success));
                SystemUtil.closeKeyBoard(this);
                mInputComment.setText("");
                pageNum = 0;
                isRefresh = true;
                requestCommentList();
                break;
            default:
                ToastUtil.shortShow(getString(R.string.comment_send_failed));
                break;

        }
    }

    /**
     * Handles the first page and later ones alike. Worked case after a posted comment: pageNum 0,
     * isRefresh true, a reply of 12 comments with total 12. pageNum becomes 1 and the header shows
     * 12. commentList is cleared, refilled with the 12 and handed to the adapter, and isRefresh
     * goes back to false.
     */
    @Override
    public void onCommentListResult(NewsCommentListBean newsCommentListBean) {
        // Cleared first, so the next scroll can request again whatever the result code.
        isLoadingComments = false;
        switch (newsCommentListBean.getResultCode()) {
            case 1:
                // Advanced only for a successful response, so a failed page is requested again.
                pageNum++;
                if (newsCommentListBean.getData() != null) {
                    total = newsCommentListBean.getData().getTotal();
                    mCommentDesc.setText(getString(R.string.comment) + "(" + total + ")");
                    mWhiteView.setVisibility(View.GONE);
                    if (newsCommentListBean.getData().getData() != null) {
                        List<CommentBaseBean> data = newsCommentListBean.getData().getData();
                        // On a refresh the page replaces the list; otherwise it is appended after
                        // the comments already shown.
                        if (isRefresh) {
                            if (commentList.size() != 0) {
                                commentList.clear();
                            }
                            commentList.addAll(data);
                            mCommentAdapter.setNewData(commentList);
                            isRefresh = false;
                        } else {
                            mCommentAdapter.addData(data);
                        }
                    } else {
                        // pageNum is 1 right after the first page succeeds, so an empty first page
                        // sets an empty list, while a later empty page leaves the list untouched.
                        if (pageNum == 1) {
                            List<CommentBaseBean> data = new ArrayList<>();
                            mCommentAdapter.setNewData(data);
                        }
                    }
                } else {
                    // With no data object at all, only a pending refresh changes anything, by
                    // emptying the adapter's list in place.
                    if (isRefresh) {
                        mCommentAdapter.getData().clear();
                        mCommentAdapter.notifyDataSetChanged();
                        isRefresh = false;
                    }
                }

                // Whichever branch ran above, an empty list hides the count, shows the white view
                // and sets the empty hint.
                if (mCommentAdapter.getData() == null || mCommentAdapter.getData().size() == 0) {
                    mCommentDesc.setText("");
                    mWhiteView.setVisibility(View.VISIBLE);
                    mCommentAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.empty_comment_hint),
                            false, getResources().getColor(R.color.news_color)));
                }
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(newsCommentListBean.getResultCode()));
                if (mCommentAdapter.getData() == null || mCommentAdapter.getData().size() == 0) {
                    mCommentDesc.setText("");
                    mWhiteView.setVisibility(View.VISIBLE);
                    mCommentAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.empty_comment_hint),
                            false, getResources().getColor(R.color.news_color)));
                }
                break;

        }
        // Resets the adapter's load-more state after every reply, success or not.
        mCommentAdapter.loadMoreComplete();
    }


    @Override
    public void onNewsRead(NewsReadAndPraiseBean readBean) {
        // The read-count reply is received but not used on this screen.
        switch (readBean.getResultCode()) {
            case 1:

                break;
            default:

                break;

        }
    }

    @Override
    public void onNewsIsPraised(NewsPraisedBean newsPraisedBean) {
        // NewsLogic sets how the praise button looks from this reply.
        NewsLogic.handleNewsIsPraise(newsPraisedBean, mBtnPraise);
    }


    @Override
    public void onGetShareUrlResult(ShareBean resultBean, String urlType, int shareType) {
        // urlType and shareType come back exactly as getShare sent them, so CommentLogic knows
        // which share target to open.
        dismissLoading();
        CommentLogic.getShareResultHandle(resultBean, urlType, shareType, this);
    }

    /**
     * Dialog types 1 and 2 both ask for URL type "1" and differ only in target type; 3 asks for
     * "2" and 4 for "4". Any other type just closes the dialog.
     */
    @Override
    public void onShareClick(int type) {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        switch (type) {
            case 1:
                getShare("1", 1);
                break;
            case 2:
                getShare("1", 2);
                break;
            case 3:
                getShare("2", 3);
                break;
            case 4:
                getShare("4", 4);
                break;
        }
    }

    /**
     * type is the URL type sent to the server; targetType is passed through untouched to
     * onGetShareUrlResult.
     */
    public void getShare(String type, int targetType) {
        // 分享目标类型 "3"：新闻
        mSharePresenter.getShareUrl(this, this, "", "3",
                "" + articleId, type, targetType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI, which uses it to finish flows that leave
        // this activity through the share library.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
