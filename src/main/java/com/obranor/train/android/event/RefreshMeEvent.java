/*
 * Empty class relying on the implicit constructor, carrying no data.
 */
package com.obranor.train.android.event;

public class RefreshMeEvent {
}
