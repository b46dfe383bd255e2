package com.telvenor.ylyh.mvp.view;

import com.telvenor.ylyh.entity.credits.Credits;
import com.telvenor.ylyh.entity.credits.CreditsLog;
import com.telvenor.ylyh.entity.credits.Rewards;

import java.util.List;

/**
 * Callbacks of the credits screen: the log, the rewards and the balance.
 */
public interface CreditsView {
    void showCreditsLogs(List<CreditsLog> creditsLogs, boolean clear);

    void showRewards(List<Rewards> rewards);

    void showCredits(Credits credits);

    void setLoadMoreState(int state);

    void showError(String msg);
}
