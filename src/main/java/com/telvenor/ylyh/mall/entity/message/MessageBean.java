/*
 * Wraps the total unread count and the per-category Message, and recomputes the total from that
 * Message whenever one is present.
 */
package com.telvenor.ylyh.mall.entity.message;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageBean implements Serializable {
    private static final long serialVersionUID = -4709650267379429559L;
    @SerializedName("total_unread")
    private int totalUnread;// 所有未读消息数量

    @SerializedName("unread_message")
    private Message message;// 未读消息详细

    public int getTotalUnread() {
        // While message is set, the stored total is overwritten with the notice, service and
        // feedback counts, e.g. 2 + 3 + 1 = 6; fudaiComment and the flags are not added, and a
        // value from setTotalUnread is returned only while message is null.
        if (message != null) {
            totalUnread=message.getNoticeCount()+message.getServiceCount()+message.getFeedbackChat();
        }

        return totalUnread;
    }

    public void setTotalUnread(int totalUnread) {
        this.totalUnread = totalUnread;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
