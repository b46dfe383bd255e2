/*
 * Loads paged article feeds for a view, either by category through fetchTags or for the home
 * screen through fetchHome, and passes each result to the view. Both loaders share one cursor
 * string, so each call continues from wherever either loader last got to. "0" marks the first
 * page, and after each non-empty page updateCursor replaces it with a key built from the last
 * item. Whether an empty or failed response goes to showLoading or to a load-more callback depends
 * only on whether cursor is still "0".
 */
package com.telvenor.ylyh.mall.mvp.model;

import android.text.TextUtils;

import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.mall.entity.HomeBean;
import com.telvenor.ylyh.mall.mvp.view.ArticleListView;
import com.telvenor.ylyh.net.api.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class ArticleListPresenter {
    ArticleListView view;
    int pageSize;
    /**
     * Only updateCursor changes this value and it never sets it back to "0", so the first-page
     * branches run only until the first non-empty page arrives.
     */
    String cursor = "0";
    DataFeed lastFeed;
    public ArticleListPresenter(ArticleListView view){
        this.view = view;
    }

    public void loadArticles(String cid){
        // Only the first page calls showLoading; later pages rely on the view's own load-more
        // state.
        if (TextUtils.equals(cursor,"0")){
            view.showLoading(2);
        }
        ApiClient.getInstance().fetchTags(cid, cursor, new Observer() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // The cursor is read when the error arrives, and a failed page never advances it,
                // so a first-page failure keeps it at "0".
                if (TextUtils.equals(cursor,"0")){
                    view.showLoading(4);
                }else {
                    view.onLoadMoreFailed();
                }
            }

            @Override
            public void onNext(Object o) {
                handleArticleList((List<DataFeed>)o);
            }

            public void handleArticleList(List<DataFeed> list){
                if (list != null&&list.size()>0){
                    view.onLoadArticleListSuccess(list);
                    // The cursor advances only after the view gets a non-empty page, so an empty
                    // or failed page leaves it in place and the next call asks for the same
                    // position again.
                    updateCursor(list);
                }else {
                    if (TextUtils.equals(cursor,"0")){
                        view.showLoading(4);
                    }else {
                        view.onLoadMoreNull();
                    }
                }
            }
        });
    }
    /**
     * Example: a page of 10 feeds whose last item has cate "a" and serverId 42 gives pageSize 10,
     * lastFeed set to that item, and cursor "a_42".
     */
    public void updateCursor(List<DataFeed> list){
        if (list!=null &&list.size()>0){
            pageSize = list.size();
            lastFeed = list.get(pageSize-1);
            // next page starts after the last feed, as "<cate>_<serverId>"
            cursor = String.format("%s_%s",lastFeed.getCate(),lastFeed.getServerId());
        }
    }

    public void loadHomeArticles(){
        if (TextUtils.equals(cursor,"0")){
            view.showLoading(2);
        }
        Map<String,String> params = new HashMap<>();
        // The home endpoint takes the cursor as the "start" query value, while fetchTags takes it
        // as a direct argument.
        params.put("start",cursor);
        ApiClient.getInstance().fetchHome(params, new Observer() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                if (TextUtils.equals(cursor,"0")){
                    view.showLoading(4);
                }else {
                    view.onLoadMoreFailed();
                }
            }

            @Override
            public void onNext(Object o) {
                handleHomeBean((HomeBean) o);
            }

            public void handleHomeBean(HomeBean bean){
                if (bean != null&&bean.getLists()!=null&&bean.getLists().size()>0){
                    view.onLoadArticleListSuccess(bean.getLists());
                    updateCursor(bean.getLists());
                }else {
                    if (TextUtils.equals(cursor,"0")){
                        view.showLoading(4);
                    }else {
                        view.onLoadMoreNull();
                    }
                }
            }
        });
    }


}
