/*
 * Turns each presenter call into a request to a fixed endpoint and hands the result to the view.
 * Each method starts from the base parameter map built from the Context and adds its own
 * parameters. It then passes URL, obj, cache key and map to the model created in the constructor.
 * Every call supplies a fresh anonymous callback that implements all six model callbacks but
 * forwards only one of them to the view held since construction. Optional parameters that are
 * empty are left out of the map rather than sent blank.
 */
package com.obranor.train.android.moudle.videos.presenter;

import android.content.Context;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.videos.bean.CategoryBean;
import com.obranor.train.android.moudle.videos.bean.CoursewareBean;
import com.obranor.train.android.moudle.videos.bean.PlayBean;
import com.obranor.train.android.moudle.videos.bean.VideoPartListBean;
import com.obranor.train.android.moudle.videos.bean.VideoReusltBean;
import com.obranor.train.android.moudle.videos.model.IVideoModel;
import com.obranor.train.android.moudle.videos.view.IVideoView;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.TreeMap;

public class VideoPresenterImpl implements IVideoPresenter {
    /**
     * The only channel back to the caller; every forwarded result goes through it.
     */
    private IVideoView iVideoView;
    private IVideoModel iVideoModel;

    /**
     * Each presenter builds its own model instance, and the view passed here receives every result
     * for the presenter's lifetime.
     */
    public VideoPresenterImpl(IVideoView iVideoView) {
        this.iVideoView = iVideoView;
        iVideoModel = new IVideoModel.Model();
    }

    @Override
    public void getVideoList(Context context,
                             Object obj,
                             String cachekey,
                             int page,
                             int size,
                             String type,
                             String keyword,
                             String categoryId) {
        // Each method hard-codes its full URL, so the host appears six times in this class.
        String requestUrl = "https://api.train-service.example/api/courseware/prepare/detail";
        // Base parameters come from the Context; a TreeMap keeps keys in sorted order whatever
        // order they are put in.
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // Each filter is added only when StringUtil.isEmpty rejects it as empty, so a missing
        // filter sends no key at all. For example, type "2" with an empty keyword and categoryId
        // adds just type=2 to the base map.
        if (!StringUtil.isEmpty(type))
            paramMap.put("type", "" + type);
        if (!StringUtil.isEmpty(keyword))
            paramMap.put("keyword", "" + keyword);
        if (!StringUtil.isEmpty(categoryId))
            paramMap.put("categoryId", "" + categoryId);
        // Of the six callbacks, only onVideoListResult reaches the view; the rest do nothing for
        // this request.
        iVideoModel.getVideoList(requestUrl, obj, cachekey, paramMap, new IVideoModel.IVideoCallBack() {
            @Override
            public void onVideoListResult(CoursewareBean resultBean) {
                // 返回课程列表
                iVideoView.onVideoListResult(resultBean);
            }

            @Override
            public void onVideoPartListResult(VideoPartListBean resultBean) {

            }

            @Override
            public void onVideoDetailResult(VideoReusltBean resultBean) {

            }

            @Override
            public void onUpdateVideoProgress(ResultBean resultBean) {

            }

            @Override
            public void onCategoryListResult(CategoryBean resultBean) {

            }

            @Override
            public void onPlayUrl(PlayBean resultBean) {

            }
        });
    }

    @Override
    public void getVideoPartList(Context context, Object obj, String cachekey, String coursewareId) {
        String requestUrl = "https://api.train-service.example/api/courseware/video/list";
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // Put without an emptiness check, unlike the optional filters.
        paramMap.put("coursewareId", coursewareId);
        // Only onVideoPartListResult is forwarded to the view here.
        iVideoModel.getVideoPartList(requestUrl, obj, cachekey, paramMap, new IVideoModel.IVideoCallBack() {
            @Override
            public void onVideoListResult(CoursewareBean resultBean) {

            }

            @Override
            public void onVideoPartListResult(VideoPartListBean resultBean) {
                // 如课程视频列表
                iVideoView.onVideoPartListResult(resultBean);
            }

            @Override
            public void onVideoDetailResult(VideoReusltBean resultBean) {

            }

            @Override
            public void onUpdateVideoProgress(ResultBean resultBean) {

            }

            @Override
            public void onCategoryListResult(CategoryBean resultBean) {

            }

            @Override
            public void onPlayUrl(PlayBean resultBean) {

            }
        });
    }

