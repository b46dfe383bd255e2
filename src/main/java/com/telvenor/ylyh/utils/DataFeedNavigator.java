package com.telvenor.ylyh.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.telvenor.ylyh.activity.GoodsDetailActivity;
import com.telvenor.ylyh.activity.SkillDetailActivity;
import com.telvenor.ylyh.activity.YouZanActivity;
import com.telvenor.ylyh.entity.DataFeed;

/**
 * Opens a feed by its category: goods (cate 6) in the goods page, skills (cate 100) in the
 * skill page, a feed holding a web address in the shop browser, any other as an article page.
 * The goods and skill pages are started for the request code's result.
 */
public class DataFeedNavigator {
    public static final int CATE_GOODS = 6;
    public static final int CATE_SKILL = 100;
    private static final String ARTICLE_URL = "http://api.vendor.example/v61/7.0.0/article/";

    public static void open(FragmentActivity activity, DataFeed feed, int requestCode) {
        if (feed.getCate() == CATE_GOODS) {
            GoodsDetailActivity.start(activity, feed.getServerId(), feed.getCate(), "", requestCode);
        } else if (feed.getCate() == CATE_SKILL) {
            SkillDetailActivity.start(activity, feed.getServerId(), requestCode);
        } else if (isWebAddress(feed)) {
            YouZanActivity.start(activity, feed);
        } else {
            YouZanActivity.start(activity, ARTICLE_URL + feed.getServerId());
        }
    }

    public static void open(Fragment fragment, DataFeed feed, int requestCode) {
        if (feed.getCate() == CATE_GOODS) {
            GoodsDetailActivity.start(fragment, feed.getServerId(), feed.getCate(), "", requestCode);
        } else if (feed.getCate() == CATE_SKILL) {
            SkillDetailActivity.start(fragment, feed.getServerId(), requestCode);
        } else if (isWebAddress(feed)) {
            YouZanActivity.start(fragment, feed);
        } else {
            YouZanActivity.startForResult(fragment, ARTICLE_URL + feed.getServerId(), requestCode);
        }
    }

    public static void navigate(Fragment fragment, DataFeed feed, int requestCode) {
        open(fragment, feed, requestCode);
    }

    private static boolean isWebAddress(DataFeed feed) {
        return !TextUtils.isEmpty(feed.getServerId()) && feed.getServerId().contains("://");
    }
}
