/*
 * Message type without data; receivers act on its class alone.
 */
package com.obranor.train.android.event;

public class RefreshVideoProgressEvent {

    public RefreshVideoProgressEvent() {
    }
}
