/*
 * Serializable push payload made of a type string and a content id, with string constants declared
 * for the type values.
 */
package com.telvenor.ylyh.mall.entity.push;

import java.io.Serializable;

public class PushBean implements Serializable {
    private static final long serialVersionUID = -3297345236991409196L;
    /**
     * These are plain string constants; nothing in this class checks that type matches one of
     * them, so unknown values are stored unchanged.
     */
    public static final String TYPE_OPEN_APP = "openApp";  //启动APP
    public static final String TYPE_SOLAR = "typeSolar";
    public static final String TYPE_ARTICLE = "typeArticle";  //文章详情
    public static final String TYPE_GOODS = "typeGoods"; //商品或详情
    public static final String TYPE_NOTIFICATION = "typeNotification"; //通知公告列表
    public static final String TYPE_SERVICE = "typeService"; //在线客服
    public static final String TYPE_FEEDBACK = "typeFeedback"; //意见反馈列表
    public static final String TYPE_ORDER_LIST = "typeOrderList"; //订单列表
    public static final String TYPE_DAILY_EAT = "typeDailyEat";
    public static final String TYPE_ARTICLE_NEW = "typeArticleNew";


    private String type;
    /**
     * contentId has no format rule here; it is carried as an opaque string and stays null until
     * setContentId is called.
     */
    private String contentId;

    public String getType() {
        return type;
    }

    public String getContentId() {
        return contentId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
