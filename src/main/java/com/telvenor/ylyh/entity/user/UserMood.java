/*
 * Stores a user's mood entry for one date in the USER_MOOD table, keyed by hfid. mood is a code
 * from 1 to 6. getMoodString and getMoodIcon turn the same code into a label and a calendar icon
 * through two parallel switches, so a new mood code has to be added to both. Any other code,
 * including the default 0, gives an empty label and icon 0.
 */
package com.telvenor.ylyh.entity.user;

import com.telvenor.ylyh.R;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "USER_MOOD")
public class UserMood implements Serializable {
    private static final long serialVersionUID = -2404492746000328689L;

    public static final String HF_ID = "hfid";
    public static final String UID = "uid";
    public static final String DATE = "date";
    public static final String MOOD = "mood";
    public static final String NOTE = "note";
    public static final String STATUS = "status";

    @DatabaseField(columnName = HF_ID, id = true)
    private String hfid;
    @DatabaseField(columnName = UID)
    private int uid;
    /**
     * Stored as an int; the class does no conversion to or from Date.
     */
    @DatabaseField(columnName = DATE)
    private int date;
    @DatabaseField(columnName = MOOD)
    private int mood;
    @DatabaseField(columnName = NOTE)
    private String note;
    /**
     * status is saved and returned as is; no method here reads it.
     */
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

    public int getMood() {
        return mood;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMoodString() {
        // The empty string is the fallback for codes outside 1 to 6; for example, mood 7 shows no
        // label.
        String moodString = "";
        switch (mood) {
            case 1:
                moodString = "开心";
                break;
            case 2:
                moodString = "欲望";
                break;
            case 3:
                moodString = "平淡";
                break;
            case 4:
                moodString = "沮丧";
                break;
            case 5:
                moodString = "生气";
                break;
            case 6:
                moodString = "悲伤";
                break;
        }
        return moodString;
    }

    public int getMoodIcon() {
        // 0 is returned for unknown codes. Android never assigns 0 as a resource id, so check the
        // result before passing it to a view as an icon.
        int icon = 0;
        switch (mood) {
            case 1:
                icon = R.mipmap.calendar_mood1;
                break;
            case 2:
                icon = R.mipmap.calendar_mood2;
                break;
            case 3:
                icon = R.mipmap.calendar_mood3;
                break;
            case 4:
                icon = R.mipmap.calendar_mood4;
                break;
            case 5:
                icon = R.mipmap.calendar_mood5;
                break;
            case 6:
                icon = R.mipmap.calendar_mood6;
                break;
        }
        return icon;
    }
}
