/*
 * Only passes the context, row view and listener through to BaseViewHolder and adds no behaviour
 * of its own, so expandable-list rows share that base type.
 */
package com.telvenor.library.viewholder;

import android.content.Context;
import android.view.View;

import com.telvenor.library.iinterface.ViewHolderListener;

/**
 * BaseViewHolder for the rows of a ExpandableListView adapter.
 */
public abstract class BaseExpandableViewHolder<T> extends BaseViewHolder<T> {

    public BaseExpandableViewHolder(Context context, View itemView, ViewHolderListener listener) {
        super(context, itemView, listener);
    }
}
