/*
 * Serializable message with no fields; the class identity is the signal.
 */
package com.obranor.train.android.event;

import java.io.Serializable;

public class RefreshSchoolListEvent implements Serializable{
    public RefreshSchoolListEvent() {
    }
}
