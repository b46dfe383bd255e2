/*
 * equals compares only path, so two images with equal paths match whatever their thumb or time.
 * Two null paths also match, and any non-Image is unequal.
 */
package com.telvenor.ylyh.mall.entity.image;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 本地图片，按路径判断相等
 */
public class Image implements Serializable {
    private static final long serialVersionUID = 4212879437260357329L;
    public String path;
    public String thumb;
    public long time;

    public Image(String path, String thumb, long time) {
        this.path = path;
        this.thumb = thumb;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Image) {
            return TextUtils.equals(((Image) o).path, path);
        }
        return false;
    }
}
