/*
 * Tests the speaker's live camera screen. A seeded training gets the new teacher as its speaker, a
 * live deadline one minute ahead and one viewer. LiveUtil.startLive is run from a plain activity,
 * and the camera screen is started from the intent it produces. The test checks the online count,
 * the title and that the deadline is extended, then that stopping ends the live on the server.
 */
package com.obranor.train.android.moudle.live;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.moudle.live.ui.LiveCameraActivity;
import com.obranor.train.android.moudle.train.TrainServerTest;
import com.obranor.train.android.utils.LiveUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

public class LiveCameraActivityTest extends TrainServerTest {

    @Test
    public void theSpeakersLiveKeepsAliveShowsItsViewersAndEndsOnStop() throws Exception {
        JsonObject speaker = loginNewTeacher();
        JsonObject train = newTraining(2003);
        // Making the logged-in teacher the speaker of the seeded training is what lets this screen
        // push that training's live.
        train.add("speakerUserProfileId", speaker.get("id"));
        final JsonObject live = server.byId("lives", train.getAsJsonObject("live").get("liveId").getAsInt());
        // The deadline is set 60 s ahead so the wait below can tell when the screen has pushed it
        // further.
        final long deadTime = System.currentTimeMillis() + 60000;
        live.addProperty("deadTime", deadTime);
        live.getAsJsonArray("viewers").add(2202);

        // A bare activity is used only as the caller of startLive. Its recorded next intent is the
        // one that opens the camera screen.
        Activity plan = Robolectric.buildActivity(Activity.class).setup().get();
        LiveUtil.startLive(plan, live.get("id").getAsString(), "rtmp://push", train.get("title").getAsString(), train.get("trainId").getAsString());
        final LiveCameraActivity camera = start(LiveCameraActivity.class, nextStarted(plan));

        // The one viewer added above is shown as "1人在线".
        waitForText(camera, "1人在线");
        assertTrue(texts(camera.getWindow().getDecorView()).contains("课堂提问的艺术（直播）"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The deadline moving past the value set above shows the screen has told the
                // server the live is still running.
                return live.get("deadTime").getAsLong() > deadTime;
            }
        });

        click(camera.findViewById(R.id.live_camera_stop));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return camera.isFinishing();
            }
        });
        // After stop the server marks the live as ended and clears the training's "live" field to
        // JSON null.
        assertTrue(live.get("ended").getAsBoolean());
        assertTrue(train.get("live").isJsonNull());
    }
}
