/*
 * Drives the search screen: it fetches the hot words and the first page of goods that match a
 * keyword, and hands each reply to the attached view. Both requests are asynchronous. Every
 * callback that touches the view first checks that the view is still attached, so a reply that
 * arrives after the screen is gone is dropped. The view is attached in the constructor, so each
 * presenter must be built with its view.
 */
package com.telvenor.ylyh.mvp.presenter;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.entity.HotWord;
import com.telvenor.ylyh.mvp.view.HotWordView;
import com.telvenor.ylyh.net.api.ApiClient;

import java.util.List;

import rx.Observer;

/**
 * Goods search by keyword (first page only) and the hot words shown before a search.
 */
public class SearchPresenter extends BasePresenter<HotWordView> {

    public SearchPresenter(HotWordView view) {
        setView(view);
    }

    /**
     * A failed hot-word request is ignored because onError does nothing, so the screen keeps what
     * it already shows. A null list is skipped as well.
     */
    public void loadHotWords() {
        ApiClient.getInstance().fetchHotWords(new Observer<List<HotWord>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<HotWord> hotWords) {
                if (hotWords != null && isViewAttached()) {
                    getView().showHotWords(hotWords);
                }
            }
        });
    }

    public void searchKeyword(String keyword) {
        // Appending an empty string turns the uid into its string form for the request.
        String uid = TelvenorApplication.getInstance().getUid() + "";
        // The page is fixed at 1, so this presenter never asks for later pages.
        ApiClient.getInstance().searchGoods(keyword, uid, 1, new Observer<List<DataFeed>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().showError("网络错误", e.getLocalizedMessage());
                }
            }

            @Override
            public void onNext(List<DataFeed> dataFeeds) {
                if (!isViewAttached()) {
                    return;
                }
                // A null list and an empty list both show the no-results message instead of an
                // empty result list.
                if (dataFeeds == null || dataFeeds.isEmpty()) {
                    getView().showError("没有找到相关商品", "换个关键词试试");
                } else {
                    getView().showSearchResult(dataFeeds);
                }
            }
        });
    }
}
