/*
 * Base view for a goods list, whose success callback says whether more pages exist, with separate
 * callbacks for cached data, failure, failed load-more and empty load-more.
 */
package com.telvenor.ylyh.mall.mvp.view;

import com.telvenor.library.mvp.BaseView;
import com.telvenor.ylyh.entity.DataFeed;

import java.util.List;

public interface GoodsListFragmentView extends BaseView{
    void onLoadGoodsListSuccess(List<DataFeed> dataFeeds, boolean canLoadMore);
    void onLoadGoodsListCacheSuccess(List<DataFeed> dataFeeds);
    void onLoadFailed();
    void onLoadMoreFailed();
    void onLoadMoreNull();
}
