/*
 * Serializable holder for the honour type list response: a result code, a result text and a list
 * of honour entries. It also offers a lookup of one entry by its numeric value.
 */
package com.obranor.train.android.moudle.teacher.bean;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class HonourListBean implements Serializable {

    private int resultCode;
    private String resultText;
    private List<HonourBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public List<HonourBean> getData() {
        return data;
    }

    public void setData(List<HonourBean> data) {
        this.data = data;
    }


    /**
     * Linear scan that returns the first entry whose value equals the type, so duplicates resolve
     * to the earliest in list order. It returns null when nothing matches or when the list itself
     * is null.
     */
    public HonourBean getHonourByType(int type) {
        if (data != null) {
            Iterator<HonourBean> iterator = data.iterator();
            while (iterator.hasNext()) {
                HonourBean bean = iterator.next();
                if (bean.getValue() == type) {
                    return bean;
                }
            }
            return null;
        }
        return null;
    }


}
