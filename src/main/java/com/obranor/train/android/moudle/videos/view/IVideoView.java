/*
 * Declares the callbacks through which a video screen receives parsed results: category list,
 * courseware list, part list, play information and video detail, each delivered as its own bean
 * type.
 */
package com.obranor.train.android.moudle.videos.view;

import com.obranor.train.android.moudle.videos.bean.CategoryBean;
import com.obranor.train.android.moudle.videos.bean.CoursewareBean;
import com.obranor.train.android.moudle.videos.bean.PlayBean;
import com.obranor.train.android.moudle.videos.bean.VideoPartListBean;
import com.obranor.train.android.moudle.videos.bean.VideoReusltBean;

public interface IVideoView {

    void onCategoryListResult(CategoryBean result);

    void onVideoListResult(CoursewareBean result);

    void onVideoPartListResult(VideoPartListBean videoPartListBean);

    void onPlayUrl(PlayBean result);

    void onVideoDetail(VideoReusltBean videoResultBean);
}
