/*
 * Customises the IM chat page's look, its title bar and an extra view inside the chat fragment.
 * getMsgBackgroundResId and getCustomTitleView store the current conversation in the static
 * mConversation. getChattingFragmentCustomViewAdvice reads it to pick a strip, and the goods
 * card's send button sends through it, so one of those two must run first. An intent with a
 * "goods" extra, while isShow is true, gets a goods card with a send button. Otherwise shop and
 * P2P chats get a service-time strip, and onDestroy resets isShow for the next chat.
 */
package com.telvenor.ylyh.mall.baichuan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.fundamental.widget.RecordButton;
import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.mall.MallConfig;

/**
 * 自定义聊天界面部分组建的展现、行为等。
 */
public class ChattingUICustomSample extends IMChattingPageUI {
    public ChattingUICustomSample(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * Picks a bubble by message subtype and side. Own messages get a right-hand bubble, the pic
     * variant for subtypes 1 and 3; others get aliwx_comment_l_bg, e.g. subtype 1 with isSelf
     * false. Subtypes 66 and 17 return -1, and any other subtype uses the kit's default.
     */
    @Override
    public int getMsgBackgroundResId(YWConversation conversation,
                                     YWMessage message, boolean isSelf) {
        // Recorded because the advice view has no conversation parameter and reads mConversation
        // instead.
        mConversation = conversation;
        int resId = -1;
        int subType = message.getSubType();
        if (subType == 0 || subType == 2) {
            resId = isSelf ? R.drawable.demo_talk_pop_r_bg : R.drawable.aliwx_comment_l_bg;
        } else if (subType == 1) {
            resId = isSelf ? R.drawable.demo_talk_pic_pop_r_bg : R.drawable.aliwx_comment_l_bg;
        } else if (subType == 3) {
            resId = isSelf ? R.drawable.demo_talk_pic_pop_r_bg : R.drawable.aliwx_comment_l_bg;
        } else if (subType == 8) {
            resId = isSelf ? R.drawable.demo_talk_pop_r_bg : R.drawable.aliwx_comment_l_bg;
        } else if (subType != 66 && subType != 17) {
            // 类型66与17保持-1
            resId = super.getMsgBackgroundResId(conversation, message, isSelf);
        }
        return resId;
    }

    //自定义聊天界面标题
    @Override
    public View getCustomTitleView(final Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        mConversation = conversation;
        // Inflating against a throwaway RelativeLayout with attachToRoot false resolves the XML
        // root's layout params while leaving the view unattached.
        View root = inflater.inflate(R.layout.demo_custom_chatting_title, new RelativeLayout(context), false);
        root.setBackgroundResource(R.drawable.common_header_bg);
        TextView title = (TextView) root.findViewById(R.id.title);

        String titleStr = null;
        // The P2P title falls back in order: the contact's show name, then the show name from the
        // contact service's profile, then the raw user id. E.g. with an empty show name and no
        // profile, the user id is shown; a null kit skips the profile step.
        if (conversation.getConversationType() == YWConversationType.P2P) {

            YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();
            if (!TextUtils.isEmpty(conversationBody.getContact().getShowName())) {
                titleStr = conversationBody.getContact().getShowName();
            } else {
                YWIMKit ywimKit = BaichuanManager.getIMKit();
                if (ywimKit != null) {
                    IYWContact contact = ywimKit.getContactService()
                            .getContactProfileInfo(conversationBody.getContact().getUserId(), conversationBody.getContact().getAppKey());
                    if (contact != null && !TextUtils.isEmpty(contact.getShowName())) {
                        titleStr = contact.getShowName();
                    }
                }
            }
            if (TextUtils.isEmpty(titleStr)) {
                titleStr = conversationBody.getContact().getUserId();
            }
        } else if (conversation.getConversationBody() instanceof YWTribeConversationBody) {
            titleStr = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeName();
            if (TextUtils.isEmpty(titleStr)) {
                titleStr = "自定义的群标题";
            }
        } else if (conversation.getConversationType() == YWConversationType.SHOP) {
            // Conversation types not matched above reach setText with a null title.
            titleStr = AccountUtils.getShortUserID(conversation.getConversationId());
        }
        // Applies to the result of any branch, replacing the feedback service account id with the
        // feedback label.
        if (TextUtils.equals(titleStr, "_feedback_service_account_")) {
            titleStr = "意见反馈";
        }
        title.setText(titleStr);
        ImageButton title_back_imgBtn = (ImageButton) root.findViewById(R.id.back);
        title_back_imgBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragment.getActivity().finish();
            }
        });
        return root;
    }

    @Override
    public boolean isNeedRoundRectHead() {
        return true;
    }

    @Override
    public int getRoundRectRadius() {
        return 10;
    }

    @Override
    public int getSendButtonBgId() {
        return R.drawable.btn_corner_theme_color;
    }

    @Override
    public void onCustomDrawRecordButton(Canvas canvas, RecordButton recordButton) {
        recordButton.setBackgroundResource(R.drawable.btn_corner_gray_bg);
        recordButton.setTextColor(Color.parseColor("#555555"));
    }

    @Override
    public int getChattingBackgroundResId() {
        return R.color.gray_f0;
    }

    /**
     * Returns one of three views: a goods card, a shop service-time strip, or a P2P strip with its
     * texts hidden. Every other case returns null.
     */
    @Override
    public View getChattingFragmentCustomViewAdvice(final Fragment fragment, Intent intent) {
        // The goods card needs a "goods" extra and isShow still true. Once its send button clears
        // isShow, later calls take the else branch, which reads mConversation. A null intent also
        // goes there.
        if (intent != null && intent.hasExtra("goods") && isShow) {
            // A "goods" extra that deserializes to null returns null rather than a service-time
            // strip.
            final HFGoodsInfo goodsInfo = (HFGoodsInfo) intent.getSerializableExtra("goods");
            if (goodsInfo != null) {
                Context context = fragment.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                View goodsView = inflater.inflate(R.layout.item_goods_desc, null);
                TextView textView = (TextView) goodsView.findViewById(R.id.text_service_time);
                TextView textProblem = (TextView) goodsView.findViewById(R.id.text_problem);
                textProblem.setVisibility(View.GONE);
                final RelativeLayout relativeGoods = (RelativeLayout) goodsView.findViewById(R.id.relative_goods);
                // The goods part hides itself 3 * 1000 ms, i.e. three seconds, after the card is
                // built, whether or not it was sent.
                relativeGoods.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        relativeGoods.setVisibility(View.GONE);
                    }
                }, 3 * 1000);

                ImageView imageGoods = (ImageView) goodsView.findViewById(R.id.img_goods);
                TextView textTitle = (TextView) goodsView.findViewById(R.id.text_title);
                TextView textPrice = (TextView) goodsView.findViewById(R.id.text_price);
                Button btnSend = (Button) goodsView.findViewById(R.id.btn_send);

                ImageLoader2.getInstance().loadImage(context, imageGoods, goodsInfo.getIcon(), true);
                textTitle.setText(goodsInfo.getTitle());
                textPrice.setText(goodsInfo.getPrice());

                btnSend.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         relativeGoods.setVisibility(View.GONE);
                         isShow = false;
                          // The message is the title, a space, then the shop URL prefix plus the
                          // goods id; e.g. title "Tea" and id 42 end in the prefix followed by 42.
                          // ChattingOperationCustomSample.onUrlClick turns that link back into id
                          // 42 when tapped.
                          YWMessage dataMessage = YWMessageChannel.createTextMessage(goodsInfo.getTitle()+" "+ "http://m.mall.example/shop/" + goodsInfo.getGoodsId());

                          mConversation.getMessageSender().sendMessage(dataMessage, 120, null);
                     }
                 }
                );
                return goodsView;
            }


        } else {
            // Shop chats show the service-time text, which hides itself after three seconds; the
            // problem text stays hidden.
            if (mConversation.getConversationType() == YWConversationType.SHOP) {
                View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_service_time, null);
                final TextView textView = (TextView) view.findViewById(R.id.text_service_time);
                TextView textProblem = (TextView) view.findViewById(R.id.text_problem);
                textView.setVisibility(View.VISIBLE);
                textProblem.setVisibility(View.GONE);
                textView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textView.setVisibility(View.GONE);
                    }
                }, 3 * 1000);

                return view;
            } else if (mConversation.getConversationType() == YWConversationType.P2P) {
                // P2P chats hide both texts, except that the problem text shows when
                // MallConfig.debugMode is on.
                View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_service_time, null);
                TextView textView = (TextView) view.findViewById(R.id.text_service_time);
                TextView textProblem = (TextView) view.findViewById(R.id.text_problem);
                textView.setVisibility(View.GONE);
                textProblem.setVisibility(View.GONE);
                if (MallConfig.debugMode) {
                    textProblem.setVisibility(View.VISIBLE);
                }
                return view;
            }
        }
        return null;
    }

    @Override
    public boolean isUseChattingCustomViewAdvice(Fragment fragment, Intent intent) {
        return true;
    }

    @Override
    public int getDefaultHeadImageResId() {
        return R.drawable.icon_service_avatar;
    }
    /**
     * Per instance: cleared by the goods card's send button and set again in onDestroy, so the
     * next chat page offers the card again.
     */
    boolean isShow = true;
    @Override
    public void onDestroy(Fragment fragment, YWConversation conversation) {
        isShow = true;
        super.onDestroy(fragment, conversation);
    }

    /**
     * Static, so all instances share it; it holds the conversation last passed to
     * getMsgBackgroundResId or getCustomTitleView, and is null until one of them runs.
     */
    public static YWConversation mConversation;

}
