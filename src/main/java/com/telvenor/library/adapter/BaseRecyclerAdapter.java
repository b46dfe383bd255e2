/*
 * Base for RecyclerView adapters, generic over the holder type. It keeps the Context and
 * ViewHolderListener in protected fields for subclasses, which implement the adapter methods.
 */
package com.telvenor.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.telvenor.library.iinterface.ViewHolderListener;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected ViewHolderListener viewHolderListener;


    public BaseRecyclerAdapter(Context context, ViewHolderListener viewHolderListener) {
        this.context = context;
        this.viewHolderListener = viewHolderListener;
    }

}
