// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): sends into one chat.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWMessageSender {

    void sendMessage(YWMessage message, long timeoutSeconds, IWxCallback callback);
}
