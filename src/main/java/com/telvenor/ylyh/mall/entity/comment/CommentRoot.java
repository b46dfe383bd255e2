/*
 * The top-level comment response, filled by Gson. It holds a page of comments in lists, the
 * current user's own comments under my_say, a comment_total count and an info object. Both lists
 * hold CommentBean items, and the getters return the stored list references as they are.
 */
package com.telvenor.ylyh.mall.entity.comment;

import com.google.gson.annotations.SerializedName;
import com.telvenor.ylyh.model.CommentInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 评论根实体
 */
public class CommentRoot implements Serializable {
    private static final long serialVersionUID = 4901151546931914044L;
    private CommentInfo info;

    /**
     * 评论list
     */
    private List<CommentBean> lists;

    /**
     * 我的评论
     */
    @SerializedName("my_say")
    private List<CommentBean>myCommentBeen;
    /**
     * 总评论数
     */
    @SerializedName("comment_total")
    private  int commentTotal;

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
