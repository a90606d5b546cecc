/*
 * Message with two constructors. One sets only isStopLive; the other sets isClick and dataId.
 * Unset fields keep false or null.
 */
package com.obranor.train.android.event;

public class RefreshTrainDetailEvent {

    public boolean isStopLive;
    public boolean isClick;
    public String dataId;


    public RefreshTrainDetailEvent(boolean isStopLive) {
        this.isStopLive = isStopLive;
    }

    public RefreshTrainDetailEvent(boolean isClick, String dataId) {
        this.isClick = isClick;
        this.dataId = dataId;
    }
}
