/*
 * Logs in a new teacher, opens the prepare record screen, and checks that it shows its title and
 * the teacher's name.
 */
package com.obranor.train.android.moudle.prepare;

import com.obranor.train.android.moudle.prepare.ui.PrepareRecordActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

public class PrepareRecordActivityTest extends PrepareTest {

    @Test
    public void theRecordShowsItsTitleAndTheTeacher() {
        loginNewTeacher();
        PrepareRecordActivity record = start(PrepareRecordActivity.class, null);
        assertTrue(texts(record.getWindow().getDecorView()).containsAll(Arrays.asList("备课记录", "王老师")));
    }
}
