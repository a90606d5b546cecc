/*
 * Carries no fields, so receiving an instance is the whole signal.
 */
package com.obranor.train.android.moudle.certification.event;

/**
 * <p>
 * 通知更新选择认证界面事件
 */

public class UpdateChooseCertificationEvent {
    public UpdateChooseCertificationEvent() {
    }
}