    @Override
    public void getVideoById(Context context, Object obj, String cachekey, String videoId) {
        String requestUrl = "https://api.train-service.example/api/courseware/video/detail";
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // An empty videoId leaves the key out, so the request then carries only the base
        // parameters.
        if (!StringUtil.isEmpty(videoId))
            paramMap.put("videoId", videoId);
        // The model's detail result reaches the view as onVideoDetail, the one callback forwarded
        // here.
        iVideoModel.getVideoDetail(requestUrl, obj, cachekey, paramMap, new IVideoModel.IVideoCallBack() {
            @Override
            public void onVideoListResult(CoursewareBean resultBean) {

            }

            @Override
            public void onVideoPartListResult(VideoPartListBean resultBean) {

            }

            @Override
            public void onVideoDetailResult(VideoReusltBean resultBean) {
                iVideoView.onVideoDetail(resultBean);
            }

            @Override
            public void onUpdateVideoProgress(ResultBean resultBean) {

            }

            @Override
            public void onCategoryListResult(CategoryBean resultBean) {

            }

            @Override
            public void onPlayUrl(PlayBean resultBean) {

            }
        });
    }

    @Override
    public void updateVideoProgree(Context context, Object obj, String cachekey, String videoPartId, String videoProgress) {
        String requestUrl = "https://api.train-service.example/api/courseware/video/history/update";
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // Both values go in without the emptiness check used for the optional keys elsewhere, so
        // the map always contains videoId and videoTime.
        paramMap.put("videoId", videoPartId);
        paramMap.put("videoTime", videoProgress);
        // The view hears from this call only if the model reports a part-list result;
        // onUpdateVideoProgress does nothing, so a plain update result is not passed on.
        iVideoModel.updateVideoProgress(requestUrl, obj, cachekey, paramMap, new IVideoModel.IVideoCallBack() {
            @Override
            public void onVideoListResult(CoursewareBean resultBean) {

            }

            @Override
            public void onVideoPartListResult(VideoPartListBean resultBean) {
                // 如课程视频列表
                iVideoView.onVideoPartListResult(resultBean);
            }

            @Override
            public void onVideoDetailResult(VideoReusltBean resultBean) {

            }

            @Override
            public void onUpdateVideoProgress(ResultBean resultBean) {

            }

            @Override
            public void onCategoryListResult(CategoryBean resultBean) {

            }

            @Override
            public void onPlayUrl(PlayBean resultBean) {

            }
        });
    }

    @Override
    public void getCategoryList(Context context, Object obj, String cachekey) {
        String requestUrl = "https://api.train-service.example/api/courseware/category/list";
        // No call-specific parameters are added; the request carries only the base map.
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // The category result is the one type forwarded to the view.
        iVideoModel.getCategoryList(requestUrl, obj, cachekey, paramMap, new IVideoModel.IVideoCallBack() {
            @Override
            public void onVideoListResult(CoursewareBean resultBean) {

            }

            @Override
            public void onVideoPartListResult(VideoPartListBean resultBean) {

            }

            @Override
            public void onVideoDetailResult(VideoReusltBean resultBean) {

            }

            @Override
            public void onUpdateVideoProgress(ResultBean resultBean) {

            }

            @Override
            public void onCategoryListResult(CategoryBean resultBean) {
                iVideoView.onCategoryListResult(resultBean);
            }

            @Override
            public void onPlayUrl(PlayBean resultBean) {

            }
        });
    }

    @Override
    public void getPlayUrl(Context context, Object obj, String cachekey, String bucketName, String objectKey) {
        String requestUrl = "https://api.train-service.example/api/storage/url";
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // Bucket and object key are each dropped when empty. PlayerActivity calls this only after
        // checking that the video's file is non-null, but the two strings may still be empty.
        if (!StringUtil.isEmpty(bucketName))
            paramMap.put("bucketName", bucketName);
        if (!StringUtil.isEmpty(objectKey))
            paramMap.put("objectKey", objectKey);
        iVideoModel.getPlayUrl(requestUrl, obj, cachekey, paramMap, new IVideoModel.IVideoCallBack() {
            @Override
            public void onVideoListResult(CoursewareBean resultBean) {

            }

            @Override
            public void onVideoPartListResult(VideoPartListBean resultBean) {

            }

            @Override
            public void onVideoDetailResult(VideoReusltBean resultBean) {

            }

            @Override
            public void onUpdateVideoProgress(ResultBean resultBean) {

            }

            @Override
            public void onCategoryListResult(CategoryBean resultBean) {

            }

            // The view's onPlayUrl checks the result code before starting playback.
            @Override
            public void onPlayUrl(PlayBean resultBean) {
                iVideoView.onPlayUrl(resultBean);
            }
        });
    }
}
