/*
 * Drives the note detail screen against the test server. Each test seeds one note with addNote and
 * opens the detail with the Intent the notes list builds through openFromNotes, so the screen is
 * in list mode. It then acts through the menu dialog, the play button or the note writer. The
 * server's replies are asynchronous, so each test waits for a toast or for an activity to finish
 * before it checks the note row or the screen.
 */
package com.obranor.train.android.moudle.prepare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.moudle.prepare.ui.CreateNoteActivity;
import com.obranor.train.android.moudle.prepare.ui.NoteDetailActivity;
import com.obranor.train.android.moudle.prepare.ui.PlayLessonDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoteDetailActivityTest extends PrepareTest {

    /**
     * Opens the overflow menu and clicks the item with that id in the dialog shown last. The menu
     * must still be the latest dialog, so nothing may open another dialog between the two clicks.
     */
    private static void menu(NoteDetailActivity detail, int item) {
        detail.findViewById(R.id.btn_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    @Test
    public void showsTheNoteAndPlaysItsMoment() throws Exception {
        JsonObject user = loginNewTeacher();
        // The cover key makes the image view show. Video 3201 gets addNote's fixed videoTime of
        // 5000, which the play Intent must carry as VideoProgress.
        addNote(user, 3201, "导入", "提问引入", false, "cover/3101.png");
        NoteDetailActivity detail = start(NoteDetailActivity.class, openFromNotes("提问引入"));
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("导入", "提问引入")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_menu).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.note_image).getVisibility());

        // Play hands the note's video id as a string and its saved moment in ms to the player.
        detail.findViewById(R.id.btn_play).performClick();
        Intent play = nextStarted(detail);
        assertEquals(PlayLessonDetailActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("3201", play.getStringExtra("VideoId"));
        assertEquals(5000, play.getIntExtra("VideoProgress", 0));
    }

    @Test
    public void sharingTogglesOnTheServer() throws Exception {
        JsonObject user = loginNewTeacher();
        final JsonObject row = addNote(user, 3201, "导入", "提问引入", false, null);
        final NoteDetailActivity detail = start(NoteDetailActivity.class, openFromNotes("提问引入"));
        // For this note, which has a video, item1 toggles sharing on the server. The toast is
        // awaited because the request is asynchronous.
        menu(detail, R.id.bottom_menu_item1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "分享成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the first toggle the server row's share flag is true. The second toggle is checked
        // only through its toast.
        assertTrue(row.get("share").getAsBoolean());
        menu(detail, R.id.bottom_menu_item1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已取消分享".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void editingInTheWriterShowsTheNewText() throws Exception {
        JsonObject user = loginNewTeacher();
        // This note has no video, and here the same item1 opens the note writer instead of
        // toggling sharing.
        JsonObject row = addNote(user, null, "旧题", "旧的内容", false, null);
        NoteDetailActivity detail = start(NoteDetailActivity.class, openFromNotes("旧的内容"));
        menu(detail, R.id.bottom_menu_item1);
        Intent edit = nextStarted(detail);
        assertEquals(CreateNoteActivity.class.getName(), edit.getComponent().getClassName());

        // Robolectric does not start the next activity on its own, so the writer is started by
        // hand with the Intent the detail built.
        final CreateNoteActivity writer = start(CreateNoteActivity.class, edit);
        assertEquals("旧的内容", ((EditText) writer.findViewById(R.id.id_note_content_editText)).getText().toString());
        ((EditText) writer.findViewById(R.id.id_note_content_editText)).setText("新的内容");
        // The subtitle view acts as the save control. The writer finishes once the server has
        // accepted the new content.
        writer.findViewById(R.id.id_master_subtitle).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return writer.isFinishing();
            }
        });
        assertEquals("新的内容", row.get("content").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(writer).getResultCode());

        // The writer's result is handed back by hand, as the system would. The detail must then
        // show the new text without another wait.
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, shadowOf(writer).getResultIntent());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("新的内容"));
    }

    @Test
    public void deletingAfterConfirmRemovesTheNote() throws Exception {
        JsonObject user = loginNewTeacher();
        JsonObject row = addNote(user, 3201, "导入", "提问引入", false, null);
        final NoteDetailActivity detail = start(NoteDetailActivity.class, openFromNotes("提问引入"));
        // Item3 asks for confirmation before anything is deleted.
        menu(detail, R.id.bottom_menu_item3);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_button).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertEquals("笔记已删除", ShadowToast.getTextOfLatestToast());
        // RESULT_OK tells the caller the note is gone, and the list tests rely on this to drop the
        // row.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertNull(server.byId("notes", row.get("id").getAsInt()));
    }
}
