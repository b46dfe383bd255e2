/*
 * Holds one comment decoded from JSON by Gson. It carries the author, like state and score, plus
 * an optional nested comment that this one replies to. Instances are compared and hashed by
 * commentId alone, so collections treat two beans with the same id as one whatever their content.
 * Because replyComment has the same type, a reply chain nests one bean inside another.
 */
package com.telvenor.ylyh.mall.entity.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telvenor.ylyh.entity.comment.CommentUserBean;

import java.io.Serializable;

/**
 * 评论bean
 */
public class CommentBean implements Serializable {
    private static final long serialVersionUID = 1801876136030770454L;
    /**
     * 品类
     */
    private int cate;

    /**
     * 品类对应的唯一id
     */
    @SerializedName("server_id")
    private String serverId;

    /**
     * 评论id
     */
    @SerializedName("comment_id")
    private int commentId;

    @SerializedName("is_comment")
    private int isComment;


    /**
     * 评论内容
     */
    @SerializedName("comment_content")
    private String commentContent;

    /**
     * 评论时间
     */
    @SerializedName("comment_time")
    private String commentTime;
    @SerializedName("comment_user")
    private CommentUserBean commentUser;
    private int score;
    /**
     * 用户是否点赞
     */
    @SerializedName("is_zan")
    private int isZan;
    /**
     * 总点赞数
     */
    @SerializedName("zan_count")
    private int zanCount;

    /**
     * The comment this one answers, decoded recursively into the same type. It stays null when the
     * JSON has no reply_to.
     */
    @SerializedName("reply_to")
    private CommentBean replyComment;

    @Expose
    private String replyCache;
    /**
     * Sets only the three identity fields. Everything else keeps its default, null or 0, until a
     * setter runs.
     */
    public CommentBean(int cate, String serverId, int commentId) {
        this.cate = cate;
        this.serverId = serverId;
        this.commentId = commentId;
    }

    public int getCate() {
        return cate;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public CommentUserBean getCommentUser() {
        return commentUser;
    }

    public void setCommentUser(CommentUserBean commentUser) {
        this.commentUser = commentUser;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public boolean isZan() {
        return isZan == 0;
    }

    public void setZan(int zan) {
        isZan = zan;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public CommentBean getReplyComment() {
        return replyComment;
    }

    public void setReplyComment(CommentBean replyComment) {
        this.replyComment = replyComment;
    }

    public String getReplyCache() {
        return replyCache;
    }

    public void setReplyCache(String replyCache) {
        this.replyCache = replyCache;
    }

    /**
     * Equality rests on commentId only. The getClass() check means an instance of a subclass never
     * equals a plain CommentBean.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommentBean that = (CommentBean) o;

        return commentId == that.commentId;

    }

    /**
     * Returns commentId unchanged, so equal ids give equal hashes and this stays consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        return commentId;
    }

}
