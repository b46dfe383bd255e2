/*
 * Product detail screen: the presenter loads the goods detail, its comments and a demand flag.
 * Each result comes back through a view callback that fills the list header, the list adapter, the
 * floating tab view and the SKU popup. Once a detail arrives, a scroll listener rebuilds the
 * scroll offset from cached item heights; it fades in the title bar and highlights the tab of the
 * item under it, while tab taps scroll the list to that item. Bottom buttons share, open the cart
 * or customer service, or open the SKU popup, and a successful login result reloads everything.
 */
package com.telvenor.ylyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.library.utils.StatusBarUtil;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.AppConfig;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.adapter.GoodsDetailAdapter;
import com.telvenor.ylyh.entity.ShareInfo;
import com.telvenor.ylyh.entity.goods.DemandData;
import com.telvenor.ylyh.entity.goods.GoodsCommentRoot;
import com.telvenor.ylyh.entity.goods.GoodsDetailBean;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.mvp.presenter.GoodsDetailPresenter;
import com.telvenor.ylyh.mvp.view.GoodsDetailView;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.utils.CacheHelper;
import com.telvenor.ylyh.viewholder.GoodsCommentGroupViewHolder;
import com.telvenor.ylyh.viewholder.GoodsCommentViewHolder;
import com.telvenor.ylyh.widget.GoodsDetailHeader;
import com.telvenor.ylyh.widget.GoodsDetailSuspendView;
import com.telvenor.ylyh.widget.PopupWindowShare;
import com.telvenor.ylyh.widget.sku.PopupWindowSelectSku;

import java.util.ArrayList;

