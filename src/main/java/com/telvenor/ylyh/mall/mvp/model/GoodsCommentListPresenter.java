/*
 * Loads comments for one goods item page by page, with a 1-based page counter that advances only
 * after a non-empty page. On page 1, loading, error and empty results go to showLoading. Later
 * pages report failure or emptiness through load-more callbacks instead.
 */
package com.telvenor.ylyh.mall.mvp.model;

import com.telvenor.ylyh.entity.goods.GoodsCommentRoot;
import com.telvenor.ylyh.mall.mvp.view.GoodsCommentListView;
import com.telvenor.ylyh.net.api.ApiClient;

import rx.Observer;

public class GoodsCommentListPresenter {
    GoodsCommentListView view;
    /**
     * Sent with every request and changed only by handleGoodsComments; nothing here resets it to
     * 1.
     */
    int page = 1;

    public GoodsCommentListPresenter(GoodsCommentListView view) {
        this.view = view;
    }
    public void loadGoodsComments(String goodsId,int type){

        if (page==1) {
            view.showLoading(1);
        }
        ApiClient.getInstance().fetchGoodsCommentData(goodsId, type, page, new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (page==1) {
                    view.showLoading(3);
                }else {
                    view.onLoadMoreFailed();
                }
            }

            @Override
            public void onNext(Object o) {
                handleGoodsComments((GoodsCommentRoot) o);
            }

            public void handleGoodsComments(GoodsCommentRoot root) {
                // Example: if page 1 returns 20 comments, page becomes 2, and an empty page 2 then
                // calls onLoadMoreNull instead of the page-1 empty state.
                if (root!=null&&root.getGoodsCommentBeen()!=null&& root.getGoodsCommentBeen().size()>0){
                    view.onLoadGoodsCommentSuccess(root);
                    view.hideLoading();
                    page++;
                }else {
                    // The loading view is hidden before the empty state is shown, so the empty
                    // state replaces it.
                    view.hideLoading();
                    if (page==1){
                        view.showLoading(6);
                    }else {
                        view.onLoadMoreNull();
                    }
                }
            }
        });
    }
}
