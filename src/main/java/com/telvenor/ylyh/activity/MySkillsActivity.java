/*
 * Lists the user's skill groups, which MySkillsPresenter loads and returns through showSkills.
 * Loading runs in refreshData, in onRefresh and when a SkillsRefreshEvent arrives through
 * EventBus. showSkills switches between the empty layout and the list. Feed clicks from the
 * adapter come back through onFeedClick and open SkillDetailActivity.
 */
package com.telvenor.ylyh.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.adapter.SkillAdapter;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.SkillsRefreshEvent;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.entity.skill.SkillGroup;
import com.telvenor.ylyh.listener.HomeFragmentCallback;
import com.telvenor.ylyh.mvp.presenter.MySkillsPresenter;
import com.telvenor.ylyh.mvp.view.MySkillsView;
import com.telvenor.ylyh.utils.ListUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MySkillsActivity extends HFBaseMVPActivity implements MySkillsView, HomeFragmentCallback {
    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.recycler_skills)
    RecyclerView skillsView;
    @BindView(R.id.linear_empty)
    LinearLayout emptyLayout;
    SkillAdapter skillAdapter;

    @Override
    public BasePresenter createPresenter() {
        return createMySkillsPresenter();
    }

    public MySkillsPresenter createMySkillsPresenter() {
        return new MySkillsPresenter();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_myskills);
    }

    @Override
    protected void initView() {
        setupViews();
        // Receives this activity, which implements HomeFragmentCallback, so the adapter has a
        // route back to onFeedClick.
        skillAdapter = new SkillAdapter(context, this);
        skillsView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        skillsView.setAdapter(skillAdapter);
    }

    @Override
    public void initListeners() {
        titleBar.setOnLeftClickListener(this);
    }


    @Override
    public void refreshData() {
        ((MySkillsPresenter) presenter).loadSkills();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshData();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);

    }

    /**
     * Any posted SkillsRefreshEvent reloads the list through the presenter, just as refreshData
     * does.
     */
    @Subscribe
    public void refreshMySkills(SkillsRefreshEvent skillsRefreshEvent) {
        ((MySkillsPresenter) presenter).loadSkills();
    }

    @Override
    public void showSkills(List<SkillGroup> skillGroups) {
        // A null or empty result shows the empty layout and leaves the adapter's previous groups
        // in place. Any other result hides the empty layout and replaces the adapter's data.
        if (ListUtils.isEmpty(skillGroups)) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            skillAdapter.setData(skillGroups);
        }
    }

    @Override
    public void onFeedClick(DataFeed dataFeed) {
        // Opens the detail screen with the feed's server id and 0 as the third argument.
        SkillDetailActivity.start(this, dataFeed.getServerId(), 0);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MySkillsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
