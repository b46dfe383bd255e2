/*
 * Bottom-sliding popup that lets the user pick one option per specification group, a quantity and
 * optional messages, then buys the goods or adds them to the cart through GoodsBuyPresenter.
 * showGoods fills the header and builds one SkuSelectView per group. Each group reports its pick
 * to onSkuSelected, which joins all picks into a key, looks up the matching SkuBean in skuMap and
 * updates the price and the quantity cap. The quantity view reports back through onCountChanged.
 * Buy and add-cart clicks show the loading overlay, and the presenter's callbacks hide it again.
 */
package com.telvenor.ylyh.widget.sku;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.utils.LogUtils;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.WelcomeActivity;
import com.telvenor.ylyh.activity.YouZanActivity;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.entity.goods.GoodsBuyResult;
import com.telvenor.ylyh.entity.goods.GoodsDetailBean;
import com.telvenor.ylyh.entity.goods.SkuBean;
import com.telvenor.ylyh.entity.goods.SkuModelRoot;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.mall.mvp.presenter.GoodsBuyPresenter;
import com.telvenor.ylyh.mall.mvp.view.GoodsBuyView;
import com.telvenor.ylyh.widget.BasePopupWindow;

public class PopupWindowSelectSku extends BasePopupWindow implements View.OnClickListener, GoodsBuyView, ChooseGoodsCountView.CountChangeListener, SkuSelectView.OnSkuSelectListener {
    private static final String TAG = LogUtils.makeLogTag(PopupWindowSelectSku.class);
    @BindView(R.id.btn_service)
    Button serviceButton;
    @BindView(R.id.btn_buy)
    Button buyButton;
    @BindView(R.id.btn_add_cart)
    Button addCartButton;
    @BindView(R.id.btn_buy1)
    Button buyButton1;
    @BindView(R.id.btn_add_cart1)
    Button addCartButton1;
    @BindView(R.id.text_price)
    TextView priceTextView;
    @BindView(R.id.text_goods_name)
    TextView goodsNameTextView;
    @BindView(R.id.view_line)
    View lineView;
    @BindView(R.id.view_choose_count)
    ChooseGoodsCountView chooseGoodsCountView;
    @BindView(R.id.frame_loading)
    FrameLayout loadingFrameLayout;

    @BindView(R.id.linear_sku)
    LinearLayout skuLinearLayout;
    @BindView(R.id.linear_parent)
    LinearLayout parentLinearLayout;
    @BindView(R.id.linear_bg)
    LinearLayout bgLinearLayout;
    @BindView(R.id.linear_buy)
    LinearLayout buyLinearLayout;

    @BindView(R.id.view_message)
    LeaveMessageView messageView;
    @BindView(R.id.text_message)
    TextView messageTextView;
    @BindView(R.id.hf_loading)
    ProgressBar loading;

    /**
     * Specification model of the goods shown; its skuMap turns a joined property key into a
     * SkuBean.
     */
    SkuModelRoot skuModel;
    /**
     * Null until the picks resolve to an entry in skuMap; reset on every showGoods call that gets
     * past the null check.
     */
    SkuBean selectedSku;
    GoodsBuyPresenter presenter;
    GoodsDetailBean goodsDetail;
    /**
     * Price sent with orders; it starts as the goods price and is replaced by the selected sku's
     * price.
     */
    float price;
    int limit;
    // 添加到购物车的商品数量
    int count = 1;
    // 所选规格商品属性名称列表
    String[] selectedProperties;

    // 统计数据相关
    String sourceId;
    int sourcePosition;

