// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): the chat page's behaviour,
// which the app customizes by overriding. The defaults leave everything to the kit.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMChattingPageOperateion {
    protected final Pointcut pointcut;

    public IMChattingPageOperateion(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public int getCustomViewTypeCount() {
        return 0;
    }

    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        return false;
    }

    public String messageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
        return null;
    }
}
