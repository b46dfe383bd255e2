// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): the kinds of chat.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P(1), SHOP(5);

    private final int value;

    YWConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
