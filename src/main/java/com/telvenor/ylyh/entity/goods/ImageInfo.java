package com.telvenor.ylyh.entity.goods;

import java.io.Serializable;

/**
 * An image attached to a comment.
 */
public class ImageInfo implements Serializable {
    private static final long serialVersionUID = 1694781963470307342L;
    private String url;

    public String getUrl() {
        return url;
    }
}
