/*
 * Shows a skill course header that either plays the course video in a given CustomVideoView or,
 * without a video link, shows the course image and hides the play button. bindDetail creates a
 * VideoPlayerHelper, loads a frame of the video as a thumbnail in the background, and wires the
 * play button. The button checks redemption, network access and Wi-Fi before calling
 * VideoCallback.onPlay and starting playback. When playback finishes, the callback's onComplete
 * runs and the player is stopped; stopVideo uses the player that bindDetail created.
 */
package com.telvenor.ylyh.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.library.dialog.DialogHelper.DialogResultListener;
import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.entity.skill.SkillDetail;
import com.telvenor.ylyh.utils.DialogUtils;
import com.telvenor.ylyh.helper.NetworkUtils;
import com.telvenor.ylyh.helper.VideoPlayerHelper;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 技能课程视频播放器
 */

public class SkillVideoHeader extends LinearLayout {
    @BindView(R.id.relative_video)
    FrameLayout videoLayout;
    @BindView(R.id.img_thumbnail)
    ImageView cornerImageView;
    @BindView(R.id.img_btn_play)
    ImageButton playButton;
    Context context;
    VideoPlayerHelper videoPlayer;
    /**
     * bindDetail stores this field, but the listeners created there use the callback passed in
     * that same call.
     */
    VideoCallback callback;
    /**
     * Both screen sizes are read once from AppSettings in the constructor and passed to
     * extractFrame.
     */
    private int screenWidth;
    private int screenHeight;

    public SkillVideoHeader(Context context) {
        this(context, null);
    }

    public SkillVideoHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = View.inflate(context, R.layout.header_skill_video, this);
        ButterKnife.bind(this, view);
        screenWidth = AppSettings.getInstance().getScreenWidth();
        screenHeight = AppSettings.getInstance().getScreenHeight();
    }

    /**
     * A null detail leaves the header untouched, though the callback is still stored. Each call
     * that has a video creates a new VideoPlayerHelper, replaces the old reference and sets a new
     * play listener.
     */
    public void bindDetail(final SkillDetail detail, CustomVideoView videoView, VideoCallback callback) {
        this.callback = callback;
        if (detail != null) {
            if (!TextUtils.isEmpty(detail.getVideo())) {
                // 有视频链接
                videoPlayer = new VideoPlayerHelper(context, videoView);
                String path = detail.getVideo();
                if (!TextUtils.isEmpty(path)) {
                    videoPlayer.setVideo(path, new VideoPlayerHelper.CompletionListener() {
                        @Override
                        public void onCompletion() {
                            // The caller is told of completion before the player is stopped.
                            callback.onComplete();
                            videoPlayer.stop();
                        }
                    });
                    loadThumbnail(path);
                    videoPlayer.setTitle(detail.getTitle());
                    playButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An unredeemed course never starts playback; the toast text differs
                            // between courses tied to goods and ordinary ones.
                            if (detail.isRedeemed()) {
                                // With no network the net_error string is shown and nothing else
                                // happens.
                                if (!NetworkUtils.isNetworkAvailable(context)) {
                                    ToastUtils.showToast(context, context.getResources().getString(R.string.net_error));
                                    return;
                                }
                                // On Wi-Fi playback starts at once. On any other connection a
                                // mobile-data dialog asks first, and only which == 1 starts
                                // playback; any other result leaves the video idle.
                                if (NetworkUtils.isWifi(context)) {
                                    callback.onPlay();
                                    videoPlayer.play();
                                } else {
                                    DialogUtils.showMobileDataDialog(context, new DialogResultListener() {
                                        @Override
                                        public void onDialogResult(Bundle data, String action, int which) {
                                            if (which == 1) {
                                                callback.onPlay();
                                                videoPlayer.play();
                                            }
                                        }
                                    });
                                }
                            } else {
                                if (detail.isGoodsSkill()) {
                                    ToastUtils.showToast(context, "购买关联商品后可查看");
                                } else {
                                    ToastUtils.showToast(context, "还未兑换此技能");
                                }

                            }

                        }
                    });
                }
            } else {
                // With no video link, the course image loads into the thumbnail view and the play
                // button is hidden.
                ImageLoader2.getInstance().load(context, cornerImageView, detail.getImage(), true);
                playButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns a frame of the video at path, or null if the retriever cannot read one.
     */
    @TargetApi(10)
    private Bitmap extractFrame(String path, final int width, final int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;

        try {
            // From API 14 the overload taking a header map is used, which accepts a network URL;
            // older versions use the single-argument form.
            if (Build.VERSION.SDK_INT >= 14) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            // Calling getFrameAtTime with no argument lets the retriever choose the frame.
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException ex) {
            // no frame could be read; null is returned
        } finally {
            try {
                // The retriever is released on every path, and any failure while releasing is
                // swallowed so the frame or null is still returned.
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up
            }
        }

        return frame;
    }

    /**
     * The frame is decoded on an io scheduler and delivered on the main thread. A null frame is
     * skipped, so the current image stays.
     */
    public void loadThumbnail(String path) {
        Observable.OnSubscribe<Bitmap> onSubscribe = new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // Each subscription emits one value.
                subscriber.onNext(extractFrame(path, screenWidth, screenHeight));
            }
        };
        Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        if (bitmap != null) {
                            cornerImageView.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    /**
     * videoPlayer is assigned only when bindDetail received a non-empty video link, so this relies
     * on such a call having happened first.
     */
    public void stopVideo() {
        videoPlayer.stop();
    }


    /**
     * Lets the host react when playback starts from the play button and when it ends.
     */
    public interface VideoCallback {
        void onPlay();

        void onComplete();
    }
}
