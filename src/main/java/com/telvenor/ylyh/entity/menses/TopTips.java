/*
 * Serializable holder for a tip banner: its text, a category, a button label and a warning text.
 */
package com.telvenor.ylyh.entity.menses;

import java.io.Serializable;

public class TopTips implements Serializable {
    /**
     * Values for cate. setCate stores any int without checking it against these.
     */
    public static final int CATE_NORMAL = 1;
    public static final int CATE_ABNORMAL = 2;
    private static final long serialVersionUID = -1205651363941669151L;
    private String topTipsString;
    //1为正常 2为异常
    private int cate;
    /**
     * Label and warning text are plain strings that are stored and returned as given.
     */
    private String btnString;
    private String warningString;

    public String getTopTipsString() {
        return topTipsString;
    }

    public void setTopTipsString(String topTipsString) {
        this.topTipsString = topTipsString;
    }

    public int getCate() {
        return cate;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public String getBtnString() {
        return btnString;
    }

    public void setBtnString(String btnString) {
        this.btnString = btnString;
    }

    public String getWarningString() {
        return warningString;
    }

    public void setWarningString(String warningString) {
        this.warningString = warningString;
    }
}
