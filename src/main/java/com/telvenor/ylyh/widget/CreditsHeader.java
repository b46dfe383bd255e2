/*
 * Inflates a header layout into itself, binds the coin views and applies a custom font to the coin
 * text. setCoinData shows the coin text and opens a fixed web page when the description is tapped.
 * It also wires two radio buttons as tabs that report positions 0 and 1 and bold only the tapped
 * label.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.WebViewActivity;
import com.telvenor.ylyh.helper.FontManager;

public class CreditsHeader extends RelativeLayout {
    @BindView(R.id.text_coin)
    TextView coinTextView;
    @BindView(R.id.text_coin_desc)
    TextView coinDescTextView;
    @BindView(R.id.radio_left)
    RadioButton radioButton1;
    @BindView(R.id.radio_right)
    RadioButton radioButton2;

    /**
     * Kept so the click handler can start the web page activity.
     */
    Context context;

    public CreditsHeader(Context context) {
        this(context, null);
    }

    public CreditsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Passing this as the root attaches the layout's views as children of the header and
        // returns the header, so binding against the result finds them.
        View view = inflate(context, R.layout.header_credits, this);
        ButterKnife.bind(this, view);
        // The font is applied only after binding, because coinTextView is null until
        // ButterKnife.bind fills it.
        FontManager.getInstance().applyFont(coinTextView);
    }


    /**
     * Each call replaces every listener and resets the bold styling to the left tab, whichever tab
     * was chosen before. A null listener is allowed, and taps then only restyle.
     */
    public void setCoinData(String coin, OnTabSelectListener listener) {
        coinTextView.setText(coin);
        coinDescTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.start(context, "https://credits.example/v1/news/1");
            }
        });
        radioButton1.getPaint().setFakeBoldText(true);
        radioButton2.getPaint().setFakeBoldText(false);
        radioButton1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTabSelected(0);
                }
                // The listener runs before the styling changes, so any work it does synchronously
                // still sees the previous tab in bold.
                radioButton1.getPaint().setFakeBoldText(true);
                radioButton2.getPaint().setFakeBoldText(false);
            }
        });

        radioButton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTabSelected(1);
                }
                radioButton1.getPaint().setFakeBoldText(false);
                radioButton2.getPaint().setFakeBoldText(true);
            }
        });



    }

    /**
     * Receives the tapped tab: 0 for the left button and 1 for the right one.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }
}
