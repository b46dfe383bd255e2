package com.telvenor.library.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.utils.ImageLoader2;

/**
 * Base holder that binds annotated view fields to itemView during construction, so subclasses can
 * use them from setContent onward.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected Context context;
    protected ImageLoader2 glideUtil = ImageLoader2.getInstance();
    protected ViewHolderListener viewHolderListener;
    /**
     * The same loader and listener under the names other holders use.
     */
    protected ImageLoader2 imageLoader = glideUtil;
    protected ViewHolderListener listener;
    public BaseViewHolder(Context context, View itemView, ViewHolderListener viewHolderListener){
        super(itemView);
        this.context = context;
        this.viewHolderListener = viewHolderListener;
        listener = viewHolderListener;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Called with one item of type T to fill the bound views. Holders override this, bindData or
     * bind; each passes the item on to the next.
     */
    public void setContent(T bean) {
        bindData(bean);
    }

    public void bindData(T bean) {
        bind(bean);
    }

    public void bind(T bean) {
    }
}
