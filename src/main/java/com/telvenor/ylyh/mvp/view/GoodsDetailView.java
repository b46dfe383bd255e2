/*
 * Implemented by the goods detail screen, so that a presenter can hand it the product, the user's
 * demand data and the comments, and end its loading state.
 */
package com.telvenor.ylyh.mvp.view;

import com.telvenor.ylyh.entity.goods.DemandData;
import com.telvenor.ylyh.entity.goods.GoodsCommentRoot;
import com.telvenor.ylyh.entity.goods.GoodsDetailBean;

/**
 * Callbacks of the goods detail screen.
 */
public interface GoodsDetailView {
    void showGoodsDetail(GoodsDetailBean goodsDetailBean);

    void showDemand(DemandData demandData);

    void showComments(GoodsCommentRoot goodsCommentRoot);

    void showState(int state);

    void hideLoading();
}
