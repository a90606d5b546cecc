/*
 * Sets the static instance, starts the Fresco image pipeline with buffer memory chunks and
 * registers with the push service when the process starts. It then tracks open activities in a
 * list that ignores duplicates, which exitApp finishes and clears.
 */
package com.obranor.train.android.app;

import android.app.Activity;
import android.app.Application;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: initialises the libraries the screens use and keeps the stack of open activities.
 */
public class App extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null before that.
     */
    private static App instance;

    private final List<Activity> activityList = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the library setup so that code it triggers can already reach getInstance.
        instance = this;
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        // init must come before getCloudPushService is used.
        PushServiceFactory.init(this);
        PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public List<Activity> getActivityList() {
        // Returns the live list, not a copy.
        return activityList;
    }

    /**
     * Finishes every open activity.
     */
    public void exitApp() {
        // Loops over a copy, so a finish path that removes from the list cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}
