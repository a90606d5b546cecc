/*
 * Message carrying one public dataId string, set by the constructor, still writable.
 */
package com.obranor.train.android.event;

public class RefreshCommentListEvent {

    public String dataId;

    public RefreshCommentListEvent(String dataId) {
        this.dataId = dataId;
    }
}
