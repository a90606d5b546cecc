/*
 * Declares two callbacks, each handing one ResultBean result to the implementing view.
 */
package com.obranor.train.android.moudle.retrieve.view;

import com.obranor.train.android.bean.ResultBean;

public interface IRetrieveView {

    void getCheckVerifyCodeResult(ResultBean resultBean);

    void getVerifyResult(ResultBean resultBean);
}
