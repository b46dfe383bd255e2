/*
 * Maps one feed entry from server JSON with Gson, where server_id, origin_price and is_buy come
 * from snake_case keys and the other fields from keys of their own names. Any key left out stays
 * null, or 0 for the ints. Prices stay as the text sent, and tags and skills are nested lists of
 * their own models. The bought flag is kept as an int and read and written as a boolean.
 */
package com.telvenor.ylyh.entity;

import com.google.gson.annotations.SerializedName;
import com.telvenor.ylyh.entity.skill.Skill;

import java.io.Serializable;
import java.util.List;

/**
 * One feed entry from the server: an article, a goods item or a skill. cate tells which; for web
 * articles serverId holds the page address.
 */
public class DataFeed implements Serializable {
    /**
     * A fixed id keeps serialized entries readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 4410390817246953611L;
    @SerializedName(value = "server_id")
    private String serverId;
    private String title;
    private String description;
    private String icon;
    private String price;
    @SerializedName(value = "origin_price")
    private String originPrice;
    private int cate;
    private int style;
    private List<Tag> tags;
    private List<Skill> skills;
    @SerializedName(value = "is_buy")
    private int isBuy;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public int getCate() {
        return cate;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public int getStyle() {
        return style;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public List<Skill> getSkills() {
        return skills;
    }

    /**
     * Only 1 counts as bought.
     */
    public boolean isBuy() {
        return isBuy == 1;
    }

    public void setBuy(boolean buy) {
        // Writes back only 1 or 0, so isBuy returns what was passed here.
        isBuy = buy ? 1 : 0;
    }
}
