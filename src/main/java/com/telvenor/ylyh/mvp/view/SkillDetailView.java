/*
 * Driven by SkillDetailPresenter, whose loads and actions end in these calls. showCheckInLoading
 * serves as the check-in panel's failed state, and onCheckInSuccess may receive null credits.
 */
package com.telvenor.ylyh.mvp.view;

import com.telvenor.ylyh.entity.credits.CheckInBrief;
import com.telvenor.ylyh.entity.credits.Credits;
import com.telvenor.ylyh.entity.credits.NewCredits;
import com.telvenor.ylyh.entity.goods.DemandData;
import com.telvenor.ylyh.entity.skill.SkillDetail;

/**
 * Callbacks of the skill detail screen.
 */
public interface SkillDetailView {
    void showSkillDetail(SkillDetail skillDetail);

    void showBuyPanel();

    void showCredits(Credits credits);

    void showCheckInBrief(CheckInBrief checkInBrief);

    void showCheckInLoading();

    void onCheckInSuccess(NewCredits newCredits);

    void showDemand(DemandData demand);
}
