/*
 * Shows a bottom-sliding popup where the user picks a SKU, a quantity and optional leave messages
 * for one goods item, then adds it to the cart or buys it at once. setContent loads a
 * GoodsDetailBean and builds one SkuSelectView row per spec. Each row reports through
 * onSkuSelected, which joins the choices into a key, looks up the matching SkuBean in the
 * SkuModelRoot map and updates price and stock limit, while the quantity view reports through
 * onChange. onClick sends sku, price, quantity and messages to GoodsBuyPresenter, whose
 * GoodsBuyView callbacks hide the loading overlay and either open the purchase page or dismiss.
 */
package com.telvenor.ylyh.mall.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.utils.LogUtils;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.database.AppPreferences;
import com.telvenor.ylyh.mall.activity.YouZanActivity;
import com.telvenor.ylyh.mall.baichuan.BaichuanManager;
import com.telvenor.ylyh.mall.events.EventTracker;
import com.telvenor.ylyh.entity.goods.GoodsBuyResult;
import com.telvenor.ylyh.entity.goods.GoodsDetailBean;
import com.telvenor.ylyh.entity.goods.SkuBean;
import com.telvenor.ylyh.entity.goods.SkuModelRoot;
import com.telvenor.ylyh.mall.entity.message.MessageBean;
import com.telvenor.ylyh.mall.mvp.presenter.GoodsBuyPresenter;
import com.telvenor.ylyh.mall.mvp.view.GoodsBuyView;
import com.telvenor.ylyh.widget.sku.SkuSelectView;

