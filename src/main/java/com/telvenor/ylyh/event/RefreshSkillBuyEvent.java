package com.telvenor.ylyh.event;

import com.telvenor.ylyh.entity.DataFeed;

import java.util.List;

/**
 * A skill was bought (skillBuy is its id); data, when given, is the refreshed list of feeds.
 */
public class RefreshSkillBuyEvent {
    public List<DataFeed> data;
    public String skillBuy;

    public RefreshSkillBuyEvent(List<DataFeed> data, String skillBuy) {
        this.data = data;
        this.skillBuy = skillBuy;
    }
}
