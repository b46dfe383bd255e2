/*
 * Shows a goods detail page given as an HTML string in a WebView. The constructor enables DOM
 * storage and JavaScript and sets a chrome client. setContent loads the markup and sends every
 * link the page tries to open to a separate activity.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.mall.activity.YouZanActivity;

public class GoodsDetailViewHolder extends BaseViewHolder<String> {

    @BindView(R.id.web_goods_detail)
    WebView goodsWebView;

    public GoodsDetailViewHolder(Context context, View itemView, ViewHolderListener viewHolderListener) {
        super(context, itemView, viewHolderListener);
        goodsWebView.getSettings().setDomStorageEnabled(true);
        goodsWebView.getSettings().setJavaScriptEnabled(true);
        goodsWebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void setContent(String content) {
        // The content is the page markup itself, not a URL, and is loaded with no base URL.
        goodsWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        // A new client is installed on every bind. Returning true keeps the WebView from
        // navigating, so the page stays put while the URL opens elsewhere.
        goodsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                YouZanActivity.show(context, url);
                return true;
            }
        });
    }
}
