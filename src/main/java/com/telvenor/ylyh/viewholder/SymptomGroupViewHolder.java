package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.viewholder.BaseExpandableViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.symptom.SymptomGroup;

/**
 * 症状提问 症状组ViewHolder
 */
public class SymptomGroupViewHolder extends BaseExpandableViewHolder<SymptomGroup> {

    @BindView(R.id.text_title) TextView titleTextView;
    @BindView(R.id.img_arrow) ImageView arrowImageView;

    public SymptomGroupViewHolder(Context context, View itemView, ViewHolderListener listener) {
        super(context, itemView, listener);
    }

    @Override
    public void bind(SymptomGroup group) {
        // A null group changes nothing, so a recycled holder keeps the title and arrow from its
        // previous item.
        if (group != null) {
            titleTextView.setText(group.getTitle());
            // Rotation is in degrees: an expanded group turns the arrow to 270, and a collapsed
            // one turns it to 90.
            if (group.isExpanded()) {
                arrowImageView.setRotation(270);
            } else {
                arrowImageView.setRotation(90);
            }
        }
    }
}
