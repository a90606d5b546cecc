package com.obranor.train.android.moudle.train;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.utils.GsonUtil;

import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Base of the trainings, comments, live and teacher tests: each test gets trainings of its own,
 * copied from the seeded ones, so that what one test changes on the server no other test sees.
 */
public abstract class TrainServerTest extends ServerTest {

    private static int nextId = 2900;

    /**
     * A new training like the seeded one, with a live of its own (started five minutes ago, with
     * the seeded live's comments) when the seeded one has one.
     */
    protected static JsonObject newTraining(int seedTrainId) {
        JsonObject train = server.where("trains", "trainId", "" + seedTrainId).get(0).deepCopy();
        train.addProperty("trainId", ++nextId);
        train.addProperty("id", nextId);
        if (!train.get("live").isJsonNull()) {
            JsonObject live = server.byId("lives", train.getAsJsonObject("live").get("liveId").getAsInt()).deepCopy();
            live.remove("id");
            live.addProperty("trainId", nextId);
            live.add("viewers", new JsonArray());
            live.addProperty("startTime", System.currentTimeMillis() - 5 * 60 * 1000);
            server.insert("lives", live);
            // the seeded live's comments, on the new live
            for (JsonObject comment : server.where("comments", "targetId", train.getAsJsonObject("live").get("liveId").getAsString())) {
                if (comment.get("targetType").getAsInt() != 2) continue;
                JsonObject copy = comment.deepCopy();
                copy.remove("id");
                copy.add("targetId", live.get("id"));
                server.insert("comments", copy);
            }
            train.getAsJsonObject("live").add("liveId", live.get("id"));
        }
        server.insert("trains", train);
        return train;
    }

    /** The training as the lists hand it to the screens. */
    protected static TrainLessonBean lesson(JsonObject train) {
        return GsonUtil.getGsonInstance().fromJson(train, TrainLessonBean.class);
    }

    /**
     * Like waitFor, and lets the main looper's clock run with the time waited, so that work the
     * screens post with a delay runs too.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Lets the given time pass on the main looper's clock, with replies arriving meanwhile. */
    protected static void pass(long millis) throws Exception {
        for (long t = 0; t < millis; t += 50) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Taps the view, then lets the main looper run what the tap posted (ButterKnife takes no
     * further tap until then).
     */
    protected static void click(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForText(final Activity activity, final String text) throws Exception {
        waitForText(activity.getWindow().getDecorView(), text);
    }

    protected static void waitForText(final View root, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root).contains(text);
            }
        });
    }
}
