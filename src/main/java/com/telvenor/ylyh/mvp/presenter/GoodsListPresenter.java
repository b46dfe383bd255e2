/*
 * Pages through one goods list, ten goods a page, and keeps the next page number and a request
 * counter between calls. A refresh resets the page to 1 and starts a new request generation. A
 * response from an older generation is dropped, so a slow load-more cannot append to a list that
 * has since been refreshed. A page shorter than PAGE_SIZE tells the view there is no more data.
 */
package com.telvenor.ylyh.mvp.presenter;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.mvp.view.GoodsListView;
import com.telvenor.ylyh.net.api.ApiClient;

import java.util.List;

import rx.Observer;

/**
 * One goods list of the shop tab, PAGE_SIZE goods a page. A refresh starts again at page 1.
 */
public class GoodsListPresenter extends BasePresenter<GoodsListView> {
    private static final int PAGE_SIZE = 10;
    /**
     * Next page to ask for. It moves forward only when a response from the current generation
     * arrives.
     */
    private int page = 1;
    /**
     * Generation counter, raised by each refresh. Responses tagged with an older value are
     * ignored.
     */
    private int requestId;

    public void getGoodsList(int typeId, final boolean refresh, int sort, String cateId, String symptomId) {
        if (refresh) {
            page = 1;
        }
        // A load-more keeps the current id, so a later refresh makes it stale. For example, a
        // load-more captures 3, a refresh raises the counter to 4, and when the load-more answers,
        // 3 != 4 and it is dropped.
        final int id = refresh ? ++requestId : requestId;
        String uid = TelvenorApplication.getInstance().getUid() + "";
        ApiClient.getInstance().fetchGoodsList(uid, typeId + "", sort, page, cateId, symptomId, new Observer<List<DataFeed>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().onLoadMoreError();
                }
            }

            @Override
            public void onNext(List<DataFeed> dataFeeds) {
                if (id != requestId) {
                    return;
                }
                // The page advances even when the view has detached, so the next call asks for the
                // following page.
                page++;
                if (!isViewAttached()) {
                    return;
                }
                getView().showGoodsList(dataFeeds, refresh);
                // A null list or fewer than 10 items (for example 7) marks the end of the list.
                if (dataFeeds == null || dataFeeds.size() < PAGE_SIZE) {
                    getView().onNoMoreData();
                }
            }
        });
    }
}
