/*
 * Forwards article-list requests from the view layer to a model object that is built with the same
 * view, and keeps no state of its own beyond that model.
 */
package com.telvenor.ylyh.mall.mvp.presenter;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.mall.mvp.view.ArticleListView;

public class ArticleListPresenter extends BasePresenter<ArticleListView>{
    com.telvenor.ylyh.mall.mvp.model.ArticleListPresenter model;
    public ArticleListPresenter(ArticleListView view) {
        model = new com.telvenor.ylyh.mall.mvp.model.ArticleListPresenter(view);
    }
    public void loadArticleList(String food){
        model.loadArticles(food);
    }

    public void loadMore(){
        // Paging calls loadHomeArticles rather than loadArticles, so no search term is passed
        // along.
        model.loadHomeArticles();
    }
}
