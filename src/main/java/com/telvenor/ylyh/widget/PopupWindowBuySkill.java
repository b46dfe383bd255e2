/*
 * A bottom-sliding popup that either asks the user to confirm buying a skill with coins or
 * explains that there are too few coins. The static show builds the window and fills it from a
 * BuyInfo through setInfo. It then shows the window at the top over its own content view and
 * starts the enter animation. The overrides supply BasePopupWindow with the layout, the animation
 * resources, the view to animate and the background colour.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.skill.BuyInfo;
import com.telvenor.ylyh.helper.FontManager;

public class PopupWindowBuySkill extends BasePopupWindow {

    @BindView(R.id.text_coin)
    TextView coinTextView;
    @BindView(R.id.text_title)
    TextView titleTextView;
    @BindView(R.id.text_content)
    TextView contentTextView;
    @BindView(R.id.btn_buy)
    Button buyButton;
    @BindView(R.id.linear_content)
    LinearLayout contentLinearLayout;


    public PopupWindowBuySkill(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popupwindow_buy_skill, null);
    }

    @Override
    public void initViews() {
        // The coin amount text gets the font supplied by FontManager.
        FontManager.getInstance().applyFont(coinTextView);
    }

    @Override
    public int getEnterAnimation() {
        return R.anim.base_slide_bottom_in;
    }

    @Override
    public int getExitAnimation() {
        return R.anim.base_slide_bottom_out;
    }

    @Override
    public View getAnimationView() {
        return contentLinearLayout;
    }

    /**
     * info must be non-null. When buying is allowed, the button is enabled and given the BuyInfo's
     * click listener, and the message asks the user to confirm spending the price in coins.
     * Otherwise the button is disabled, no listener is attached, and the message says the coins
     * are not enough and that recording symptoms on the calendar page earns coins each day.
     */
    public void setInfo(BuyInfo info) {
        titleTextView.setText(info.getTitle());
        coinTextView.setText(info.getPrice());
        if (info.isCanBuy()) {
            buyButton.setEnabled(true);
            buyButton.setOnClickListener(info.getListener());
            contentTextView.setText(String.format("确认要花费 %s 枚月亮币来兑换这个技能吗？", info.getPrice()));
        } else {
            buyButton.setEnabled(false);
            contentTextView.setText("您没有足够的月亮币，在日历页记录症状，每天可以赚取月亮币");
        }
    }

    /**
     * setInfo reads the bound views, so it runs after construction and before showing. update is
     * called last, once the window is on screen and animating.
     */
    public static void show(Context context, BuyInfo info) {
        PopupWindowBuySkill w = new PopupWindowBuySkill(context);
        w.setInfo(info);
        w.showAtLocation(w.convertView, Gravity.TOP, 0, 0);
        w.starAnimation();
        w.update();
    }

    @Override
    public int getBackgroundColor() {
        return R.color.bg_white_trans;
    }

}
