/*
 * Serializable push payload that carries a type and a content id, with string constants for the
 * accepted type values and for the key names type and contentId.
 */
package com.telvenor.ylyh.entity.push;

import java.io.Serializable;

public class PushBean implements Serializable {
    private static final long serialVersionUID = -3297345236991409196L;
    private String type;  // 推送的类型
    /**
     * Identifier of the item a push refers to, kept as a String.
     */
    private String contentId;

    //推送需要跳转资讯的类型
    public static final String TYPE_ARTICLE_NEW="typeArticleNew";
    //推送需要跳转课程资讯的类型
    public static final String TYPE_SKILL="typeSkill";
    public static final String TYPE_FEEDBACK="typeFeedback";
    public static final String TYPE_SKILL_FEEDBACK="typeSkillFeedBack";
    public static final String TYPE_SERVICE="typeService";
    public static final String TYPE_MALL="typeMall";
    public static final String TYPE_OPEN_APP="openApp";
    public static final String TYPE_HTML="typeHtml";
    //推送需要查看订单，订单列表
    public static final String TYPE_ORDER_LIST="typeOrderList";
    public static final String TYPE_GOODS="typeGoods";

    /**
     * These five values use lowercase snake case while the ones above use camel case, so a type
     * must match the exact spelling of its constant.
     */
    public static final String TYPE_DELAY_FIFTEEN = "type_delay_fifteen";
    public static final String TYPE_DELAY_EIGHT = "type_delay_eight";
    public static final String TYPE_BEFORE_MENSES_THREE = "type_before_menses_three";
    public static final String TYPE_BEFORE_MENSES_ONE = "type_before_menses_one";
    public static final String TYPE_MENSES_DAY = "type_menses_day";

    /**
     * Key names for the two fields, spelled the same as the field names.
     */
    public static final String TYPE = "type";
    public static final String CONTENT_ID = "contentId";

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
