/*
 * Renders a goods description, given as an HTML string, in a WebView. Any link the page navigates
 * to is opened in YouZanActivity instead of inside the WebView.
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.YouZanActivity;

public class GoodsDetailViewHolder extends BaseViewHolder<String> {
    @BindView(R.id.web_goods_detail)
    WebView goodsWebView;

    public GoodsDetailViewHolder(Context context, View view, ViewHolderListener onItemClickListener) {
        super(context, view, onItemClickListener);
        // goodsWebView is already set here, so the super constructor must perform the view
        // binding. DOM storage and JavaScript are enabled once and apply to every later bind.
        goodsWebView.getSettings().setDomStorageEnabled(true);
        goodsWebView.getSettings().setJavaScriptEnabled(true);
        goodsWebView.setWebChromeClient(new WebChromeClient());

    }


    @Override
    public void bindData(String datas) {
        // The string is loaded directly as UTF-8 HTML rather than fetched from a URL.
        goodsWebView.loadDataWithBaseURL(null, datas, "text/html", "utf-8", null);
        goodsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                YouZanActivity.start(context, url);
                return true;
            }
        });
    }

}