    public PopupWindowSelectSku(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popupwindow_select_sku, null);
    }


    /**
     * Needs the bound views to exist; all five buttons route their clicks to onClick.
     */
    @Override
    public void initViews() {
        buyButton.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        buyButton1.setOnClickListener(this);
        addCartButton1.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        // The presenter gets this popup as its GoodsBuyView, so its results come back through
        // onBuySuccess, onBuyFailed, addCartSuccess and addCartFailed.
        presenter = new GoodsBuyPresenter(this, context);
        limit = AppSettings.getInstance().getLimit();
    }

    @Override
    public View getAnimationView() {
        return this.parentLinearLayout;
    }


    /**
     * Source id and position are stored even when the goods or its specifications are null; in
     * that case nothing else changes and the earlier content stays on screen.
     */
    public void showGoods(GoodsDetailBean goodsDetail, String sourceId, int sourcePosition) {
        this.sourceId = sourceId;
        this.sourcePosition = sourcePosition;
        if (goodsDetail == null || goodsDetail.getSkus() == null) {

            return;
        }
        selectedSku = null;
        this.goodsDetail = goodsDetail;
        this.skuModel = goodsDetail.getSkus();
        // Builds skuMap before any group can report a pick, because onSkuSelected reads it.
        this.skuModel.initSkuMap();
        // Float.parseFloat throws NumberFormatException if the price text is not a number; for
        // example "12.50" gives 12.5.
        this.price = Float.parseFloat(goodsDetail.getPrice());
        this.goodsNameTextView.setText(goodsDetail.getTitle());
        this.priceTextView.setText(goodsDetail.getPrice());
        // The quantity view gets the stock and the purchase quota, and reports count changes to
        // onCountChanged.
        chooseGoodsCountView.setStockInfo(goodsDetail.getNum(), goodsDetail.getBuyQuota(), this);
        // Default picks are checked only after every group is added and selectedProperties is
        // filled, because checking fires onSkuSelected, which reads those slots.
        if (skuModel != null && skuModel.skuList != null && skuModel.skuList.size() > 0) {
            // Clears the groups of earlier goods so they do not stack up.
            skuLinearLayout.removeAllViews();
            skuLinearLayout.setVisibility(View.VISIBLE);
            int length = skuModel.skuList.size();
            // One slot per group; each slot starts with the new view's id as text and is
            // overwritten with the property name when that group reports a pick.
            this.selectedProperties = new String[length];
            for (int i = 0; i < length; i++) {
                SkuSelectView skuSelectView = new SkuSelectView(context);
                // Index i comes back as position in onSkuSelected, which ties each group to its
                // slot.
                skuSelectView.bindSkus(skuModel.skuList.get(i), this, i);
                this.selectedProperties[i] = String.valueOf(skuSelectView.getId());
                skuLinearLayout.addView(skuSelectView);
            }

            //选中默认规格
            for (int i = 0; i < skuLinearLayout.getChildCount(); i++) {

                ((SkuSelectView) skuLinearLayout.getChildAt(i)).checkSingleSku();

            }

        } else {
            skuLinearLayout.setVisibility(View.GONE);
        }
        // The message inputs and their label are shown only when the goods defines at least one
        // message.
        if (goodsDetail.getMessages() != null && goodsDetail.getMessages().size() > 0) {
            messageTextView.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setMessageList(goodsDetail.getMessages());
        } else {
            messageTextView.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * With isService true, the buy bar and divider are hidden and hasTemplate chooses whether
     * buyButton or addCartButton is shown. With false, both are hidden and the buy bar is shown.
     */
    public void updateButtons(boolean isService, boolean hasTemplate) {
        if (isService) {
            buyLinearLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            if (hasTemplate) {
                addCartButton.setVisibility(View.GONE);

                buyButton.setVisibility(View.VISIBLE);
            } else {
                addCartButton.setVisibility(View.VISIBLE);
                buyButton.setVisibility(View.GONE);
            }
        } else {
            addCartButton.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);
            buyLinearLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSkuSelected(SkuBean sku, int position) {
        // Ignores picks that arrive before showGoods built the slots, or whose position falls
        // outside them.
        if (selectedProperties != null && position < selectedProperties.length) {
            selectedProperties[position] = sku.getPropertiesName();
            StringBuilder result = new StringBuilder();
            for (String property : selectedProperties) {
                result.append(property);
                result.append(";");
            }
            // Drops the trailing separator: picks "A" and "B" give "A;B;" and then "A;B".
            result.deleteCharAt(result.length() - 1);
            // If the joined key has no entry, selectedSku keeps its earlier value.
            if (skuModel.skuMap.containsKey(result.toString())) {
                selectedSku = skuModel.skuMap.get(result.toString());
                if (selectedSku != null) {
                    priceTextView.setText(selectedSku.getPrice());
                    price = Float.parseFloat(selectedSku.getPrice());
                    // Zero or negative stock caps the quantity at 0.
                    if (selectedSku.getQuantity() <= 0) {
                        chooseGoodsCountView.setMax(0);
                    } else {
                        chooseGoodsCountView.setMax(selectedSku.getQuantity());
                    }
                }
            }
        }
    }

    @Override
    public void onCountChanged(int min, int max) {
        // The count kept for orders is the second argument, max.
        this.count = max;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_service:
                this.dismiss();
                break;
            case R.id.btn_buy:
            case R.id.btn_buy1:

                // Unregistered users are sent to the login screen instead of buying.
                if (TelvenorApplication.getInstance().getUserProfile().isRegister()) {
                    // A resolved sku buys with its own id. Goods whose skuMap is null or empty buy
                    // with sku id "0". Anything else gets a toast asking the user to choose
                    // properties. In both buying cases the messages must validate before loading
                    // shows.
                    if (selectedSku != null) {
                        if (messageView.validate()) {
                            showLoading();
                            presenter.buyNow(goodsDetail.getShangpinId(), selectedSku.getSkuId(), String.valueOf(price), count, messageView.getJsonMsg());
                        }
                    } else if (selectedSku == null && (skuModel.skuMap == null || skuModel.skuMap.size() == 0)) {
                        if (messageView.validate()) {
                            showLoading();
                            presenter.buyNow(goodsDetail.getShangpinId(), "0", String.valueOf(price), count, messageView.getJsonMsg());
                        }
                    } else {
                        ToastUtils.show(context, "请选择商品属性");
                    }
                    // For registered users the buy click is logged even when the toast was shown.
                    ActivityHelper.logBuyClick(context, sourceId, sourcePosition + "", goodsDetail.getTitle());
                } else {
                    goLogin();
                }
                break;
            case R.id.btn_add_cart:
            case R.id.btn_add_cart1:
                if (TelvenorApplication.getInstance().getUserProfile().isRegister()) {
                    if (selectedSku != null) {
                        if (messageView.validate()) {
                            showLoading();

                            presenter.addToCart(goodsDetail.getShangpinId(), selectedSku.getSkuId(), String.valueOf(price), count, messageView.getJsonMsg());
                        }
                    } else if (selectedSku == null && (skuModel.skuMap == null || skuModel.skuMap.size() == 0)) {
                        if (messageView.validate()) {
                            showLoading();

                            presenter.addToCart(goodsDetail.getShangpinId(), "0", String.valueOf(price), count, messageView.getJsonMsg());
                        }
                    } else {
                        ToastUtils.show(context, "请选择商品属性");
                    }
                } else {
                    goLogin();
                }
                // Unlike buy, the add-cart click is logged whether or not the user is registered.
                ActivityHelper.logAddCartClick(context, sourceId, sourcePosition + "", goodsDetail.getTitle());
                break;
        }
    }

    /**
     * Adds to the cart with the given sku id and the current price, count and messages; it neither
     * shows loading nor validates the messages.
     */
    public void addCartBySkuId(String skuId) {
        presenter.addToCart(goodsDetail.getShangpinId(), skuId, String.valueOf(price), count, messageView.getJsonMsg());
    }


    /**
     * 显示loading
     */
    public void showLoading() {
        loadingFrameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏loading
     */
    public void hideLoading() {
        loadingFrameLayout.setVisibility(View.GONE);
    }

    public void goLogin() {
        WelcomeActivity.start(context);
    }

    @Override
    public void onBuySuccess(GoodsBuyResult result) {
        hideLoading();
        // Opens the purchase page with the order url and book key from the result, plus the goods'
        // getRegular value and id.
        YouZanActivity.start(context, result.getUrl(),goodsDetail.getRegular(), goodsDetail.getShangpinId(), result.getBookKey());
    }


    @Override
    public void onBuyFailed() {
        // Only hides loading; the popup stays open.
        hideLoading();
    }

    /**
     * Add-to-cart success and failure both hide loading and close the popup.
     */
    @Override
    public void addCartSuccess() {
        hideLoading();
        dismiss();
    }

    @Override
    public void addCartFailed() {
        hideLoading();
        dismiss();
    }

    @Override
    public int getBackgroundColor() {
        // Returns a color resource id, not a resolved color value.
        return R.color.bg_white_trans;
    }

    @Override
    public int getEnterAnimation() {
        // Enter and exit both slide from the bottom.
        return R.anim.base_slide_bottom_in;
    }

    @Override
    public int getExitAnimation() {
        return R.anim.base_slide_bottom_out;
    }
}
