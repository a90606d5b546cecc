package com.obranor.train.android.moudle.account.event;

/**
 * Carries the updated skills ("、"-joined) to the account screen.
 */
public class RefreshImportantInfoEvent {

    private String skills;

    public RefreshImportantInfoEvent(String skills) {
        this.skills = skills;
    }

    public String getSkills() {
        return skills;
    }
}
