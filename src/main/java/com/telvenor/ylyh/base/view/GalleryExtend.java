/*
 * Adds no behaviour to Gallery; the attribute constructor lets it be inflated from XML layouts.
 */
package com.telvenor.ylyh.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The horizontal list of method cards.
 */
public class GalleryExtend extends Gallery {

    public GalleryExtend(Context context) {
        super(context);
    }

    public GalleryExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
