/*
 * One published review of a goods item. It holds the author, the text, the sku_name variant
 * bought, a reply_content string, the tags and the images. Images arrive as ImageInfo objects, and
 * getImageString turns them into a cached list of URL strings.
 */
package com.telvenor.ylyh.mall.entity.goods;

import com.google.gson.annotations.SerializedName;
import com.telvenor.ylyh.entity.comment.CommentUserBean;
import com.telvenor.ylyh.entity.goods.CommentTagBean;
import com.telvenor.ylyh.entity.goods.ImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsCommentBean implements Serializable {
    private static final long serialVersionUID = -1840579941064449977L;
    @SerializedName("comment_id")
    private String commentId;
    @SerializedName("comment_user")
    private CommentUserBean commentUser;
    private String content;
    /**
     * 商品规格名称
     */
    @SerializedName("sku_name")
    private String skuName;

    @SerializedName("reply_content")
    private String replyContent;

    @SerializedName("comment_tags")
    private List<CommentTagBean> commentTags;

    private List<ImageInfo> imgs;

    /**
     * Filled by getImageString on first use. setImgs does not clear it, so a list built earlier
     * keeps the URLs it was built from.
     */
    private ArrayList<String> images;
    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public CommentUserBean getCommentUser() {
        return commentUser;
    }

    public void setCommentUser(CommentUserBean commentUser) {
        this.commentUser = commentUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public List<CommentTagBean> getCommentTags() {
        return commentTags;
    }

    public void setCommentTags(List<CommentTagBean> commentTags) {
        this.commentTags = commentTags;
    }

    public List<ImageInfo> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageInfo> imgs) {
        this.imgs = imgs;
    }

    /**
     * Returns an empty list when imgs is null or empty. Otherwise it returns one URL per ImageInfo
     * in order, so three images give three strings. The list is built once, and the same object is
     * returned afterwards.
     */
    public ArrayList<String> getImageString(){
        if(images==null){
            images=new ArrayList<>();
            if(imgs!=null&&imgs.size()>0){
                for (ImageInfo imageInfo:imgs){
                    images.add(imageInfo.getUrl());
                }
            }
        }
        return images;
    }
}
