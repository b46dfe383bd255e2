/*
 * Empty Serializable type with only a serial version; its instances carry no data.
 */
package com.telvenor.ylyh.mall.entity.goods;

import java.io.Serializable;

/**
 * 推荐商品（hfmall/list/recommend/ 的返回，客户端不读取其中字段）
 */
public class RecommendGoodsBean implements Serializable {
    private static final long serialVersionUID = 3087140529311624196L;
}
