/*
 * Goods category page data decoded from JSON. It holds a banner list under "banner" and a classify
 * list under "classify", and the getters return both lists as stored.
 */
package com.telvenor.ylyh.mall.entity.goods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsClassifyRoot implements Serializable {

    private static final long serialVersionUID = -7073668849075945598L;

    /**
     * Typed as ArrayList, not List, so getBanner hands callers the concrete list type.
     */
    private ArrayList<GoodsBanner> banner;

    private List<ClassifyBean> classify;

    public void setBanner(ArrayList<GoodsBanner> banner) {
        this.banner = banner;
    }

    public void setClassify(List<ClassifyBean> classify) {
        this.classify = classify;
    }

    public ArrayList<GoodsBanner> getBanner() {
        return banner;
    }

    public List<ClassifyBean> getClassify() {
        return classify;
    }

}
