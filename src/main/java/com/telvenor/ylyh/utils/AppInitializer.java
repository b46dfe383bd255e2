package com.telvenor.ylyh.utils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.FeedbackEvent;
import com.telvenor.ylyh.event.MessageCountEvent;
import com.telvenor.ylyh.mall.entity.message.MessageBean;
import com.telvenor.ylyh.net.api.ApiClient;

import rx.Observer;

/**
 * The service and feedback side of the app: the unread counts of the signed-in user (posted
 * for the red points) and the feedback page.
 */
public class AppInitializer {
    private static boolean initialized;

    /**
     * Fetches the unread counts: all messages (MessageCountEvent) and feedback replies
     * (FeedbackEvent).
     */
    public static void initialize() {
        if (TelvenorApplication.getInstance().getUserProfile() == null) {
            return;
        }
        initialized = true;
        ApiClient.getInstance().fetchNotice(new Observer<MessageBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(MessageBean messageBean) {
                if (messageBean != null) {
                    EventBusHelper.post(new MessageCountEvent(messageBean.getTotalUnread()));
                    if (messageBean.getMessage() != null) {
                        EventBusHelper.post(new FeedbackEvent(messageBean.getMessage().getFeedbackChat()));
                    }
                }
            }
        });
    }

    public static void ensureInitialized() {
        if (!initialized) {
            initialize();
        }
    }

    public static void refresh() {
        initialize();
    }

    public static void showProblemHelp() {
        FeedbackAPI.openFeedbackActivity();
    }
}
