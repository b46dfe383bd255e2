/*
 * Gson model of a product detail page, mapping JSON keys onto fields through @SerializedName and
 * reading unannotated fields under their own names. It groups listing data (price, stock and sales
 * counts, images, tags), editor notes, a page body as HTML plus a script, buyer form fields,
 * recommendations, skills, feedback and the SKU data. Getters hand back the stored lists and
 * objects themselves, so callers that change them change this bean.
 */
package com.telvenor.ylyh.entity.goods;

import com.google.gson.annotations.SerializedName;
import com.telvenor.ylyh.entity.Tag;
import com.telvenor.ylyh.entity.skill.Skill;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailBean implements Serializable {

    private static final long serialVersionUID = -1494119198236196521L;

    /**
     * Product id, read from the JSON key shangpin_id.
     */
    @SerializedName(value = "shangpin_id")
    private String shangpinId;
    private int num;
    /**
     * Kept as a string as received, so any number formatting is left to the caller.
     */
    private String price;
    private String title;
    @SerializedName(value = "sold_num")
    private int soldNum;


    /**
     * The is_mark flag is kept as a raw int with getter and setter, unlike is_fudai, which is read
     * through a boolean method.
     */
    @SerializedName(value = "is_mark")
    private int isMark;
    /**
     * Read from test_time as a string; no parsing happens here.
     */
    @SerializedName(value = "test_time")
    private String testTime;
    @SerializedName(value = "editor_img")
    private String editorImg;
    @SerializedName(value = "editor_word")
    private String editorWord;
    @SerializedName(value = "editor_name")
    private String editorName;
    @SerializedName(value = "js_script")
    private String jsScript;
    private String regular;
    private String uid;
    /**
     * Read from buy_quota; 0 when the key is absent.
     */
    @SerializedName(value = "buy_quota")
    private int buyQuota;
    @SerializedName(value = "goods_url")
    private String goodsUrl;

    /**
     * Flag with no setter, so it is only filled from JSON; isFudai() treats only 1 as true.
     */
    @SerializedName(value = "is_fudai")
    private int isFudai;
    /**
     * Read from test_type despite the field name; the annotation, not the name, decides the key.
     */
    @SerializedName(value = "test_type")
    private String ymType;

    @SerializedName(value = "html_content")
    private String htmlContent;
    /**
     * Image URLs from img_list, held as an ArrayList that getImgList returns directly.
     */
    @SerializedName(value = "img_list")
    private ArrayList<String> imgList;
    private List<Tag> tags;
    /**
     * Buyer form fields; each MessageBean supplies its own hint and required flag.
     */
    private List<MessageBean> messages;
    /**
     * Read from the singular key recommend.
     */
    @SerializedName(value = "recommend")
    private List<Recommend> recommends;
    /**
     * Read from the JSON key add_skills.
     */
    @SerializedName(value = "add_skills")
    private List<Skill> skills;

    /**
     * Read from the JSON key rds.
     */
    @SerializedName(value = "rds")
    private Feedback feedback;
    /**
     * Unannotated, so it is read from the key skus; its skuMap is only built when initSkuMap is
     * called on it.
     */
    private SkuModelRoot skus;
    private String alias;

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

    public List<Recommend> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<Recommend> recommends) {
        this.recommends = recommends;
    }

    /**
     * Returns true only for the value 1; 0, a missing key or any other number gives false.
     */
    public boolean isFudai() {
        return isFudai == 1;
    }

    public String getYmType() {
        return ymType;
    }

    public void setYmType(String ymType) {
        this.ymType = ymType;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public List<Skill> getSkills() {
        return skills;
    }

    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
