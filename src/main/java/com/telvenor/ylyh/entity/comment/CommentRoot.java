/*
 * Gson-mapped page of comments: the shared CommentInfo, a list of comments, the total count from
 * comment_total and the user's own comments from my_say, each with a getter and setter. Fields
 * absent from the JSON stay null or 0, so either list can be null.
 */
package com.telvenor.ylyh.entity.comment;

import com.google.gson.annotations.SerializedName;
import com.telvenor.ylyh.model.CommentInfo;

import java.io.Serializable;
import java.util.List;

public class CommentRoot implements Serializable {
    private static final long serialVersionUID = 4901151546931914044L;
    private CommentInfo info;
    /**
     * Has no annotation, so it maps to the JSON key lists.
     */
    private List<CommentBean> lists;

    /**
     * 评论总数
     */
    @SerializedName("comment_total")
    private int commentTotal;
    /**
     * 我的评论列表
     */
    @SerializedName("my_say")
    private List<CommentBean> myCommentBeen;

    public CommentInfo getInfo() {
        return info;
    }

    public List<CommentBean> getLists() {
        return lists;
    }

    public void setInfo(CommentInfo info) {
        this.info = info;
    }

    public void setLists(List<CommentBean> lists) {
        this.lists = lists;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public List<CommentBean> getMyCommentBeen() {
        return myCommentBeen;
    }

    public void setMyCommentBeen(List<CommentBean> myCommentBeen) {
        this.myCommentBeen = myCommentBeen;
    }

}
