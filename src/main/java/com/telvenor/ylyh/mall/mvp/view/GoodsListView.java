/*
 * Base view that receives the classification root and then its entries grouped by category.
 */
package com.telvenor.ylyh.mall.mvp.view;

import com.telvenor.library.mvp.BaseView;
import com.telvenor.ylyh.mall.entity.goods.GoodsClassifyRoot;
import com.telvenor.ylyh.mall.entity.goods.GroupClassify;

import java.util.List;

public interface GoodsListView extends BaseView {
    void onLoadClassify(GoodsClassifyRoot root);
    void onGroupClassify(List<GroupClassify> groupClassifies);

}
