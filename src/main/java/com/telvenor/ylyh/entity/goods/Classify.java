package com.telvenor.ylyh.entity.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A shop category or symptom filter. typeId is its id; a shop tab also carries the category and
 * symptom filter ids ("-1" for none).
 */
public class Classify implements Serializable {
    private static final long serialVersionUID = -6004863358707313532L;
    private String title;
    private String img;
    @SerializedName(value = "type_id")
    private int typeId;
    private String cateId;
    private String symptomId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getSymptomId() {
        return symptomId;
    }

    public void setSymptomId(String symptomId) {
        this.symptomId = symptomId;
    }
}
