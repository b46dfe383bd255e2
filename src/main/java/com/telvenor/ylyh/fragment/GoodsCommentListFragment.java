/*
 * Shows a paged list of comments for one goods item. newInstance stores a CommentTitle in the
 * arguments, parseArguments reads it back, and its server id and type drive each presenter
 * request. The comment adapter is wrapped in a load-more wrapper whose footer LoadMoreView holds
 * the paging state. The presenter answers through onLoadGoodsCommentSuccess, onLoadMoreFailed and
 * onLoadMoreNull. A LoadingView covers the list while loading and retries when tapped, and tapping
 * a comment image opens PhotoViewActivity at that position.
 */
package com.telvenor.ylyh.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.widget.LoadingView;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.PhotoViewActivity;
import com.telvenor.ylyh.adapter.GoodsCommentAdapter;
import com.telvenor.ylyh.entity.goods.CommentTitle;
import com.telvenor.ylyh.entity.goods.GoodsCommentRoot;
import com.telvenor.ylyh.mall.mvp.presenter.GoodsCommentListPresenter;
import com.telvenor.ylyh.mall.mvp.view.GoodsCommentListView;
import com.telvenor.ylyh.viewholder.GoodsCommentViewHolder;
import com.telvenor.ylyh.widget.LoadMoreView;

import java.util.ArrayList;

public class GoodsCommentListFragment extends BaseFragment2 implements GoodsCommentListView,
    GoodsCommentViewHolder.OnImageClickListener {


  public static final String TITLE_KEY = "title";
  @BindView(R.id.recycler_goods_comment_list)
  RecyclerView commentRecyclerView;
  @BindView(R.id.loading_view)
  LoadingView loadingView;

  GoodsCommentAdapter commentAdapter;
  CommentTitle commentTitle;
  com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper wrapperAdapter;
  LoadMoreView loadMoreView;
  /**
   * Set once the first non-empty page arrives; until then the footer's load-more callback requests
   * nothing.
   */
  boolean hasData = false;

  @Override
  public BasePresenter initPresenter() {
    return createPresenter();
  }

  public GoodsCommentListPresenter createPresenter() {
    return new GoodsCommentListPresenter(this);
  }


  @Override
  protected void parseArguments() {
    // If the key is missing, commentTitle stays null and loadComments then does nothing.
    commentTitle = (CommentTitle) getArguments().getSerializable(TITLE_KEY);
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.fragment_goods_comment_list, container, false);
  }

  @Override
  protected void initView() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    commentRecyclerView.setLayoutManager(linearLayoutManager);
    commentAdapter = new GoodsCommentAdapter(context, this);

    loadMoreView = new LoadMoreView(context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    loadMoreView.setLayoutParams(params);
    // The wrapper sits outside commentAdapter and is the adapter attached to the list, so data
    // changes are announced on wrapperAdapter, as onLoadGoodsCommentSuccess does.
    wrapperAdapter = new com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper<>(commentAdapter);
    wrapperAdapter.setLoadMoreView(loadMoreView);
    wrapperAdapter.setOnLoadMoreListener(new com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper.OnLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        if (hasData) {
          loadComments();
        }

      }
    });
    commentRecyclerView.setAdapter(wrapperAdapter);
  }

  @Override
  protected void initListener() {
    loadingView.setRefreshListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadComments();
      }
    });
  }

  @Override
  protected void initLogic() {
    loadComments();
  }

  public void loadComments() {
    // Without a title nothing is requested. State 3 is what onLoadMoreNull() sets, and once it is
    // set neither a retry tap nor the callback requests again.
    if (commentTitle != null) {
      if (loadMoreView.getState() != 3) {
        // State 1 is set before every request, which overwrites the state 4 that onLoadMoreFailed
        // sets, so a failed page can be requested again.
        loadMoreView.setState(1);
        ((GoodsCommentListPresenter) presenter).loadComments(commentTitle.getServerId(), commentTitle.getType());
      }
    }
  }


  @Override
  public void onLoadGoodsCommentSuccess(GoodsCommentRoot commentRoot) {
    // A null or empty page changes nothing and leaves hasData as it was; the end of the list
    // arrives separately through onLoadMoreNull.
    if (commentRoot != null && commentRoot.getGoodsCommentBeen() != null && commentRoot
        .getGoodsCommentBeen().size() > 0) {
      commentAdapter.addData(commentRoot.getGoodsCommentBeen());
      wrapperAdapter.notifyDataSetChanged();
      hasData = true;
    }
  }


  @Override
  public void onLoadMoreFailed() {
    loadMoreView.setState(4);
  }

  @Override
  public void onLoadMoreNull() {
    loadMoreView.setState(3);
  }


  @Override
  public void showLoading(int message) {
    loadingView.setVisibility(View.VISIBLE);
    loadingView.setStyle(message, true);
    // Style 6 also clears the tip text and shows the empty-state image.
    if (message == 6) {
      loadingView.setTipsTextView("");
      loadingView.setEmptyImageView(R.mipmap.img_empty);
    }
  }

  @Override
  public void hideLoading() {
    loadingView.setVisibility(View.GONE);
  }

  @Override
  public void onFavorite(int fixed) {
  }

  /**
   * The CommentTitle goes in as a Serializable and is read back in parseArguments.
   */
  public static GoodsCommentListFragment newInstance(CommentTitle commentTitle) {
    Bundle bundle = new Bundle();
    bundle.putSerializable(TITLE_KEY, commentTitle);
    GoodsCommentListFragment goodsCommentListFragment = new GoodsCommentListFragment();
    goodsCommentListFragment.setArguments(bundle);
    return goodsCommentListFragment;
  }

  @Override
  public void onImageClick(ArrayList<String> photoUrls, int position) {
    PhotoViewActivity.start(context, photoUrls, position);
  }
}
