/*
 * Tests the training manager screen and three screens reached around it: the plan list button,
 * ticket checking, the order-phone editor and the web page screen. Ticket checking needs the
 * camera permission. The test reads Robolectric's record of the request, grants it, feeds the
 * result back by hand and then waits for the scan screen with its list of trainings. The other
 * tests start one screen each, act on it and read the intent, result or loaded URL it leaves.
 */
package com.obranor.train.android.moudle.train;

import android.Manifest;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.UnfinishTrainBean;
import com.obranor.train.android.moudle.scan.ui.ScanCodeActivity;
import com.obranor.train.android.moudle.train.ui.EditOrderPhoneActivity;
import com.obranor.train.android.moudle.train.ui.MapWebActivity;
import com.obranor.train.android.moudle.train.ui.TrainManagerActivity;
import com.obranor.train.android.moudle.trainplan.ui.TrainPlanActivity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TrainManagerActivityTest extends TrainServerTest {

    @Test
    public void thePlanButtonOpensTheTrainingPlans() {
        // Runs with no login; opening the plan list needs none.
        TrainManagerActivity manager = start(TrainManagerActivity.class, new Intent());
        assertTrue(texts(manager.getWindow().getDecorView()).contains("培训管理"));
        click(manager.findViewById(R.id.train_list));
        assertEquals(TrainPlanActivity.class.getName(), nextStarted(manager).getComponent().getClassName());
    }

    @Test
    public void checkingTicketsAsksForTheCameraThenScansForTheSchoolsTrainings() throws Exception {
        loginNewTeacher();
        // an offline training of the school the new teacher teaches at
        JsonObject train = newTraining(2001);
        // Marks the copy as a training of the school the new teacher teaches at, so the scan list
        // has something to carry.
        train.addProperty("schoolName", "实验小学");
        final TrainManagerActivity manager = start(TrainManagerActivity.class, new Intent());
        click(manager.findViewById(R.id.check_ticket));
        // Robolectric records the permission request instead of showing the system dialog.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(manager).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);

        Shadows.shadowOf(manager.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer the request on its own, so the grant is set and then passed
        // to onRequestPermissionsResult with the recorded request code.
        manager.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scan = null;
        // Polls for up to ten seconds, letting 50 ms pass on the looper each round, and stops once
        // an intent with a component shows up.
        for (long end = System.currentTimeMillis() + 10000; scan == null && System.currentTimeMillis() < end; ) {
            pass(50);
            // the permission request went out as an intent of its own
            for (Intent next = nextStarted(manager); next != null; next = nextStarted(manager)) {
                if (next.getComponent() != null) scan = next;
            }
        }
        assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        UnfinishTrainBean list = (UnfinishTrainBean) scan.getSerializableExtra("unfinish_list");
        // The check is at least one rather than exactly one, since the list may include more than
        // the training made here.
        assertTrue(list.getData().size() >= 1);
    }

    @Test
    public void anOrderPhoneEditedIsHandedBack() {
        EditOrderPhoneActivity edit = start(EditOrderPhoneActivity.class, new Intent().putExtra("data", "13900001111"));
        assertEquals("联系电话", ((TextView) edit.findViewById(R.id.master_title)).getText().toString());
        EditText phone = (EditText) edit.findViewById(R.id.edit_text);
        // Only a trailing space differs from the starting number, and the save button stays
        // hidden.
        phone.setText("13900001111 ");
        assertEquals(View.GONE, edit.findViewById(R.id.master_btn_update).getVisibility());
        phone.setText("13900002222");
        click(edit.findViewById(R.id.master_btn_update));
        // Saving finishes with RESULT_OK and hands back the new number under the same data key it
        // arrived with.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(edit).getResultCode());
        assertEquals("13900002222", Shadows.shadowOf(edit).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void aWebPageOpensWithItsAddress() {
        MapWebActivity web = start(MapWebActivity.class, new Intent().putExtra("url", server.baseUrl() + "/share/1/2001"));
        // The WebView is the first child of the map_webview container, and its shadow reports the
        // last URL it was asked to load.
        assertEquals(server.baseUrl() + "/share/1/2001", Shadows.shadowOf((android.webkit.WebView) ((ViewGroup) web.findViewById(R.id.map_webview)).getChildAt(0)).getLastLoadedUrl());
        click(web.findViewById(R.id.master_back_btn));
        assertTrue(web.isFinishing());
    }
}
