/*
 * Declares the requests a video screen can start: a course list, the video parts of a courseware,
 * one video's detail, a progress update, the category list and a playback URL for a stored object.
 * Each call takes a Context, an opaque obj and a cache key that the implementation passes straight
 * to the model. None returns a value; results come back later through the view's callbacks.
 */
package com.obranor.train.android.moudle.videos.presenter;

import android.content.Context;

public interface IVideoPresenter {

    public void getVideoList(Context context,
                             Object obj,
                             String cachekey,
                             int page,
                             int size,
                             String type,
                             String keyword,
                             String categoryId);

    /**
     * The implementation sends coursewareId under the request key of the same name.
     */
    public void getVideoPartList(Context context,
                                 Object obj,
                                 String cachekey,
                                 String coursewareId);

    public void getVideoById(Context context,
                             Object obj,
                             String cachekey,
                             String videoId);

    /**
     * The implementation sends videoPartId under the key videoId and videoProgress under the key
     * videoTime.
     */
    public void updateVideoProgree(Context context,
                                   Object obj,
                                   String cachekey,
                                   String videoPartId,
                                   String videoProgress);
    public void getCategoryList(Context context,
                                Object obj,
                                String cachekey);
    public void getPlayUrl(Context context,
                                Object obj,
                                String cachekey,
                                String bucketName,
                                String objectKey);
    }
