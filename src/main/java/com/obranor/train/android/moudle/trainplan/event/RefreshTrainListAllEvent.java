/*
 * Empty marker event that the adapter posts on EventBus just before opening the full plan list.
 */
package com.obranor.train.android.moudle.trainplan.event;

public class RefreshTrainListAllEvent {
}
