/*
 * Message type holding no state; its class alone carries meaning.
 */
package com.obranor.train.android.event;

public class RefreshLessonListEvent {
    public RefreshLessonListEvent() {
    }
}
