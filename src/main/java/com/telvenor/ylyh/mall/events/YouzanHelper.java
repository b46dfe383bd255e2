/*
 * Connects a Youzan web view to the app: it subscribes handlers for login, file chooser and share
 * events, and keeps the Youzan SDK's login in step with a token fetched from the app's server.
 * Login events call syncToken. A fetched token is saved to AppPreferences and passed to
 * YouzanSDK.sync. If the fetch fails, the last saved token, if there is one, is synced instead.
 * Each handler holds the context given to bindEvents and uses it later to start activities and
 * read preferences.
 */
package com.telvenor.ylyh.mall.events;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telvenor.library.utils.GsonUtils;
import com.telvenor.ylyh.base.database.AppPreferences;
import com.telvenor.ylyh.mall.entity.YZToken;
import com.telvenor.ylyh.net.api.ApiClient;
import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanToken;
import com.youzan.sdk.event.AbsAuthEvent;
import com.youzan.sdk.event.AbsChooserEvent;
import com.youzan.sdk.event.AbsShareEvent;
import com.youzan.sdk.model.goods.GoodsShareModel;
import com.youzan.sdk.web.plugin.YouzanClient;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

/**
 * 有赞Web封装,同步token
 */
public class YouzanHelper {

    public static void bindEvents(final Context context, YouzanClient webView) {
        //用于监听用户是否登录
        webView.subscribe(new AbsAuthEvent() {
            @Override
            public void call(View webView, boolean isMobileUrl) {
                // Each auth event starts a new server fetch through syncToken.
                syncToken(context);
            }
        });
        webView.subscribe(new AbsChooserEvent() {
            @Override
            public void call(View view, Intent intent, int i) throws ActivityNotFoundException {
                // Only an Activity can receive the chooser's result, so request code i is used in
                // that case. Any other context just starts the intent with no result.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, i);
                } else {
                    context.startActivity(intent);
                }
            }
        });
        webView.subscribe(new AbsShareEvent() {
            @Override
            public void call(View view, GoodsShareModel shareModel) {
                // Shares plain text: the description, a space, then the link, with the goods title
                // as subject. NEW_TASK lets it start from a context that is not an Activity.
                String slotText = String.format("%s %s", shareModel.getDesc(), shareModel.getLink());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, slotText);
                intent.putExtra(Intent.EXTRA_SUBJECT, shareModel.getTitle());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("text/plain");
                context.startActivity(intent);
            }
        });

    }

    public static void syncToken(final Context context) {
        // The Observer is raw, so onNext casts each item to YZToken and expects nothing else.
        ApiClient.getInstance().fetchYouzanToken(new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The fallback reads the token last saved by saveAndSync. A missing or empty value
                // skips syncing, and stored text that is not valid JSON is logged and skipped.
                String tokenString = AppPreferences.getInstance(context).getYouzanToken();
                if (!TextUtils.isEmpty(tokenString)) {
                    YouzanToken youzanToken = null;
                    try {
                        youzanToken = new YouzanToken(new JSONObject(tokenString));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    if (youzanToken != null) {
                        YouzanSDK.sync(context, youzanToken);
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                YZToken youzanToken = (YZToken) o;
                saveAndSync(youzanToken);
            }

            /**
             * 保存Token并同步到有赞SDK
             */
            public void saveAndSync(YZToken youZanToken) {
                // A null token does nothing. Otherwise it is serialized with Gson and stored with
                // its comment JS, then parsed back from that same JSON into a YouzanToken. The
                // synced token thus matches the stored string that onError reads back.
                if (youZanToken != null) {
                    String tokenString = GsonUtils.toJson(youZanToken);
                    AppPreferences.getInstance(context).setCommentJs(youZanToken.getCommentJS());
                    AppPreferences.getInstance(context).setYouzanToken(tokenString);
                    if (!TextUtils.isEmpty(tokenString)) {
                        YouzanToken youzanToken = null;
                        try {
                            youzanToken = new YouzanToken(new JSONObject(tokenString));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (youzanToken != null) {
                            YouzanSDK.sync(context, youzanToken);
                        }
                    }
                }
            }
        });
    }
}
