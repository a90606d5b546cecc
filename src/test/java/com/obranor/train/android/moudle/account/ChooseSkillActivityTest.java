/*
 * Tests adding a subject to a teacher's skills from the profile screen. The chooser opens with the
 * current skill ticked, and a tap on another grid row adds it. Saving shows a toast and closes the
 * chooser. It also writes the joined list to the server record, and the profile screen then
 * displays that list.
 */
package com.obranor.train.android.moudle.account;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.moudle.account.ui.AccountInfoActivity;
import com.obranor.train.android.moudle.account.ui.ChooseSkillActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChooseSkillActivityTest extends Accounts {

    @Test
    public void addsASkillFromTheProfile() throws Exception {
        JsonObject user = loginNewTeacher();
        AccountInfoActivity info = start(AccountInfoActivity.class, new Intent());
        click(info.findViewById(R.id.rl_more_skill));
        ChooseSkillActivity choose = start(ChooseSkillActivity.class, nextStarted(info));
        GridView grid = choose.findViewById(R.id.grid_view);
        // row finds the grid item whose label is the given subject. The teacher's existing skill
        // starts out checked.
        assertTrue(((CheckBox) row(grid, "语文").findViewById(R.id.cb_item_check)).isChecked());
        click(row(grid, "数学"));
        click(choose.findViewById(R.id.master_btn_update));
        waitFor(toast(choose.getString(R.string.skill_save_success)));
        assertTrue(choose.isFinishing());
        // The saved skills are joined with "、" in the order they were chosen: the existing one
        // first, then the new one.
        assertEquals("语文、数学", user.getAsJsonObject("userProfile").get("skills").getAsString());
        // Showing the list on the profile screen happens after the chooser closes, so this is
        // waited for rather than asserted.
        waitFor(shows(info, "语文、数学"));
    }
}
