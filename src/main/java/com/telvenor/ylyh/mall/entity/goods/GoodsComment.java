/*
 * Review form state for one purchased item: order and goods ids, the item's image and name, the
 * rating options, the text content and photos. Images arrive from the server as ImageInfo objects
 * in imgs; getImages turns them into URL strings on first use and caches the result. isFillOption,
 * getTagIds and getTagString each walk the same options-then-tags nesting and read each tag's
 * checked flag. They therefore reflect whatever selections were made on the tag beans before the
 * call.
 */
package com.telvenor.ylyh.mall.entity.goods;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.telvenor.ylyh.entity.goods.CommentTagBean;
import com.telvenor.ylyh.entity.goods.ImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 商品评论
 */
public class GoodsComment implements Serializable {

    private static final long serialVersionUID = -8530114838923192279L;

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("goods_img")
    private String goodsImg;
    @SerializedName("goods_name")
    private String goodsName;

    /**
     * 是否评论
     */
    @SerializedName("is_comment")
    private int isComment;


    @SerializedName("comment_option")
    private List<CommentOptionBean> commentOptionBeen;

    private String content;

    /**
     * Images as decoded from JSON. Only getImages reads this field, and it copies their URLs once.
     */
    private ArrayList<ImageInfo> imgs;

    /**
     * Cache built by getImages, or set directly through setImages. Once it is non-null it is
     * returned as is, so later changes to imgs do not show up in it.
     */
    private ArrayList<String> images;

    public GoodsComment() {

    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }


    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public boolean isComment() {
        return isComment == 0;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public List<CommentOptionBean> getCommentOptionBeen() {
        return commentOptionBeen;
    }

    public void setCommentOptionBeen(List<CommentOptionBean> commentOptionBeen) {
        this.commentOptionBeen = commentOptionBeen;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Builds the cache on the first call. If imgs is null or empty the result is an empty list,
     * never null. For example, two ImageInfo entries give a list of two URLs, and every later call
     * returns that same list object.
     */
    public ArrayList<String> getImages() {
        if (images == null) {
            images = new ArrayList<>();
            if (imgs != null && imgs.size() > 0) {
                for (ImageInfo imageInfo : imgs) {
                    images.add(imageInfo.getUrl());
                }
            }
        }
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    /**
     * Returns true when there are no options at all. Otherwise it returns true only if every
     * option has at least one checked tag; the first option with nothing checked ends the scan
     * with false.
     */
    public boolean isFillOption() {
        if (commentOptionBeen == null || commentOptionBeen.size() <= 0) {
            return true;
        }
        for (CommentOptionBean commentOptionBean : commentOptionBeen) {
            if (!commentOptionBean.haveChecked()) {
                return false;

            }
        }
        return true;


    }

    /**
     * Joins the ids of all checked tags with commas, options in order and then tags in order. Each
     * id is followed by a comma and the last one is cut off: ids 3 and 7 build "3,7,", which is
     * trimmed to "3,7". Each option's tag list must be non-null.
     */
    public String getTagIds() {
        StringBuilder stringBuilder = new StringBuilder();
        if (commentOptionBeen != null && commentOptionBeen.size() > 0) {
            for (CommentOptionBean commentOptionBean : commentOptionBeen) {
                for (CommentTagBean commentTagBean : commentOptionBean.getCommentTag()) {
                    if (commentTagBean.isChecked()) {
                        stringBuilder.append(commentTagBean.getTagId()).append(",");
                    }
                }
            }
            // Guards the trim: on an empty builder, substring(0, length - 1) would be substring(0,
            // -1) and throw. With nothing checked, the method falls through and returns "".
            if(!TextUtils.isEmpty(stringBuilder)){

                return stringBuilder.substring(0,stringBuilder.length()-1);
            }
        }

        return "";
    }

    /**
     * Collects the titles of checked tags in the same order as getTagIds, into a new list on each
     * call. The list is empty when there are no options or nothing is checked.
     */
    public ArrayList<String> getTagString(){
        ArrayList<String> strings=new ArrayList<>();
        if(commentOptionBeen!=null&&commentOptionBeen.size()>0){
            for (CommentOptionBean commentOptionBean:commentOptionBeen){
                for (CommentTagBean commentTagBean:commentOptionBean.getCommentTag()){
                    if(commentTagBean.isChecked()){
                        strings.add(commentTagBean.getTagTitle());
                    }
                }
            }
        }
        return strings;
    }
}
