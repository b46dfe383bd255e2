/*
 * Dialog that shows the partner's nickname and the text of their message items. Each answer whose
 * type matches the message type becomes a tappable reply button. Tapping one sends that answer
 * under REPLYCONTENT and then closes. Because dismiss is overridden to notify the listener with
 * null first, every close, including after a reply, also sends a null callback.
 */
package com.telvenor.ylyh.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.model.LoveContent;
import com.telvenor.ylyh.model.LoveContentRoot;

public class ReplyParnerView extends FragmentBacic implements View.OnClickListener {

    public static final String PARAMS_KEY = "params_key";
    public static final String REPLYCONTENT = "replyContent";

    TextView parnerSayTitleTextView, parnerSayContentTextView;
    LinearLayout replyContentLayout;
    LoveContentRoot loveContentRoot;
    Context mContext;
    LinearLayout.LayoutParams layoutParams;

    public static final String TAG = Logger2.getTag(ReplyParnerView.class);

    /**
     * The arguments must hold a LoveContentRoot under PARAMS_KEY. The style is set here because it
     * must be in place before the dialog is created.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        loveContentRoot = (LoveContentRoot) getArguments().getSerializable(PARAMS_KEY);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One shared LayoutParams, with margins in raw pixels, is given to every reply view.
        layoutParams.setMargins(5, 10, 10, 10);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_replyparnerview,
                container, false);
        parnerSayContentTextView = (TextView) view
                .findViewById(R.id.parnerSayContent);
        parnerSayTitleTextView = (TextView) view
                .findViewById(R.id.parnerSayTitle);
        replyContentLayout = (LinearLayout) view.findViewById(R.id.replyContent);
        initReplyContent();
        return view;
    }

    private void initReplyContent() {
        // Ends up as the type of the last non-empty message. With no messages it stays "", so only
        // answers typed "" match.
        String type = "";
        parnerSayTitleTextView.setText(application.partner.nickname);
        if (loveContentRoot != null && loveContentRoot.love_express_msg.size() > 0) {
            for (LoveContent loveContent : loveContentRoot.love_express_msg) {
                if (loveContent != null && !TextUtils.isEmpty(loveContent.content)) {

                    // Non-empty messages are joined with a trailing space into one text view.
                    parnerSayContentTextView.append(loveContent.content + " ");

                    type = loveContent.type;

                }
            }
        }
        if (loveContentRoot != null && loveContentRoot.love_express_answer.size() >= 0) {
            int count = loveContentRoot.love_express_answer.size();
            for (int i = 0; i < count; i++) {
                LoveContent replyContent = loveContentRoot.love_express_answer
                        .get(i);
                // Answers of any other type are skipped, so the reply buttons depend on the last
                // message's type.
                if (TextUtils.equals(replyContent.type, type)) {
                    TextView textViewreplyContent = new TextView(mContext);
                    textViewreplyContent.setText(replyContent.content);
                    textViewreplyContent.setPadding(10, 10, 10, 10);
                    textViewreplyContent.setLayoutParams(layoutParams);
                    // The height is converted from 35 dp to pixels. The later setGravity(CENTER)
                    // replaces CENTER_VERTICAL.
                    textViewreplyContent.setHeight(DensityUtil.dpToPx(mContext, 35));
                    textViewreplyContent.setGravity(Gravity.CENTER_VERTICAL);
                    textViewreplyContent.setTextColor(mContext.getResources().getColor(R.color.sixa));
                    textViewreplyContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    textViewreplyContent.setGravity(Gravity.CENTER);
                    textViewreplyContent.setBackgroundResource(R.drawable.button40);
                    textViewreplyContent
                            .setOnClickListener(new ReplyClickListener(replyContent));
                    replyContentLayout.addView(textViewreplyContent);
                }
            }

        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same animation is already set in onCreateDialog. This sets it again on the dialog's
        // window once the activity exists.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.Telvenor_Animation_SendDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Telvenor_Animation_SendDialog;
        return dialog;
    }

    @Override
    public void onClick(View v) {
    }

    private class ReplyClickListener implements View.OnClickListener {
        LoveContent content;

        ReplyClickListener(LoveContent content) {
            this.content = content;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(REPLYCONTENT, content);

            mListener.OnActionTaken(bundle, TAG);
            dismiss();
        }
    }

    /**
     * Every close goes through here, so the listener gets a null bundle even after
     * ReplyClickListener has already sent a reply.
     */
    @Override
    public void dismiss() {
        mListener.OnActionTaken(null, TAG);
        super.dismiss();
    }
}
