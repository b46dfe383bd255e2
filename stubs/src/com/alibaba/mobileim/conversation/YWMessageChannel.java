// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): builds messages to send.
package com.alibaba.mobileim.conversation;

public class YWMessageChannel {

    public static YWMessage createTextMessage(final String text) {
        return new YWMessage() {
            @Override
            public int getSubType() {
                return 0;
            }

            @Override
            public String toString() {
                return text;
            }
        };
    }
}
