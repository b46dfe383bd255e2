package com.telvenor.ylyh.entity.menses;

import java.io.Serializable;
import java.util.List;

/**
 * Tips for one phase; title is the phase name (行经期, 经后期, 排卵期, 经前期).
 */
public class MensesTips implements Serializable {
    private static final long serialVersionUID = -4669785707702606925L;
    private String title;
    private String content;
    private List<MensesTipsItem> subs;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<MensesTipsItem> getSubs() {
        return subs;
    }
}
