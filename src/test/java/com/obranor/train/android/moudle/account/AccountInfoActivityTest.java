/*
 * Drives the account info screen and its field editor against the in-process server. Each test
 * first stores a login of a fresh teacher and keeps the server's user row, which tests later edit
 * or read back to see what the app sent. Portrait tests grant storage and camera permissions, pick
 * from the photo dialog, and answer the started intent with a file or a registered content stream.
 * The picker tests need the opening profile reply to arrive before they change a value.
 */
package com.obranor.train.android.moudle.account;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.dialog.PictureDialog;
import com.obranor.train.android.moudle.account.ui.AccountInfoActivity;
import com.obranor.train.android.moudle.account.ui.EditAccountinfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clicks, waits, stored logins and picker answers come from Accounts; server and the login helpers
 * come from ServerTest.
 */
public class AccountInfoActivityTest extends Accounts {

    @Test
    public void showsTheProfileAsTheServerHasIt() throws Exception {
        // The stored login was saved before gender, degree and ID card were set on the server row,
        // so "女" appears only once the screen has fetched the profile. Gender 2 shows as "女" and
        // degree 5 as "博士", and the 18-digit ID card is split 6-4-4-4.
        JsonObject profile = loginNewTeacher().getAsJsonObject("userProfile");
        profile.addProperty("gender", 2);
        profile.addProperty("degree", 5);
        profile.addProperty("identityCard", "110101199001011234");
        AccountInfoActivity activity = start(AccountInfoActivity.class, new Intent());
        waitFor(shows(activity, "女"));
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("王老师", "博士",
                "110101 1990 0101 1234", "语文")));
        // The fetched profile is expected to be written back into the stored login too.
        assertEquals(2, stored().getAccount().getUserProfile().getGender());
    }

    @Test
    public void uploadsAPickedPortrait() throws Exception {
        JsonObject user = loginNewTeacher();
        Application app = RuntimeEnvironment.getApplication();
        // With both permissions granted up front, the portrait click opens the photo dialog at
        // once, with no permission request in between.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AccountInfoActivity activity = start(AccountInfoActivity.class, new Intent());
        click(activity.findViewById(R.id.rl_user_portrait));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rlAlbum));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // These five bytes become the picked file, returned as a file URI in the pick result.
        byte[] photo = {1, 2, 3, 4, 5};
        File file = new File(app.getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(photo);
        out.close();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(toast(activity.getString(R.string.ac_info_upload_success)));
        // The MD5 of the bytes is printed as 32 lowercase hex digits, zero-padded. The server is
        // expected to hold the upload, byte for byte, under avatar/<md5>.jpg.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(photo)));
        assertArrayEquals(photo, server.object("avatar/" + md5 + ".jpg"));
        // The avatar URL the server set on its row must also be in the stored login.
        String url = user.getAsJsonObject("userProfile").getAsJsonObject("avatar").get("url").getAsString();
        assertEquals(url, stored().getAccount().getUserProfile().getAvatar().getUrl());
    }

    @Test
    public void uploadsAPhotoFromTheCamera() throws Exception {
        JsonObject user = loginNewTeacher();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AccountInfoActivity activity = start(AccountInfoActivity.class, new Intent());
        click(activity.findViewById(R.id.rl_user_portrait));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rlTakePhoto));
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to the output URI the app chose, so the test registers three bytes for
        // it; the result intent is null, as a camera with an output URI can return.
        shadowOf(app.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(new byte[]{9, 8, 7}));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(toast(activity.getString(R.string.ac_info_upload_success)));
        assertTrue(user.getAsJsonObject("userProfile").has("avatar"));
    }

    @Test
    public void aPickReachingARebuiltScreenLeavesItOpen() {
        loginNewTeacher();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The controller is kept so the screen can be recreated while the pick is pending.
        ActivityController<AccountInfoActivity> controller = Robolectric.buildActivity(AccountInfoActivity.class, new Intent()).setup();
        click(controller.get().findViewById(R.id.rl_user_portrait));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rlAlbum));
        AccountInfoActivity rebuilt = controller.recreate().get();
        // The album result arrives with request code 1 on the rebuilt screen. The assertion is
        // that it leaves the screen open.
        shadowOf(rebuilt).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertFalse(rebuilt.isFinishing());
    }

    @Test
    public void thePhotoChoiceWaitsForStorageAndCameraPermissions() {
        loginNewTeacher();
        Application app = RuntimeEnvironment.getApplication();
        // No permissions are granted here. The test grants each one in the shadow, then calls
        // onRequestPermissionsResult itself to answer the request.
        AccountInfoActivity activity = start(AccountInfoActivity.class, new Intent());
        click(activity.findViewById(R.id.rl_user_portrait));
        // The first click asks for storage with code 127; only after that grant is the camera
        // asked for, with 124. No dialog shows until both are granted.
        assertEquals(127, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(127, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(124, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(124, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowDialog.getLatestDialog() instanceof PictureDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void editsTheNameInTheEditor() throws Exception {
        JsonObject user = loginNewTeacher();
        AccountInfoActivity info = start(AccountInfoActivity.class, new Intent());
        click(info.findViewById(R.id.rl_user_name));
        Intent intent = nextStarted(info);
        assertEquals(EditAccountinfoActivity.class.getName(), intent.getComponent().getClassName());
        // The editor is started with the intent the info screen produced, so it opens on the name
        // and shows the current "王老师".
        EditAccountinfoActivity editor = start(EditAccountinfoActivity.class, intent);
        EditText field = editor.findViewById(R.id.edit_text);
        assertEquals("王老师", field.getText().toString());
        field.setText("张老师");
        click(editor.findViewById(R.id.master_btn_update));
        waitFor(finishing(editor));
        assertEquals(editor.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
        // The new name is checked on the server row and, after the editor finishes, on the info
        // screen.
        assertEquals("张老师", user.getAsJsonObject("userProfile").get("name").getAsString());
        waitFor(shows(info, "张老师"));
    }

    @Test
    public void aRealNameStaysAndTheEditorWantsANewValue() {
        JsonObject user = loginNewTeacher();
        // The flag is set after loginNewTeacher stored the login, so the login is stored again to
        // carry it.
        user.getAsJsonObject("userProfile").addProperty("isRealName", true);
        storeLogin(user);
        AccountInfoActivity info = start(AccountInfoActivity.class, new Intent());
        click(info.findViewById(R.id.rl_user_name));
        // With a real name, the name row starts no editor.
        assertNull(nextStarted(info));

        click(info.findViewById(R.id.rl_user_qq));
        EditAccountinfoActivity editor = start(EditAccountinfoActivity.class, nextStarted(info));
        View confirm = editor.findViewById(R.id.master_btn_update);
        // The confirm button stays hidden for an unchanged or blank value and shows once the text
        // is "12345".
        assertEquals(View.GONE, confirm.getVisibility());
        ((EditText) editor.findViewById(R.id.edit_text)).setText("   ");
        assertEquals(View.GONE, confirm.getVisibility());
        ((EditText) editor.findViewById(R.id.edit_text)).setText("12345");
        assertEquals(View.VISIBLE, confirm.getVisibility());
    }

    @Test
    public void setsTheGenderWithThePicker() throws Exception {
        JsonObject user = loginNewTeacher();
        AccountInfoActivity info = start(AccountInfoActivity.class, new Intent());
        // the profile the screen asks for on opening is in before the change
        awaitReplies();
        settle(50);
        click(info.findViewById(R.id.rl_user_sex));
        // Picker value 1 is expected to store gender 2 and show "女".
        pick(1);
        waitFor(toast(info.getString(R.string.ac_info_update_success)));
        assertTrue(texts(info.getWindow().getDecorView()).contains("女"));
        assertEquals(2, user.getAsJsonObject("userProfile").get("gender").getAsInt());
    }

    @Test
    public void setsTheDegreeWithThePicker() throws Exception {
        JsonObject user = loginNewTeacher();
        AccountInfoActivity info = start(AccountInfoActivity.class, new Intent());
        // the profile the screen asks for on opening is in before the change
        awaitReplies();
        settle(50);
        click(info.findViewById(R.id.rl_user_degree));
        // Picker value 4 is expected to store degree 5 and show "博士", so the stored code is one
        // above the picker value in both tests.
        pick(4);
        waitFor(toast(info.getString(R.string.ac_info_update_success)));
        assertTrue(texts(info.getWindow().getDecorView()).contains("博士"));
        assertEquals(5, user.getAsJsonObject("userProfile").get("degree").getAsInt());
    }
}
