/*
 * A tag with a color code and a title, filled either by Gson from the tag_color and tag_title keys
 * or directly through the constructor.
 */
package com.telvenor.ylyh.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A label shown beside goods and articles. tagColor 1 is red, 2 yellow, 3 green.
 */
public class Tag implements Serializable {
    private static final long serialVersionUID = -3826613290544587270L;
    /**
     * An int code, 0 when the key is missing from the JSON.
     */
    @SerializedName(value = "tag_color")
    private int tagColor;
    @SerializedName(value = "tag_title")
    private String tagTitle;

    public Tag(int tagColor, String tagTitle) {
        this.tagColor = tagColor;
        this.tagTitle = tagTitle;
    }

    public int getTagColor() {
        return tagColor;
    }

    public String getTagTitle() {
        return tagTitle;
    }
}
