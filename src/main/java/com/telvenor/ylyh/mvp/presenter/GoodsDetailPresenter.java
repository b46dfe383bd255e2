/*
 * Loads the goods detail page in three independent requests: the item itself, its preview comments
 * and the user's health demands. Each request reports to the view only while a view is still
 * attached, because a response can arrive after the page has been closed. Only the detail request
 * drives the page state: loading before it, then the content or the failed state. Comment and
 * demand failures are silent, so those sections stay empty.
 */
package com.telvenor.ylyh.mvp.presenter;

import android.text.TextUtils;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.entity.goods.DemandData;
import com.telvenor.ylyh.entity.goods.GoodsCommentRoot;
import com.telvenor.ylyh.entity.goods.GoodsDetailBean;
import com.telvenor.ylyh.mvp.view.GoodsDetailView;
import com.telvenor.ylyh.net.api.ApiClient;

import rx.Observer;

/**
 * Loads one goods item, its first comments and the user's health demands.
 */
public class GoodsDetailPresenter extends BasePresenter<GoodsDetailView> {

    /**
     * The view is set here at construction, so getView() can be called as soon as a load method
     * runs.
     */
    public GoodsDetailPresenter(GoodsDetailView view) {
        setView(view);
    }

    /**
     * Without a uid the current user's is sent. The page shows the loading state until the detail
     * arrives, and the failed state (4) when it does not.
     */
    public void loadGoodsDetail(String goodsId, String uid) {
        if (TextUtils.isEmpty(uid)) {
            // Appending "" turns the application's uid into the string the request takes.
            uid = TelvenorApplication.getInstance().getUid() + "";
        }
        // State 2 is set before the request goes out, so the page shows it until one of the
        // callbacks below replaces it.
        getView().showState(2);
        ApiClient.getInstance().fetchGoodsDetail(goodsId, uid, new Observer<GoodsDetailBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().showState(4);
                }
            }

            @Override
            public void onNext(GoodsDetailBean goodsDetailBean) {
                if (isViewAttached()) {
                    // Loading is hidden before the detail is shown. On failure, state 4 replaces
                    // it instead.
                    getView().hideLoading();
                    getView().showGoodsDetail(goodsDetailBean);
                }
            }
        });
    }

    /**
     * The preview comments (type 0) shown under the detail; a failure leaves the section empty.
     */
    public void loadComments(String goodsId) {
        ApiClient.getInstance().fetchGoodsCommentData(goodsId, 0, 0, new Observer<GoodsCommentRoot>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(GoodsCommentRoot goodsCommentRoot) {
                if (isViewAttached()) {
                    getView().showComments(goodsCommentRoot);
                }
            }
        });
    }

    public void loadDemand() {
        // Nothing is shown on error. The demand section is filled only after a successful
        // response.
        ApiClient.getInstance().fetchDemand(new Observer<DemandData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(DemandData demandData) {
                if (isViewAttached()) {
                    getView().showDemand(demandData);
                }
            }
        });
    }
}
