/*
 * Lets the presenter of the "me" tab push the credits balance, the user's demand data and the VIP
 * status, each one separately.
 */
package com.telvenor.ylyh.mvp.view;

import com.telvenor.ylyh.entity.VipStatus;
import com.telvenor.ylyh.entity.credits.Credits;
import com.telvenor.ylyh.entity.goods.DemandData;

/**
 * Callbacks of the "me" tab.
 */
public interface ProfileView {
    void showCredits(Credits credits);

    void showDemand(DemandData demandData);

    void showVip(VipStatus status);
}
