/*
 * Shows one product's details and comments in an expandable list with a header, and drives buying,
 * adding to the cart, sharing and customer chat from it. show packs the product id, a category
 * number and a uid into an Intent, and initIntent reads them. initLogic asks GoodsDetailPresenter
 * to load the details and the comments; the presenter answers through onLoadGoodsDetailSuccess and
 * onLoadGoodsCommentSuccess, which refill the header, adapter and SKU popup. The loaded
 * GoodsDetailBean is kept in a field that the share and chat buttons check before use. Cart and
 * service badges start from BaichuanManager's current message and follow CartStatus events
 * afterwards.
 */
package com.telvenor.ylyh.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.telvenor.library.activity.BaseMvpActivity;
import com.telvenor.library.utils.EventBusUtils;
import com.telvenor.library.utils.Md5Utils;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.database.AppPreferences;
import com.telvenor.ylyh.base.fragment.SharePage;
import com.telvenor.ylyh.mall.MallConfig;
import com.telvenor.ylyh.mall.state.CartStatus;
import com.telvenor.ylyh.mall.adapter.GoodsDetailAdapter;
import com.telvenor.ylyh.mall.baichuan.BaichuanManager;
import com.telvenor.ylyh.mall.events.EventTracker;
import com.telvenor.ylyh.entity.goods.GoodsCommentRoot;
import com.telvenor.ylyh.entity.goods.GoodsDetailBean;
import com.telvenor.ylyh.mall.entity.message.MessageBean;
import com.telvenor.ylyh.mall.iinterface.ShowHideOnScrollListener;
import com.telvenor.ylyh.mall.mvp.presenter.GoodsDetailPresenter;
import com.telvenor.ylyh.mall.mvp.view.GoodsDetailView;
import com.telvenor.ylyh.mall.viewholder.GoodsCommentGroupViewHolder;
import com.telvenor.ylyh.mall.viewholder.GoodsCommentViewHolder;
import com.telvenor.ylyh.widget.GoodsDetailHeader;
import com.telvenor.ylyh.mall.widget.PopupWindowSelectSku;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseMvpActivity<GoodsDetailView, GoodsDetailPresenter> implements GoodsDetailView,
        GoodsCommentGroupViewHolder.OnLookMoreComment, GoodsCommentViewHolder.OnCommentImageClickListener {

    /**
     * Intent extra keys written by both show methods and read back in initIntent.
     */
    public static final String SERVER_ID = "serverId";
    public static final String CATE = "cate";
    public static final String UID="uid";
    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.list_goods_detail)
    ExpandableListView goodsListView;
    @BindView(R.id.linear_title)
    LinearLayout titleLinearLayout;
    @BindView(R.id.btn_up)
    ImageButton upButton;
    @BindView(R.id.btn_cart)
    ImageButton cartButton;

    @BindView(R.id.relative_goods)
    RelativeLayout methodRelativeLayout;
    @BindView(R.id.btn_buy)
    Button buyButton;
    @BindView(R.id.btn_add_cart)
    Button addCartButton;
    @BindView(R.id.btn_sell_out)
    Button sellOutButton;
    @BindView(R.id.linear_buy)
    LinearLayout buyLinearLayout;
    @BindView(R.id.btn_service)
    Button serviceButton;

    GoodsDetailHeader header;
    GoodsDetailAdapter adapter;

    String serverId;
    int cate;
    String uid;

    ShowHideOnScrollListener showHideOnScroll;

    /**
     * Stays null until the first successful detail load; the share and service click handlers do
     * nothing while it is null.
     */
    GoodsDetailBean goodsDetailBean;
    PopupWindowSelectSku popupWindowSelectSku;

    @Override
    public void initIntent() {
        super.initIntent();
        serverId = getIntent().getStringExtra(SERVER_ID);
        // A missing category extra reads as 0; it goes as text to event tracking and as a number
        // to the SKU popup and the share URL.
        cate = getIntent().getIntExtra(CATE, 0);
        uid=getIntent().getStringExtra(UID);

        EventTracker.trackGoodsDetailView(context, serverId, String.valueOf(cate));
    }

    @Override
    public GoodsDetailPresenter initPresenter() {
        return new GoodsDetailPresenter(this);
    }

    @Override
    public boolean getSwipeBackEnable() {
        return true;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_mall_goods_detail);
    }

    @Override
    protected void initView() {


        // The header shows the product summary, and its top edge drives the title bar fade in
        // onScroll.
        header = new GoodsDetailHeader(this);
        goodsListView.addHeaderView(header);
        adapter = new GoodsDetailAdapter(context, this);
        goodsListView.setAdapter(adapter);
        // Groups are expanded here and after every data refresh, because groups added by a refresh
        // start out collapsed.
        expandListView();

        popupWindowSelectSku = new PopupWindowSelectSku(context);

        // The badges start from the message state BaichuanManager already holds; later changes
        // arrive through onMessagePushIn.
        refreshMessage(BaichuanManager.getInstance().getMessageBean());
        if (BaichuanManager.getInstance().getMessageBean().getMessage().hasCartGoods()) {
            cartButton.setImageResource(R.drawable.icon_cart_point);
        } else {
            cartButton.setImageResource(R.drawable.icon_cart);

        }

        // The same listener gets touch events from the list and, from onScroll, a flag saying
        // whether the first row is in view; it controls upButton.
        showHideOnScroll = new ShowHideOnScrollListener(upButton);
        goodsListView.setOnTouchListener(showHideOnScroll);

    }

    @Override
    public void setListener() {
        titleBar.setOnLeftClickListener(this);
        titleBar.setOnRightClickListener(this);

        upButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        goodsListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes every group click, so the user can't collapse a section
                // that expandListView opened.
                return true;
            }
        });

        goodsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                showHideOnScroll.setVisible(firstVisibleItem == 0);
                int images_height = MallConfig.ITEM_WIDTH_PX;

                int w = header.getTop();
                // The title bar fades in as the header scrolls up: header.getTop() turns negative,
                // and its size as a share of images_height maps to 0..255. For example, with
                // images_height 500 and a top of -250, alpha is 127. Past that height the value
                // exceeds 255 and is clamped to fully opaque below.
                int alpha = Math.abs((int) (255.0F * w / images_height));
                if (alpha != 0) {
                    if (alpha > 255) {
                        // mutate() gives this background its own drawable state, so the alpha
                        // change doesn't reach other views sharing the same drawable.
                        titleLinearLayout.getBackground().mutate().setAlpha(255);
                        titleBar.getTitleTextView().setTextColor(Color.argb(255, 255, 255, 255));
                    } else {
                        titleLinearLayout.getBackground().mutate().setAlpha(alpha);
                        titleBar.getTitleTextView().setTextColor(Color.argb(alpha, 255, 255, 255));
                    }
                } else {
                    titleLinearLayout.getBackground().mutate().setAlpha(0);
                    titleBar.getTitleTextView().setTextColor(Color.argb(0, 255, 255, 255));

                }
            }
        });
    }

    @Override
    public void onFavorite(int status) {
        super.onFavorite(status);
        // Marks the result OK so a caller that started this screen with a request code learns of
        // the favorite change.
        setResult(RESULT_OK);
    }

    @Override
    public void initLogic() {
        // Details and comments load independently; either answer may come first, and each callback
        // re-expands the list itself.
        presenter.loadGoodsDetail(serverId,uid);
        presenter.loadComments(serverId);
    }

    @Override
    public void onLoadGoodsDetailSuccess(GoodsDetailBean body) {
        if (body != null) {
            goodsDetailBean = body;
            // Only a non-empty value replaces the stored one, so the cart page opened later still
            // gets the last known value.
            if (!TextUtils.isEmpty(goodsDetailBean.getRegular())) {
                AppPreferences.getInstance(context).setRegular(goodsDetailBean.getRegular());
            }
            titleBar.setTitle(goodsDetailBean.getTitle());

            header.setContent(goodsDetailBean);
            adapter.refresh(goodsDetailBean.getHtmlContent());
            expandListView();

            popupWindowSelectSku.setContent(goodsDetailBean, serverId, cate);

            // Stock of zero or less swaps the buy and add-to-cart buttons for the sold-out one;
            // otherwise the reverse, so a reload after restocking restores them.
            if (goodsDetailBean.getNum() <=0) {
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
    public void onLoadGoodsCommentSuccess(GoodsCommentRoot body) {
        if (body != null) {
            adapter.refreshComment(body);
            expandListView();
        }
    }

    public void expandListView() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            goodsListView.expandGroup(i);
        }
    }

    @Override
    public void reLoadData() {
        // Repeats both loads from initLogic with the same id and uid.
        super.reLoadData();
        presenter.loadGoodsDetail(serverId,uid);
        presenter.loadComments(serverId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_up:
                upButton.setVisibility(View.GONE);
                goodsListView.smoothScrollToPosition(0);
                break;
            case R.id.btn_cart:
                // The cart page is opened with the regular value last saved by
                // onLoadGoodsDetailSuccess.
                YouZanActivity.show(context, "http://shop.example/yz/cart", AppPreferences.getInstance(context).getRegular(), "0", "");
                break;
            case R.id.btn_buy:
                // Both purchase buttons open the same SKU popup; the flag tells it whether this is
                // buying now or adding to the cart.
                showSelectSkuPop(true);
                EventTracker.trackBuyClick(context, serverId, String.valueOf(cate));
                break;
            case R.id.btn_add_cart:
                showSelectSkuPop(false);
                EventTracker.trackAddToCart(context, serverId, String.valueOf(cate));
                break;
            case R.id.frame_right:
                // Sharing needs the loaded details for its title, text and first image, so nothing
                // happens before the first load.
                if (goodsDetailBean != null) {
                    SharePage sharePage = SharePage.newInstance(this);
                    sharePage.isNew = true;
                    sharePage.shareContent = goodsDetailBean.getTitle();
                    sharePage.shareTitle = goodsDetailBean.getTitle();
                    sharePage.shareUrl = getShareUrl(serverId, cate);
                    sharePage.shareMedia = goodsDetailBean.getImgList().get(0);


                    sharePage.show(getSupportFragmentManager(), SharePage.TAG);

                }
                break;
            case R.id.btn_service:
                if (goodsDetailBean != null) {
                    BaichuanManager.getInstance().openGoodsChat(context, goodsDetailBean, "");

                }
                break;
            default:
                break;
        }
    }

    public void showSelectSkuPop(boolean isBuyNow) {
        // The popup is anchored to the buy bar, then animated and updated so it picks up the new
        // bottom-button mode.
        popupWindowSelectSku.setBottomButton(true, isBuyNow);
        popupWindowSelectSku.showAtLocation(buyLinearLayout, Gravity.TOP, 0, 0);
        popupWindowSelectSku.starAnimation();
        popupWindowSelectSku.update();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both show overloads start the screen for a result, so the RESULT_OK set in onFavorite
     * reaches the caller's onActivityResult.
     */
    public static void show(Activity activity, String id, int cate, String uid,int requestCode) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra(SERVER_ID, id);
        intent.putExtra(CATE, cate);
        intent.putExtra(UID,uid);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void show(Fragment fragment, String id, int cate, String uid,int requestCode) {
        Intent intent = new Intent(fragment.getContext(), GoodsDetailActivity.class);
        intent.putExtra(SERVER_ID, id);
        intent.putExtra(CATE, cate);
        intent.putExtra(UID,uid);
        fragment.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lets onMessagePushIn receive CartStatus events.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }


    @Subscribe
    public void onMessagePushIn(CartStatus cart) {
        // The service badge is refreshed only when the event carries a message; the cart badge is
        // set from every event.
        if (cart.message != null) {
            refreshMessage(cart.message);

        }
        if (cart.hasCartGoods()) {
            cartButton.setImageResource(R.drawable.icon_cart_point);
        } else {
            cartButton.setImageResource(R.drawable.icon_cart);
        }
    }


    public void refreshMessage(MessageBean messageBean) {
        // A null bean or inner message leaves the service icon as it is; a positive service count
        // selects the icon with a dot.
        if (messageBean != null && messageBean.getMessage() != null) {

            if (!(messageBean.getMessage() == null)) {
                if (messageBean.getMessage().getServiceCount() > 0) {
                    serviceButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_service_green_point, 0, 0);
                } else {
                    serviceButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_service_green, 0, 0);

                }
            }
        }
    }


    @Override
    public void onClickCommentImage(ArrayList<String> imgs, int position) {
        PhotoViewActivity.show(context, imgs, position);
    }

    @Override
    public void onClickLookMoreComment(int all, int image) {
        // The comment list screen gets the product id and both counts for its tab labels.
        GoodsCommentListActivity.show(context, serverId, all, image);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public static String getShareUrl(String id,int cate){
        // The link's path is category, then product id, then the MD5 of the current user's suid as
        // text.
        String suid = YlyhApplication.getInstance().user.suid;
        return String.format("http://api.shop.example/v61/1.0/share/%s/%s/%s",cate,id,Md5Utils.md5(String.valueOf(suid)));
    }
}
