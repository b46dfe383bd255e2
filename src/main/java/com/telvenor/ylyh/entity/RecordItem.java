/*
 * A mutable row model for the calendar record list: type is fixed by the constructor and picks the
 * row's layout, while the other fields are filled in by setters as the list is built. Each row
 * sets only the fields its type needs, and the rest stay at their defaults of null, 0 or false.
 * opened can change after the row is built, and clickable starts true.
 */
package com.telvenor.ylyh.entity;

import com.telvenor.ylyh.entity.user.UserSymptom;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the calendar's day record list. type (0-13) picks the row's look in
 * RecordItemViewHolder: 0 period start switch, 1 period end switch, 2 phase, 3 history,
 * 4 symptoms, 5 record more, 6 temperature, 7 mood, 8 weight, 9 ovulation test, 10 love,
 * 11 legend, 12 phase title, 13 "can't record".
 */
public class RecordItem implements Serializable {
    private static final long serialVersionUID = -6510871417369981207L;
    /**
     * There is no setter, so giving a row another look means making a new RecordItem.
     */
    private int type;
    /**
     * Both icon fields are plain ints, 0 until set.
     */
    private int icon;
    private int iconDesc;
    private String title;
    private String desc;
    private String content;
    private String mood;
    /**
     * The list is stored as given, so later changes by the caller show in the row.
     */
    private List<UserSymptom> symptoms;
    /**
     * Starts false and changes only through setOpened.
     */
    private boolean opened;
    /**
     * Starts true and has no setter in this class, so every row built here reports clickable.
     */
    private boolean clickable = true;

    public RecordItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIconDesc() {
        return iconDesc;
    }

    public void setIconDesc(int iconDesc) {
        this.iconDesc = iconDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public List<UserSymptom> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<UserSymptom> symptoms) {
        this.symptoms = symptoms;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public boolean isClickable() {
        return clickable;
    }
}
