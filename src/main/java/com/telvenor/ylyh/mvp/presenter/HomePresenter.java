/*
 * Drives the home tab. It filters and sorts the user's skills for the current cycle phase, and
 * reloads them after a check-in. It hides the feedback section when no questions are left, and
 * fetches the day's home data for the phase. Every phase-dependent call goes through getPeriod, so
 * an unknown phase becomes -1 everywhere: the skill filter then keeps every skill, and the same -1
 * is sent to the server and put into the H5 page URLs. Load errors are silent. Check-in and
 * feedback errors are shown to the user.
 */
package com.telvenor.ylyh.mvp.presenter;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.entity.HomeData;
import com.telvenor.ylyh.entity.credits.CheckInResult;
import com.telvenor.ylyh.entity.feedback.FeedbackRoot;
import com.telvenor.ylyh.entity.menses.Menses;
import com.telvenor.ylyh.entity.skill.Skill;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.mvp.view.HomeView;
import com.telvenor.ylyh.net.ApiService;
import com.telvenor.ylyh.net.api.ApiClient;
import com.telvenor.ylyh.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observer;

/**
 * The server parts of the home tab: today's skills and their check-in, the daily feedback
 * questions, and the yi/ji, food and articles of the current phase.
 */
public class HomePresenter extends BasePresenter<HomeView> {
    /**
     * Pages of the app's server for the phase of the cycle, e.g. ".../h5/yiji/?period=2".
     */
    private static final String H5_URL = "https://api.shop.example/v61/" + ApiService.VERSION + "/h5/";

    /**
     * The skills that fit the current phase (all of them while no phase is known), in the order
     * of their reminder times.
     */
    public void loadSkills() {
        ApiClient.getInstance().fetchMySkills(new Observer<List<Skill>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<Skill> skills) {
                // The count is updated from the full list, before filtering, so the "me" tab
                // counts all owned skills and not just today's.
                MySkillsPresenter.updateSkillCount(skills);
                int period = getPeriod(TelvenorApplication.getInstance().getMenses());
                List<Skill> todaySkills = new ArrayList<>();
                if (skills != null) {
                    for (Skill skill : skills) {
                        // A skill is kept when the phase is unknown (-1), when it lists no phases
                        // (it fits all of them), or when its list contains today's phase. For
                        // example, with phase 2, a skill limited to [0, 1] is dropped and one with
                        // [2, 3] is kept.
                        if (period < 0 || skill.getAvailablePeriod() == null || skill.getAvailablePeriod().isEmpty()
                                || skill.getAvailablePeriod().contains(period)) {
                            // initSort runs on each kept skill before Collections.sort, which
                            // orders the list by Skill's own compareTo.
                            skill.initSort();
                            todaySkills.add(skill);
                        }
                    }
                }
                Collections.sort(todaySkills);
                if (isViewAttached()) {
                    getView().showSkills(todaySkills);
                }
            }
        });
    }

    public void checkInSkill(String skillId) {
        ApiClient.getInstance().checkInSkill(skillId, new Observer<CheckInResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().showSkillMessage(e.getLocalizedMessage());
                }
            }

            @Override
            public void onNext(CheckInResult result) {
                if (isViewAttached()) {
                    // A null result passes a null credit amount to the view instead of failing.
                    getView().showCreditsReward(result == null ? null : result.getNewCredits());
                }
                // The skills are reloaded after every successful check-in, even with no view
                // attached, so the skill count is refreshed too.
                loadSkills();
            }
        });
    }

    /**
     * No questions left for today hides the section (null).
     */
    public void loadFeedback() {
        ApiClient.getInstance().fetchFeedback(new Observer<FeedbackRoot>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(FeedbackRoot feedbackRoot) {
                // A root with a null or empty question list becomes null. A null root is passed on
                // as null.
                if (feedbackRoot != null && (feedbackRoot.getQuestions() == null || feedbackRoot.getQuestions().isEmpty())) {
                    feedbackRoot = null;
                }
                if (isViewAttached()) {
                    getView().showFeedback(feedbackRoot);
                }
            }
        });
    }

    /**
     * answers is the JSON array the server reads: [{"title_id":..,"option_id":..}].
     */
    public void commitFeedback(String answers) {
        ApiClient.getInstance().commitFeedback(answers, new Observer<CheckInResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The toast uses the presenter's context, so it appears even when no view is
                // attached.
                ToastUtils.showToast(context, e.getLocalizedMessage());
            }

            @Override
            public void onNext(CheckInResult result) {
                if (isViewAttached()) {
                    getView().showCreditsRewardAfterFeedback(result == null ? null : result.getNewCredits());
                }
            }
        });
    }

    public void loadHomeData(Menses menses) {
        // The phase (-1 when unknown) and today's date select the day's content.
        ApiClient.getInstance().fetchTodayData(getPeriod(menses), DateUtils.today(), new Observer<HomeData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HomeData homeData) {
                // A null response is ignored, so the data already on screen stays.
                if (homeData != null && isViewAttached()) {
                    getView().showHomeData(homeData);
                }
            }
        });
    }

    public String getYijiUrl(Menses menses) {
        // With phase 2 this gives H5_URL + "yiji/?period=2". With no phase recorded it ends in
        // "period=-1".
        return H5_URL + "yiji/?period=" + getPeriod(menses);
    }

    public String getPeriodFoodUrl(Menses menses) {
        // Built the same way as the yi/ji page, for example H5_URL + "food/?period=1".
        return H5_URL + "food/?period=" + getPeriod(menses);
    }

    /**
     * The phase of the cycle today (0 行经期 .. 3 经前期), or -1 while nothing is recorded.
     */
    private int getPeriod(Menses menses) {
        // Both a missing record and a record without phase data give -1.
        if (menses == null || menses.getMensesPeriod() == null) {
            return -1;
        }
        return menses.getMensesPeriod().getCurrentPeriod();
    }
}
