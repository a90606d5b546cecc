/*
 * Serializable holder for a list of skill names; the constructor and setter store the given list
 * itself, not a copy, and SkillAdapter reads it to decide which rows start out checked.
 */
package com.obranor.train.android.moudle.account.bean;

import java.io.Serializable;
import java.util.List;

public class CheckSkillBean implements Serializable{
    private List<String> checkSkillList;


    public CheckSkillBean(List<String> checkSkillList) {
        this.checkSkillList = checkSkillList;
    }

    public List<String> getCheckSkillList() {
        return checkSkillList;
    }

    public void setCheckSkillList(List<String> checkSkillList) {
        this.checkSkillList = checkSkillList;
    }
}
