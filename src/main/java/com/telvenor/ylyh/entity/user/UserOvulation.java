/*
 * Stores one ovulation test entry per hfid in the USER_OVULATION table. The code used for display
 * lives in the int field note. getOvulationString and getOvulationIcon both switch on note with
 * codes 1 to 5, and any other value gives an empty label and icon 0. ovulationResult is separate
 * and only feeds isValid.
 */
package com.telvenor.ylyh.entity.user;

import com.google.gson.annotations.SerializedName;
import com.telvenor.ylyh.R;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "USER_OVULATION")
public class UserOvulation implements Serializable {
    private static final long serialVersionUID = 179240267452329416L;
    public static final String HF_ID = "hfid";
    public static final String UID = "uid";
    public static final String DATE = "date";
    public static final String NOTE = "note";
    public static final String OVULATION_RESULT = "ovulation_result";
    public static final String STATUS = "status";


    @DatabaseField(columnName = HF_ID, id = true)
    private String hfid;
    @DatabaseField(columnName = UID)
    private int uid;
    @DatabaseField(columnName = DATE)
    private int date;
    /**
     * An int code, not free text; it is what the label and icon methods read.
     */
    @DatabaseField(columnName = NOTE)
    private int note;
    /**
     * The JSON key and the column share the name held in OVULATION_RESULT, written here as a
     * literal, so the two must be renamed together.
     */
    @SerializedName("ovulation_result")
    @DatabaseField(columnName = "ovulation_result")
    private int ovulationResult;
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

    public int getNote() {
        return note;
    }

    public void setNote(int note) {
        this.note = note;
    }

    public int getOvulationResult() {
        return ovulationResult;
    }

    public void setOvulationResult(int ovulationResult) {
        this.ovulationResult = ovulationResult;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOvulationString() {
        // Note 3 gives the third label, while note 0 or 6 falls through the switch and leaves the
        // empty string.
        String ovulation = "";
        switch (note) {
            case 1:
                ovulation = "强阳";
                break;
            case 2:
                ovulation = "阳性";
                break;
            case 3:
                ovulation = "弱阳";
                break;
            case 4:
                ovulation = "阴性";
                break;
            case 5:
                ovulation = "无效";
                break;
        }
        return ovulation;
    }

    public int getOvulationIcon() {
        // Same 1 to 5 mapping as the label. The 0 returned for other codes is never a valid
        // Android resource id.
        int icon = 0;
        switch (note) {
            case 1:
                icon = R.mipmap.calendar_ovulate1;
                break;
            case 2:
                icon = R.mipmap.calendar_ovulate2;
                break;
            case 3:
                icon = R.mipmap.calendar_ovulate3;
                break;
            case 4:
                icon = R.mipmap.calendar_ovulate4;
                break;
            case 5:
                icon = R.mipmap.calendar_ovulate5;
                break;
        }
        return icon;
    }

    public boolean isValid() {
        // Only 1 counts as valid; 0, the default, and any other number give false.
        return ovulationResult == 1;
    }
}
