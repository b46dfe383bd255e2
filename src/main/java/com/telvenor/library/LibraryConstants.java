/*
 * Shared constants; DEFAULT_ALPHA is the status-bar alpha that BaseActivity passes to
 * StatusBarUtil.
 */
package com.telvenor.library;

/**
 * <p>常量</p>
 */
public class LibraryConstants {
    public static final int DEFAULT_ALPHA = 80; //默认透明度

}
