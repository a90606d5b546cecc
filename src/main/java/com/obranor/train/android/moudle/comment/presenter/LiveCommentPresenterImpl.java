/*
 * Presenter for the live comment screen. Each public method starts from the base parameter map
 * that OkgoUtils.initMap builds from the Context, then adds its own request keys. It hands that
 * map and a fixed endpoint to the comment model, and forwards the parsed bean unchanged to the
 * matching ILiveCommentView method. The presenter holds only its view and model references and
 * keeps no per-request state.
 */
package com.obranor.train.android.moudle.comment.presenter;

import android.content.Context;

import com.obranor.train.android.bean.CommentListBean;
import com.obranor.train.android.bean.CommentSuccessBean;
import com.obranor.train.android.bean.LiveBean;
import com.obranor.train.android.bean.LiveSummaryBean;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.comment.model.ILiveCommentModel;
import com.obranor.train.android.moudle.comment.view.ILiveCommentView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class LiveCommentPresenterImpl {

    /**
     * Target for every forwarded result; set once in the constructor and never replaced.
     */
    private ILiveCommentView iLiveCommentView;

    private ILiveCommentModel iLiveCommentModel;

    public LiveCommentPresenterImpl(ILiveCommentView iLiveCommentView){
        this.iLiveCommentView = iLiveCommentView;
        // The model is always the concrete CommentModel, created here rather than passed in, so
        // every request goes through OkgoUtils.downloadJson.
        iLiveCommentModel = new ILiveCommentModel.CommentModel();
    }

    public void getWatchLiveLink(Context context, Object tag, String cacheKey, String trainId){
        TreeMap<String, String> treeMap = OkgoUtils.initMap(context);
        // TreeMap.put replaces any value initMap already stored under the same key, and the map
        // keeps its keys in sorted order. A null trainId is accepted as a value.
        treeMap.put("trainId", trainId);
        iLiveCommentModel.getJoinLiveLink("https://api.trainingapp.example/api/train/live/join", tag, cacheKey, treeMap, new ILiveCommentModel.IJoinLiveCallBack() {
            @Override
            public void onLiveLink(LiveBean resultBean) {
                iLiveCommentView.onWatchLiveLink(resultBean);
            }
        });
    }

    /**
     * Sends liveId and the comment text under the key content; the view receives the
     * CommentSuccessBean through onAddCommentResult.
     */
    public void addComment(Context context, Object tag, String cacheKey, String liveId, String comment){
        TreeMap<String, String> treeMap = OkgoUtils.initMap(context);
        treeMap.put("liveId", liveId);
        treeMap.put("content", comment);
        iLiveCommentModel.addCommentRequest("https://api.trainingapp.example/api/comment/live/add", tag, cacheKey, treeMap, new ILiveCommentModel.ILiveAddCommentCallBack() {
            @Override
            public void onAddResult(CommentSuccessBean resultBean) {
                iLiveCommentView.onAddCommentResult(resultBean);
            }
        });
    }

    /**
     * All paging arguments are strings placed in the map as-is, with no parsing or range checks.
     * For example, startTime and size reach the request exactly as the caller formatted them.
     */
    public void getCommentList(Context context, Object tag, String cacheKey, String targetType, String targetId, String isFuture, String startTime, String size){
        TreeMap<String, String> treeMap = OkgoUtils.initMap(context);
        treeMap.put("targetType", targetType);
        treeMap.put("targetId", targetId);
        treeMap.put("isFuture", isFuture);
        treeMap.put("startTime", startTime);
        treeMap.put("size", size);
        iLiveCommentModel.getCommentList("https://api.trainingapp.example/api/comment/list", tag, cacheKey, treeMap, new ILiveCommentModel.ILiveCommentListCallBack() {
            @Override
            public void onCommentListResult(CommentListBean resultBean) {
                iLiveCommentView.onCommentListResult(resultBean);
            }
        });
    }

    /**
     * Adds only liveId to the base map; the LiveSummaryBean goes to onSummaryResult.
     */
    public void getSummary(Context context, Object tag, String cacheKey, String liveId){
        TreeMap<String, String> treeMap = OkgoUtils.initMap(context);
        treeMap.put("liveId", liveId);
        iLiveCommentModel.getSummary("https://api.trainingapp.example/api/live/summary", tag, cacheKey, treeMap, new ILiveCommentModel.ILiveSummaryCallBack() {
            @Override
            public void onSummaryResult(LiveSummaryBean resultBean) {
                iLiveCommentView.onSummaryResult(resultBean);
            }
        });
    }

    /**
     * Delegates to the model's getDeadTime and reports through onDeadTimeResult; only liveId is
     * added to the base map.
     */
    public void updateDeadTime(Context context, Object tag, String cacheKey, String liveId){
        TreeMap<String, String> treeMap = OkgoUtils.initMap(context);
        treeMap.put("liveId", liveId);
        iLiveCommentModel.getDeadTime("https://api.trainingapp.example/api/live/deadtime/update", tag, cacheKey, treeMap, new ILiveCommentModel.ILiveDeadTimeCallBack() {
            @Override
            public void onDeadTime(ResultBean resultBean) {
                iLiveCommentView.onDeadTimeResult(resultBean);
            }
        });
    }

    /**
     * Sends the exit request for liveId; the view hears back through onStopLive only if a
     * non-empty reply arrives.
     */
    public void stopLive(Context context, Object tag, String cacheKey, String liveId){
        TreeMap<String, String> treeMap = OkgoUtils.initMap(context);
        treeMap.put("liveId", liveId);
        iLiveCommentModel.stopLive("https://api.trainingapp.example/api/live/exit", tag, cacheKey, treeMap, new ILiveCommentModel.ILiveStopCallBack() {
            @Override
            public void onStopLive(ResultBean resultBean) {
                iLiveCommentView.onStopLive(resultBean);
            }
        });
    }
}
