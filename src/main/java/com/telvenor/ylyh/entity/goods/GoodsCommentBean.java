/*
 * One product review as read by Gson: the reviewing user, id, text, reply, the SKU name, tags and
 * image infos. The image infos are reduced on demand to a list of URL strings that is built once
 * and then kept in the images field.
 */
package com.telvenor.ylyh.entity.goods;

import com.google.gson.annotations.SerializedName;
import com.telvenor.ylyh.entity.comment.CommentUserBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsCommentBean implements Serializable {

    private static final long serialVersionUID = -1840579941064449977L;
    @SerializedName(value = "comment_user")
    private CommentUserBean commentUser;
    @SerializedName(value = "comment_id")
    private String commentId;
    private String content;
    @SerializedName(value = "reply_content")
    private String replyContent;
    @SerializedName(value = "sku_name")
    private String skuName;
    @SerializedName(value = "comment_tags")
    private List<CommentTagBean> commentTags;
    /**
     * Image entries from the JSON key imgs; getImageString reads their URLs.
     */
    private List<ImageInfo> imgs;
    /**
     * Cache for getImageString; null until its first call.
     */
    private ArrayList<String> images;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public CommentUserBean getCommentUser() {
        return commentUser;
    }

    public void setCommentUser(CommentUserBean commentUser) {
        this.commentUser = commentUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public List<CommentTagBean> getCommentTags() {
        return commentTags;
    }

    public void setCommentTags(List<CommentTagBean> commentTags) {
        this.commentTags = commentTags;
    }

    public List<ImageInfo> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageInfo> imgs) {
        this.imgs = imgs;
    }

    /**
     * Never returns null: with imgs null or empty the cached list is empty. Because the list is
     * cached, a later setImgs call does not change what this returns, and the caller gets the same
     * ArrayList each time, so changes made to it persist.
     */
    public ArrayList<String> getImageString() {
        // Built once from the image infos and cached
        if (images == null) {
            images = new ArrayList<>();
            if (imgs != null && imgs.size() > 0) {
                for (ImageInfo imageInfo : imgs) {
                    images.add(imageInfo.getUrl());
                }
            }
        }
        return images;
    }
}
