/*
 * Receives the parsed skill list for a skill-choosing screen in one callback.
 */
package com.obranor.train.android.moudle.account.view;

import com.obranor.train.android.moudle.account.bean.SkillListBean;

public interface IChooseSkillView {
    public void onCourseTypleListResult(SkillListBean skillListBean);
}
