package com.obranor.train.android.moudle.account.event;

import com.obranor.train.android.moudle.account.bean.SkillListBean;

/**
 * Posted by SkillAdapter when a skill row is checked (isDelete false) or unchecked (isDelete true).
 */
public class CheckSkillEvent {

    private int position;
    private SkillListBean.DataBean dataBean;
    private boolean isDelete;

    public CheckSkillEvent(int position, SkillListBean.DataBean dataBean, boolean isDelete) {
        this.position = position;
        this.dataBean = dataBean;
        this.isDelete = isDelete;
    }

    public int getPosition() {
        return position;
    }

    public SkillListBean.DataBean getDataBean() {
        return dataBean;
    }

    public boolean getDelete() {
        return isDelete;
    }
}
