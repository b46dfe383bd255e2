/*
 * Fetches a goods item's detail and its comments through ApiClient and passes the results to the
 * GoodsDetailView given at construction. Each call registers an anonymous Observer whose onNext
 * casts the reply to the expected entity and hands it to a helper that updates the view. An error
 * or a null reply ends a detail load in loading state 3, and ends add-to-cart with a toast.
 * Comment loads leave the loading state alone and ignore errors.
 */
package com.telvenor.ylyh.mall.mvp.model;

import android.text.TextUtils;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.entity.goods.GoodsCommentRoot;
import com.telvenor.ylyh.entity.goods.GoodsDetailBean;
import com.telvenor.ylyh.mall.mvp.view.GoodsDetailView;
import com.telvenor.ylyh.net.api.ApiClient;

import rx.Observer;

public class GoodsDetailPresenter {
    /**
     * Every Observer callback uses this view, so it must stay usable until the requests finish;
     * nothing here clears it.
     */
    private GoodsDetailView view;

    public GoodsDetailPresenter(GoodsDetailView view) {
        this.view = view;
    }
    public void loadGoodsDetail(String goodsId,String userId){
            // fall back to the current user when no user id is given
            if (TextUtils.isEmpty(userId)){
                // The suid is turned into text by concatenating it to an empty string, so it is
                // sent like an id passed in.
                userId = ""+ YlyhApplication.getInstance().user.suid;
            }
        view.showLoading(1);
            ApiClient.getInstance().fetchGoodsDetail(goodsId, userId, new Observer() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    view.showLoading(3);
                }

                @Override
                public void onNext(Object o) {
                    handleGoodsDetail((GoodsDetailBean)o);
                }

                // A null bean counts as a failed load: the view goes from state 1, set before the
                // request, to state 3 instead of being hidden.
                public void handleGoodsDetail(GoodsDetailBean bean){
                    if (bean!=null) {
                        view.onLoadGoodsDetailSuccess(bean);
                        view.hideLoading();
                    }else {
                        view.showLoading(3);
                    }
                }
            });
        }
        public void addToCart(String goodsId){
            view.showLoading(0);
            String userId = ""+ YlyhApplication.getInstance().user.suid;

            // Sends the same detail request as loadGoodsDetail, always for the current user; on
            // success the view gets the refreshed detail.
            ApiClient.getInstance().fetchGoodsDetail(goodsId, userId, new Observer() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    view.hideLoading();
                    view.showToast("加入购物车失败");
                }

                @Override
                public void onNext(Object o) {
                    handleAddCartDetail((GoodsDetailBean)o);
                }

                public void handleAddCartDetail(GoodsDetailBean bean){
                    if (bean!=null) {
                        view.onLoadGoodsDetailSuccess(bean);
                        view.hideLoading();
                    }else {
                        view.hideLoading();
                        view.showToast("加入购物车失败");
                    }
                }
            });
        }
    public void loadGoodsCommentRoot(String goodsId){
        // Failures are dropped, so the view is never told when comments fail to load.
        ApiClient.getInstance().fetchGoodsCommentData(goodsId, 0, 0, new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleCommentRoot((GoodsCommentRoot) o);
            }

            public void handleCommentRoot(GoodsCommentRoot root) {
                view.onLoadGoodsCommentSuccess(root);
            }
        });
    }



}
