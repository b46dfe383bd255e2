/*
 * Wraps a social share SDK for one Activity: share2, shareImage, shareImageWithText and shareText
 * build a ShareAction for a chosen SHARE_MEDIA platform, turning the image argument into a UMImage
 * through buildImage, and every share reports to shareListener, which toasts on success.
 * authorize, deleteAuthorization and isAuthorized manage OAuth state through UMShareAPI.
 * initShareSdk is static and sets process-wide SDK flags, apart from any helper instance.
 */
package com.telvenor.library.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.telvenor.library.R;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.Map;

public class ShareHelper {

    /**
     * Serves as the context for every share and authorization, and as the toast target inside both
     * listeners.
     */
    Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 初始化分享sdk
     */
    public static void initShareSdk(Context context) {
        // Config fields are static, so these settings apply to the whole process, not to one
        // helper.
        Config.DEBUG = true;
        UMShareAPI.get(context);
        Config.isJumptoAppStore = true;
    }

    /**
     * 分享链接或者图片
     *
     * @param platform    share to
     * @param inputObject 如果是Bitmap,byte[],File,Integer类型的
     *                    数值,则用户ShareIamge 如果是String,
     *                    且不为链接,则是由字符代表的图片名称或者
     *                    图片的路径,如果为url,则是网络图片数据.
     *                    如果是其他,则显示为app图标
     * @param title       title
     * @param description description
     * @param targetUrl   the link  that user can click
     */

    public void share2(SHARE_MEDIA platform, Object inputObject, String title, String description, String targetUrl) {
        // buildImage is called again for the thumbnail and for the web thumbnail, so each gets its
        // own UMImage built from the same source.
        UMImage image = buildImage(activity, inputObject);
        ShareAction shareAction = new ShareAction(activity).setPlatform(platform);
        if (image != null) {
            image.setThumb(buildImage(activity, inputObject));
            // Compression style and format are set on this main image object only, not on the
            // separately built thumbnails.
            image.compressStyle = UMImage.CompressStyle.QUALITY;
            image.compressFormat = Bitmap.CompressFormat.PNG;
        }
        // An empty targetUrl selects an image share with title as the text; otherwise a link card
        // carries title, description and the image as thumbnail, and the main image itself is not
        // attached.
        if (TextUtils.isEmpty(targetUrl)) {
            //分享图片
            if (!TextUtils.isEmpty(title)) {
                shareAction.withText(title);
            }
            shareAction.withMedia(image);
        } else {
            //分享链接
            UMWeb web = new UMWeb(targetUrl);
            if (!TextUtils.isEmpty(title)) {
                web.setTitle(title);
            }
            if (!TextUtils.isEmpty(description)) {
                web.setDescription(description);
            }
            if (image != null) {
                web.setThumb(buildImage(activity, inputObject));
            }
            shareAction.withMedia(web);
        }
        // Results go to shareListener, so the success toast appears only after the SDK reports a
        // result.
        shareAction.setCallback(shareListener).share();
    }


    /**
     * 单纯分享图片
     */
    public void shareImage(SHARE_MEDIA platform, Object imageObj) {
        UMImage image = buildImage(activity, imageObj);
        //分享图片
        ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(platform).withMedia(image).setCallback(shareListener)
                .share();
    }

    /**
     * 单纯分享文字和图片
     *
     * @param platform Platform
     * @param imageobj Bitmap or url or Integer
     * @param text     text
     */
    public void shareImageWithText(SHARE_MEDIA platform, Object imageobj, String text) {
        UMImage image = buildImage(activity, imageobj);
        //分享图片
        ShareAction action = new ShareAction(activity);
        action.setPlatform(platform).withText(text).withMedia(image).setCallback(shareListener)
                .share();
    }
    /**
     * 单纯分享文本
     */
    public void shareText(SHARE_MEDIA platform, String text) {
        // 分享文字
        ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(platform).withText(text).setCallback(shareListener)
                .share();
    }


    /**
     * 分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success is logged under tag "plat" only when LogUtils is enabled, but the toast on
            // the helper's activity is always shown.
            LogUtils.debug("plat","platform"+platform);
            ToastUtils.show(activity, " 分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failures are only logged at debug level, with nothing shown to the user; start and
            // cancel do nothing.
            if (t != null) {
                LogUtils.debug("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /******************************
     * 授权
     ******************************/
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                               Map<String, String> data) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Only a cancelled authorization gives feedback; start, error and completion ignore
            // their arguments, so the data passed to onComplete is dropped.
            ToastUtils.show(activity, "Authorize cancel");
        }
    };

    /**
     * app授权
     */
    public void authorize(SHARE_MEDIA platform) {
        // Runs OAuth for the platform against this helper's activity and reports to authListener.
        UMShareAPI.get(activity).doOauthVerify(activity, platform, authListener); // 授权
    }

    /**
     * Builds the share image; falls back to the app icon.
     */

    public UMImage buildImage(Context context, Object source) {
        // A null source returns null, while an empty String or any unsupported type falls back to
        // the ic_launcher drawable; an Integer is taken as a resource id, and a non-empty String
        // goes to the SDK's String constructor as it is.
        UMImage image = null;
        if (source == null) {
            return null;
        }
        if (source instanceof Bitmap) {
            image = new UMImage(context, (Bitmap) source);
        } else if (source instanceof byte[]) {
            image = new UMImage(context, (byte[]) source);
        } else if (source instanceof File) {
            image = new UMImage(context, (File) source);
        } else if (source instanceof Integer) {
            int res = ((Integer) source).intValue();
            image = new UMImage(context, res);
        } else if (source instanceof String) {
            String str = (String) source;
            if (TextUtils.isEmpty(str)) {
                image = new UMImage(context, R.drawable.ic_launcher);
            } else {
                image = new UMImage(context, (String) source);
            }
        } else {
            image = new UMImage(context, R.drawable.ic_launcher);
        }

        return image;
    }

    public static void deleteAuthorization(Activity activity, SHARE_MEDIA platform) {
        // Removes the stored authorization for the platform; every callback is empty, so the
        // caller learns nothing about the outcome.
        UMShareAPI.get(activity).deleteOauth(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });

    }

    public static boolean isAuthorized(Activity activity, SHARE_MEDIA platform) {
        // Asks the SDK whether the platform currently holds an authorization for this app.
        return UMShareAPI.get(activity).isAuthorize(activity, platform);
    }

}
