/*
 * Turns a purchase choice into a flat string-to-string parameter map and hands it to a model built
 * with the view and context. The map goes either to the cart call or to the immediate-purchase
 * call.
 */
package com.telvenor.ylyh.mall.mvp.presenter;

import android.content.Context;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.mall.mvp.view.GoodsBuyView;

import java.util.HashMap;
import java.util.Map;

public class GoodsBuyPresenter extends BasePresenter<GoodsBuyView> {
    GoodsBuyView view;
    com.telvenor.ylyh.mall.mvp.model.GoodsBuyPresenter model;

    public GoodsBuyPresenter(GoodsBuyView view,Context context) {
        this.view = view;
        this.context = context;
        model = new com.telvenor.ylyh.mall.mvp.model.GoodsBuyPresenter(view,context);
    }

    public void addToCart(String goodsId, String skuId, String price, int num, String messages) {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        params.put("sku_id", skuId);
        params.put("price", price);
        // String concatenation turns the count into text, so a num of 3 is sent as "3" and every
        // value in the map is a String.
        params.put("num", num + "");
        params.put("messages",messages);
        model.addToCart(params);
    }

    /**
     * Builds the same five keys as addToCart, and only the model method called differs.
     */
    public void buyNow(String goodsId, String skuId, String price, int num,String messages) {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        params.put("sku_id", skuId);
        params.put("price", price);
        params.put("num", num + "");
        params.put("messages",messages);
        model.buyGoods(params);
    }
}
