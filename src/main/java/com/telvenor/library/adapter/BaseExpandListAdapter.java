/*
 * Base for expandable-list adapters. It keeps the Context and ViewHolderListener given at
 * construction in protected fields and implements none of the BaseExpandableListAdapter methods
 * itself.
 */
package com.telvenor.library.adapter;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import com.telvenor.library.iinterface.ViewHolderListener;

/**
 * <p>用于使用holder作展示的ExpandList</p>
 */
public abstract class BaseExpandListAdapter extends BaseExpandableListAdapter {

    protected Context context;

    protected ViewHolderListener viewHolderListener;

    public BaseExpandListAdapter(Context context, ViewHolderListener viewHolder) {
        this.context = context;
        this.viewHolderListener = viewHolder;
    }

}
