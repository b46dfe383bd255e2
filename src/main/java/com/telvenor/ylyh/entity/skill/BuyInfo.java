package com.telvenor.ylyh.entity.skill;

import android.view.View;

/**
 * What the buy-skill popup shows: the skill title, its price in credits, whether the balance is
 * enough, and the listener of the buy button.
 */
public class BuyInfo {
    private String title;
    private String price;
    private boolean canBuy;
    private View.OnClickListener listener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
