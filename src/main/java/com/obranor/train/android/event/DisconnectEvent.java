/*
 * Message class with no data and only an empty constructor.
 */
package com.obranor.train.android.event;

public class DisconnectEvent {
    public DisconnectEvent() {
    }
}
