/*
 * Describes one goods category page. Gson fills the snake_case fields through SerializedName, and
 * position is written through setPosition. The two int flags are read as booleans by getHasBanner
 * and getHasSort, which are true only for exactly 1.
 */
package com.telvenor.ylyh.mall.entity.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商品分类：一个分类对应一页商品列表，cateId/cateName 是它所属的大类
 */
public class ClassifyBean implements Serializable {
    private static final long serialVersionUID = 5190623412273084563L;

    private String title;

    @SerializedName("type_id")
    private String typeId;

    @SerializedName("cate_id")
    private int cateId;

    @SerializedName("cate_name")
    private String cateName;

    /**
     * 1 表示列表头部显示banner
     */
    @SerializedName("has_banner")
    private int hasBanner;

    /**
     * 1 表示列表头部显示排序
     */
    @SerializedName("has_sort")
    private int hasSort;

    /**
     * 在全部分类中的位置，由分组时写入
     */
    private int position;

    public String getTitle() {
        return title;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    /**
     * Any other value, 0 or 2 alike, gives false.
     */
    public boolean getHasBanner() {
        return hasBanner == 1;
    }

    public boolean getHasSort() {
        return hasSort == 1;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
