/*
 * Callbacks a view implements to receive the parsed ad list and pop-up ad results.
 */
package com.obranor.train.android.moudle.main.view;

import com.obranor.train.android.bean.AdListBean;
import com.obranor.train.android.bean.PopAdBean;

public interface IIndexView {
    void onAdListResult(AdListBean adListBean);
    void onPopAdResult(PopAdBean popAdBean);
}
