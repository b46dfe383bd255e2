/*
 * Goods detail data decoded from JSON by Gson. It covers identity (uid, shangpin_id), title,
 * price, stock and sales counts, a favourite flag, editor texts, an HTML body with a script, an
 * image list, a sku tree, tags and the messages a buyer fills in at checkout. Each accessor reads
 * or writes its field directly, and no values are checked against each other here, so buy_quota,
 * sold_num and num are exactly what the server sent. Fields without @SerializedName, such as uid,
 * title, price, num, regular, skus, tags and messages, take their JSON key from the field name, so
 * renaming them changes which key is read.
 */
package com.telvenor.ylyh.mall.entity.goods;

import com.google.gson.annotations.SerializedName;
import com.telvenor.ylyh.entity.Tag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailBean implements Serializable {
    private static final long serialVersionUID = -1494119198236196521L;

    private String uid;
    /**
     * Read from the JSON key shangpin_id; the getter and setter names follow the field, not the
     * key.
     */
    @SerializedName("shangpin_id")
    private String shangpinId;
    /**
     * 商品标题
     */
    private String title;

    /**
     * 商品链接
     */
    @SerializedName("goods_url")
    private String goodsUrl;

    /**
     * 商品价格
     */
    private String price;

    /**
     * 已售数量
     */
    @SerializedName("sold_num")
    private int soldNum;

    /**
     * 限购数量
     */
    @SerializedName("buy_quota")
    private int buyQuota;

    /**
     * 商品总存量
     */
    private int num;

    /**
     * 是否加入收藏
     */
    @SerializedName("is_mark")
    private int isMark;

    /**
     * 编辑者名字
     */
    @SerializedName("editor_name")
    private String editorName;

    /**
     * 编辑者推荐语
     */
    @SerializedName("editor_word")
    private String editorWord;

    /**
     * 编辑者图标
     */
    @SerializedName("editor_img")
    private String editorImg;

    /**
     * The page body, kept as the raw html_content string. It is paired with jsScript, which comes
     * from js_script.
     */
    @SerializedName("html_content")
    private String htmlContent;

    @SerializedName("js_script")
    private String jsScript;

    private String regular;

    /**
     * Sku tree for this item. Its skuMap stays null after decoding until initSkuMap is called on
     * it, so code that looks up skus by key must call that first.
     */
    private SkuModelRoot skus;

    /**
     * Image URLs from img_list, which arrive as plain strings. The comment beans, by contrast,
     * convert ImageInfo objects into strings.
     */
    @SerializedName("img_list")
    private ArrayList<String> imgList;

    private List<Tag> tags;

    /**
     * Fields the buyer fills in at checkout, each a MessageBean whose name and required flag build
     * its hint text.
     */
    private List<MessageBean> messages;


    public String getShangpinId() {
        return shangpinId;
    }

    public void setShangpinId(String shangpinId) {
        this.shangpinId = shangpinId;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getBuyQuota() {
        return buyQuota;
    }

    public void setBuyQuota(int buyQuota) {
        this.buyQuota = buyQuota;
    }

    public int getSoldNum() {
        return soldNum;
    }

    public void setSoldNum(int soldNum) {
        this.soldNum = soldNum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getIsMark() {
        return isMark;
    }

    public void setIsMark(int isMark) {
        this.isMark = isMark;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEditorName() {
        return editorName;
    }

    public void setEditorName(String editorName) {
        this.editorName = editorName;
    }

    public String getEditorWord() {
        return editorWord;
    }

    public void setEditorWord(String editorWord) {
        this.editorWord = editorWord;
    }

    public String getEditorImg() {
        return editorImg;
    }

    public void setEditorImg(String editorImg) {
        this.editorImg = editorImg;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public String getJsScript() {
        return jsScript;
    }

    public void setJsScript(String jsScript) {
        this.jsScript = jsScript;
    }

    public String getRegular() {
        return regular;
    }

    public void setRegular(String regular) {
        this.regular = regular;
    }

    public SkuModelRoot getSkus() {
        return skus;
    }

    public void setSkus(SkuModelRoot skus) {
        this.skus = skus;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public List<MessageBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
    }
}
