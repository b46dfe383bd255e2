/*
 * Shows a vertical, paged list of article feeds, with a load-more footer wrapped around
 * HomeAdapter. The show() overloads put a title, a mode flag and an optional server id into the
 * intent, and initIntent reads them back. The isHomeList flag chooses between presenter.loadMore()
 * and presenter.loadArticleList(title) for the first load, for reloads and for every later page.
 * Presenter results come back through the ArticleListView callbacks. A success appends feeds and
 * unlocks load-more, while a failure or an empty result only changes the footer state. Tag clicks
 * open this same screen again, using the tag title as the topic.
 */
package com.telvenor.ylyh.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telvenor.library.activity.BaseMvpActivity;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.mall.MallConfig;
import com.telvenor.ylyh.mall.adapter.HomeAdapter;
import com.telvenor.ylyh.mall.events.EventTracker;
import com.telvenor.ylyh.mall.events.FeedRouter;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.entity.Tag;
import com.telvenor.ylyh.mall.iinterface.OnDataFeedClickListener;
import com.telvenor.ylyh.mall.mvp.presenter.ArticleListPresenter;
import com.telvenor.ylyh.mall.mvp.view.ArticleListView;
import com.telvenor.ylyh.mall.viewholder.HomeArticleViewHolder;
import com.telvenor.ylyh.mall.widget.LoadMoreView;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

public class ArticleListActivity extends BaseMvpActivity<ArticleListView, ArticleListPresenter> implements OnDataFeedClickListener, ArticleListView, HomeArticleViewHolder.OnClickTagListener {

    /**
     * Intent extra keys shared by both show() overloads and initIntent; changing one side alone
     * breaks the hand-off.
     */
    private static final String TITLE = "title";
    private static final String ISHOMELIST = "isHomeList";
    private static final String SERVER_ID = "serverId";
    @BindView(R.id.recycler_article)
    RecyclerView articleRecyclerView;
    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    HomeAdapter adapter;
    /**
     * initIntent always overwrites this default with the TITLE extra, which is null when the extra
     * is absent.
     */
    private String title = "文章列表";
    String serverId;
    LoadMoreWrapper loadMoreWrapper;
    LoadMoreView loadMoreFooter;
    /**
     * Set only after the first non-null result, so the load-more listener cannot start a second
     * request before the first page has arrived.
     */
    boolean hasLoadData = false;
    String url;
    boolean isHomeList = false;

    @Override
    public void initIntent() {
        super.initIntent();
        title = getIntent().getStringExtra(TITLE);
        isHomeList = getIntent().getBooleanExtra(ISHOMELIST, false);
        serverId = getIntent().getStringExtra(SERVER_ID);
        // A URL is built only for a non-empty server id. onClickTag passes "", so lists opened
        // from a tag never open the article page.
        if (!TextUtils.isEmpty(serverId)) {
            url = MallConfig.ARTICLE_URL + serverId;
        }
    }

    @Override
    public ArticleListPresenter initPresenter() {
        return new ArticleListPresenter(this);
    }

    @Override
    public boolean getSwipeBackEnable() {
        return true;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(com.telvenor.ylyh.base.R.layout.activity_article_list);

    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        articleRecyclerView.setLayoutManager(manager);
        adapter = new HomeAdapter(context, this);
        loadMoreFooter = new LoadMoreView(context);
        // The wrapper, not HomeAdapter, is the RecyclerView's adapter, so change notifications
        // must go through loadMoreWrapper so that both items and footer redraw.
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        loadMoreWrapper.setLoadMoreView(loadMoreFooter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the footer full width and its own height inside the list.
        loadMoreFooter.setLayoutParams(params);
        articleRecyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public void setListener() {
        titleBar.setOnLeftClickListener(this);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 3: no more data, 1: loading
                if (loadMoreFooter.getState() != 3 && hasLoadData) {
                    loadMoreFooter.setState(1);
                    // The same mode switch as in initLogic and reLoadData: home lists page through
                    // loadMore, and other lists request by title.
                    if (isHomeList) {
                        presenter.loadMore();
                    } else {
                        presenter.loadArticleList(title);
                    }
                }

            }
        });
    }

    @Override
    public void initLogic() {
        // With a server id, the article page opens on top while this list still starts its own
        // first load underneath.
        if (!TextUtils.isEmpty(url)) {
            YouZanActivity.show(context, url);
        }
        titleBar.setTitle(title);
        // The footer shows loading before the first request, because the listener does not send
        // that request.
        loadMoreFooter.setState(1);
        if (isHomeList) {
            presenter.loadMore();
        } else {
            presenter.loadArticleList(title);
        }
    }

    @Override
    public void reLoadData() {
        // Repeats the first-load request of initLogic but does not reopen the article page.
        super.reLoadData();
        loadMoreFooter.setState(1);
        if (isHomeList) {
            presenter.loadMore();
        } else {
            presenter.loadArticleList(title);
        }
    }

    @Override
    public void onLoadArticleListSuccess(List<DataFeed> dataFeedList) {
        // A null list is ignored and leaves hasLoadData unchanged, so load-more stays blocked
        // until a non-null page arrives.
        if (dataFeedList != null) {
            adapter.loadMore(dataFeedList);
            refreshRecyclerView();
            hasLoadData = true;
        }
    }

    public void refreshRecyclerView() {
        // new Handler() binds to the calling thread's looper. The wrapper refresh runs 50 ms later
        // on that thread, after adapter.loadMore has taken the new feeds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMoreWrapper.notifyDataSetChanged();
            }
        }, 50);
    }

    public static void show(Context paramContext, String paramTitle, String paramServerId, boolean paramIsHomeList) {
        Intent intent = new Intent(paramContext, ArticleListActivity.class);
        intent.putExtra(TITLE, paramTitle);
        intent.putExtra(ISHOMELIST, paramIsHomeList);
        intent.putExtra(SERVER_ID, paramServerId);
        paramContext.startActivity(intent);
    }
    /**
     * Same extras as the Context overload, but the activity is started through the fragment.
     */
    public static void show(Fragment paramFragment, String paramTitle, String paramServerId, boolean paramIsHomeList){
        Intent intent = new Intent(paramFragment.getContext(), ArticleListActivity.class);
        intent.putExtra(TITLE, paramTitle);
        intent.putExtra(ISHOMELIST, paramIsHomeList);
        intent.putExtra(SERVER_ID, paramServerId);
        paramFragment.startActivity(intent);
    }

    @Override
    public void onClickDataFeed(DataFeed dataFeed) {
        // Opens the feed with route argument 0, then logs its server id and its category, turned
        // into a String by the "" + concatenation.
        FeedRouter.open(this, dataFeed, 0);
        EventTracker.trackHomeBannerClick(context, dataFeed.getServerId(), "" + dataFeed.getCate());
    }

    @Override
    public void onClickTag(Tag tag) {
        // Reuses this screen for the tag: the tag title becomes both the heading and the
        // loadArticleList topic, with no server id and not in home-list mode.
        show(context, tag.getTagTitle(), "", false);
    }

    @Override
    public void onLoadMoreFailed() {
        // Footer state 4 marks a failed page. State 3 in onLoadMoreNull is the value the load-more
        // listener checks to stop asking for more.
        loadMoreFooter.setState(4);
    }

    @Override
    public void onLoadMoreNull() {
        loadMoreFooter.setState(3);
    }
}
