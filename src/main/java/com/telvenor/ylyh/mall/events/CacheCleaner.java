/*
 * Recursively deletes everything under a directory while keeping the directory itself.
 */
package com.telvenor.ylyh.mall.events;

import java.io.File;

/**
 * 清理缓存目录：删除目录下的所有文件，目录本身保留
 */
public class CacheCleaner {

    public static void clearCache(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a directory or cannot be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subdirectory is emptied first, because File.delete fails on a non-empty
                // directory.
                clearCache(file);
            }
            file.delete();
        }
    }
}
