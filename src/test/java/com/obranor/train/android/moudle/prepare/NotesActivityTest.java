/*
 * Checks the notes list screen. It lists the logged-in teacher's notes, shows an empty text when
 * there are none, and reloads on a RefreshNoteListEvent. It also opens a note's detail, drops that
 * note when the detail returns RESULT_OK, and opens the writer from its add button. List rows only
 * exist after a layout pass, so text checks on rows go through layout.
 */
package com.obranor.train.android.moudle.prepare;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.obranor.train.android.event.RefreshNoteListEvent;
import com.obranor.train.android.moudle.prepare.bean.NoteBean;
import com.obranor.train.android.moudle.prepare.ui.CreateNoteActivity;
import com.obranor.train.android.moudle.prepare.ui.NoteDetailActivity;
import com.obranor.train.android.moudle.prepare.ui.NotesActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotesActivityTest extends PrepareTest {

    @Test
    public void listsTheUsersNotesAndReloadsOnRefresh() throws Exception {
        JsonObject user = loginNewTeacher();
        addNote(user, null, "第一篇", "读书笔记", false, null);
        // A shared note, expected to carry the "共享" label in its row.
        addNote(user, 3201, "导入", "提问引入", true, null);
        final NotesActivity notes = start(NotesActivity.class, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(layout(notes.getWindow().getDecorView())).contains("提问引入");
            }
        });
        // The header title, both notes' titles and contents, and the share label must all be shown
        // once loading ends.
        assertTrue(texts(notes.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("笔记", "第一篇", "读书笔记", "导入", "共享")));

        // A note added after the first load only appears once the event below makes the screen ask
        // again.
        addNote(user, null, "第三篇", "新写的", false, null);
        EventBus.getDefault().post(new RefreshNoteListEvent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(layout(notes.getWindow().getDecorView())).contains("新写的");
            }
        });
    }

    @Test
    public void withNoNotesTheListSaysSo() throws Exception {
        loginNewTeacher();
        final NotesActivity notes = start(NotesActivity.class, null);
        // There is no reply text to wait on, so the test lets the looper run for a fixed time
        // before it checks the empty-list text.
        settle(300);
        assertTrue(texts(layout(notes.getWindow().getDecorView())).contains("暂无笔记"));
    }

    @Test
    public void aNoteOpensItsDetailAndLeavesTheListWhenDeletedThere() throws Exception {
        JsonObject user = loginNewTeacher();
        addNote(user, 3201, "导入", "提问引入", false, "cover/3101.png");
        addNote(user, null, "第二篇", "留下的", false, null);
        final NotesActivity notes = start(NotesActivity.class, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(layout(notes.getWindow().getDecorView())).contains("提问引入");
            }
        });
        click(notes.getWindow().getDecorView(), "提问引入");
        Intent detail = nextStarted(notes);
        assertEquals(NoteDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the whole NoteBean as a serializable extra under "notebean".
        assertEquals("提问引入", ((NoteBean) detail.getSerializableExtra("notebean")).getContent());
        // Opened from the list, the detail may play the note's moment. The player opens the same
        // detail with can_play false.
        assertTrue(detail.getBooleanExtra("can_play", false));

        // RESULT_OK from the detail means the note was deleted. The assertion follows with no
        // wait, so the list must remove that row while handling the result, and the other row must
        // stay.
        shadowOf(notes).receiveResult(detail, Activity.RESULT_OK, null);
        assertFalse(texts(layout(notes.getWindow().getDecorView())).contains("提问引入"));
        assertTrue(texts(notes.getWindow().getDecorView()).contains("留下的"));
    }

    @Test
    public void addOpensTheNoteWriterThatReturnsHere() {
        loginNewTeacher();
        NotesActivity notes = start(NotesActivity.class, null);
        click(notes.getWindow().getDecorView(), "写笔记");
        Intent create = nextStarted(notes);
        assertEquals(CreateNoteActivity.class.getName(), create.getComponent().getClassName());
        // From the list the writer is told it may close itself. The prepare tab passes false for
        // the same extra.
        assertTrue(create.getBooleanExtra("canCloseThis", false));
    }
}
