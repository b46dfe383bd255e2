package com.telvenor.ylyh.entity.menses;

import java.io.Serializable;

/**
 * One tip of a phase: a heading and its text.
 */
public class MensesTipsItem implements Serializable {
    private static final long serialVersionUID = 1208713569419102587L;
    private String subTitle;
    private String subContent;

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubContent() {
        return subContent;
    }
}
