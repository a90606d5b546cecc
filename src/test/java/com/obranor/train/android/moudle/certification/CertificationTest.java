/*
 * Tests for identity certification: a teacher sends two ID-card photos, and a school also sends a
 * business licence. Picture picking is simulated by answering the gallery intent with a PNG
 * registered on the content resolver. Each pick waits until its upload's loading dialog closes.
 * Other tests place rows in the server's identifications table with a type and status. From those
 * rows they check that the chooser and result screens route by status: 0 not yet sent, 1 under
 * review, 2 passed, 3 failed with a reason.
 */
package com.obranor.train.android.moudle.certification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.event.RefreshAuthInfo;
import com.obranor.train.android.moudle.certification.ui.CertificationActivity;
import com.obranor.train.android.moudle.certification.ui.CertificationResultActivity;
import com.obranor.train.android.moudle.certification.ui.ChooseCertificationActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static com.obranor.train.android.moudle.school.SchoolTest.click;
import static com.obranor.train.android.moudle.school.SchoolTest.text;
import static com.obranor.train.android.moudle.school.SchoolTest.waitForFinish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class CertificationTest extends ServerTest {

    private static JsonObject identification(JsonObject user, int type, int status, String result) {
        // Type 1 is the teacher certification and type 2 the school one, matching the
        // "certification_type" extras "1" and "2". result holds the failure reason shown for
        // status 3.
        JsonObject row = new JsonObject();
        row.add("userId", user.get("id"));
        row.addProperty("type", type);
        row.addProperty("status", status);
        row.addProperty("result", result);
        // The row is returned as the server stores it, so later property changes to it are what
        // the screens fetch.
        return server.insert("identifications", row);
    }

    /** Taps a picture slot and picks a picture from the gallery; waits for its upload. */
    private static void pickPicture(final CertificationActivity form, int slot) throws Exception {
        // Tapping a slot must start an ACTION_PICK intent, and its result is handed back below.
        click(form.findViewById(slot));
        Intent pick = nextStarted(form);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 40×30 PNG is encoded so the form has an image it can decode and upload.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Using the slot's resource id in the URI gives each slot its own content address, so the
        // three pictures do not overwrite each other's registered stream.
        Uri picture = Uri.parse("content://media/external/images/media/" + slot);
        Shadows.shadowOf(form.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The dialog is taken right after the result is delivered, so it is the loading dialog of
        // this upload.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // each picture gets its own file name: the time it was picked
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return !loading.isShowing();
            }
        });
    }

    /** The storage keys the last certification request of this type names. */
    private static JsonObject submitted(JsonObject user, int type) {
        // The loop keeps the last matching row, which is the most recent request of that type. It
        // returns null when the user has none.
        JsonObject found = null;
        for (JsonObject row : server.where("identifications", "userId", user.get("id").getAsString())) {
            if (row.get("type").getAsInt() == type) found = row;
        }
        return found;
    }

    @Test
    public void aTeacherSendsBothSidesOfTheIdCardForReview() throws Exception {
        JsonObject user = loginNewTeacher();
        CertificationActivity form = start(CertificationActivity.class, new Intent().putExtra("certification_type", "1"));
        // For the teacher type (1) the licence slot is hidden, so two pictures are enough.
        assertEquals(View.GONE, form.findViewById(R.id.certification_licence_container).getVisibility());
        click(form.findViewById(R.id.certification_submit));
        // Submitting with no pictures only shows the tip, which is checked at once.
        assertEquals(form.getString(R.string.certification_picture_tips), ShadowToast.getTextOfLatestToast());

        pickPicture(form, R.id.certification_idcard_face);
        pickPicture(form, R.id.certification_idcard_back);
        click(form.findViewById(R.id.certification_submit));
        waitForFinish(form);
        Intent result = nextStarted(form);
        assertEquals(CertificationResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen is told that a request was just committed. The server row must be
        // under review (status 1), and both storage keys must point to uploaded objects.
        assertEquals("1", result.getStringExtra("commit"));
        JsonObject row = submitted(user, 1);
        assertEquals(1, row.get("status").getAsInt());
        assertNotNull(server.object(row.get("idcardFaceObjectKey").getAsString()));
        assertNotNull(server.object(row.get("idcardBackObjectKey").getAsString()));
    }

    @Test
    public void aSchoolAlsoSendsItsBusinessLicence() throws Exception {
        JsonObject user = loginNewTeacher();
        CertificationActivity form = start(CertificationActivity.class, new Intent().putExtra("certification_type", "2"));
        // The school type (2) shows the licence slot.
        assertEquals(View.VISIBLE, form.findViewById(R.id.certification_licence_container).getVisibility());
        pickPicture(form, R.id.certification_idcard_face);
        pickPicture(form, R.id.certification_idcard_back);
        click(form.findViewById(R.id.certification_submit));
        // Both ID-card sides without the licence are still refused with the same tip.
        assertEquals(form.getString(R.string.certification_picture_tips), ShadowToast.getTextOfLatestToast());

        pickPicture(form, R.id.certification_licence);
        click(form.findViewById(R.id.certification_submit));
        waitForFinish(form);
        assertEquals("2", nextStarted(form).getStringExtra("certification_type"));
        JsonObject row = submitted(user, 2);
        assertNotNull(server.object(row.get("businessLicenceFrontObjectKey").getAsString()));
    }

    @Test
    public void choosingACertificationGoesByItsState() throws Exception {
        JsonObject user = loginNewTeacher();
        // settle(300) gives the chooser time to fetch the user's certifications. The new teacher
        // has none, so the teacher check icon stays hidden.
        final ChooseCertificationActivity choose = start(ChooseCertificationActivity.class, null);
        settle(300);
        assertEquals(View.GONE, choose.findViewById(R.id.teacher_real_icon_checked).getVisibility());
        click(choose.findViewById(R.id.teacher_real));
        Intent form = nextStarted(choose);
        assertEquals(CertificationActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("1", form.getStringExtra("certification_type"));

        // Here the teacher request has passed (status 2) and the school request has failed (status
        // 3) with a reason.
        identification(user, 1, 2, null);
        JsonObject school = identification(user, 2, 3, "照片不清晰");
        final ChooseCertificationActivity again = start(ChooseCertificationActivity.class, null);
        // The school icon being visible shows the fetch has completed. It is visible even though
        // that request failed.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return again.findViewById(R.id.school_master_icon_checked).getVisibility() == View.VISIBLE;
            }
        });
        click(again.findViewById(R.id.teacher_real));
        // A passed certification only shows a toast and opens nothing.
        assertEquals(again.getString(R.string.certification_passed_tips), ShadowToast.getTextOfLatestToast());
        click(again.findViewById(R.id.school_master));
        Intent failed = nextStarted(again);
        assertEquals(CertificationResultActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals(3, failed.getIntExtra("status", -1));
        assertEquals("照片不清晰", failed.getStringExtra("fail_reason"));
        assertEquals("2", failed.getStringExtra("certification_type"));

        // a request the server holds as not yet sent in leads to the form
        school.addProperty("status", 0);
        final ChooseCertificationActivity third = start(ChooseCertificationActivity.class, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waiting on the teacher icon, which stays visible because that request has
                // passed, confirms the third chooser has loaded.
                return third.findViewById(R.id.teacher_real_icon_checked).getVisibility() == View.VISIBLE;
            }
        });
        click(third.findViewById(R.id.school_master));
        // A request with status 0 opens the form again instead of the result screen.
        assertEquals(CertificationActivity.class.getName(), nextStarted(third).getComponent().getClassName());
    }

    @Test
    public void aFailedCertificationShowsWhyAndLeadsToTheFormAgain() {
        // For a failed school request (status 3, type "2") the title, the reason and a retry
        // button are shown. Retry opens the form for the same type and finishes the result screen.
        CertificationResultActivity result = start(CertificationResultActivity.class, new Intent()
                .putExtra("status", 3).putExtra("certification_type", "2").putExtra("fail_reason", "照片不清晰"));
        assertEquals(result.getString(R.string.certification_school_failed), text(result, R.id.master_title));
        assertEquals("照片不清晰", text(result, R.id.certification_result_desc));
        assertEquals(result.getString(R.string.certification_btn_retry), text(result, R.id.certification_result_btn));
        click(result.findViewById(R.id.certification_result_btn));
        Intent form = nextStarted(result);
        assertEquals(CertificationActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("2", form.getStringExtra("certification_type"));
        assertTrue(result.isFinishing());

        // With only "commit" set, the screen shows the submitted title, and its button finishes
        // the screen without starting anything.
        CertificationResultActivity sent = start(CertificationResultActivity.class, new Intent().putExtra("commit", "1"));
        assertEquals(sent.getString(R.string.certification_commit_title), text(sent, R.id.master_title));
        click(sent.findViewById(R.id.certification_result_btn));
        assertEquals(null, nextStarted(sent));
        assertTrue(sent.isFinishing());
    }

    @Test
    public void aReviewThatPassesWhileOpenShowsTheCertifiedScreen() throws Exception {
        JsonObject row = identification(loginNewTeacher(), 1, 1, null);
        final CertificationResultActivity result = start(CertificationResultActivity.class, new Intent().putExtra("status", 1));
        assertEquals(result.getString(R.string.certification_reviewing), text(result, R.id.master_title));
        // The row is changed on the server while the screen is open. Posting RefreshAuthInfo makes
        // the screen fetch again, and the title changes to the passed text.
        row.addProperty("status", 2);
        EventBus.getDefault().post(new RefreshAuthInfo());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return result.getString(R.string.certification_passed_tips).equals(text(result, R.id.master_title));
            }
        });
    }
}
