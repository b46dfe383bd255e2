// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): what a chat is with.
package com.alibaba.mobileim.conversation;

public interface YWConversationBody {
}
