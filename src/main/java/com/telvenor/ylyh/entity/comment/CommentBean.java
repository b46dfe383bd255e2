/*
 * Gson-mapped comment that can nest the comment it replies to through replyComment, forming a
 * chain of replies. Identity rests only on commentId. equals and hashCode ignore every other
 * field, so two beans with the same id but from different content or categories count as equal in
 * sets and maps. Gson fills the fields from the JSON keys named in the annotations, and the
 * constructor sets only the category, the content id and the comment id.
 */
package com.telvenor.ylyh.entity.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentBean implements Serializable {
    private static final long serialVersionUID = 1801876136030770454L;
    // 评论所属内容的ID
    @SerializedName("server_id")
    private String serverId;
    // 所属内容的类别
    private int cate;
    //评论Id
    @SerializedName("comment_id")
    private int commentId;
    //评论内容
    @SerializedName("comment_content")
    private String commentContent;
    //评论时间
    @SerializedName("comment_time")
    private String commentTime;
    //评论用户
    @SerializedName("comment_user")
    private CommentUserBean commentUser;
    //评论得分
    private int score;
    //点赞人数
    @SerializedName("zan_count")
    private int zanCount;
    //是否被赞
    @SerializedName("is_zan")
    private int isZan;
    /**
     * Raw integer from the JSON key is_comment, returned unchanged by getIsComment.
     */
    @SerializedName("is_comment")
    private int isComment;
    //被回复的评论
    @SerializedName("reply_to")
    private CommentBean replyComment;
    @Expose
    private String replyCache;

    /**
     * Leaves every other field at its Java default until setters or Gson fill it.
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

    /**
     * Returns true only when the stored value is 0 and false for any other value; setZan stores
     * the raw int that this test reads.
     */
    public boolean isZan() {
        return isZan == 0 ? true : false;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommentBean bean = (CommentBean) o;

        // Only the ids are compared, so two beans with id 7 but different text are equal.
        if (commentId != bean.commentId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which keeps hashing consistent with equals.
        return commentId;
    }
}
