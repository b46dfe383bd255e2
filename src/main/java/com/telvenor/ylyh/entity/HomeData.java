/*
 * Maps the home page response with Gson: yj carries the yi and ji texts, foods wraps a single food
 * string and article reuses DataFeed entries. There are no setters, so values come only from
 * deserialization, and a key missing from the response leaves its field null.
 */
package com.telvenor.ylyh.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Home page data for the current period: yi/ji advice, recommended food and articles.
 */
public class HomeData implements Serializable {
    private static final long serialVersionUID = -5318208468957003455L;
    private YjBean yj;
    private FoodBean foods;
    private List<DataFeed> article;

    public YjBean getYj() {
        return yj;
    }

    public FoodBean getFoods() {
        return foods;
    }

    public List<DataFeed> getArticle() {
        return article;
    }

    /**
     * 宜忌
     */
    public static class YjBean implements Serializable {
        private static final long serialVersionUID = 3109625093286613437L;
        private String yi;
        private String ji;

        public String getYi() {
            return yi;
        }

        public String getJi() {
            return ji;
        }
    }

    /**
     * 推荐食材
     */
    public static class FoodBean implements Serializable {
        private static final long serialVersionUID = -1433093829130925093L;
        private String food;

        public String getFood() {
            return food;
        }
    }
}
