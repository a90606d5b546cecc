package com.obranor.train.android.moudle.videos.presenter;

import android.content.Context;

/**
 * Presenter contract for the video module. Each call starts a request and returns nothing; results
 * reach the view given to the implementation. obj and cachekey go to the model unchanged.
 */
public interface IVideoPresenter {

    public void getVideoList(Context context,
                             Object obj,
                             String cachekey,
                             int enterpriseId,
                             int branchId,
                             String type,
                             String keyword,
                             String categoryId);

    /**
     * The implementation sends enterpriseId under the request key coursewareId.
     */
    public void getVideoPartList(Context context,
                                 Object obj,
                                 String cachekey,
                                 String enterpriseId);

    public void getVideoById(Context context,
                             Object obj,
                             String cachekey,
                             String videoId);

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
