// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): a one-to-one chat's partner.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public interface YWP2PConversationBody extends YWConversationBody {

    IYWContact getContact();
}
