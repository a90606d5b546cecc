/*
 * Empty event type with no fields, so only its class carries meaning.
 */
package com.obranor.train.android.moudle.ticket.event;

public class RefreshTicketEvent {
}
