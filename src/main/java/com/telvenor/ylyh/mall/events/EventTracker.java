/*
 * Static helpers that report mall analytics events through StatisticsUtils.onEvent, one method per
 * event id. Menu taps and pay success send their event with null parameters. Article and banner
 * clicks send server_id and cate. The goods events (detail view, add to cart, buy and their
 * success events) send id and cate. Each call that sends parameters builds its own map from
 * newParams, so no map is shared between calls.
 */
package com.telvenor.ylyh.mall.events;

import android.content.Context;

import com.telvenor.library.utils.StatisticsUtils;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    /**
     * These strings are the event ids passed to StatisticsUtils; each track method sends exactly
     * one of them.
     */
    private static final String menuMallClickEvent = "CLICK_MENU_MALL";
    private static final String menuCartClickEvent = "CLICK_MENU_CART";
    private static final String menuOrderClickEvent = "CLICK_MENU_ORDER";
    private static final String menuCouponClickEvent = "CLICK_MENU_COUPON";
    private static final String articleClickEvent = "CLICK_ARTICLE";
    private static final String homeBannerClickEvent = "CLICK_HOME_BANNER";
    private static final String goodsDetailPageEvent = "PAGE_GOODS_DETAIL";
    private static final String addCartClickEvent = "CLICK_GOODS_ADD_CART";
    private static final String buyClickEvent = "CLICK_GOODS_BUY";
    private static final String addCartSuccessEvent = "CLICK_GOODS_ADD_CART_SUCCESS";
    private static final String buySuccessEvent = "CLICK_GOODS_BUY_SUCCESS";
    private static final String paySuccessEvent = "CLICK_GOODS_PAY_SUCCESS";

    /**
     * Returns a new mutable HashMap on every call, so a caller can fill it without touching any
     * other event's parameters.
     */
    public static Map<String, String> newParams() {
        return new HashMap<>();
    }

    public static void trackMenuMall(Context context) {
        StatisticsUtils.onEvent(context, menuMallClickEvent, null);
    }

    public static void trackMenuCart(Context context) {
        StatisticsUtils.onEvent(context, menuCartClickEvent, null);
    }

    public static void trackMenuOrder(Context context) {
        StatisticsUtils.onEvent(context, menuOrderClickEvent, null);
    }

    public static void trackMenuCoupon(Context context) {
        StatisticsUtils.onEvent(context, menuCouponClickEvent, null);
    }

    /**
     * Values are put as given; a null serverId or cate is stored as a null value, which HashMap
     * accepts.
     */
    public static void trackArticleClick(Context context, String serverId, String cate) {
        Map<String, String> params = newParams();
        params.put("server_id", serverId);
        params.put("cate", cate);
        StatisticsUtils.onEvent(context, articleClickEvent, params);
    }

    public static void trackHomeBannerClick(Context context, String serverId, String cate) {
        Map<String, String> params = newParams();
        params.put("server_id", serverId);
        params.put("cate", cate);
        StatisticsUtils.onEvent(context, homeBannerClickEvent, params);
    }

    /**
     * Goods events key the goods by "id", while article and banner clicks use "server_id"; both
     * add "cate".
     */
    public static void trackGoodsDetailView(Context context, String id, String cate) {
        Map<String, String> params = newParams();
        params.put("id", id);
        params.put("cate", cate);
        StatisticsUtils.onEvent(context, goodsDetailPageEvent, params);
    }

    public static void trackAddToCart(Context context, String id, String cate) {
        Map<String, String> params = newParams();
        params.put("id", id);
        params.put("cate", cate);
        StatisticsUtils.onEvent(context, addCartClickEvent, params);
    }

    public static void trackBuyClick(Context context, String id, String cate) {
        Map<String, String> params = newParams();
        params.put("id", id);
        params.put("cate", cate);
        StatisticsUtils.onEvent(context, buyClickEvent, params);
    }

    /**
     * The success events send the same id and cate keys as their matching click events.
     */
    public static void trackAddToCartSuccess(Context context, String id, String cate) {
        Map<String, String> params = newParams();
        params.put("id", id);
        params.put("cate", cate);
        StatisticsUtils.onEvent(context, addCartSuccessEvent, params);
    }

    public static void trackBuySuccess(Context context, String id, String cate) {
        Map<String, String> params = newParams();
        params.put("id", id);
        params.put("cate", cate);
        StatisticsUtils.onEvent(context, buySuccessEvent, params);
    }

    /**
     * Pay success carries no goods id or category, unlike the add-to-cart and buy success events.
     */
    public static void trackPaySuccess(Context context) {
        StatisticsUtils.onEvent(context, paySuccessEvent, null);
    }

}
