/*
 * Connects a comment view to ICommentModel. Each public method builds a TreeMap of request
 * parameters starting from OkgoUtils.initMap(context), adds its own fields, calls the matching
 * model method with a fixed endpoint, and forwards the parsed bean to the view. The callback
 * object created for each call fills in only the one method the model will invoke, and the other
 * two are left empty. The view and model are fixed at construction and shared by every request.
 */
package com.obranor.train.android.moudle.train.presenter;

import android.content.Context;

import com.obranor.train.android.moudle.train.bean.CommentBean;
import com.obranor.train.android.moudle.train.bean.CommentCountBean;
import com.obranor.train.android.moudle.train.bean.CommentListBean;
import com.obranor.train.android.moudle.train.model.ICommentModel;
import com.obranor.train.android.moudle.train.view.ICommentView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class CommentPresenterImpl implements ICommentPresenter {

    private ICommentModel iCommentModel;
    private ICommentView iCommentView;

    public CommentPresenterImpl(ICommentView iCommentView) {
        this.iCommentView = iCommentView;
        // This is always the concrete network-backed Model, and there is no way to supply another
        // implementation.
        iCommentModel = new ICommentModel.Model();
    }

    @Override
    public void addComment(Context context, Object tag, String cacheKey,final int sendMessagePosition, String content, String targetId, String targetType) {
        // initMap supplies the base map and the put calls below add to it. If the map already
        // holds a key with one of these names, that entry is overwritten.
        TreeMap<String, String> params = OkgoUtils.initMap(context);
        params.put("content", content);
        params.put("targetId", targetId);
        params.put("targetType", targetType);
        iCommentModel.addCommtent("https://api.train-host.example/api/comment/train/add", tag, cacheKey,params, new ICommentModel.ICommentCallBack() {
            @Override
            public void onCommtentAddResult(CommentBean resultBean) {
                iCommentView.onCommentAddResult(resultBean,sendMessagePosition);
            }

            @Override
            public void onCommtentListResult(CommentListBean resultBean) {

            }

            @Override
            public void onCommtentCountResult(CommentCountBean resultBean) {

            }
        });
    }

    @Override
    public void getCommentList(Context context, Object tag, String cacheKey,String isFuture,String startTime, String targetId, String targetType) {
        TreeMap<String, String> params = OkgoUtils.initMap(context);
        params.put("targetId", targetId);
        params.put("targetType", targetType);
        params.put("isFuture", isFuture);
        params.put("startTime", startTime);
        // The page size is always sent as "30". isFuture and startTime are passed through as
        // strings without any checking.
        params.put("size", "30");
        iCommentModel.getCommtentList("https://api.train-host.example/api/comment/list", tag, cacheKey,params, new ICommentModel.ICommentCallBack() {
            @Override
            public void onCommtentAddResult(CommentBean resultBean) {

            }

            @Override
            public void onCommtentListResult(CommentListBean resultBean) {
                iCommentView.onCommentListResult(resultBean);
            }

            @Override
            public void onCommtentCountResult(CommentCountBean resultBean) {

            }
        });
    }

    @Override
    public void getCommentCount(Context context, Object tag, String cacheKey,String targetId, String targetType) {
        TreeMap<String, String> params = OkgoUtils.initMap(context);
        params.put("targetId", targetId);
        params.put("targetType", targetType);
        iCommentModel.getCommtentCount("https://api.train-host.example/api/comment/count", tag, cacheKey,params, new ICommentModel.ICommentCallBack() {
            @Override
            public void onCommtentAddResult(CommentBean resultBean) {

            }

            @Override
            public void onCommtentListResult(CommentListBean resultBean) {

            }

            // Only this method is reached, because getCommtentCount calls onCommtentCountResult
            // and nothing else.
            @Override
            public void onCommtentCountResult(CommentCountBean resultBean) {
                iCommentView.onCommentCountResult(resultBean);
            }
        });
    }
}
