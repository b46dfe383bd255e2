/*
 * Shows one classify's goods in a two-column grid with a header, pull-to-refresh and a load-more
 * footer. Pages are fetched through the presenter, and results come back through the
 * GoodsListFragmentView callbacks. newInstance supplies classifyBean, banners and uids; initLogic
 * builds the adapter chain and starts the first refresh. Refresh and load-more both go through
 * loadData, which the footer state gates. The success, empty and failure callbacks set the footer
 * state and end the refresh indicator, while hasLoadData keeps load-more from firing before a page
 * has loaded.
 */
package com.telvenor.ylyh.mall.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;

import com.telvenor.library.fragment.BaseMvpFragment;
import com.telvenor.library.utils.EventBusUtils;
import com.telvenor.library.utils.LogUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.database.AppPreferences;
import com.telvenor.ylyh.mall.state.CartStatus;
import com.telvenor.ylyh.mall.activity.GoodsDetailActivity;
import com.telvenor.ylyh.mall.activity.YouZanActivity;
import com.telvenor.ylyh.mall.adapter.GoodsListAdapter;
import com.telvenor.ylyh.mall.baichuan.BaichuanManager;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.mall.entity.goods.ClassifyBean;
import com.telvenor.ylyh.mall.entity.goods.GoodsBanner;
import com.telvenor.ylyh.mall.iinterface.OnDataFeedClickListener;
import com.telvenor.ylyh.mall.iinterface.ShowHideOnScrollListener;
import com.telvenor.ylyh.mall.mvp.presenter.GoodsListFragmentPresenter;
import com.telvenor.ylyh.mall.mvp.view.GoodsListFragmentView;
import com.telvenor.ylyh.mall.widget.GoodsListHeader;
import com.telvenor.ylyh.mall.widget.LoadMoreView;
import com.telvenor.ylyh.mall.widget.PtrRefreshHeader;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GoodsListFragment extends BaseMvpFragment<GoodsListFragmentView, GoodsListFragmentPresenter> implements OnDataFeedClickListener, GoodsListFragmentView,
        GoodsListHeader.OnClassifyClickListener {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and initArguments, which
     * reads them back.
     */
    public static final String CLASSIFY = "classify";
    public static final String BANNERS = "banners";
    public static final String UIDS = "uids";

    private static final String TAG = LogUtils.makeTag(GoodsListFragment.class);
    @BindView(R.id.list_goods)
    RecyclerView goodsListView;

    @BindView(R.id.btn_up)
    ImageButton upButton;

    @BindView(R.id.btn_cart)
    ImageButton cartButton;

    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout refreshFrame;
    GoodsListAdapter adapter;
    LoadMoreWrapper loadMoreWrapper;
    HeaderAndFooterWrapper headerAndFooterWrapper;
    GoodsListHeader header;
    LoadMoreView footer;
    ClassifyBean classifyBean;
    List<GoodsBanner> banners;
    String uids;
    /**
     * Sort key sent with every request; onClickClassify replaces it with the type the header
     * reports.
     */
    int sort = 11;
    /**
     * True only after a successful page load; load-more requests are dropped while it is false.
     */
    boolean hasLoadData = false;

    ShowHideOnScrollListener showHideOnScroll;

    /**
     * Running total of every dy reported since the scroll listener was added, compared with the
     * header height.
     */
    int scrollY = 0;

    @Override
    public GoodsListFragmentPresenter initPresenter() {
        return new GoodsListFragmentPresenter(this);
    }

    @Override
    protected void initArguments() {
        // Assumes getArguments() is non-null, so the fragment must be created through newInstance
        // or given an equivalent Bundle.
        classifyBean = (ClassifyBean) getArguments().getSerializable(CLASSIFY);
        banners = getArguments().getParcelableArrayList(BANNERS);
        uids = getArguments().getString(UIDS);
    }

    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(com.telvenor.ylyh.base.R.layout.fragment_mall_goods_list, container, false);
    }

    @Override
    protected void initView() {
        // The initial cart icon comes from the cached message state; later changes arrive through
        // onMessagePushIn.
        if ( BaichuanManager.getInstance().getMessageBean().getMessage().hasCartGoods()) {
            cartButton.setImageResource(com.telvenor.ylyh.base.R.drawable.icon_cart_point);
        } else {
            cartButton.setImageResource(com.telvenor.ylyh.base.R.drawable.icon_cart);
        }

        showHideOnScroll = new ShowHideOnScrollListener(upButton);
        // Attached as a touch listener, so it reacts to finger gestures, while onScrolled below
        // only updates its flag.
        goodsListView.setOnTouchListener(showHideOnScroll);
    }

    @Override
    protected void setListener() {
        upButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);

        goodsListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                // While the total offset is within the header (header 400 px, scrollY 300),
                // setVisible(true) makes every gesture hide the up button; past it (scrollY 500),
                // scrolling down shows it again.
                showHideOnScroll.setVisible(scrollY <= header.getMeasuredHeight());
            }
        });
    }

    @Override
    public void initLogic() {
        goodsListView.setLayoutManager(new GridLayoutManager(context, 2));
        header = new GoodsListHeader(context);
        header.setData(classifyBean, banners, this);
        adapter = new GoodsListAdapter(context, this);
        // Items are wrapped by the header wrapper, which the load-more wrapper wraps; only the
        // outermost is set on the RecyclerView, so notifications go to loadMoreWrapper.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        headerAndFooterWrapper.addHeaderView(header);
        footer = new LoadMoreView(context);
        loadMoreWrapper = new LoadMoreWrapper<>(headerAndFooterWrapper);
        loadMoreWrapper.setLoadMoreView(footer);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ignored until a successful load sets hasLoadData, and again after
                // refreshRecyclerView clears it.
                if (hasLoadData) {
                    loadData(sort, false);
                }
            }
        });

        refreshFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh and autoRefresh both arrive here with isRefresh true, so the
                // list is replaced.
                loadData(sort, true);
            }
        });


        PtrRefreshHeader ptrHeader = new PtrRefreshHeader(context);
        refreshFrame.setHeaderView(ptrHeader);
        refreshFrame.setFooterView(new View(context));
        refreshFrame.addPtrUIHandler(ptrHeader);
        refreshFrame.disableWhenHorizontalMove(true);
        refreshFrame.setMode(PtrClassicFrameLayout.Mode.REFRESH);

        goodsListView.setAdapter(loadMoreWrapper);
        // Concatenating with a literal gives a String even when uids is null, as the text "null".
        presenter.loadMoreGoods("" + uids, classifyBean.getTypeId(), sort);
        // Posting with zero delay runs autoRefresh from the message queue after initLogic returns
        // rather than inside it.
        refreshFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshFrame.autoRefresh();

            }
        }, 0);
    }

    public void loadData(int sort, boolean isRefresh) {
        if (classifyBean != null) {
            if (isRefresh) {
                // A refresh resets the footer first, so an earlier no-more-data state (3) cannot
                // block it.
                footer.setState(1);
            }

            // state 3: no more data to load
            if (footer.getState() != 3) {
                footer.setState(1);
                presenter.loadGoodsList("" + uids, classifyBean.getTypeId(), sort, isRefresh);
            }
        }

    }

    @Override
    public void onClickDataFeed(DataFeed data) {
        GoodsDetailActivity.show(getActivity(), data.getServerId(), data.getCate(), uids, 1000);
    }

    @Override
    public void showLoading(int type) {
        // Only type 0 shows the base loading view; other types are ignored.
        if (type == 0) {
            super.showLoading(type);
        }

    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onLoadGoodsListSuccess(List<DataFeed> result, boolean isRefresh) {
        // A null result changes nothing, not even the refresh indicator.
        if (result != null) {
            refreshFrame.refreshComplete();
            if (isRefresh) {
                // On refresh, old items are cleared so the new page replaces them; for load-more
                // they are kept.
                adapter.clear();
            }
            adapter.refresh(result);
            refreshRecyclerView();
            // Set after refreshRecyclerView has cleared the flag, so load-more is enabled again.
            hasLoadData = true;
        }
    }

    @Override
    public void onLoadFailed() {
        refreshFrame.refreshComplete();
        // Same footer state as onLoadMoreFailed, so both failures look alike in the footer.
        footer.setState(4);
    }


    public void refreshRecyclerView() {
        // Blocks load-more until the next successful load sets the flag again.
        hasLoadData = false;
        // The no-argument Handler posts to the calling thread's looper, and the outermost wrapper
        // is notified 50 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMoreWrapper.notifyDataSetChanged();
            }
        }, 50);

    }

    @Override
    public void onClickClassify(int type) {
        // Clearing hasLoadData first stops load-more from running with the new sort before
        // autoRefresh reloads through onRefreshBegin.
        refreshRecyclerView();
        sort = type;

        refreshFrame.autoRefresh();
    }

    @Override
    public void onLoadMoreFailed() {
        footer.setState(4);
        refreshFrame.refreshComplete();
    }

    @Override
    public void onLoadMoreNull() {
        // State 3 makes loadData skip further requests until a refresh resets the footer.
        footer.setState(3);
        refreshFrame.refreshComplete();
    }

    @Override
    public void onLoadGoodsListCacheSuccess(List<DataFeed> result) {
        // Cached items are shown without setting hasLoadData, so load-more waits for
        // onLoadGoodsListSuccess.
        adapter.refresh(result);
        refreshRecyclerView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == com.telvenor.ylyh.base.R.id.btn_up) {
            goodsListView.smoothScrollToPosition(0);
            // Hides the button at once instead of waiting for the scroll listener.
            upButton.setVisibility(View.GONE);
        } else if (id == com.telvenor.ylyh.base.R.id.btn_cart) {
            YouZanActivity.show(context, "http://shop.example/yz/cart", AppPreferences.getInstance(context).getRegular(), "0", "");
        }
    }

    public static GoodsListFragment newInstance(String uids, ClassifyBean classifyBean, ArrayList<GoodsBanner> banners) {

        Bundle args = new Bundle();
        args.putString(UIDS, uids);
        args.putSerializable(CLASSIFY, classifyBean);
        args.putParcelableArrayList(BANNERS, banners);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering lets CartStatus events reach onMessagePushIn; the registration is removed in
        // onDestroy.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onMessagePushIn(CartStatus status) {
        // Same icon choice as initView, driven by the posted status.
        if (status.hasCartGoods()) {
            cartButton.setImageResource(com.telvenor.ylyh.base.R.drawable.icon_cart_point);
        } else {
            cartButton.setImageResource(com.telvenor.ylyh.base.R.drawable.icon_cart);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // header is null until initLogic runs, so banner turning is started and stopped only once
        // it exists.
        if (header != null) {
            header.bannerTurning();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (header != null) {
            header.bannerStopTurning();
        }
    }
}
