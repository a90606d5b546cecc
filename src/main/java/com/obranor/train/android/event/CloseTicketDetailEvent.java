/*
 * Serializable message type with no fields; only its class carries meaning.
 */
package com.obranor.train.android.event;

import java.io.Serializable;

public class CloseTicketDetailEvent implements Serializable {

    public CloseTicketDetailEvent() {

    }
}
