package com.telvenor.ylyh.base.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The display options of the older version's network images: cached in memory and on disk.
 */
public class PlainImageOptions {
    private static PlainImageOptions instance;
    private final DisplayImageOptions displayOptions;

    private PlainImageOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static synchronized PlainImageOptions getInstance() {
        if (instance == null) {
            instance = new PlainImageOptions();
        }
        return instance;
    }

    public DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }
}
