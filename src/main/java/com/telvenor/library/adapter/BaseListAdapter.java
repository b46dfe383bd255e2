/*
 * Base for list adapters. It holds the constructor's Context and ViewHolderListener for
 * subclasses, which must still supply every BaseAdapter method.
 */
package com.telvenor.library.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.telvenor.library.iinterface.ViewHolderListener;

/**
 * <p>BaseListAdapter</p>
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected Context context;

    protected ViewHolderListener viewHolderListener;

    public BaseListAdapter(Context context, ViewHolderListener viewHolder) {
        this.context = context;
        this.viewHolderListener = viewHolder;
    }

}
