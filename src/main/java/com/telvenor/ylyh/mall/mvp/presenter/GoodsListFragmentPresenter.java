/*
 * Passes category, sort order, page number and a refresh flag to a goods-list model built with the
 * view. The view declares separate callbacks for fresh, cached, failed and load-more outcomes.
 */
package com.telvenor.ylyh.mall.mvp.presenter;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.mall.mvp.view.GoodsListFragmentView;

public class GoodsListFragmentPresenter extends BasePresenter<GoodsListFragmentView>{
    GoodsListFragmentView view;
    com.telvenor.ylyh.mall.mvp.model.GoodsListFragmentPresenter model;
    public GoodsListFragmentPresenter(GoodsListFragmentView view) {
        this.view = view;
        model = new com.telvenor.ylyh.mall.mvp.model.GoodsListFragmentPresenter(view);
    }
    public void loadGoodsList(String category,String sort, int page, boolean refresh) {
        model.loadGoodsList(category,sort,page,refresh);
    }

    public void loadMoreGoods(String category, String sort, int mCurrentPage) {

    }
}
