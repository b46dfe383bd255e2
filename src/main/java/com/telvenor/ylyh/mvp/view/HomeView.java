/*
 * Implemented by the home tab, so that its presenter can push the skill list, the home data and
 * the feedback, and announce credits awarded, with a separate callback for credits earned after
 * feedback.
 */
package com.telvenor.ylyh.mvp.view;

import com.telvenor.ylyh.entity.HomeData;
import com.telvenor.ylyh.entity.credits.NewCredits;
import com.telvenor.ylyh.entity.feedback.FeedbackRoot;
import com.telvenor.ylyh.entity.skill.Skill;

import java.util.List;

/**
 * Callbacks of the home tab.
 */
public interface HomeView {
    void showSkills(List<Skill> skills);

    void showCreditsReward(NewCredits newCredits);

    void showSkillMessage(String message);

    void showFeedback(FeedbackRoot feedbackRoot);

    void showCreditsRewardAfterFeedback(NewCredits newCredits);

    void showHomeData(HomeData homeData);
}
