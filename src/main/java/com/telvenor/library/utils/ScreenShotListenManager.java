package com.telvenor.library.utils;

/**
 * Holds the listener type MyActivityLifecycle's second constructor takes.
 */
public class ScreenShotListenManager {

    public interface OnScreenShotListener {
    }
}
