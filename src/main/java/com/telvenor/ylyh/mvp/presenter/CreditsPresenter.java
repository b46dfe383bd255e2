/*
 * Loads the credits screen: the balance, the log pages, the reward pages and reward exchanges.
 * Each tab moves to its next page only after a successful reply, so a failed page is requested
 * again next time. footerStates keeps each tab's load-more state, and switchType shows the saved
 * state of the tab that comes into view. A successful exchange starts both tabs again from page 1.
 */
package com.telvenor.ylyh.mvp.presenter;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.entity.credits.Credits;
import com.telvenor.ylyh.entity.credits.CreditsLog;
import com.telvenor.ylyh.entity.credits.NewCredits;
import com.telvenor.ylyh.entity.credits.Rewards;
import com.telvenor.ylyh.mvp.view.CreditsView;
import com.telvenor.ylyh.net.api.ApiClient;
import com.telvenor.ylyh.widget.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * The credits screen has two tabs, the credits log (type 0) and the rewards (type 1), each paged
 * on its own (PAGE_SIZE a page, pages from 1). The load-more footer shows the state of the tab
 * on screen.
 */
public class CreditsPresenter extends BasePresenter<CreditsView> {
    /**
     * A reply shorter than this is taken as the last page: 12 items against 20 means no more.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The tab on screen. setFooterState sends updates to the view only for this tab.
     */
    private int type = 0;
    private int logPage = 1;
    private int rewardsPage = 1;
    /**
     * Indexed by tab, 0 for the log and 1 for the rewards.
     */
    private int[] footerStates = {LoadMoreView.STATE_COMPLETE, LoadMoreView.STATE_COMPLETE};
    /**
     * Rewards pile up across pages here and the whole list goes to the view each time. Log pages
     * instead go one by one, with a flag for the first page.
     */
    private List<Rewards> rewards = new ArrayList<>();

    /**
     * Resets the log tab only; the rewards tab is reset through loadRewards(true).
     */
    public void resetCredits() {
        logPage = 1;
    }

    /**
     * The next page of the log; the first page also refreshes the balance.
     */
    public void loadCredits() {
        if (logPage == 1) {
            loadBalance();
        }
        // The requested page is captured, so the reply sets logPage from the page it asked for.
        final int page = logPage;
        ApiClient.getInstance().fetchCreditsLogs(page, new Observer<List<CreditsLog>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                setFooterState(0, LoadMoreView.STATE_FAILED);
            }

            @Override
            public void onNext(List<CreditsLog> creditsLogs) {
                // A null reply counts as an empty page: its size of 0 is below PAGE_SIZE, so the
                // footer shows no more.
                if (creditsLogs == null) {
                    creditsLogs = new ArrayList<>();
                }
                if (isViewAttached()) {
                    getView().showCreditsLogs(creditsLogs, page == 1);
                }
                logPage = page + 1;
                setFooterState(0, creditsLogs.size() < PAGE_SIZE ? LoadMoreView.STATE_NO_MORE : LoadMoreView.STATE_COMPLETE);
            }
        });
    }

    public void loadRewards(boolean first) {
        if (first) {
            rewardsPage = 1;
        }
        final int page = rewardsPage;
        ApiClient.getInstance().fetchRewards(page, new Observer<List<Rewards>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                setFooterState(1, LoadMoreView.STATE_FAILED);
            }

            @Override
            public void onNext(List<Rewards> list) {
                // Page 1 clears the list before adding, so a refresh replaces the rewards rather
                // than appending to them.
                if (page == 1) {
                    rewards.clear();
                }
                if (list != null) {
                    rewards.addAll(list);
                }
                if (isViewAttached()) {
                    getView().showRewards(rewards);
                }
                rewardsPage = page + 1;
                // A null or short reply ends the paging for the rewards tab.
                setFooterState(1, list == null || list.size() < PAGE_SIZE ? LoadMoreView.STATE_NO_MORE : LoadMoreView.STATE_COMPLETE);
            }
        });
    }

    public void switchType(int type) {
        this.type = type;
        // Restores the saved footer state of the newly shown tab. type indexes footerStates, so
        // only 0 and 1 are valid.
        setFooterState(type, footerStates[type]);
    }

    /**
     * A refused exchange (e.g. not enough credits) goes to showError, which reloads the screen;
     * a done one reloads the balance, the log and the rewards' stock.
     */
    public void exchange(String id) {
        ApiClient.getInstance().exchangeReward(id, new Observer<NewCredits>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().showError(e.getLocalizedMessage());
                }
            }

            @Override
            public void onNext(NewCredits newCredits) {
                ToastUtils.showToast(context, "兑换成功");
                // The log page is reset before loadCredits runs, so page 1 is loaded, which also
                // reloads the balance.
                resetCredits();
                loadCredits();
                loadRewards(true);
            }
        });
    }

    private void loadBalance() {
        ApiClient.getInstance().fetchCredits(new Observer<Credits>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Credits credits) {
                if (isViewAttached()) {
                    getView().showCredits(credits);
                }
            }
        });
    }

    /**
     * The state is saved even for a hidden tab, so switchType can show it later.
     */
    private void setFooterState(int tab, int state) {
        footerStates[tab] = state;
        if (tab == type && isViewAttached()) {
            getView().setLoadMoreState(state);
        }
    }
}
