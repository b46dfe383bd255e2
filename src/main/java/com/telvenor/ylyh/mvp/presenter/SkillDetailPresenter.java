/*
 * Loads and changes one skill for the skill detail screen: its detail, the user's demand data and
 * credits, and the check-in summary, plus the buy, check-in and reminder actions. Each request
 * goes through ApiClient with a ViewObserver. Its default onError shows the failure's message as a
 * toast, so the callbacks only override onNext unless an error needs more. A failed check-in calls
 * loadCheckInBrief again. Replies reach the view only while it is attached, and setReminder posts
 * a skill-changed event instead of using the view.
 */
package com.telvenor.ylyh.mvp.presenter;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.entity.credits.CheckInBrief;
import com.telvenor.ylyh.entity.credits.CheckInResult;
import com.telvenor.ylyh.entity.credits.Credits;
import com.telvenor.ylyh.entity.goods.DemandData;
import com.telvenor.ylyh.entity.skill.SkillDetail;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.mvp.view.SkillDetailView;
import com.telvenor.ylyh.net.api.ApiClient;

import rx.Observer;

/**
 * One skill: its detail, buying it with credits, the daily check-in and its reminder.
 */
public class SkillDetailPresenter extends BasePresenter<SkillDetailView> {

    public void loadSkillDetail(String skillId) {
        ApiClient.getInstance().fetchSkillDetail(skillId, new ViewObserver<SkillDetail>() {
            @Override
            public void onNext(SkillDetail skillDetail) {
                if (isViewAttached()) {
                    getView().showSkillDetail(skillDetail);
                }
            }
        });
    }

    public void loadDemand() {
        ApiClient.getInstance().fetchDemand(new ViewObserver<DemandData>() {
            @Override
            public void onNext(DemandData demandData) {
                if (demandData != null && isViewAttached()) {
                    getView().showDemand(demandData);
                }
            }
        });
    }

    /**
     * Unlike the other loads, a failure here overrides onError without calling super, so no toast
     * appears and only the panel's failed state shows.
     */
    public void loadCheckInBrief(String skillId) {
        ApiClient.getInstance().fetchCheckInBrief(skillId, new ViewObserver<CheckInBrief>() {
            /**
             * The check-in panel's failed state, whose retry text loads the summary again.
             */
            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().showCheckInLoading();
                }
            }

            @Override
            public void onNext(CheckInBrief checkInBrief) {
                // A null summary is passed to the view unchanged, whereas the credits and demand
                // loads skip nulls.
                if (isViewAttached()) {
                    getView().showCheckInBrief(checkInBrief);
                }
            }
        });
    }

    public void loadCredits() {
        ApiClient.getInstance().fetchCredits(new ViewObserver<Credits>() {
            @Override
            public void onNext(Credits credits) {
                if (credits != null && isViewAttached()) {
                    getView().showCredits(credits);
                }
            }
        });
    }

    /**
     * A refused check-in (already done today, or not redeemed) shows the server's message and the
     * check-in summary again.
     */
    public void checkIn(final String skillId) {
        ApiClient.getInstance().checkInSkill(skillId, new ViewObserver<CheckInResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The toast from super comes first. The reload is requested even when the view is
                // detached, because loadCheckInBrief checks attachment itself before touching the
                // view.
                loadCheckInBrief(skillId);
            }

            @Override
            public void onNext(CheckInResult result) {
                if (isViewAttached()) {
                    // A null result reaches the view as null credits rather than being skipped.
                    getView().onCheckInSuccess(result == null ? null : result.getNewCredits());
                }
            }
        });
    }

    public void buySkill(String skillId) {
        ApiClient.getInstance().buySkill(skillId, new ViewObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if (isViewAttached()) {
                    // The reply body is ignored, and any success opens the buy panel.
                    getView().showBuyPanel();
                }
            }
        });
    }

    /**
     * status 1 turns the reminder on at time ("HH:mm"), 0 off. Once stored, the skill lists show
     * the new time.
     */
    public void setReminder(String skillId, String time, int status) {
        ApiClient.getInstance().setReminder(skillId, time, status, new ViewObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // Posted without checking the view, so the event fires even after this screen has
                // gone.
                EventBusHelper.postSkillChanged();
            }
        });
    }

    /**
     * Shows the message of a failed request.
     */
    abstract class ViewObserver<T> implements Observer<T> {
        /**
         * Completion is ignored, and results arrive only through onNext.
         */
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // context comes from BasePresenter rather than from getView, so the toast shows even
            // when the view is detached.
            ToastUtils.showToast(context, e.getLocalizedMessage());
        }
    }
}
