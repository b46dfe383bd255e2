// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): one chat. Only the IM kit
// creates chats, and there is no IM service here.
package com.alibaba.mobileim.conversation;

public interface YWConversation {

    YWConversationType getConversationType();

    YWConversationBody getConversationBody();

    String getConversationId();

    IYWMessageSender getMessageSender();
}
