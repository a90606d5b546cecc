package com.obranor.train.android.event;

/**
 * Asks MainActivity to switch to the tab at currentItem.
 */
public class UpdateMainViewItemEvent {

    private int currentItem;

    public UpdateMainViewItemEvent(int currentItem) {
        this.currentItem = currentItem;
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
