/*
 * Describes one field of a buyer form: its label, input type, entered content and required and
 * multiple flags, all public and set directly or through the three-argument constructor. The TYPE
 * constants are the type values the helper methods compare against.
 */
package com.telvenor.ylyh.entity.goods;

import android.text.TextUtils;

import java.io.Serializable;

public class MessageBean implements Serializable {

    private static final long serialVersionUID = -5449009137240941282L;
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_DATE = "date";
    public static final String TYPE_EMAIL = "email";
    public static final String TYPE_ID_NO = "id_no";
    public static final String TYPE_TIME = "time";
    public static final String TYPE_TEL = "tel";

    public String name;
    public String type;
    public String content;
    public int required;
    public int multiple;

    public MessageBean() {
    }

    public MessageBean(String name, String type, int required) {
        this.name = name;
        this.type = type;
        this.required = required;
    }

    /**
     * Appends the required marker only when required is 1: name "Phone" with required 1 gives
     * "Phone(必填)", with required 0 just "Phone". A null name is appended as the text null.
     */
    public String getHint() {
        StringBuffer hint = new StringBuffer();
        hint.append(name);
        if (isRequired()) {
            hint.append("(必填)");
        }
        return hint.toString();
    }

    public boolean isRequired() {
        return required == 1;
    }

    /**
     * Case-sensitive match on image, date or time; text, email, id_no, tel and null all give
     * false.
     */
    public boolean isImageOrDateOrTime() {
        return TextUtils.equals(type, TYPE_IMAGE) || TextUtils.equals(type, TYPE_DATE) || TextUtils.equals(type, TYPE_TIME);
    }
}
