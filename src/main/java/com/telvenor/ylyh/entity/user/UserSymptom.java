/*
 * Stores one symptom record for a user on a date in the USER_SYMPTOM table, keyed by hfid, with
 * the symptom id and its level. The display helpers look the id up in SymptomColors.
 * getSymptomString formats the id and level there, getSymptomName fetches the name, and
 * getSymptomValue picks the level's label out of a dash-separated description. getKey builds a
 * string from the date, id and level.
 */
package com.telvenor.ylyh.entity.user;

import com.google.gson.annotations.SerializedName;
import com.telvenor.ylyh.SymptomColors;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * <p>Description : 用户身体症状反馈</p>
 */
@DatabaseTable(tableName = "USER_SYMPTOM")
public class UserSymptom implements Serializable {
    private static final long serialVersionUID = -7227257701334901954L;
    public static final String HF_ID = "hfid";
    public static final String UID = "uid";
    public static final String DATE = "date";
    public static final String SYMPTOM_ID = "symptom_id";
    public static final String SYMPTOM_LEVEL = "symptom_level";
    public static final String STATUS = "status";

    @DatabaseField(id = true, columnName = HF_ID)
    private String hfid;
    @DatabaseField(columnName = UID)
    private int uid;
    @DatabaseField(columnName = DATE)
    private int date;
    @DatabaseField(columnName = SYMPTOM_ID)
    @SerializedName(SYMPTOM_ID)
    private int symptomId;
    @DatabaseField(columnName = SYMPTOM_LEVEL)
    @SerializedName(SYMPTOM_LEVEL)
    private int symptomLevel;
    @DatabaseField(columnName = STATUS)
    private int status;

    public String getHfid() {
        return hfid;
    }

    public void setHfid(String hfid) {
        this.hfid = hfid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getSymptomId() {
        return symptomId;
    }

    public void setSymptomId(int symptomId) {
        this.symptomId = symptomId;
    }

    public int getSymptomLevel() {
        return symptomLevel;
    }

    public void setSymptomLevel(int symptomLevel) {
        this.symptomLevel = symptomLevel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSymptomString() {
        return SymptomColors.formatSymptom(getSymptomId(), getSymptomLevel());
    }

    public String getSymptomName() {
        return SymptomColors.symptomNames.get(getSymptomId());
    }

    public String getSymptomValue() {
        // The level is 1-based: for a desc of "a-b-c", level 2 picks "b". Level 0, or a level
        // above the number of parts, throws ArrayIndexOutOfBoundsException.
        return SymptomColors.symptomItems.get(getSymptomId()).getDesc().split("-")[getSymptomLevel() - 1];
    }

    public String getKey() {
        // Date 5, symptomId 3 and level 2 give "5-3-2"; hfid and status are not part of the key.
        return date + "-" + symptomId + "-" + symptomLevel;
    }
}
