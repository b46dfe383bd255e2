/*
 * Wraps a CustomVideoView that gets a MediaController in the constructor. Callers set the source
 * and completion callback with setVideo, then start and end playback with play and stop; setTitle
 * only changes the view's content description.
 */
package com.telvenor.ylyh.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.MediaController;

import com.telvenor.ylyh.widget.CustomVideoView;

/**
 * Plays one video in a CustomVideoView with the standard controls.
 */
public class VideoPlayerHelper {
    private final CustomVideoView videoView;
    private final MediaController mediaController;

    public interface CompletionListener {
        void onCompletion();
    }

    public VideoPlayerHelper(Context context, CustomVideoView videoView) {
        this.videoView = videoView;
        mediaController = new MediaController(context);
        videoView.setMediaController(mediaController);
    }

    public void setVideo(String path, final CompletionListener listener) {
        // Each call replaces both the view's source and its completion listener.
        videoView.setVideoURI(Uri.parse(path));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // A null listener is allowed; completion is then ignored.
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });
    }

    /**
     * The title is shown as the video view's description.
     */
    public void setTitle(String title) {
        videoView.setContentDescription(title);
    }

    public void play() {
        videoView.start();
    }

    public void stop() {
        videoView.stopPlayback();
    }
}
