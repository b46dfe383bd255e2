/*
 * Customises chat-page behaviour for the IM kit. A tapped link in a message opens one of two app
 * activities, chosen by its URL. P2P and shop chats can open with input text taken from the
 * hosting activity's intent. The goods links it recognises are the ones ChattingUICustomSample
 * builds when sending a goods card, so the shop URL prefix must match in both classes.
 */
package com.telvenor.ylyh.mall.baichuan;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.telvenor.ylyh.mall.activity.GoodsDetailActivity;
import com.telvenor.ylyh.mall.activity.YouZanActivity;

public class ChattingOperationCustomSample extends IMChattingPageOperateion {

    // 获取CustomViewTypeCount的例子
    private final int type_0 = 0;
    private final int typeCount = 1; // 共有几种
    YWIMKit mIMKit = BaichuanManager.getIMKit();
    public class CardConstants {
        private static final String cardType = "HFGoodsCard";
    }

    public ChattingOperationCustomSample(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public int getCustomViewTypeCount() {
        return typeCount;
    }

    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        // A URL with the shop prefix has the prefix removed so only the trailing goods id is left;
        // e.g. the prefix followed by 123 opens the goods detail page for id 123. Every other URL
        // opens in YouZanActivity.
        if (url.startsWith("http://m.mall.example/shop/")) {
            url = url.replace("http://m.mall.example/shop/", "");
            GoodsDetailActivity.show(fragment.getActivity(), url, 6, "", 0);
        } else {
            YouZanActivity.show(fragment.getContext(), url);
        }
        return true;
    }

    /**
     * 当打开Conversation之后，在Chatting页面的输入框中的默认的输入数据
     */
    @Override
    public String messageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
        // Only P2P and shop conversations get default text. Any other type, or a missing or empty
        // "defaultString" extra, returns null.
        int conversationType = conversation.getConversationType().getValue();
        if (conversationType == YWConversationType.P2P.getValue() || conversationType == YWConversationType.SHOP.getValue()) {
            String tempStr = fragment.getActivity().getIntent().getStringExtra("defaultString");
            if (!TextUtils.isEmpty(tempStr)) {
                return tempStr;
            }
        }
        return null;
    }
}
