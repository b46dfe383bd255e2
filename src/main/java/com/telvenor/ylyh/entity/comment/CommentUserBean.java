/*
 * Holds a comment author's name and headimg as read from JSON; both are null when their key is
 * absent.
 */
package com.telvenor.ylyh.entity.comment;

import java.io.Serializable;

/**
 * The author of a comment.
 */
public class CommentUserBean implements Serializable {
    private static final long serialVersionUID = -2709093620651180530L;
    private String name;
    private String headimg;

    public String getName() {
        return name;
    }

    public String getHeadimg() {
        return headimg;
    }
}
