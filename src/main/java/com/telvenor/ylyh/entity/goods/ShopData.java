/*
 * Gson model of the shop home screen: banner feeds plus two lists of Classify entries read from
 * screen_hfmall and screen_symptom. Getters return the stored lists directly, and any list missing
 * from the JSON stays null.
 */
package com.telvenor.ylyh.entity.goods;

import com.google.gson.annotations.SerializedName;
import com.telvenor.ylyh.entity.DataFeed;

import java.io.Serializable;
import java.util.List;

public class ShopData implements Serializable {

    private static final long serialVersionUID = 7080882925080372925L;

    /**
     * Unannotated, so it is read from the JSON key banner.
     */
    private List<DataFeed> banner;
    @SerializedName(value = "screen_hfmall")
    private List<Classify> hfmall;
    @SerializedName(value = "screen_symptom")
    private List<Classify> symptom;

    public List<DataFeed> getBanner() {
        return banner;
    }

    public void setBanner(List<DataFeed> banner) {
        this.banner = banner;
    }

    public List<Classify> getHfmall() {
        return hfmall;
    }

    public void setHfmall(List<Classify> hfmall) {
        this.hfmall = hfmall;
    }

    public List<Classify> getSymptom() {
        return symptom;
    }

    public void setSymptom(List<Classify> symptom) {
        this.symptom = symptom;
    }
}
