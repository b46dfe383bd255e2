/*
 * Abstract RecyclerView holder for items of type T. The constructor keeps the context and
 * listener, then binds the holder's annotated view fields against itemView with ButterKnife, so
 * subclasses can use those fields when setContent fills the views from one item.
 */
package com.telvenor.library.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.utils.ImageLoader2;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    protected Context context;
    protected ImageLoader2 glideUtil = ImageLoader2.getInstance();
    protected ViewHolderListener viewHolderListener;
    public BaseRecyclerViewHolder(Context context, View itemView, ViewHolderListener viewHolderListener){
        super(itemView);
        this.context = context;
        this.viewHolderListener = viewHolderListener;
        ButterKnife.bind(this, itemView);
    }
    public abstract void setContent(T t);
}
