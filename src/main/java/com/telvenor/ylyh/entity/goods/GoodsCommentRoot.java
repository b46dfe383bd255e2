/*
 * Gson model of a product's review page: the total review count, the count of reviews with images,
 * the review list and the popular tags. The counts are separate fields, and nothing here ties them
 * to the size of the list.
 */
package com.telvenor.ylyh.entity.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsCommentRoot implements Serializable {

    private static final long serialVersionUID = 7895789241003594432L;
    @SerializedName(value = "all_count")
    private int allCount;
    @SerializedName(value = "has_img_count")
    private int hasImgCount;
    /**
     * Reviews from comment_list, stored as an ArrayList and returned as the same instance.
     */
    @SerializedName(value = "comment_list")
    private ArrayList<GoodsCommentBean> goodsCommentBeen;
    /**
     * Popular tags from the JSON key hot_tag.
     */
    @SerializedName(value = "hot_tag")
    private List<CommentTagBean> hotTag;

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

    public List<CommentTagBean> getHotTag() {
        return hotTag;
    }

    public void setHotTag(List<CommentTagBean> hotTag) {
        this.hotTag = hotTag;
    }
}
