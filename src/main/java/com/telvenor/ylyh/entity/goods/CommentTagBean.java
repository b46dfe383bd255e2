package com.telvenor.ylyh.entity.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A comment tag such as "效果好". checked marks the one chosen when writing a comment.
 */
public class CommentTagBean implements Serializable {
    private static final long serialVersionUID = 3311926427357005385L;
    @SerializedName(value = "tag_id")
    private int tagId;
    @SerializedName(value = "tag_title")
    private String tagTitle;
    private boolean checked;

    public int getTagId() {
        return tagId;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
