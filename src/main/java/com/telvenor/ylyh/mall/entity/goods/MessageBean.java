/*
 * Describes one field a buyer must or may fill in when purchasing. It holds the field's name, a
 * type taken from the TYPE_ constants, a required flag, the entered content and a multiple flag.
 * getHint builds the label from the name and the required flag, and isImageOrDateOrTime picks out
 * three of the types.
 */
package com.telvenor.ylyh.mall.entity.goods;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 购物时购买者需要填写的东西
 */
public class MessageBean implements Serializable {
    private static final long serialVersionUID = -5449009137240941282L;
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_ID_NO = "id_no";
    public static final String TYPE_TEL = "tel";
    public static final String TYPE_EMAIL = "email";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_DATE = "date";
    public static final String TYPE_TIME = "time";



    /**
     * 留言名称
     */
    public String name;

    /**
     * 数据类型，取值见 TYPE_ 常量
     */
    public String type;
    /**
     * 是否需要填写
     */
    public int required;

    /**
     * 内容
     */
    public String content;

    /**
     * 是否可以填写多项
     */
    public int multiple;

    public MessageBean() {

    }

    public MessageBean(String name, String type, int required) {
        this.name = name;
        this.type = type;
        this.required = required;
    }

    /**
     * Appends the "(必填)" marker only when required is 1, so name "Phone" with required 1 gives
     * "Phone(必填)". A null name is appended as the text "null".
     */
    public String getHint() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(name);
        if (isRequired()) {
            stringBuffer.append("(必填)");
        }
        return stringBuffer.toString();
    }

    /**
     * Only the exact value 1 counts as required; 0, 2 or any other number means the field is
     * optional.
     */
    public boolean isRequired() {
        return required == 1 ? true : false;
    }

    /**
     * 是否是图片日期时间
     */
    public boolean isImageOrDateOrTime() {
        // TextUtils.equals accepts nulls, so a null type simply yields false. Any type outside
        // image, date and time also yields false.
        if (TextUtils.equals(type, TYPE_IMAGE) || TextUtils.equals(type, TYPE_DATE)||TextUtils.equals(type,TYPE_TIME)) {
            return true;
        }

        return false;

    }

}
