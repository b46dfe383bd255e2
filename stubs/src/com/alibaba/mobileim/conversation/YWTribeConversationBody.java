// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): a group chat's group.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public interface YWTribeConversationBody extends YWConversationBody {

    YWTribe getTribe();
}
