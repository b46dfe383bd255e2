/*
 * Loads a paged goods list for a search key, category and sort order. A refresh, or a change of
 * category or sort, sends the request for page 1 again. A requestId counter makes sure only
 * responses from the newest refresh reach the view.
 */
package com.telvenor.ylyh.mall.mvp.model;

import android.text.TextUtils;

import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.mall.mvp.view.GoodsListFragmentView;
import com.telvenor.ylyh.net.api.ApiClient;

import java.util.List;

import rx.Observer;

public class GoodsListFragmentPresenter {
    GoodsListFragmentView view;
    int page =1;
    /**
     * Incremented only by refreshes; load-more requests capture the current value, so their
     * responses are dropped if a refresh starts after them.
     */
    int requestId;
    String category;
    int sort;

    public GoodsListFragmentPresenter(GoodsListFragmentView view) {
        this.view = view;
    }

    public void loadGoodsList(final String key, String category, int sort, final boolean refresh){
        if(refresh){
            page = 1;
        }
        // a new category or sort order restarts from the first page
        if (!TextUtils.equals(this.category,category)){
            this.category = category;
            this.sort = sort;
            page = 1;
        }else
        if (this.sort!=sort){
            this.sort = sort;
            page = 1;
        }
        // Example: with requestId 3, a refresh takes id 4; a later load-more also captures 4;
        // another refresh makes requestId 5, so both earlier responses are ignored in
        // handleGoodsList.
        final int id = refresh ? ++requestId : requestId;
        ApiClient.getInstance().fetchGoodsList(key, category, sort, page, new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // This path has no requestId check and reads the page field as it stands when the
                // error arrives.
                if (page == 1){
                    view.hideLoading();
                    view.onLoadFailed();
                }else {
                    view.onLoadMoreFailed();
                }
            }

            @Override
            public void onNext(Object o) {
                handleGoodsList((List<DataFeed>)o);
            }

            public void handleGoodsList(List<DataFeed> list){
                if (id != requestId) {
                    return;
                }
                if (list!=null&& list.size()>0){
                    view.onLoadGoodsListSuccess(list,refresh);
                    page++;
                }else {
                    // An empty list calls onLoadMoreNull even when page is 1, and page is not
                    // advanced.
                    view.onLoadMoreNull();
                }
                // Runs for both empty and non-empty lists, but not for stale responses, which
                // return early.
                view.hideLoading();
            }
        });
    }
}
