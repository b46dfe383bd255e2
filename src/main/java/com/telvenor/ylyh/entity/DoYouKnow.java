package com.telvenor.ylyh.entity;

import java.io.Serializable;

/**
 * The "do you know" card on the home page. tag picks what a tap opens: 0 welcome, 1 profile,
 * 2 the test page.
 */
public class DoYouKnow implements Serializable {
    private static final long serialVersionUID = 6202361781096423153L;
    private String title;
    private String content;
    private int tag;
    private boolean show;

    public DoYouKnow(String title, String content, int tag, boolean show) {
        this.title = title;
        this.content = content;
        this.tag = tag;
        this.show = show;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getTag() {
        return tag;
    }

    public boolean isShow() {
        return show;
    }
}
