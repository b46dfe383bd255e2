/*
 * Passes a goods id and page number to a comment-list model built with the view, whose interface
 * adds load-more handling to the comment callback.
 */
package com.telvenor.ylyh.mall.mvp.presenter;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.mall.mvp.view.GoodsCommentListView;

public class GoodsCommentListPresenter extends BasePresenter<GoodsCommentListView>{
    com.telvenor.ylyh.mall.mvp.model.GoodsCommentListPresenter model;

    public GoodsCommentListPresenter(GoodsCommentListView view) {
        model = new com.telvenor.ylyh.mall.mvp.model.GoodsCommentListPresenter(view);
    }
    public void loadComments(String goodsId,int page){
        model.loadGoodsComments(goodsId,page);
    }
}
