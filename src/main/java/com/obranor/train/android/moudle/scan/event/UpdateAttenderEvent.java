package com.obranor.train.android.moudle.scan.event;

/**
 * Posted when a training is picked in the training list dialog; the check-in screen switches to
 * it.
 */
public class UpdateAttenderEvent {

    private int trainId;
    private String title;

    public UpdateAttenderEvent(int trainId, String title) {
        this.trainId = trainId;
        this.title = title;
    }

    public int getTrainId() {
        return trainId;
    }

    public String getTitle() {
        return title;
    }
}
