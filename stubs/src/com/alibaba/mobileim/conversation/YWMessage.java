// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): a chat message; sub type 0
// is text.
package com.alibaba.mobileim.conversation;

public interface YWMessage {

    int getSubType();
}
