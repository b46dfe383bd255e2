package com.telvenor.ylyh.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.telvenor.library.utils.GsonUtils;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.mall.entity.YZToken;
import com.telvenor.ylyh.net.ServerConfig;
import com.telvenor.ylyh.net.api.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

/**
 * The shop session of the signed-in user: its token (kept as JSON) and the service script the
 * shop pages run, fetched from the server; the token's cookie is handed to the shop web view.
 */
public class SessionManager {
    private static final String SHOP_URL = "http://shop.example/";

    /**
     * Fetches the shop token unless one is stored already (force fetches it anyway).
     */
    public static void update(Context context, boolean force) {
        if (!force && !TextUtils.isEmpty(AppSettings.getInstance().getYouZanToken())) {
            return;
        }
        ApiClient.getInstance().fetchYouzanToken(new Observer<YZToken>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(YZToken token) {
                if (token != null) {
                    AppSettings.getInstance().setYouZanToken(GsonUtils.toJson(token));
                    AppSettings.getInstance().setServiceScript(token.getCommentJS());
                }
            }
        });
    }

    /**
     * Lets the web view keep the shop's cookies and gives it the stored shop token.
     */
    public static void syncCookies(Activity activity, WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        String json = AppSettings.getInstance().getYouZanToken();
        if (TextUtils.isEmpty(json)) {
            update(activity, false);
        } else {
            try {
                JSONObject token = new JSONObject(json);
                cookieManager.setCookie(ServerConfig.url(SHOP_URL),
                        token.optString("cookie_key") + "=" + token.optString("cookie_value"));
            } catch (JSONException e) {
                update(activity, true);
            }
        }
    }
}
