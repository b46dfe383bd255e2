/*
 * Shows a list of image strings in a RecyclerView. Every holder is given the whole list, its own
 * index, and the isComment flag and parent position last passed to setData.
 */
package com.telvenor.ylyh.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.mall.viewholder.ImageViewHolder;

import java.util.ArrayList;

public class ImageAdapter extends BaseRecyclerAdapter<ImageViewHolder> {
    /**
     * Null until setData runs, and getItemCount reads its size, so setData has to come before the
     * RecyclerView asks for a count.
     */
    ArrayList<String> data;
    boolean isComment;
    int parentPosition;

    public ImageAdapter(Context context, ViewHolderListener viewHolderListener) {
        super(context, viewHolderListener);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        ImageViewHolder imageViewHolder = new ImageViewHolder(context, view, viewHolderListener);
        return imageViewHolder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Each holder receives the full list and its index rather than a single string.
        holder.setContent(data, position, isComment, parentPosition);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * All three values are replaced together, and one notify rebinds every visible holder with
     * them.
     */
    public void setData(ArrayList<String> data, boolean isComment, int position) {
        this.data = data;
        this.isComment = isComment;
        this.parentPosition = position;
        this.notifyDataSetChanged();
    }

}
