package com.obranor.train.android.moudle.main;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.moudle.main.ui.MainActivity;
import com.obranor.train.android.moudle.teacher.bean.HonourListBean;
import com.obranor.train.android.utils.SharedPreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

/**
 * The main screen reached by a stored login, and the training rows its lists show.
 */
public abstract class MainTest extends ServerTest {

    /**
     * Starts MainActivity with honour types already cached, so the trainings tab asks for its list
     * at once (MainActivityTest covers the start without them).
     */
    protected static MainActivity startMain() throws Exception {
        SharedPreferenceUtil.saveHonourType(new HonourListBean());
        return startMainAsIs();
    }

    protected static MainActivity startMainAsIs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        return main;
    }

    /**
     * Taps a view and lets the main looper run: ButterKnife's click listeners ignore taps until a
     * posted runnable enables them again, in a flag shared by all screens.
     */
    protected static void click(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return (T) fragment;
        }
        throw new AssertionError("no tab " + type);
    }

    /** Waits until the list shows at least this many rows, then lays them out. */
    protected static void waitRows(final RecyclerView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= rows;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The view of one row of a list (laid out by waitRows). */
    protected static View row(RecyclerView list, int position, int id) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /** The view of the laid-out row that shows this training's title. */
    protected static View row(RecyclerView list, String title, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.train_name);
            if (name != null && title.equals(name.getText().toString())) return list.getChildAt(i).findViewById(id);
        }
        throw new AssertionError("no row " + title);
    }

    /** Ids of the trainings the tests add, in this module's range. */
    private static int nextTrainId = 1100;

    /** A training on the server (the app's TrainLessonBean), open for enrolment. */
    protected static JsonObject addTrain(int type, String title, long startTime, int speakerId) {
        JsonObject train = new JsonObject();
        train.addProperty("id", ++nextTrainId);
        train.addProperty("trainId", nextTrainId);
        train.addProperty("type", type);
        train.addProperty("title", title);
        train.addProperty("startTime", startTime);
        train.addProperty("endTime", startTime + 3600000L);
        train.addProperty("enrollEndTime", startTime);
        train.addProperty("speakerUserProfileId", speakerId);
        train.addProperty("speakerUserProfileName", "讲师" + speakerId);
        JsonObject price = new JsonObject();
        price.addProperty("current", 0);
        train.add("price", price);
        server.insert("trains", train);
        return train;
    }
}
