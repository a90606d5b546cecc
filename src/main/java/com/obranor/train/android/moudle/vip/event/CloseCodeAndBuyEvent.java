/*
 * Empty marker; its type alone carries the signal.
 */
package com.obranor.train.android.moudle.vip.event;

public class CloseCodeAndBuyEvent {
    public CloseCodeAndBuyEvent() {
    }
}
