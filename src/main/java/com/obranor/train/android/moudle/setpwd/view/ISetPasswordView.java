/*
 * Single callback that hands a ResultBean from the set-password flow to its view.
 */
package com.obranor.train.android.moudle.setpwd.view;

import com.obranor.train.android.bean.ResultBean;

public interface ISetPasswordView {

    void onResultUpdate(ResultBean resultBean);

}
