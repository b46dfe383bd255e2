/*
 * One page of a goods comment list, built for a CommentTitle passed through the newInstance
 * arguments. loadData asks the presenter for comments using the title's server id and type, and
 * the results come back through the view callbacks: non-empty data goes into the adapter, while
 * empty and failed results set the load-more footer to states 3 and 4. The RecyclerView shows the
 * adapter through a LoadMoreWrapper whose footer asks for more pages, but only after a first load
 * has delivered data. Tapping a comment image opens PhotoViewActivity at that image.
 */
package com.telvenor.ylyh.mall.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telvenor.library.fragment.BaseMvpFragment;
import com.telvenor.library.widget.LoadingView;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.mall.activity.PhotoViewActivity;
import com.telvenor.ylyh.mall.adapter.GoodsCommentListAdapter;
import com.telvenor.ylyh.entity.goods.CommentTitle;
import com.telvenor.ylyh.entity.goods.GoodsCommentRoot;
import com.telvenor.ylyh.mall.mvp.presenter.GoodsCommentListPresenter;
import com.telvenor.ylyh.mall.mvp.view.GoodsCommentListView;
import com.telvenor.ylyh.mall.viewholder.GoodsCommentViewHolder;
import com.telvenor.ylyh.mall.widget.LoadMoreView;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;

public class GoodsCommentListFragment extends BaseMvpFragment<GoodsCommentListView, GoodsCommentListPresenter> implements GoodsCommentListView, GoodsCommentViewHolder.OnCommentImageClickListener {
    public static final String TITLE = "title";  // 当前显示商品评论数据对应的title
    /**
     * Set only when a load returns at least one comment; it stays false after empty or failed
     * results, so the footer cannot trigger loads before real data exists.
     */
    boolean hasLoadData = false;  //商品评论列表是否已经加载过数据
    CommentTitle commentTitle;//  当前显示商品评论数据对应的title

    @BindView(R.id.recycler_goods_comment_list)
    RecyclerView commentRecyclerView;
    @BindView(R.id.loading_view)
    LoadingView loadingView;

    GoodsCommentListAdapter adapter;
    LoadMoreWrapper loadMoreWrapper;
    LoadMoreView footer;

    // 创造一个商品评论列表， 传入当前显示商品评论数据对应的title
    public static GoodsCommentListFragment newInstance(CommentTitle commentTitle) {
        Bundle bundle = new Bundle();
        // The title travels as a Serializable argument, so it is restored with the fragment's
        // arguments when the fragment is recreated.
        bundle.putSerializable(TITLE, commentTitle);
        GoodsCommentListFragment fragment = new GoodsCommentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        Bundle bundle = getArguments();
        // Requires arguments set by newInstance; a fragment created any other way has no arguments
        // bundle to read.
        commentTitle = (CommentTitle) bundle.getSerializable(TITLE);
    }

    @Override
    public GoodsCommentListPresenter initPresenter() {
        return new GoodsCommentListPresenter(this);
    }

    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup
            container) {
        return inflater.inflate(com.telvenor.ylyh.base.R.layout.fragment_goods_comment_list, container, false);
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GoodsCommentListAdapter(context, this);
        // The footer is created here and loadData reads its state, so loadData must not run before
        // initView.
        footer = new LoadMoreView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footer.setLayoutParams(params);
        // The wrapper, not the raw adapter, is set on the RecyclerView and notified after data
        // changes, so the footer row stays part of the list.
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        loadMoreWrapper.setLoadMoreView(footer);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载更多  需要已经加载过数据
                if (hasLoadData) {
                    loadData();
                }

            }
        });
        commentRecyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    protected void setListener() {
        loadingView.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void initLogic() {
        loadData();
    }

    public void loadData() {
        // 状态 3：没有更多数据
        if (commentTitle != null && footer.getState() != 3) {
            // Each request first sets the footer to state 1; within this class only
            // onLoadMoreFailed (4) and onLoadMoreNull (3) change it afterwards.
            footer.setState(1);

            presenter.loadComments(commentTitle.getServerId(), commentTitle.getType());
        }

    }

    @Override
    public void onLoadGoodsCommentSuccess(GoodsCommentRoot goodsCommentRoot) {

        // A null root, a null list or an empty list changes nothing, leaving hasLoadData and the
        // current rows as they were.
        if (goodsCommentRoot != null && goodsCommentRoot.getGoodsCommentBeen() != null && goodsCommentRoot.getGoodsCommentBeen().size() > 0) {
            // setData receives only this response's list; the adapter decides whether it replaces
            // or extends earlier rows.
            adapter.setData(goodsCommentRoot.getGoodsCommentBeen());
            loadMoreWrapper.notifyDataSetChanged();
            hasLoadData = true;
        }
    }


    @Override
    public void onLoadMoreFailed() {
        footer.setState(4);
    }

    @Override
    public void onLoadMoreNull() {
        // Once the footer is in state 3, every later loadData call, whether from the footer or the
        // retry view, returns without a request.
        footer.setState(3);
    }

    @Override
    public void showLoading(int status) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setStyle(status, true);
        // Status 6 gets a tip saying there are no picture reviews yet; other statuses keep the
        // LoadingView's own text.
        if (status == 6) {
            loadingView.setTipsTextView("暂无图片评价");
        }

    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onClickCommentImage(ArrayList<String> urls, int
            position) {
        // The full URL list is passed with the tapped index, so the viewer opens at that image.
        PhotoViewActivity.show(context, urls, position);
    }
}
