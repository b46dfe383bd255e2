/*
 * Gson-mapped unread counts per message category, plus two integer flags for pending reviews and
 * cart contents, read and written through getters and setters. Each flag also has a boolean helper
 * that treats only the value 1 as true.
 */
package com.telvenor.ylyh.mall.entity.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Message implements Serializable {
    private static final long serialVersionUID = -5536519533941921104L;
    @SerializedName("feedback_chat")
    private int feedbackChat;// 用户未读反馈消息数量
    @SerializedName("fudai_comment")
    private int fudaiComment;// 祝福语评论未读消息数量
    @SerializedName("notice_count")
    private int noticeCount;// 公告消息未读数量
    @Expose
    private int serviceCount;// 订单消息未读数量
    @SerializedName("has_wait_comment")
    private int hasWaitComment;// 是否有等待评论的商品
    @SerializedName("has_cart_goods")
    private int hasCartGoods;// 购物车是否有商品

    public int getFeedbackChat() {
        return feedbackChat;
    }

    public void setFeedbackChat(int feedbackChat) {
        this.feedbackChat = feedbackChat;
    }

    public int getFudaiComment() {
        return fudaiComment;
    }

    public void setFudaiComment(int fudaiComment) {
        this.fudaiComment = fudaiComment;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public int getHasWaitComment() {
        return hasWaitComment;
    }

    public void setHasWaitComment(int hasWaitComment) {
        this.hasWaitComment = hasWaitComment;
    }

    /**
     * Any value other than exactly 1, such as 0, 2 or -1, reads as false; getHasWaitComment still
     * returns the raw int.
     */
    public boolean hasWaitComment() {
        return hasWaitComment == 1;
    }

    public int getHasCartGoods() {
        return hasCartGoods;
    }

    /**
     * Follows the same rule as hasWaitComment: true only for exactly 1, false for every other
     * stored value.
     */
    public boolean hasCartGoods() {
        return hasCartGoods == 1;
    }

    public void setHasCartGoods(int hasCartGoods) {
        this.hasCartGoods = hasCartGoods;
    }
}
