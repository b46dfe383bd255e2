package com.telvenor.ylyh.entity.symptom;

import java.io.Serializable;

/**
 * One answer of a symptom question. optionId is the level it records (1-based); icon is a
 * drawable id set in code for the menses group.
 */
public class SymptomOption implements Serializable {
    private static final long serialVersionUID = 6096512294758342915L;
    private int optionId;
    private String name;
    private int icon;
    private boolean checked;

    public int getOptionId() {
        return optionId;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isChecked() {
        return checked;
    }
}
