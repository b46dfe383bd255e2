/*
 * One page of goods reviews decoded by Gson. It holds the comment_list entries plus two counters:
 * all_count for every review and has_img_count for reviews with images.
 */
package com.telvenor.ylyh.mall.entity.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsCommentRoot implements Serializable {
    private static final long serialVersionUID = 7895789241003594432L;
    /**
     * 所有评论数量
     */
    @SerializedName("all_count")
    private int allCount;
    /**
     * 有图评论数量
     */
    @SerializedName("has_img_count")
    private int hasImgCount;
    /**
     * The field name differs from the JSON key comment_list. Renaming the field does not affect
     * decoding, but changing the annotation value does.
     */
    @SerializedName("comment_list")
    private ArrayList<GoodsCommentBean> goodsCommentBeen;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getHasImgCount() {
        return hasImgCount;
    }

    public void setHasImgCount(int hasImgCount) {
        this.hasImgCount = hasImgCount;
    }

    public ArrayList<GoodsCommentBean> getGoodsCommentBeen() {
        return goodsCommentBeen;
    }

    public void setGoodsCommentBeen(ArrayList<GoodsCommentBean> goodsCommentBeen) {
        this.goodsCommentBeen = goodsCommentBeen;
    }
}
