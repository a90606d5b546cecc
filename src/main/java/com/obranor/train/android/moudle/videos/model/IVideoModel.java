/*
 * Loads data for the video screens: each of the six request methods passes its URL, tag, cache key
 * and parameters to OkgoUtils.downloadJson, turns the JSON reply into a bean with the shared Gson
 * instance and reports it through the one matching method of IVideoCallBack. A single callback
 * object therefore has to implement all six result methods, even when a caller issues only one
 * kind of request. Model keeps no fields; each call builds its own anonymous handler, so requests
 * share nothing inside it.
 */
package com.obranor.train.android.moudle.videos.model;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.videos.bean.CategoryBean;
import com.obranor.train.android.moudle.videos.bean.CoursewareBean;
import com.obranor.train.android.moudle.videos.bean.PlayBean;
import com.obranor.train.android.moudle.videos.bean.VideoPartListBean;
import com.obranor.train.android.moudle.videos.bean.VideoReusltBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.Map;

public interface IVideoModel {

    /**
     * Its reply reaches onVideoListResult as a CoursewareBean.
     */
    void getVideoList(String url, Object tag, String cacheKey, Map<String, String> map, final IVideoCallBack iVideoCallBack);

    /**
     * Its reply reaches onVideoDetailResult as a VideoReusltBean.
     */
    void getVideoDetail(String url, Object tag, String cacheKey, Map<String, String> map, final IVideoCallBack iVideoCallBack);

    /**
     * Its reply reaches onVideoPartListResult as a VideoPartListBean.
     */
    void getVideoPartList(String url, Object tag, String cacheKey, Map<String, String> map, final IVideoCallBack iVideoCallBack);

    /**
     * Goes through the same download call as the fetches; the progress values travel only in map,
     * and the ResultBean reply reaches onUpdateVideoProgress.
     */
    void updateVideoProgress(String url, Object tag, String cacheKey, Map<String, String> map, final IVideoCallBack iVideoCallBack);

    /**
     * Its reply reaches onCategoryListResult as a CategoryBean.
     */
    void getCategoryList(String url, Object tag, String cacheKey, Map<String, String> map, final IVideoCallBack iVideoCallBack);

    /**
     * Its reply reaches onPlayUrl as a PlayBean.
     */
    void getPlayUrl(String url, Object tag, String cacheKey, Map<String, String> map, final IVideoCallBack callBack);

    /**
     * 数据返回
     */
    interface IVideoCallBack {
        /**
         * Only the method matching the issued request is called, and none is called when the body
         * is null or empty.
         */
        void onVideoListResult(CoursewareBean coursewareBean);

        void onVideoDetailResult(VideoReusltBean videoReusltBean);

        void onVideoPartListResult(VideoPartListBean videoPartListBean);

        void onUpdateVideoProgress(ResultBean resultBean);

        void onCategoryListResult(CategoryBean categoryBean);

        void onPlayUrl(PlayBean playBean);

    }


    /**
     * The six methods differ only in the bean class they parse into and the callback method they
     * call.
     */
    class Model implements IVideoModel {

        @Override
        public void getVideoList(String url, Object tag, String cacheKey, Map<String, String> map, final IVideoCallBack iVideoCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // Testing "" first keeps a null json from having equals called on it;
                    // "".equals(null) is false, so null falls through to the second test and also
                    // returns here.
                    if ("".equals(json) || json == null) {
                        return;
                    }
                    // Malformed JSON makes Gson throw JsonSyntaxException here, and the callback
                    // is skipped for that reply.
                    CoursewareBean resultBean = GsonUtil.getGsonInstance().fromJson(json, CoursewareBean.class);
                    iVideoCallBack.onVideoListResult(resultBean);
                }
            });

        }

        @Override
        public void getVideoDetail(String url, Object tag, String cacheKey, Map<String, String> map, final IVideoCallBack iVideoCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if ("".equals(json) || json == null) {
                        return;
                    }
                    VideoReusltBean resultBean = GsonUtil.getGsonInstance().fromJson(json, VideoReusltBean.class);
                    iVideoCallBack.onVideoDetailResult(resultBean);
                }
            });
        }

        @Override
        public void getVideoPartList(String url, Object tag, String cacheKey, Map<String, String> map, final IVideoCallBack iVideoCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if ("".equals(json) || json == null) {
                        return;
                    }
                    // Parsed into the part-list bean as a whole; no entry is checked before the
                    // callback gets it.
                    VideoPartListBean resultBean = GsonUtil.getGsonInstance().fromJson(json, VideoPartListBean.class);
                    iVideoCallBack.onVideoPartListResult(resultBean);
                }
            });
        }

        @Override
        public void updateVideoProgress(String url, Object tag, String cacheKey, Map<String, String> map, final IVideoCallBack iVideoCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if ("".equals(json) || json == null) {
                        return;
                    }
                    // The progress reply is parsed as the general ResultBean rather than a
                    // video-specific bean.
                    ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                    iVideoCallBack.onUpdateVideoProgress(resultBean);
                }
            });
        }

        @Override
        public void getCategoryList(String url, Object tag, String cacheKey, Map<String, String> map, final IVideoCallBack iVideoCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if ("".equals(json) || json == null) {
                        return;
                    }
                    CategoryBean resultBean = GsonUtil.getGsonInstance().fromJson(json, CategoryBean.class);
                    iVideoCallBack.onCategoryListResult(resultBean);
                }
            });
        }

        @Override
        public void getPlayUrl(String url, Object tag, String cacheKey, Map<String, String> map, final IVideoCallBack iVideoCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if ("".equals(json) || json == null) {
                        return;
                    }
                    // The PlayBean is passed on as parsed with no field checked, so a reply
                    // lacking a field still reaches onPlayUrl with that field left null by Gson.
                    PlayBean resultBean = GsonUtil.getGsonInstance().fromJson(json, PlayBean.class);
                    iVideoCallBack.onPlayUrl(resultBean);
                }
            });
        }

    }
}