public class GoodsDetailActivity extends HFBaseMVPActivity implements GoodsDetailView,
    GoodsCommentGroupViewHolder.OnMoreClickListener,
    GoodsCommentViewHolder.OnImageClickListener, GoodsDetailSuspendView.SuspendItemClickListener {


  /**
   * Request code that onActivityResult treats as a finished login.
   */
  public static final int REQUEST_CODE_LOGIN = 1000;
  public static final String EXTRA_UID = "uid";

  public static final String EXTRA_SERVER_ID = "serverId";
  public static final String EXTRA_CATE = "cate";
  @BindView(R.id.list_goods_detail)
  ListView goodsListView;
  GoodsDetailHeader headerView;
  GoodsDetailAdapter adapter;
  String serverId;

  /**
   * Category id from the intent, 6 when the extra is absent; passed on to the browse record and
   * the SKU popup.
   */
  int cateId;
  String uid;
  PopupWindowShare sharePopup;
  @BindView(R.id.relative_goods)
  RelativeLayout methodRelativeLayout;
  @BindView(R.id.title_bar)
  HFTitleBar titleBar;
  @BindView(R.id.linear_title)
  LinearLayout titleLinearLayout;
  @BindView(R.id.view_suspend)
  GoodsDetailSuspendView suspendView;
  PopupWindowSelectSku skuPopup;
  @BindView(R.id.linear_buy)
  LinearLayout buyLinearLayout;
  @BindView(R.id.btn_add_cart)
  Button addCartButton;
  @BindView(R.id.btn_buy)
  Button buyButton;
  @BindView(R.id.btn_cart)
  ImageButton cartButton;
  @BindView(R.id.btn_service)
  ImageButton serviceButton;
  @BindView(R.id.btn_sell_out)
  Button sellOutButton;
  /**
   * Pixel height of the title area: 88 dp plus the status bar. The scroll listener uses it as the
   * line an item must clear to count as visible, and onTabClick uses it as the top offset of the
   * item it jumps to.
   */
  int headerHeight;
  GoodsDetailBean goodsDetail;
  int[] location = new int[2];

  @Override
  public BasePresenter createPresenter() {
    // loadData casts presenter to GoodsDetailPresenter, so this must keep returning that type.
    return newPresenter();
  }

  @Override
  public void readIntentExtras() {
    super.readIntentExtras();
    serverId = getIntent().getStringExtra(EXTRA_SERVER_ID);
    cateId = getIntent().getIntExtra(EXTRA_CATE, 6);
    uid = getIntent().getStringExtra(EXTRA_UID);
    headerHeight = DisplayUtils.dp2px(context, 88) + StatusBarUtil.getStatusBarHeight(context);
  }

  public GoodsDetailPresenter newPresenter() {
    return new GoodsDetailPresenter(this);
  }

  @Override
  protected void initLayout() {
    setContentView(R.layout.activity_goods_detail);
  }

  @Override
  protected void initViews() {
    setTranslucentForImageView(null);
    sharePopup = new PopupWindowShare(this);
    titleBar.setOnRightClickListener(this);
    // Top padding equal to the status bar height keeps the title row clear of the status bar.
    titleLinearLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0);
    headerView = new GoodsDetailHeader(this);
    // The header becomes list position 0 and is added before setAdapter; positions seen by the
    // scroll listener and onTabClick count it.
    goodsListView.addHeaderView(headerView);
    View footerView = LayoutInflater.from(context).inflate(R.layout.footer_empty, null);
    goodsListView.addFooterView(footerView);
    adapter = new GoodsDetailAdapter(context, this);
    goodsListView.setAdapter(adapter);
    skuPopup = new PopupWindowSelectSku(context);
  }

  @Override
  public void bindListeners() {
    titleBar.setOnLeftClickListener(this);
    titleBar.setOnRightClickListener(this);
    buyButton.setOnClickListener(this);
    addCartButton.setOnClickListener(this);
    cartButton.setOnClickListener(this);
    serviceButton.setOnClickListener(this);
    suspendView.setOnSuspendItemClickListener(this);
  }

  @Override
  public boolean shouldShowTitleBar() {
    return true;
  }

  /**
   * Called from showGoodsDetail, so each delivered detail replaces the listener together with its
   * cache of item heights.
   */
  public void setupScrollListener() {
    goodsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
      class ChildBounds {
        int height = 0;
        int top = 0;
      }

      // Height and top of each list position as last seen when it was the first visible child,
      // keyed by position. The ListView only knows its on-screen children, so this cache is the
      // only record of items scrolled past.
      private SparseArray itemHeights = new SparseArray(0);


      private int firstVisibleItem = 0;

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {

      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        View firstChild = view.getChildAt(0);
        if (firstChild != null) {
          ChildBounds bounds = (ChildBounds) itemHeights.get(firstVisibleItem);
          if (bounds == null) {
            bounds = new ChildBounds();
          }
          bounds.height = firstChild.getHeight();
          bounds.top = firstChild.getTop();
          itemHeights.append(firstVisibleItem, bounds);
          //计算y轴滚动距离
          int scrollY = computeScrollOffset();
          updateTitleAlpha(scrollY);
        }
      }

      // Adds the cached heights of every position above the first visible one and subtracts that
      // item's top. With cached heights 600 and 300 and the third item's top at -50, the result is
      // 950. Positions never seen as first child add nothing. It also highlights the matching tab
      // in the floating view.
      private int computeScrollOffset() {
        int y = 0;
        for (int index = 0; index < firstVisibleItem; index++) {
          ChildBounds b = (ChildBounds) itemHeights.get(index);
          if (b != null) {
            y += b.height;
          }
        }
        ChildBounds firstBounds = (ChildBounds) itemHeights.get(firstVisibleItem);
        if (firstBounds == null) {
          firstBounds = new ChildBounds();
        }
        // When the first visible item's bottom lies above headerHeight + 5, that item is hidden
        // behind the title, so the next item's tab is highlighted. For example, headerHeight 336,
        // top -200 and height 500 give a bottom of 300, which is below 341.
        if (firstBounds.top + firstBounds.height < headerHeight + 5) {//第一个可见项已移到标题栏后面
          suspendView.setChecked(firstVisibleItem + 1);
        } else {
          suspendView.setChecked(firstVisibleItem);
        }
        return y - firstBounds.top;
      }
    });
  }

  public void updateTitleAlpha(int y) {
    // Alpha grows linearly with scroll and reaches 255 at TITLE_SCROLL_HEIGHT. If that height were
    // 300, y = 150 would give 127 after truncation. Math.abs keeps a negative offset from
    // producing a negative alpha.
    int alpha = Math.abs((int) (255 * y / (AppConfig.TITLE_SCROLL_HEIGHT * 1f)));
    if (alpha != 0) {
      if (alpha > 255) {
        // mutate gives this view its own drawable state, so changing alpha does not affect other
        // views sharing the same drawable.
        titleLinearLayout.getBackground().mutate().setAlpha(255);
        titleBar.getLineView().getBackground().mutate().setAlpha(255);
        suspendView.setAlpha(1);
        suspendView.setVisibility(View.VISIBLE);
        titleBar.getTitleTextView().setTextColor(Color.argb(255, 51, 51, 51));
        titleBar.setLeftIcon(R.mipmap.icon_back);
        titleBar.setRightIcon(R.mipmap.icon_share);
      } else {
        // Below 10 the floating tabs are made GONE, so a nearly invisible view takes no taps.
        if (alpha < 10) {
          suspendView.setVisibility(View.GONE);
        } else {
          suspendView.setVisibility(View.VISIBLE);
        }
        titleLinearLayout.getBackground().mutate().setAlpha(alpha);
        titleBar.getLineView().getBackground().mutate().setAlpha(alpha);
        suspendView.setAlpha(alpha / 255f);
        titleBar.getTitleTextView().setTextColor(Color.argb(alpha, 51, 51, 51));
        // Past half opacity the dark icons are used; below it the white ones.
        if (alpha > 128) {
          titleBar.setLeftIcon(R.mipmap.icon_back);
          titleBar.setRightIcon(R.mipmap.icon_share);
        } else {
          titleBar.setLeftIcon(R.mipmap.icon_back_white);
          titleBar.setRightIcon(R.mipmap.icon_share_wihte);
        }
      }
    } else {
      titleLinearLayout.getBackground().mutate().setAlpha(0);
      titleBar.getLineView().getBackground().mutate().setAlpha(0);
      suspendView.setAlpha(0);
      suspendView.setVisibility(View.GONE);
      titleBar.getTitleTextView().setTextColor(Color.argb(0, 51, 51, 51));
      titleBar.setLeftIcon(R.mipmap.icon_back_white);
      titleBar.setRightIcon(R.mipmap.icon_share_wihte);
    }
  }

  @Override
  public void loadData() {
    ((GoodsDetailPresenter) presenter).loadGoodsDetail(serverId, uid);
    ((GoodsDetailPresenter) presenter).loadComments(serverId);
    ((GoodsDetailPresenter) presenter).loadDemand();
  }

  @Override
  public void showState(int state) {
    super.showState(state);
    if (state == 4) {
      titleBar.setLeftIcon(R.mipmap.icon_back);
    }
  }

  @Override
  public void showGoodsDetail(GoodsDetailBean goodsDetailBean) {
    if (goodsDetailBean != null) {
      // Scroll-driven title fading and tab highlighting begin only once a non-null detail is
      // shown.
      setupScrollListener();
      ActivityHelper.recordGoodsBrowse(context, serverId, cateId + "", goodsDetailBean.getTitle());
      this.goodsDetail = goodsDetailBean;
      if (!TextUtils.isEmpty(goodsDetailBean.getRegular())) {//更新周期
        AppSettings.getInstance().setRegular(goodsDetailBean.getRegular());
      }
      titleBar.setTitle(goodsDetailBean.getTitle());
      headerView.setContent(goodsDetailBean);
      suspendView.setGoodsDetailBean(goodsDetailBean);
      adapter.setGoodsDetail(goodsDetailBean);
      skuPopup.showGoods(goodsDetailBean, serverId, cateId);
      // A stock number of zero or below swaps the add-to-cart and buy buttons for the sold-out
      // button.
      if (goodsDetailBean.getNum() <= 0) {//售罄
        sellOutButton.setVisibility(View.VISIBLE);
        addCartButton.setVisibility(View.GONE);
        buyButton.setVisibility(View.GONE);
      } else {
        sellOutButton.setVisibility(View.GONE);
        addCartButton.setVisibility(View.VISIBLE);
        buyButton.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void showDemand(DemandData demandData) {
    if (adapter != null) {
      // Only the hasSet flag of the demand data reaches the adapter.
      adapter.setDemandSet(demandData.hasSet());
    }
  }

  @Override
  public void showComments(GoodsCommentRoot goodsCommentRoot) {
    if (goodsCommentRoot != null) {
      suspendView.setGoodsCommentRoot(goodsCommentRoot);
      adapter.setCommentRoot(goodsCommentRoot);
    }
  }

  @Override
  public void reload() {
    // Repeats all three requests, not only the one that failed.
    super.reload();
    loadData();
  }

  @Override
  public void onTabClick(int id) {
    // Posting defers the jump until pending layout is done. id is a list position counted with the
    // header, matching the positions the scroll listener highlights, and headerHeight keeps the
    // item's top below the title area.
    goodsListView.post(new Runnable() {
      @Override
      public void run() {
        goodsListView.setSelectionFromTop(id, headerHeight);
      }
    });
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      // Sharing needs a loaded detail and uses the first entry of its image list as the share
      // image.
      case R.id.frame_right://分享
        if (goodsDetail != null) {
          ShareInfo shareInfo = new ShareInfo();
          shareInfo.setTitle(goodsDetail.getTitle());
          shareInfo.setContent(goodsDetail.getTitle());
          shareInfo.setImage(goodsDetail.getImgList().get(0));
          shareInfo.setUrl(goodsDetail.getGoodsUrl());
          sharePopup.setShareInfo(shareInfo);
          sharePopup.showAtLocation(methodRelativeLayout, Gravity.TOP, 0, 0);
          sharePopup.starAnimation();
          sharePopup.update();
        }
        break;
      case R.id.btn_cart:
        // Cart and service need a registered profile; otherwise the user is sent to
        // WelcomeActivity.
        if (userProfileHolder.getProfile().isRegister()) {
          YouZanActivity.start(context, "http://shop.example/yz/cart", settings.getOrderRegular(), "0", "");
        } else {
          WelcomeActivity.start(context);
        }
        break;
      case R.id.btn_buy:
        showSkuPopup(true);
        break;
      case R.id.btn_add_cart:
        showSkuPopup(false);
        break;
      case R.id.btn_service:
        if (goodsDetail != null) {
          if (userProfileHolder.getProfile().isRegister()) {
            YouZanActivity
                .start(context, "http://shop.example/yz/im?alias=" + goodsDetail.getAlias());
          } else {
            WelcomeActivity.start(context);
          }
        }
        break;
    }
  }

  /**
   * One popup instance serves both buy-now and add-to-cart, so its buttons are reconfigured before
   * each show.
   */
  public void showSkuPopup(boolean isBuyNow) {
    skuPopup.updateButtons(true, isBuyNow);
    skuPopup.showAtLocation(buyLinearLayout, Gravity.TOP, 0, 0);
    skuPopup.starAnimation();
    skuPopup.update();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // After a successful login this screen also reports RESULT_OK to its own caller, reloads all
    // data, updates the profile flag and refreshes the shared cache and event listeners.
    if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
      setResult(Activity.RESULT_OK);
      reload();
      userProfileHolder.getProfile().setYmTest(1);
      CacheHelper.getInstance().refresh(null);
      EventBusHelper.notifyRefresh();
    }
  }

  /**
   * Both start variants put the same three extras; the result goes back to whichever activity or
   * fragment launched the screen.
   */
  public static void start(Activity context, String serverId, int cateId, String uid,
      int requestCode) {
    Intent intent = new Intent(context, GoodsDetailActivity.class);
    intent.putExtra(EXTRA_SERVER_ID, serverId);
    intent.putExtra(EXTRA_CATE, cateId);
    intent.putExtra(EXTRA_UID, uid);
    context.startActivityForResult(intent, requestCode);
  }

  public static void start(Fragment fragment, String serverId, int cateId, String uid,
      int requestCode) {
    Intent intent = new Intent(fragment.getContext(), GoodsDetailActivity.class);
    intent.putExtra(EXTRA_SERVER_ID, serverId);
    intent.putExtra(EXTRA_CATE, cateId);
    intent.putExtra(EXTRA_UID, uid);
    fragment.startActivityForResult(intent, requestCode);
  }

  @Override
  public void onMoreClick(int allCount, int imgCount) {
    GoodsCommentListActivity.start(context, serverId, allCount, imgCount);
  }

  @Override
  public void onImageClick(ArrayList<String> list, int position) {
    PhotoViewActivity.start(context, list, position);
  }
}
