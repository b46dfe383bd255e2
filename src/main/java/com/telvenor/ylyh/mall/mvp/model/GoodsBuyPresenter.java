/*
 * Sends buy and add-to-cart requests and reports each outcome to the view, using the context to
 * show toasts. An ApiException shows its own message as the toast; any other error shows a fixed
 * failure text ("购买失败" for buying, "加入购物车失败" for the cart). Neither request keeps state between
 * calls.
 */
package com.telvenor.ylyh.mall.mvp.model;

import android.content.Context;

import com.telvenor.ylyh.base.util.ToastUtil;
import com.telvenor.ylyh.entity.goods.GoodsBuyResult;
import com.telvenor.ylyh.mall.mvp.view.GoodsBuyView;
import com.telvenor.ylyh.net.api.ApiClient;
import com.telvenor.ylyh.net.retrofit.ApiException;

import java.util.Map;

import rx.Observer;

public class GoodsBuyPresenter {
    GoodsBuyView view;
    Context context;
    public GoodsBuyPresenter(GoodsBuyView view,Context context) {
        this.view = view;
        this.context = context;
    }
    public void buyGoods(Map<String ,String> params){
        ApiClient.getInstance().fetchGoodsBuyResult(params, new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Server-side errors arrive as ApiException and their message is shown as is;
                // network or parsing errors fall back to the generic text.
                if (e instanceof ApiException){
                    ToastUtil.showToast(context,e.getLocalizedMessage().toString());
                }else {
                    ToastUtil.showToast(context,"购买失败");
                }
                // In this method the view hears about the failure after the toast.
                view.onBuyFailed();
            }

            @Override
            public void onNext(Object o) {
                handleBuyResult((GoodsBuyResult)o);
            }

            public void handleBuyResult(GoodsBuyResult result){
                // A null result is treated as a failure even though the request itself succeeded.
                if (result != null){
                    view.onBuySuccess(result);
                }else {
                    view.onBuyFailed();
                }
            }
        });
    }

    public void addToCart(Map<String,String> params){
        ApiClient.getInstance().addCart(params, new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Here the view is told about the failure before the toast, the reverse of
                // buyGoods.
                view.addCartFailed();
                if (e instanceof ApiException){
                    ToastUtil.showToast(context,e.getLocalizedMessage().toString());
                }else {
                    ToastUtil.showToast(context,"加入购物车失败");
                }
            }

            @Override
            public void onNext(Object o) {
                handleAddCartResult((GoodsBuyResult)o);
            }

            // The result is not inspected, so any onNext value, including null, counts as success.
            public void handleAddCartResult(GoodsBuyResult result){
                view.addCartSuccess();
                ToastUtil.showToast(context,"添加成功，可在购物车列表中查看");
            }
        });
    }

}
