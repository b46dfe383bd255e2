package com.telvenor.ylyh.mvp.view;

import com.telvenor.ylyh.entity.DataFeed;

import java.util.List;

/**
 * Callbacks of one goods list page of the shop tab.
 */
public interface GoodsListView {
    void showGoodsList(List<DataFeed> dataFeeds, boolean isRefresh);

    void onLoadMoreError();

    void onNoMoreData();
}
