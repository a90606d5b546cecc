/*
 * Receives the parsed update-check result once the presenter's request has a non-empty reply.
 */
package com.obranor.train.android.moudle.version.view;

import com.obranor.train.android.moudle.version.bean.NewVersionBean;

/**
 * 判断升级
 */
public interface ICheckUpdateView {

    void onCheckUpdateResult(NewVersionBean newVersionBean);
}
