/*
 * Loads the comments already written for an order and posts a new goods comment with multipart
 * parts. Loading calls showLoading first and hides it once a non-null list arrives. Posting never
 * shows loading itself but hides it on every outcome, so the caller is expected to show it.
 */
package com.telvenor.ylyh.mall.mvp.model;

import com.telvenor.ylyh.mall.entity.goods.CouponBean;
import com.telvenor.ylyh.mall.entity.goods.GoodsComment;
import com.telvenor.ylyh.mall.mvp.view.GoodsCommentView;
import com.telvenor.ylyh.net.api.ApiClient;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observer;

public class GoodsCommentPresenter {
    GoodsCommentView view;

    public GoodsCommentPresenter(GoodsCommentView view) {
        this.view = view;
    }

    public void loadComments(String orderId){
        view.showLoading(2);
        ApiClient.getInstance().fetchGoodsComments(orderId, new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showLoading(4);
            }

            @Override
            public void onNext(Object o) {
                handleComments((List<GoodsComment>)o);
            }

            public void handleComments(List<GoodsComment> comments){
                // An empty list still counts as success; only a null list shows the error state.
                if (comments!=null){
                    view.onLoadGoodsCommentSuccess(comments);
                    view.hideLoading();
                }else {
                    view.showLoading(4);
                }
            }
        });

    }

    /**
     * The goods, order, text fields and multipart body map are passed to postGoodsComment
     * unchanged.
     */
    public void postComment(String goodsId, String orderId, String content, String score, String extra, Map<String, RequestBody> params){
        ApiClient.getInstance().postGoodsComment(goodsId, orderId, content, score, extra,params, new Observer() {
            @Override
            public void onCompleted() {
                // On success hideLoading runs twice, once in handlePostResult and again here when
                // the stream completes.
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.onPostCommentFailed();
                view.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                handlePostResult((CouponBean)o);
            }

            public void handlePostResult(CouponBean couponBean){
                // The CouponBean from the server is handed to the view as the success payload.
                view.onPostCommentSuccess(couponBean);
                view.hideLoading();
            }
        });

    }

}
