/*
 * Wraps a message that may be null. hasCartGoods answers false when the message is null and
 * otherwise returns its inner message's cart flag.
 */
package com.telvenor.ylyh.mall.state;

import com.telvenor.ylyh.mall.entity.message.MessageBean;

public class CartStatus {

    public final MessageBean message;

    public CartStatus(MessageBean message) {
        this.message = message;
    }

    public boolean hasCartGoods() {
        return message != null ? message.getMessage().hasCartGoods() : false;
    }
}
