/*
 * Field-less message type with an explicit empty public constructor.
 */
package com.obranor.train.android.event;

public class RefreshMeVipEvent {
    public RefreshMeVipEvent(){}
}
