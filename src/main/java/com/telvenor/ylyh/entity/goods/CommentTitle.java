package com.telvenor.ylyh.entity.goods;

import java.io.Serializable;

/**
 * A tab of the comment list: its title, the comment type it shows (1 all, 2 with images) and the
 * goods id.
 */
public class CommentTitle implements Serializable {
    private static final long serialVersionUID = -1147021520935036118L;
    private String title;
    private int type;
    private String serverId;

    public CommentTitle(String title, int type, String serverId) {
        this.title = title;
        this.type = type;
        this.serverId = serverId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getServerId() {
        return serverId;
    }
}
