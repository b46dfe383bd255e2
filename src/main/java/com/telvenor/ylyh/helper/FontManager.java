/*
 * Keeps one lazily created instance that sets the application's thin typeface (tfThin) on a
 * TextView; applyTo and setFont both forward to applyFont.
 */
package com.telvenor.ylyh.helper;

import android.widget.TextView;

import com.telvenor.ylyh.base.YlyhApplication;

/**
 * Sets the light typeface the app uses for numbers (credits, prices).
 */
public class FontManager {
    private static FontManager instance;

    /**
     * synchronized so two threads calling at the same moment cannot create two instances.
     */
    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public void applyFont(TextView textView) {
        textView.setTypeface(YlyhApplication.getInstance().tfThin);
    }

    public void applyTo(TextView textView) {
        applyFont(textView);
    }

    public void setFont(TextView textView) {
        applyFont(textView);
    }
}
