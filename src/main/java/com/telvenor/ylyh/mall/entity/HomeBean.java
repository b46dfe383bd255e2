/*
 * Carries the home page's article feed in lists and its banner items, both as DataFeed lists. The
 * class has no setters, so the values come only from deserialization.
 */
package com.telvenor.ylyh.mall.entity;

import com.telvenor.ylyh.entity.DataFeed;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据：文章列表与banner
 */
public class HomeBean implements Serializable {
    private static final long serialVersionUID = 2817203511926454107L;

    private List<DataFeed> lists;

    private List<DataFeed> banner;

    public List<DataFeed> getLists() {
        return lists;
    }

    public List<DataFeed> getBanner() {
        return banner;
    }
}
