/*
 * Opens a feed item by checking, in order, for the goods cate, then for a serverId that looks like
 * a URL, and otherwise opens an article page.
 */
package com.telvenor.ylyh.mall.events;

import android.app.Activity;
import android.text.TextUtils;

import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.mall.MallConfig;
import com.telvenor.ylyh.mall.activity.GoodsDetailActivity;
import com.telvenor.ylyh.mall.activity.YouZanActivity;

/**
 * 按品类打开一条内容：商品(cate 6)进商品详情，带链接的进网页，其余按文章id打开文章页
 */
public class FeedRouter {
    public static final int CATE_GOODS = 6;

    /**
     * requestCode is used for the goods detail, which is started for a result.
     */
    public static void open(Activity activity, DataFeed feed, int requestCode) {
        if (feed.getCate() == CATE_GOODS) {
            GoodsDetailActivity.show(activity, feed.getServerId(), feed.getCate(), "", requestCode);
        } else if (!TextUtils.isEmpty(feed.getServerId()) && feed.getServerId().contains("://")) {
            YouZanActivity.show(activity, feed);
        } else {
            YouZanActivity.show(activity, MallConfig.ARTICLE_URL + feed.getServerId());
        }
    }
}
