/*
 * setUrl downloads the whole file on a new thread and decodes it into a Movie. It posts the Movie
 * to the main thread. onMeasure and onDraw only read movie, startTime and autoPlay there.
 */
package com.telvenor.ylyh.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.net.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows a GIF from a URL, scaled to the view's width; with autoPlay it loops its animation,
 * otherwise it shows the first frame.
 */
public class GifView extends View {
    private static final String TAG = Logger2.getTag(GifView.class);
    private Movie movie;
    private boolean autoPlay;
    private long startTime;

    public GifView(Context context) {
        super(context);
        // Movie frames are drawn on a software layer, not through hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * autoPlay takes effect at once, before the download finishes. Each call starts its own
     * thread, and the URL first goes through ServerConfig.url.
     */
    public void setUrl(final String url, boolean autoPlay) {
        this.autoPlay = autoPlay;
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(ServerConfig.url(url)).openStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try {
                        byte[] buffer = new byte[4096];
                        int len;
                        // read returns -1 at end of stream, which ends the loop.
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        // The stream is closed even when reading fails.
                        in.close();
                    }
                    final Movie decoded = Movie.decodeByteArray(out.toByteArray(), 0, out.size());
                    // The field changes happen on the UI thread. startTime 0 restarts playback.
                    // requestLayout is needed because the measured height depends on the new
                    // movie's aspect ratio.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            movie = decoded;
                            startTime = 0;
                            requestLayout();
                            invalidate();
                        }
                    });
                } catch (IOException e) {
                    // Only an IOException is caught; the view then keeps its earlier movie or
                    // stays empty.
                    Logger2.logError(TAG, e.getLocalizedMessage());
                }
            }
        }.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An exact height is kept as given. The width test avoids dividing by zero.
        if (movie == null || movie.width() == 0 || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The height follows the aspect ratio: width 600 with a 300×200 movie gives 600 × 200
            // / 300 = 400.
            setMeasuredDimension(width, width * movie.height() / movie.width());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // A startTime of 0 means no frame has been drawn yet, so the clock starts at this frame.
        if (startTime == 0) {
            startTime = now;
        }
        int duration = movie.duration();
        // Elapsed time wraps around the duration to loop: 2350 ms with duration 1000 gives frame
        // time 350. A duration of 0 shows frame 0 and avoids a modulo by zero.
        movie.setTime(autoPlay && duration > 0 ? (int) ((now - startTime) % duration) : 0);
        // One factor for both axes keeps the aspect ratio: view width 600 over movie width 300
        // scales by 2.0.
        float scale = (float) getWidth() / movie.width();
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Invalidating every frame keeps onDraw running while autoPlay is on.
        if (autoPlay) {
            invalidate();
        }
    }
}
