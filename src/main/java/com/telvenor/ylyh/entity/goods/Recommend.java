package com.telvenor.ylyh.entity.goods;

import java.io.Serializable;

/**
 * One recommendation reason: a heading and its text.
 */
public class Recommend implements Serializable {
    private static final long serialVersionUID = -3013553962339960036L;
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
