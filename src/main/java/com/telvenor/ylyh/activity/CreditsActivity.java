/*
 * Shows the user's coin balance in a list header and, below it, one of two lists chosen by a
 * header tab: credit log entries or exchangeable rewards. RewardsAdapter is wrapped by a header
 * wrapper and then by a load-more wrapper, and presenter callbacks fill the adapter and refresh
 * the outermost wrapper. creditsType, set by onTabSelected, decides which list a load-more request
 * pages. When a registered user taps a reward, a confirmation dialog appears and a confirmed
 * exchange goes through the presenter.
 */
package com.telvenor.ylyh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telvenor.library.dialog.DialogHelper;
import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.adapter.RewardsAdapter;
import com.telvenor.ylyh.entity.credits.Credits;
import com.telvenor.ylyh.entity.credits.CreditsLog;
import com.telvenor.ylyh.entity.credits.Rewards;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.mvp.presenter.CreditsPresenter;
import com.telvenor.ylyh.mvp.view.CreditsView;
import com.telvenor.ylyh.utils.DialogUtils;
import com.telvenor.ylyh.viewholder.RewardsItemViewHolder;
import com.telvenor.ylyh.widget.CreditsHeader;
import com.telvenor.ylyh.widget.LoadMoreView;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

public class CreditsActivity extends HFBaseMVPActivity implements CreditsView, RewardsItemViewHolder.RewardsItemListener, CreditsHeader.OnTabSelectListener {

    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.recycler_credits)
    RecyclerView recyclerView;

    /**
     * Footer view whose integer state decides whether load-more requests go out.
     */
    LoadMoreView loadMoreView;

    RewardsAdapter rewardsAdapter;
    LoadMoreWrapper loadMoreWrapper;
    HeaderAndFooterWrapper headerAdapter;

    CreditsHeader creditsHeader;

    public static final String EXTRA_CREDITS = "credits";

    /**
     * 0 while the credit-log tab is selected and 1 for rewards; any other value makes load-more
     * send no request.
     */
    int creditsType = 0;

    /**
     * Balance the caller passes through EXTRA_CREDITS, shown until the presenter reports one; 0 is
     * shown as empty text.
     */
    int initialCredits = 0;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        initialCredits = getIntent().getIntExtra(EXTRA_CREDITS, 0);
    }

    public CreditsPresenter newPresenter() {
        return new CreditsPresenter();
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_credits);
    }

    @Override
    protected void initViews() {
        initTitleBar();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        creditsHeader = new CreditsHeader(context);
        creditsHeader.setCoinData(initialCredits == 0 ? "" : initialCredits + "", this);
        rewardsAdapter = new RewardsAdapter(context, this);
        // The header sits inside the load-more wrapper, giving header on top and footer at the
        // bottom, and loadMoreWrapper is the adapter the RecyclerView holds, so refreshes are sent
        // to it.
        headerAdapter = new HeaderAndFooterWrapper(rewardsAdapter);
        headerAdapter.addHeaderView(creditsHeader);
        loadMoreWrapper = new LoadMoreWrapper(headerAdapter);
        loadMoreView = new LoadMoreView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadMoreView.setLayoutParams(params);
        loadMoreWrapper.setLoadMoreView(loadMoreView);
        recyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public boolean showTitleBar() {
        return true;
    }

    @Override
    public void initListeners() {
        titleBar.setOnLeftClickListener(this);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests are skipped while the footer is in state 3; otherwise the footer is set
                // to 1 before the current tab's list is requested.
                if (loadMoreView.getState() != 3) {
                    loadMoreView.setState(1);
                    if (creditsType == 0) {
                        ((CreditsPresenter) presenter).loadCredits();
                    } else if (creditsType == 1) {
                        ((CreditsPresenter) presenter).loadRewards(false);
                    }
                }
            }
        });
    }

    @Override
    public void initState() {
        // When logged in, calls resetCredits, loadCredits and loadRewards(true) in that order;
        // otherwise it shows state 4 without any request.
        if (isLoggedIn()) {
            ((CreditsPresenter) presenter).resetCredits();
            ((CreditsPresenter) presenter).loadCredits();
            ((CreditsPresenter) presenter).loadRewards(true);
        } else {
            showState(4);
        }
    }

    @Override
    public void reload() {
        super.reload();
        // Shows state 2, then reruns the same requests as the first start.
        showState(2);
        initState();
    }

    @Override
    public void onTabSelected(int type) {
        // creditsType is stored first so later load-more callbacks page the new tab's list; the
        // adapter then switches type and the whole wrapper chain is refreshed.
        creditsType = type;
        ((CreditsPresenter) presenter).switchType(type);
        rewardsAdapter.setType(type);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void showCreditsLogs(List<CreditsLog> creditsLogs, boolean clear) {
        rewardsAdapter.setCreditsLogs(creditsLogs, clear);
        loadMoreWrapper.notifyDataSetChanged();
        hideLoading();
    }

    @Override
    public void showRewards(List<Rewards> rewards) {
        rewardsAdapter.setRewards(rewards);
        loadMoreWrapper.notifyDataSetChanged();
        hideLoading();
    }

    @Override
    public void showCredits(Credits credits) {
        // A null result leaves the header and the loading view unchanged.
        if (credits != null) {
            creditsHeader.setCoinData(credits.getCredits() + "", this);
            // Posts the new balance through EventBusHelper as well as showing it in the header.
            EventBusHelper.postCredits(credits.getCredits(), false);
            hideLoading();
        }
    }

    @Override
    public void setLoadMoreState(int state) {
        loadMoreView.setState(state);
    }


    /**
     * Any presenter error re-requests the credits and rewards from the start and shows a tip
     * dialog.
     */
    @Override
    public void showError(String msg) {
        ((CreditsPresenter) presenter).loadCredits();
        ((CreditsPresenter) presenter).resetCredits();
        ((CreditsPresenter) presenter).loadRewards(true);
        DialogUtils.showTip(context);
    }

    public static void start(Context context, int credits) {
        Intent intent = new Intent(context, CreditsActivity.class);
        intent.putExtra(EXTRA_CREDITS, credits);
        context.startActivity(intent);
    }


    @Override
    public void onRewardClick(final Rewards rewards) {
        // Users who are not registered go to WelcomeActivity instead of seeing the dialog.
        if (UserProfileHolder.getProfile().isRegister()) {
            DialogUtils.showRewardDialog(context, rewards, new DialogHelper.DialogResultListener() {
                @Override
                public void onDialogResult(Bundle dateSet, String tag, int which) {
                    // Only dialog result 1 sends the exchange for this reward's id.
                    if (which == 1) {
                        ((CreditsPresenter) presenter).exchange(rewards.getId());
                    }
                }
            });
        } else {
            WelcomeActivity.start(context);
        }
    }
}
