/*
 * One rating dimension of a goods review: a comment_type label plus its selectable tags, decoded
 * from JSON. haveChecked reports whether at least one tag in this dimension is picked, and
 * GoodsComment.isFillOption calls it for each option.
 */
package com.telvenor.ylyh.mall.entity.goods;

import com.google.gson.annotations.SerializedName;
import com.telvenor.ylyh.entity.goods.CommentTagBean;

import java.io.Serializable;
import java.util.List;

public class CommentOptionBean implements Serializable {
    private static final long serialVersionUID = -8943775423829794777L;
    @SerializedName("comment_type")
    private String commentType;
    @SerializedName("comment_tag")
    private List<CommentTagBean> commentTag;

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public List<CommentTagBean> getCommentTag() {
        return commentTag;
    }

    public void setCommentTag(List<CommentTagBean> commentTag) {
        this.commentTag = commentTag;
    }

    /**
     * Scans the tags in order and returns true at the first checked one; an empty list gives
     * false. commentTag must be non-null, because the loop reads it directly.
     */
    public boolean haveChecked() {
        for (CommentTagBean commentTagBean : commentTag) {
            if (commentTagBean.isChecked()) {
                return true;
            }
        }
        return false;
    }
}
