/*
 * Callbacks for buy and add-to-cart outcomes, where only buy success carries a result.
 */
package com.telvenor.ylyh.mall.mvp.view;

import com.telvenor.ylyh.entity.goods.GoodsBuyResult;

public interface GoodsBuyView {
    void onBuySuccess(GoodsBuyResult goodsBuyResult);
    void onBuyFailed();
    void addCartSuccess();
    void addCartFailed();
}
