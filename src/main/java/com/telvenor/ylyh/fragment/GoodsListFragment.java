/*
 * Shows a paged goods list for one typeId, optionally narrowed by category and symptom ids and
 * ordered by a sort type chosen in ShopSortView. Every request goes through
 * GoodsListPresenter.getGoodsList with the current filter and sort. The boolean is true on first
 * load, sort change and filter change, and false for footer load-more. Results return through
 * showGoodsList, onLoadMoreError and onNoMoreData, which update the adapter and the footer
 * LoadMoreView's state. From onStart until onDestroy it also reacts to event-bus refresh events.
 */
package com.telvenor.ylyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.utils.LogUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.adapter.GoodsListAdapter;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.RefreshSkillBuyEvent;
import com.telvenor.ylyh.event.YmTestEvent;
import com.telvenor.ylyh.listener.HomeFragmentCallback;
import com.telvenor.ylyh.mvp.presenter.GoodsListPresenter;
import com.telvenor.ylyh.mvp.view.GoodsListView;
import com.telvenor.ylyh.utils.DataFeedNavigator;
import com.telvenor.ylyh.widget.LoadMoreView;
import com.telvenor.ylyh.widget.ShopSortView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsListFragment extends BaseFragment2 implements HomeFragmentCallback, GoodsListView,
    ShopSortView.OnSortClickListener {

    public static final String TYPE_ID_KEY = "typeId";

    public static final String CATE_ID_KEY = "cateId";
    public static final String SYMPTOM_ID_KEY = "symptomId";
    @BindView(R.id.recycler_goods)
    RecyclerView recyclerView;

    @BindView(R.id.view_sort)
    ShopSortView sortView;
    /**
     * The adapter chain is goodsAdapter inside headerWrapper inside footerWrapper; only
     * footerWrapper is attached, so it is the one notified after data changes.
     */
    com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper footerWrapper;
    com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper headerWrapper;
    LoadMoreView loadMoreView;
    GoodsListAdapter goodsAdapter;
    private int typeId = 0;
    String cateId;
    String symptomId;
    /**
     * True after a non-null page arrives and reset on a filter or sort change; footer load-more is
     * ignored while it is false.
     */
    boolean dataLoaded = false;
    /**
     * Default sort 11, which setFilter restores; onSort replaces it with the clicked type.
     */
    int sortType = 11;
    /**
     * Set by the first initLogic. Before that, setFilter only stores the new ids, and they feed
     * the first load.
     */
    boolean initialized = false;

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    public GoodsListPresenter createPresenter() {
        return new GoodsListPresenter();
    }

    @Override
    protected void parseArguments() {
        if (getArguments() != null) {
            typeId = getArguments().getInt(TYPE_ID_KEY);
            cateId = getArguments().getString(CATE_ID_KEY);
            symptomId = getArguments().getString(SYMPTOM_ID_KEY);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_goods_list, container, false);
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
            false));
        goodsAdapter = new GoodsListAdapter(context, this);
        headerWrapper = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper<>(goodsAdapter);
        loadMoreView = new LoadMoreView(context);
        footerWrapper = new com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper<>(headerWrapper);
        footerWrapper.setLoadMoreView(loadMoreView);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadMoreView.setLayoutParams(params);
        recyclerView.setAdapter(footerWrapper);
        // Selects sort tab 0 after a 50 ms delay posted on sortView.
        sortView.postDelayed(new Runnable() {
            @Override
            public void run() {
                sortView.selectSort(0);

            }
        }, 50);

    }

    @Override
    protected void initListener() {
        sortView.setOnSortClickListener(this);
        footerWrapper.setOnLoadMoreListener(new com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // State 3 from onNoMoreData stops further pages, and dataLoaded blocks paging
                // until a first page has arrived.
                if (loadMoreView.getState() != 3 && dataLoaded) {
                    loadMoreView.setState(1);

                    ((GoodsListPresenter) presenter).getGoodsList(typeId, false, sortType, cateId, symptomId);
                }
            }
        });
        loadMoreView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload from the footer restarts with a refresh request rather than repeating
                // only the failed page.
                initLogic();
            }
        });
    }

    @Override
    protected void initLogic() {
        // Sets the footer state and sends a refresh request; dataLoaded is left as it is.
        loadMoreView.setState(1);
        ((GoodsListPresenter) presenter).getGoodsList(typeId, true, sortType, cateId, symptomId);
        initialized = true;
        LogUtils.log("initLogic", "typeId=" + typeId + "  sort=" + sortType);
    }


    public void setFilter(String cateId, String symptomId) {
        this.cateId = cateId;
        this.symptomId = symptomId;
        sortType = 11;
        if(initialized) {
            dataLoaded = false;
            // An empty list with the flag true goes to addData to clear the adapter before
            // reloading.
            goodsAdapter.addData(new ArrayList<DataFeed>(), true);
            footerWrapper.notifyDataSetChanged();
            initLogic();
            sortView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sortView.selectSort(0);

                }
            }, 50);
        }
    }

    @Override
    public void showGoodsList(List<DataFeed> dataFeeds, boolean isRefresh) {
        // A null list is ignored and leaves dataLoaded unchanged; an empty but non-null list still
        // sets it.
        if (dataFeeds != null) {
            goodsAdapter.addData(dataFeeds, isRefresh);
            footerWrapper.notifyDataSetChanged();
            dataLoaded = true;
        }
    }

    public void refreshAdapter() {
        // A plain Handler posts to the calling thread's looper; onRefreshSkillBuy runs on the main
        // thread, so the delayed notify runs there too.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                footerWrapper.notifyDataSetChanged();
            }
        }, 50);

    }


    @Override
    public void onFeedClick(DataFeed dataFeed) {
        DataFeedNavigator.navigate(this, dataFeed, 0);
    }

    @Override
    public void onLoadMoreError() {
        loadMoreView.setState(4);
    }

    @Override
    public void onNoMoreData() {
        loadMoreView.setState(3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * A null cateId or symptomId is stored as is and read back unchanged in parseArguments.
     */
    public static GoodsListFragment newInstance(int typeId, String cateId, String symptomId) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_ID_KEY, typeId);
        bundle.putString(CATE_ID_KEY, cateId);
        bundle.putString(SYMPTOM_ID_KEY, symptomId);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread, unlike
     * onRefreshSkillBuy.
     */
    @Subscribe
    public void onRefreshYmTest(YmTestEvent event) {
        initLogic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSkillBuy(RefreshSkillBuyEvent event) {
        // Only the typeId 2 list reacts. The adapter reports whether it changed anything, and only
        // then is a delayed notify scheduled.
        if (typeId == 2) {
            if (goodsAdapter.refreshSkillBuy(event.skillBuy)) {
                refreshAdapter();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onDestroy.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("destroy", "" + typeId);
        EventBusHelper.unregister(this);
    }

    @Override
    public void onSort(int type) {
        // Clears the shown list and dataLoaded first, so footer load-more cannot fire for the old
        // sort while the new refresh is pending.
        dataLoaded = false;
        goodsAdapter.addData(new ArrayList<DataFeed>(), true);
        footerWrapper.notifyDataSetChanged();
        sortType = type;
        ((GoodsListPresenter) presenter).getGoodsList(typeId, true, sortType, cateId, symptomId);
        loadMoreView.setState(1);
    }
}
