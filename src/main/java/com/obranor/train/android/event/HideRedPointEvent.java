/*
 * Field-less message type; posting an instance is the whole signal.
 */
package com.obranor.train.android.event;

public class HideRedPointEvent {

    public HideRedPointEvent(){}
}
