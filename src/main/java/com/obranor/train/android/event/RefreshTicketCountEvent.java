/*
 * Empty message type whose constructor sets nothing at all.
 */
package com.obranor.train.android.event;

public class RefreshTicketCountEvent {

    public RefreshTicketCountEvent(){

    }
}
