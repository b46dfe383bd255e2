/*
 * Handles a cart request for one goods item by fetching its detail and then opening the SKU
 * selection popup over the calling page. start keeps the page and the feed, then asks the
 * presenter for the detail of the feed's server id. The presenter reports back through the
 * GoodsDetailView methods: the loading calls go to the page when it is a BaseActivity, toasts use
 * the application context, and a detail reply opens the popup. There is only one instance, so the
 * page and feed always belong to the latest start call.
 */
package com.telvenor.ylyh.mall.events;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import java.lang.ref.WeakReference;

import com.telvenor.library.activity.BaseActivity;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.entity.goods.GoodsCommentRoot;
import com.telvenor.ylyh.entity.goods.GoodsDetailBean;
import com.telvenor.ylyh.mall.mvp.model.GoodsDetailPresenter;
import com.telvenor.ylyh.mall.mvp.view.GoodsDetailView;
import com.telvenor.ylyh.mall.widget.PopupWindowSelectSku;

/**
 * 网页里点“加入购物车”时：按商品id取详情，再在当前页面弹出规格选择(加入购物车模式)
 */
public class GoodsDetailCartHelper implements GoodsDetailView {
    /**
     * The only instance, created on the first getInstance call and then shared by every caller.
     */
    private static GoodsDetailCartHelper instance;
    private Context context;
    /**
     * Weak, so holding the page here does not stop it from being collected after it closes.
     */
    private WeakReference<Activity> activity;
    private DataFeed feed;
    private GoodsDetailPresenter presenter;

    private GoodsDetailCartHelper(Context context) {
        // The application context outlives any page, so toasts still work after the starting page
        // is gone.
        this.context = context.getApplicationContext();
        presenter = new GoodsDetailPresenter(this);
    }

    /**
     * Only the first caller's context is used; the contexts of later calls are ignored.
     */
    public static GoodsDetailCartHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GoodsDetailCartHelper(context);
        }
        return instance;
    }

    /**
     * Must run before any detail reply, because onLoadGoodsDetailSuccess reads feed. A second
     * start before the first reply replaces feed, so that reply opens with the newer feed's id and
     * category.
     */
    public void start(Activity activity, DataFeed feed) {
        this.activity = new WeakReference<>(activity);
        this.feed = feed;
        presenter.addToCart(feed.getServerId());
    }

    private Activity getActivity() {
        return activity == null ? null : activity.get();
    }

    @Override
    public void onLoadGoodsDetailSuccess(GoodsDetailBean goodsDetailBean) {
        Activity activity = getActivity();
        // The page may have been collected or may be closing by the time the reply arrives, so no
        // popup is shown then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PopupWindowSelectSku popupWindowSelectSku = new PopupWindowSelectSku(activity);
        popupWindowSelectSku.setContent(goodsDetailBean, feed.getServerId(), feed.getCate());
        popupWindowSelectSku.setBottomButton(true, false);
        // The popup is attached to the page's root view at the top, with no offset.
        popupWindowSelectSku.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        popupWindowSelectSku.starAnimation();
        popupWindowSelectSku.update();
    }

    @Override
    public void onLoadGoodsCommentSuccess(GoodsCommentRoot goodsComment) {
    }

    @Override
    public void showLoading(int state) {
        Activity activity = getActivity();
        // Only BaseActivity pages have a loading view; for any other page, and after the page is
        // collected, the call does nothing.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading(state);
        }
    }

    @Override
    public void hideLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void onFavorite(int fixed) {
    }
}
