/*
 * Base view that receives an order's comment list, and then either a coupon or a failure signal
 * after posting a comment.
 */
package com.telvenor.ylyh.mall.mvp.view;

import com.telvenor.library.mvp.BaseView;
import com.telvenor.ylyh.mall.entity.goods.CouponBean;
import com.telvenor.ylyh.mall.entity.goods.GoodsComment;

import java.util.List;

public interface GoodsCommentView extends BaseView{

    void onLoadGoodsCommentSuccess(List<GoodsComment> goodsComment);
    void onPostCommentSuccess(CouponBean couponBean);
    void onPostCommentFailed();
}
