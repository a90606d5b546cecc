/*
 * Builds the feedback request from the base map that OkgoUtils.initMap makes for the context, adds
 * the user's text, and sends it to a fixed endpoint through IFeedbackModel.Model. The parsed
 * ResultBean goes unchanged to the view's onFeedback.
 */
package com.obranor.train.android.moudle.settings.presenter;

import android.content.Context;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.settings.model.IFeedbackModel;
import com.obranor.train.android.moudle.settings.view.IFeedBackView;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.TreeMap;

public class FeedBackPresenterImpl implements IFeedBackPresenter {

    private IFeedBackView iFeedBackView;
    private IFeedbackModel iFeedbackModel;

    public FeedBackPresenterImpl(IFeedBackView iFeedBackView) {
        this.iFeedBackView = iFeedBackView;
        // Each presenter creates its own model, and keeps the view only to deliver results to it.
        iFeedbackModel = new IFeedbackModel.Model();
    }

    @Override
    public void commonFeedback(Context context, Object tag, String cacheKey, String content) {
        TreeMap<String,String> paramMap = OkgoUtils.initMap(context);
        // The content is sent as given (the activity has already trimmed it), and an empty string
        // is not rejected here.
        paramMap.put("content", content);
        iFeedbackModel.onRequestFeedBack("https://api.training.example/api/common/feedback", tag, cacheKey, paramMap, new IFeedbackModel.IFeedbackCallback() {
            @Override
            public void onRequestFeedBackResult(ResultBean resultBean) {
                iFeedBackView.onFeedback(resultBean);
            }
        });
    }
}
