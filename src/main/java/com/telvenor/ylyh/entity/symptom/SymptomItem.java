/*
 * Describes one symptom that can be scored: its id, its name, a single desc string of scoring
 * options, an optional list of option objects, a UI type code and the checked position. Nothing in
 * the class links desc to options or bounds checkedPosition against the option count.
 */
package com.telvenor.ylyh.entity.symptom;

import java.io.Serializable;
import java.util.List;

public class SymptomItem implements Serializable {
    private static final long serialVersionUID = -3219115496219480531L;
    private String title; // 症状名称
    private int symptomId; // 症状id
    private String desc; // 症状评分选项
    private List<SymptomOption> options;
    private int uiType;
    private int checkedPosition;

    public SymptomItem() {

    }

    /**
     * Leaves options null and uiType and checkedPosition at 0, so code using this constructor must
     * set the option list before reading it.
     */
    public SymptomItem(int id, String title, String desc) {
        this.symptomId = id;
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSymptomId() {
        return symptomId;
    }

    public void setSymptomId(int symptomId) {
        this.symptomId = symptomId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<SymptomOption> getOptions() {
        return options;
    }

    public void setOptions(List<SymptomOption> options) {
        this.options = options;
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }
}
