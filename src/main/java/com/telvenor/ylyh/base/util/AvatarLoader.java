/*
 * Fills the user and partner avatar ImageViews from the application's user and partner records.
 * Each avatar field is first turned into a URL through ClickThrottle.buildCacheKey and then handed
 * to the Universal Image Loader, whose completion listener sets a circle-cropped copy from
 * AvatarBitmapUtil on the view. CommonUtils.isFemaleUser chooses the mapping: when true, each
 * avatar goes to its own view; otherwise the two are swapped. A view passed as null is skipped,
 * and a missing record or an empty URL falls back to a bundled drawable.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class AvatarLoader {
    public static void loadAvatars(ImageLoader imageLoader, YlyhApplication application, ImageView userAvatarView, ImageView partnerAvatarView, final Context context) {
        // Stays empty when there is no user, so the isEmpty checks below pick the default drawable
        // instead of loading.
        String userAvatarUrl = "";
        if (application.user != null) {
            userAvatarUrl = ClickThrottle.buildCacheKey(context, application.user.avatar, String.valueOf(82));
        }

        String partnerAvatarUrl = "";
        if (application.partner != null) {
            partnerAvatarUrl = ClickThrottle.buildCacheKey(context, application.partner.avatar, String.valueOf(82));
        }

        // Read once per call; true keeps the user avatar in the user view and the partner avatar
        // in the partner view, and false crosses them.
        final boolean isFemale = CommonUtils.isFemaleUser();
        if (isFemale) {
            if (userAvatarView != null) {
                if (application.user != null && !TextUtils.isEmpty(userAvatarUrl)) {
                    // Custom
                    imageLoader.displayImage(userAvatarUrl, userAvatarView, PlainImageOptions.getInstance().getDisplayOptions(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Runs once the loader has decoded the image; the cropped bitmap goes
                            // onto the view the loader reports, here userAvatarView.
                            loadedImage = AvatarBitmapUtil.circleCrop(loadedImage, context);
                            ((ImageView)view).setImageBitmap(loadedImage);
                        }
                    });
                } else {
                    // Default
                    userAvatarView.setImageResource(R.drawable.avatar_default_male);
                }
            }
            if (partnerAvatarView != null) {
                // A partner without an avatar URL and no partner at all both end in the same
                // x_my_photo drawable.
                if (application.partner != null) {
                    // Partner exists
                    if (!TextUtils.isEmpty(partnerAvatarUrl)) {
                        // Custom
                        imageLoader.displayImage(partnerAvatarUrl, partnerAvatarView, PlainImageOptions.getInstance().getDisplayOptions(), new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                loadedImage = AvatarBitmapUtil.circleCrop(loadedImage, context);
                                ((ImageView)view).setImageBitmap(loadedImage);
                            }
                        });
                    } else {
                        // Default
                        partnerAvatarView.setImageResource(R.drawable.x_my_photo);
                    }
                } else {
                    //Partner not exists
                    partnerAvatarView.setImageResource(R.drawable.x_my_photo);
                }
            }
        } else {
            // The user's avatar goes into the partner view and the partner's into the user view
            if (partnerAvatarView != null) {
                // In this branch the user's own avatar is drawn into partnerAvatarView, falling
                // back to x_my_photo.
                if (application.user != null && !TextUtils.isEmpty(userAvatarUrl)) {
                    imageLoader.displayImage(userAvatarUrl, partnerAvatarView, PlainImageOptions.getInstance().getDisplayOptions(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            loadedImage = AvatarBitmapUtil.circleCrop(loadedImage, context);
                            ((ImageView)view).setImageBitmap(loadedImage);
                        }
                    });
                } else {
                    // Default
                    partnerAvatarView.setImageResource(R.drawable.x_my_photo);
                }
            }
            if (userAvatarView != null) {
                // userAvatarView has three outcomes: the partner's image when a URL exists,
                // avatar_default_male when a partner has none, and x_my_partner_photo when there
                // is no partner.
                if (application.partner != null) {
                    if (!TextUtils.isEmpty(partnerAvatarUrl)) {
                        // Custom
                        imageLoader.displayImage(partnerAvatarUrl, userAvatarView, PlainImageOptions.getInstance().getDisplayOptions(), new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // This is the same circle crop as the other listeners, applied to
                                // userAvatarView while it holds the partner's image.
                                loadedImage = AvatarBitmapUtil.circleCrop(loadedImage, context);
                                ((ImageView)view).setImageBitmap(loadedImage);
                            }
                        });
                    } else {
                        // Default
                        userAvatarView.setImageResource(R.drawable.avatar_default_male);
                    }
                } else {
                    //Partner not exists
                    userAvatarView.setImageResource(R.drawable.x_my_partner_photo);
                }
            }
        }
    }

}