public class PopupWindowSelectSku extends PopupWindowBase implements View.OnClickListener, GoodsBuyView, ChooseGoodsCountView.ChangeCountListener,
        SkuSelectView.OnSkuSelectListener {
    @BindView(R.id.linear_bg)
    LinearLayout bgLinearLayout;
    @BindView(R.id.linear_parent)
    LinearLayout parentLinearLayout;
    @BindView(R.id.linear_sku)
    LinearLayout skuLinearLayout;//规格父布局
    @BindView(R.id.btn_buy1)
    Button buyButton1;
    @BindView(R.id.view_choose_count)
    ChooseGoodsCountView chooseGoodsCountView;
    @BindView(R.id.view_message)
    LeaveMessageView messageView;
    @BindView(R.id.text_goods_name)
    TextView goodsNameTextView;

    @BindView(R.id.btn_add_cart)
    Button addCartButton;
    @BindView(R.id.btn_buy)
    Button buyButton;
    @BindView(R.id.btn_add_cart1)
    Button addCartButton1;
    @BindView(R.id.linear_buy)
    LinearLayout buyLinearLayout;
    @BindView(R.id.text_price)
    TextView priceTextView;
    @BindView(R.id.btn_service)
    Button serviceButton;
    @BindView(R.id.text_message)
    TextView messageTextView;
    @BindView(R.id.frame_loading)
    FrameLayout loadingFrameLayout;//loading
    @BindView(R.id.view_line)
    View lineView;
    GoodsDetailBean goodsDetailBean;
    SkuModelRoot skuModelRoot;
    /**
     * One slot per spec row holding the properties name chosen in that row; setContent first fills
     * each slot with the row view's id as a string until the row reports a choice.
     */
    String[] skuKey;//保存sku 已选的key
    /**
     * Quantity sent with each order; it starts at 1 and is replaced by every onChange report from
     * the count view.
     */
    int num = 1;
    /**
     * Parsed from the goods price in setContent, replaced by the selected SKU's price, and sent to
     * the presenter as a string.
     */
    float price;//已选sku对应的价格
    SkuBean skuBeanSelected;//已选的sku对象
    int screenHeight;

    /**
     * 数据
     */
    GoodsBuyPresenter presenter;
    private static final String TAG = LogUtils.makeTag(PopupWindowSelectSku.class);
    String serverId;
    int cate;

    public PopupWindowSelectSku(Context context) {
        super(context);
    }

    @Override
    public View getContentLayout(LayoutInflater inflater) {
        return inflater.inflate(com.telvenor.ylyh.base.R.layout.popupwindow_mall_select_sku, null);
    }

    @Override
    public int getBackgroundColor() {
        return com.telvenor.ylyh.base.R.color.transparent_7F;
    }

    /**
     * Runs from the base constructor after ButterKnife has bound the views, so the buttons exist
     * here; the presenter is created here and has no field initializer that could reset it.
     */
    @Override
    public void initLogic() {
        buyButton.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        buyButton1.setOnClickListener(this);
        addCartButton1.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        presenter = new GoodsBuyPresenter(this, context);
        screenHeight = AppPreferences.getInstance(context).getScreenHeight();
    }

    @Override
    public View getAnimationView() {
        return parentLinearLayout;
    }

    @Override
    public int getAnimationStart() {
        return com.telvenor.ylyh.base.R.anim.base_slide_bottom_in;
    }

    @Override
    public int getAnimationEnd() {
        return com.telvenor.ylyh.base.R.anim.base_slide_bottom_out;
    }

    public void setContent(GoodsDetailBean goodsDetailBean,String serverId,int cate) {
        this.serverId=serverId;
        this.cate=cate;
        // Without goods or a SKU model nothing else is reset and the popup keeps what it showed
        // before; serverId and cate are stored regardless.
        if (goodsDetailBean == null || goodsDetailBean.getSkus() == null) {
            return;
        }
        skuBeanSelected = null;
        this.goodsDetailBean = goodsDetailBean;
        skuModelRoot = goodsDetailBean.getSkus();
        // Runs before the rows below are built and selected, since onSkuSelected looks choices up
        // in skuModelRoot.skuMap.
        skuModelRoot.initSkuMap();
        // Float.parseFloat throws NumberFormatException for a non-numeric price string and
        // NullPointerException for a null one.
        price = Float.parseFloat(goodsDetailBean.getPrice());
        goodsNameTextView.setText(goodsDetailBean.getTitle());
        priceTextView.setText(goodsDetailBean.getPrice());
        chooseGoodsCountView.bind(goodsDetailBean.getNum(), goodsDetailBean.getBuyQuota(), this);
        if (skuModelRoot != null && skuModelRoot.skuList != null && skuModelRoot.skuList.size() > 0) {
            skuLinearLayout.removeAllViews();
            skuLinearLayout.setVisibility(View.VISIBLE);
            int count = skuModelRoot.skuList.size();
            // A fresh array sized to the spec count, so the position p a row reports indexes it
            // directly; earlier choices are dropped with the old rows.
            skuKey = new String[count];
            for (int i = 0; i < count; i++) {
                SkuSelectView skuSelectView = new SkuSelectView(context);
                skuSelectView.bindSkus(skuModelRoot.skuList.get(i), this, i);
                skuKey[i] = String.valueOf(skuSelectView.getId());
                skuLinearLayout.addView(skuSelectView);
            }
            // Runs only after every row is added and every skuKey slot filled, so any selection
            // reported during this pass finds the whole array in place.
            for (int i = 0; i < skuLinearLayout.getChildCount(); i++) {
                SkuSelectView skuSelectView = (SkuSelectView) skuLinearLayout.getChildAt(i);
                skuSelectView.checkSingleSku();
            }
        } else {
            skuLinearLayout.setVisibility(View.GONE);
        }
        // The message inputs and their title show only when the goods define at least one message.
        if (goodsDetailBean.getMessages() != null && goodsDetailBean.getMessages().size() > 0) {
            messageTextView.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
            messageView.addAllView(goodsDetailBean.getMessages());
        } else {
            messageTextView.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
        }

    }

    /**
     * 显示购买功能按钮
     *
     * @param cartMode true为购物车模式
     * @param isBuy    true 立即购买模式
     */
    public void setBottomButton(boolean cartMode, boolean isBuy) {
        // cartMode shows a single action button, buy when isBuy and add to cart otherwise, and
        // hides the bottom bar; otherwise the bar with both buttons and the service button is
        // shown and the service icon refreshed from BaichuanManager's current message.
        if (cartMode) {//是加入购物车过来
            buyLinearLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            if (isBuy) {//立即购买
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
            MessageBean messageBean = BaichuanManager.getInstance().getMessageBean();
            refreshMessage(messageBean);
        }
    }

    /**
     * 刷新消息
     */
    public void refreshMessage(MessageBean messageBean) {
        if (messageBean == null || messageBean.getMessage() == null) {
            return;
        }
        // A positive service count selects the icon variant with a point; zero or less selects the
        // plain icon.
        if (messageBean.getMessage() != null && messageBean.getMessage().getServiceCount() > 0) {
            serviceButton.setCompoundDrawablesWithIntrinsicBounds(0, com.telvenor.ylyh.base.R.drawable.icon_service_green_point, 0, 0);
        } else {
            serviceButton.setCompoundDrawablesWithIntrinsicBounds(0, com.telvenor.ylyh.base.R.drawable.icon_service_green, 0, 0);
        }
    }

    @Override
    public void onSkuSelected(SkuBean skuBean, int p) {
        // Ignores reports arriving before setContent has built skuKey, or from a position outside
        // it.
        if (skuKey == null || p >= skuKey.length) {
            return;
        }
        skuKey[p]=skuBean.getPropertiesName();
        StringBuilder stringBuilder=new StringBuilder();
        for(String s:skuKey){
            stringBuilder.append(s).append(";");
        }
        // Drops the trailing separator: with slots {"Red", "L"} the loop builds "Red;L;" and the
        // key becomes "Red;L"; skuKey always has at least one slot here, so the builder is never
        // empty.
        stringBuilder.deleteCharAt(stringBuilder.length()-1);
        // A key not found in skuMap leaves skuBeanSelected, price and the count limit unchanged.
        if(skuModelRoot.skuMap.containsKey(stringBuilder.toString())){
            skuBeanSelected=skuModelRoot.skuMap.get(stringBuilder.toString());
            if(skuBeanSelected!=null){
                priceTextView.setText(skuBeanSelected.getPrice());
                price = Float.parseFloat(skuBeanSelected.getPrice());
                // Stock of zero or less caps the count view at 0; otherwise the cap is the SKU's
                // quantity.
                if(skuBeanSelected.getQuantity()<=0){
                    chooseGoodsCountView.setMax(0);
                }else{
                    chooseGoodsCountView.setMax(skuBeanSelected.getQuantity());
                }
            }
        }

    }

    @Override
    public void onChange(int max, int num) {
        this.num = num;
    }

    /**
     * Both button pairs behave alike: with a selected SKU its id is sent; with an absent or empty
     * skuMap "0" is sent as sku id; otherwise a toast asks for the attributes. If messageView
     * reports incomplete input, nothing is sent and no loading shows.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.telvenor.ylyh.base.R.id.btn_add_cart || id == com.telvenor.ylyh.base.R.id.btn_add_cart1) {//加入购物车
            if (skuBeanSelected != null) {
                if (messageView.isAllComplete()) {
                    // The loading overlay stays visible until the presenter calls one of the
                    // success or failure callbacks below.
                    showLoading();
                    presenter.addToCart(goodsDetailBean.getShangpinId(), skuBeanSelected.getSkuId(), String.valueOf(price), num, messageView.getJsonMsg());
                }
            } else if (skuBeanSelected == null && (skuModelRoot.skuMap==null||skuModelRoot.skuMap.size()==0)) {
                if (messageView.isAllComplete()) {
                    showLoading();
                   presenter.addToCart(goodsDetailBean.getShangpinId(), "0", String.valueOf(price), num, messageView.getJsonMsg());
                }
            } else {
                ToastUtils.showToast(context, "请选择商品属性");
            }
        } else if (id == com.telvenor.ylyh.base.R.id.btn_buy || id == com.telvenor.ylyh.base.R.id.btn_buy1) {//立即购买
            if (skuBeanSelected != null) {
                if (messageView.isAllComplete()) {
                    showLoading();
                    presenter.buyNow(goodsDetailBean.getShangpinId(), skuBeanSelected.getSkuId(), String.valueOf(price), num, messageView.getJsonMsg());
                }

            } else if (skuBeanSelected == null && (skuModelRoot.skuMap==null||skuModelRoot.skuMap.size()==0)) {
                if (messageView.isAllComplete()) {
                    showLoading();
                  presenter.buyNow(goodsDetailBean.getShangpinId(), "0", String.valueOf(price), num, messageView.getJsonMsg());
                }

            } else {
                ToastUtils.showToast(context, "请选择商品属性");
            }
        } else if (id == com.telvenor.ylyh.base.R.id.btn_service) {//客服
            // Opens the goods chat with an empty extra argument, then closes the popup.
            BaichuanManager.getInstance().openGoodsChat(context, goodsDetailBean, "");
            dismiss();
        }
    }

    /**
     * Adds to the cart with a caller-given sku id and the current price, quantity and message
     * JSON, without showing the loading overlay.
     */
    public void addCart(String skuId) {
        presenter.addToCart(goodsDetailBean.getShangpinId(), skuId, String.valueOf(price), num, messageView.getJsonMsg());
    }

    public void showLoading() {
        loadingFrameLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingFrameLayout.setVisibility(View.GONE);
    }

    public void showLoginDialog() {
    }

    @Override
    public void onBuySuccess(GoodsBuyResult result) {
        // After tracking, the popup stays open while the purchase page opens with the returned url
        // and book key.
        EventTracker.trackBuySuccess(context,serverId,cate+"");
        hideLoading();
        YouZanActivity.show(context, result.getUrl(), goodsDetailBean.getRegular(),goodsDetailBean.getShangpinId(),result.getBookKey());
    }

    @Override
    public void onBuyFailed() {
        hideLoading();
    }

    @Override
    public void addCartSuccess() {
        EventTracker.trackAddToCartSuccess(context,serverId,cate+"");
        hideLoading();
        dismiss();
    }

    /**
     * A failed add closes the popup just as a successful one does, but without tracking.
     */
    @Override
    public void addCartFailed() {
        hideLoading();
        dismiss();
    }
}
