// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): a RecyclerView adapter over a data
// list whose rows are inflated from one layout and bound in convert(). Positions run
// [header][data rows | empty view][footer][load-more row]; the header is at position 0 when set.
// The empty view replaces the rows while the data is empty; the load-more row follows the data
// while a load-more listener is set and enabled, and binding it (the list reached its end) asks the
// listener for the next page. Up-fetch asks its listener for older rows when row 0 or 1 binds.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /** View types of the rows the adapter adds itself; data rows default to 0. */
    private static final int HEADER_VIEW = Integer.MIN_VALUE + 1;
    private static final int EMPTY_VIEW = Integer.MIN_VALUE + 2;
    private static final int FOOTER_VIEW = Integer.MIN_VALUE + 3;
    private static final int LOADING_VIEW = Integer.MIN_VALUE + 4;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    private int mLoadMoreStatus = LOAD_IDLE;

    private UpFetchListener mUpFetchListener;
    private boolean mUpFetchEnable;
    private boolean mUpFetching;

    private boolean mAnimationEnable;
    private int mLastAnimatedPosition = -1;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface UpFetchListener {
        void onUpFetch();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds one data row. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    private T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the data; load more starts over (enabled again when a listener is set). */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mLoadMoreListener != null) {
            mLoadMoreEnable = true;
            mLoadMoreStatus = LOAD_IDLE;
        }
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void addData(int position, Collection<? extends T> newData) {
        mData.addAll(position, newData);
        notifyDataSetChanged();
    }

    /** Removes the data row at this data index. */
    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    // ---- header, footer, empty view

    public void setHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = verticalContainer(header.getContext());
        }
        mHeaderLayout.removeAllViews();
        mHeaderLayout.addView(detach(header));
        notifyDataSetChanged();
    }

    public void setFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = verticalContainer(footer.getContext());
        }
        mFooterLayout.removeAllViews();
        mFooterLayout.addView(detach(footer));
        notifyDataSetChanged();
    }

    public LinearLayout getFooterLayout() {
        return mFooterLayout;
    }

    /** Shown in place of the rows while the data is empty. */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        mEmptyLayout.addView(emptyView, lp != null ? new FrameLayout.LayoutParams(lp)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        notifyDataSetChanged();
    }

    private int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean isEmptyShown() {
        return mData.isEmpty() && mEmptyLayout != null && mEmptyLayout.getChildCount() > 0;
    }

    private int getLoadMoreViewCount() {
        return mLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty() ? 1 : 0;
    }

    // ---- load more and up-fetch

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.mLoadMoreListener = listener;
        this.mLoadMoreEnable = true;
        this.mLoadMoreStatus = LOAD_IDLE;
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(this);
        }
        notifyDataSetChanged();
    }

    /** The page asked for has arrived: the next time the end of the list shows, more is asked for. */
    public void loadMoreComplete() {
        mLoadMoreStatus = LOAD_IDLE;
        notifyLoadMoreRow();
    }

    /** There is no more data: the end row says so and nothing more is asked for. */
    public void loadMoreEnd() {
        mLoadMoreStatus = LOAD_END;
        notifyLoadMoreRow();
    }

    public void setEnableLoadMore(boolean enable) {
        if (mLoadMoreEnable != enable) {
            mLoadMoreEnable = enable;
            mLoadMoreStatus = LOAD_IDLE;
            notifyDataSetChanged();
        }
    }

    private void notifyLoadMoreRow() {
        if (getLoadMoreViewCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setUpFetchEnable(boolean upFetchEnable) {
        this.mUpFetchEnable = upFetchEnable;
    }

    public boolean isUpFetchEnable() {
        return mUpFetchEnable;
    }

    public void setUpFetching(boolean upFetching) {
        this.mUpFetching = upFetching;
    }

    public void setUpFetchListener(UpFetchListener listener) {
        this.mUpFetchListener = listener;
    }

    /** Rows fade in the first time they show. */
    public void openLoadAnimation() {
        this.mAnimationEnable = true;
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        int rows = isEmptyShown() ? 1 : mData.size();
        return getHeaderLayoutCount() + rows + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        int rows = isEmptyShown() ? 1 : mData.size();
        if (index < rows) {
            return isEmptyShown() ? EMPTY_VIEW : 0;
        }
        index -= rows;
        if (index < getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        return LOADING_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                return createBaseViewHolder(detach(mHeaderLayout));
            case FOOTER_VIEW:
                return createBaseViewHolder(detach(mFooterLayout));
            case EMPTY_VIEW:
                return createBaseViewHolder(detach(mEmptyLayout));
            case LOADING_VIEW:
                TextView loadMoreView = new TextView(mContext);
                loadMoreView.setGravity(Gravity.CENTER);
                int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
                loadMoreView.setPadding(pad, pad, pad, pad);
                loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return createBaseViewHolder(loadMoreView);
            default:
                return createBaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
        }
    }

    /** Makes the holder of a row; K must be BaseViewHolder unless a subclass overrides this. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (mUpFetchEnable && !mUpFetching && mUpFetchListener != null && position <= 1) {
            mUpFetchListener.onUpFetch();
        }
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                bindLoadMoreRow((TextView) holder.itemView);
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    private void bindLoadMoreRow(TextView row) {
        if (mLoadMoreStatus == LOAD_IDLE && mLoadMoreListener != null) {
            mLoadMoreStatus = LOAD_LOADING;
            final RequestLoadMoreListener listener = mLoadMoreListener;
            // Asked after this layout pass, so the listener may change the adapter.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMoreRequested();
                }
            });
        }
        row.setText(mLoadMoreStatus == LOAD_END ? "没有更多了" : "正在加载...");
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if (mAnimationEnable && type != HEADER_VIEW && type != FOOTER_VIEW && type != EMPTY_VIEW
                && type != LOADING_VIEW && holder.getLayoutPosition() > mLastAnimatedPosition) {
            mLastAnimatedPosition = holder.getLayoutPosition();
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0.3f, 1f).setDuration(300).start();
        }
    }

    private static LinearLayout verticalContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** Takes a view out of its old parent, so it can be shown in a new row. */
    private static <V extends View> V detach(V view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }
}
