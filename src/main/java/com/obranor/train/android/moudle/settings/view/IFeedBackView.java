package com.obranor.train.android.moudle.settings.view;

import com.obranor.train.android.bean.ResultBean;

/**
 * Receives the feedback reply from FeedBackPresenterImpl.
 */
public interface IFeedBackView {
    void onFeedback(ResultBean resultBean);
}
