/*
 * Checks that the new-note screen allows saving only when it is filled, and that saving stores the
 * note on the server, shows a success toast, opens the notes list and closes.
 */
package com.obranor.train.android.moudle.prepare;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.moudle.prepare.ui.CreateNoteActivity;
import com.obranor.train.android.moudle.prepare.ui.NotesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CreateNoteActivityTest extends PrepareTest {

    @Test
    public void savingANewNoteStoresItAndOpensTheNotes() throws Exception {
        JsonObject user = loginNewTeacher();
        Intent intent = new Intent().putExtra("canCloseThis", false);
        final CreateNoteActivity create = start(CreateNoteActivity.class, intent);
        TextView save = create.findViewById(R.id.id_master_subtitle);
        // With both fields empty the save subtitle is not clickable, and content of only spaces
        // with no title keeps it off.
        assertFalse(save.isClickable());
        ((EditText) create.findViewById(R.id.id_note_content_editText)).setText("   ");
        assertFalse(save.isClickable());

        ((EditText) create.findViewById(R.id.id_note_title_et)).setText("听课");
        ((EditText) create.findViewById(R.id.id_note_content_editText)).setText("板书清楚");
        // A title together with non-blank content turns saving on.
        assertTrue(save.isClickable());
        save.performClick();
        // Saving goes through the server, so the screen's close is polled for.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return create.isFinishing();
            }
        });
        assertEquals("笔记添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NotesActivity.class.getName(), nextStarted(create).getComponent().getClassName());
        // The note is stored for the new teacher with its title and content exactly as typed.
        List<JsonObject> notes = server.where("notes", "userId", user.get("id").getAsString());
        assertEquals(1, notes.size());
        assertEquals("听课", notes.get(0).get("title").getAsString());
        assertEquals("板书清楚", notes.get(0).get("content").getAsString());
    }
}
