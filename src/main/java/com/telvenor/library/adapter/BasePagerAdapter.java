/*
 * Base for pager adapters. It stores the Context and ViewHolderListener passed in, and subclasses
 * implement all of the PagerAdapter methods.
 */
package com.telvenor.library.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;

import com.telvenor.library.iinterface.ViewHolderListener;

public abstract class BasePagerAdapter extends PagerAdapter {
    protected Context context;
    protected ViewHolderListener viewHolderListener;

    public BasePagerAdapter(Context context, ViewHolderListener viewHolder) {
        this.context = context;
        this.viewHolderListener = viewHolder;
    }


}
