/*
 * Load-more view that receives the fetched article feed list.
 */
package com.telvenor.ylyh.mall.mvp.view;

import com.telvenor.library.mvp.BaseLoadMoreView;
import com.telvenor.ylyh.entity.DataFeed;

import java.util.List;

public interface ArticleListView extends BaseLoadMoreView{
    void onLoadArticleListSuccess(List<DataFeed> dataFeeds);
}
