package com.telvenor.ylyh.mall.baichuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.telvenor.library.utils.EventBusUtils;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.entity.goods.GoodsDetailBean;
import com.telvenor.ylyh.mall.entity.message.Message;
import com.telvenor.ylyh.mall.entity.message.MessageBean;
import com.telvenor.ylyh.mall.state.CartStatus;
import com.telvenor.ylyh.net.api.ApiClient;

import rx.Observer;

/**
 * 百川：客服聊天、意见反馈，以及购物车/客服未读消息的状态。
 * The unread state is fetched from the server when the manager is first used; each result is
 * kept and posted as a CartStatus event to the screens that show the cart and service badges.
 */
public class BaichuanManager {
    public static final String APP_KEY = "YOUR_IM_APP_KEY";
    /**
     * 客服账号
     */
    public static final String SERVICE_ID = "YOUR_SERVICE_ACCOUNT";
    private static BaichuanManager instance;
    private static YWIMKit imKit;
    /**
     * Never null, nor is its message, so callers can read the badges before the first fetch.
     */
    private MessageBean messageBean;

    private BaichuanManager() {
        messageBean = new MessageBean();
        messageBean.setMessage(new Message());
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_POINTCUT, ChattingUICustomSample.class);
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, ChattingOperationCustomSample.class);
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitSampleHelper.class);
        fetchMessage();
    }

    public static BaichuanManager getInstance() {
        if (instance == null) {
            instance = new BaichuanManager();
        }
        return instance;
    }

    /**
     * The IM kit of the signed-in user, created on first use; null while nobody is signed in.
     */
    public static YWIMKit getIMKit() {
        if (imKit == null && YlyhApplication.getInstance().user != null) {
            imKit = YWAPI.getIMKitInstance(YlyhApplication.getInstance().user.suid, APP_KEY);
            NotificationInitSampleHelper.init();
        }
        return imKit;
    }

    public MessageBean getMessageBean() {
        return messageBean;
    }

    private void fetchMessage() {
        ApiClient.getInstance().fetchNotice(new Observer<MessageBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MessageBean result) {
                if (result != null && result.getMessage() != null) {
                    messageBean = result;
                    EventBusUtils.post(new CartStatus(result));
                }
            }
        });
    }

    /**
     * Opens the customer-service chat. goods (may be null) is shown as a card the user can send,
     * and defaultText is put in the input box.
     */
    public void openGoodsChat(Context context, GoodsDetailBean goods, String defaultText) {
        YWIMKit kit = getIMKit();
        if (kit == null) {
            ToastUtils.showToast(context, "请先登录");
            return;
        }
        Intent intent = kit.getChattingActivityIntent(SERVICE_ID, APP_KEY);
        if (goods != null) {
            String icon = goods.getImgList() != null && goods.getImgList().size() > 0 ? goods.getImgList().get(0) : "";
            intent.putExtra("goods", new HFGoodsInfo(goods.getTitle(), goods.getPrice(), icon, goods.getGoodsUrl(), "HFGoodsCard", goods.getShangpinId()));
        }
        intent.putExtra("defaultString", defaultText);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openFeedback(Context context) {
        FeedbackAPI.openFeedbackActivity();
    }
}
