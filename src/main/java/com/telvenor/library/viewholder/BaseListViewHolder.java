package com.telvenor.library.viewholder;

import android.content.Context;
import android.view.View;

import com.telvenor.library.iinterface.ViewHolderListener;

/**
 * BaseViewHolder for the rows of a ListView adapter.
 */
public abstract class BaseListViewHolder<T> extends BaseViewHolder<T> {

    public BaseListViewHolder(Context context, View itemView, ViewHolderListener listener) {
        super(context, itemView, listener);
    }
}
