/*
 * Message holding a liveId string, fixed by the constructor and read back through getLiveId.
 */
package com.obranor.train.android.event;

public class RefreshLiveCommentEvent {

    private String liveId;

    public RefreshLiveCommentEvent(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }
}
