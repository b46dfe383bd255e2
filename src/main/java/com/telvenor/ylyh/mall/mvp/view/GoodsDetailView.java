/*
 * Base view that receives goods detail and the comment summary through two separate callbacks.
 */
package com.telvenor.ylyh.mall.mvp.view;

import com.telvenor.library.mvp.BaseView;
import com.telvenor.ylyh.entity.goods.GoodsCommentRoot;
import com.telvenor.ylyh.entity.goods.GoodsDetailBean;

public interface GoodsDetailView extends BaseView{
    void onLoadGoodsDetailSuccess(GoodsDetailBean goodsBuyResult);
    void onLoadGoodsCommentSuccess(GoodsCommentRoot goodsComment);
}
