/*
 * Forwards goods-detail and comment-summary requests to a detail model built with the view. The
 * details are keyed by goods and SKU ids, and the view declares one callback for each result.
 */
package com.telvenor.ylyh.mall.mvp.presenter;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.mall.mvp.view.GoodsDetailView;

public class GoodsDetailPresenter extends BasePresenter<GoodsDetailView>{
    com.telvenor.ylyh.mall.mvp.model.GoodsDetailPresenter model;
    GoodsDetailView view;
    public GoodsDetailPresenter(GoodsDetailView view) {
        this.view = view;
        model = new com.telvenor.ylyh.mall.mvp.model.GoodsDetailPresenter(view);
    }
    public void loadGoodsDetail(String goodsId,String skuId){
        model.loadGoodsDetail(goodsId,skuId);
    }


    public void loadComments(String id){
        // Comments are requested by id alone, separately from the detail load.
        model.loadGoodsCommentRoot(id);
    }

    public void onScrolled(String goodsId, int lastVisibleRowPosition,
                           int rowCount) {

    }
}
