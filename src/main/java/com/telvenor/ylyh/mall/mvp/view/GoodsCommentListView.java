/*
 * Load-more view that receives a page of goods comments as one root object.
 */
package com.telvenor.ylyh.mall.mvp.view;

import com.telvenor.library.mvp.BaseLoadMoreView;
import com.telvenor.ylyh.entity.goods.GoodsCommentRoot;

public interface GoodsCommentListView extends BaseLoadMoreView{
    void onLoadGoodsCommentSuccess(GoodsCommentRoot goodsCommentRoot);
}
