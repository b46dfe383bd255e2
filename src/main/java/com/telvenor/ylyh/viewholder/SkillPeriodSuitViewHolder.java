package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;

import java.util.List;

/**
 * 专业技能-经期适用 ViewHolder
 */
public class SkillPeriodSuitViewHolder extends BaseViewHolder<List<Integer>> {

    @BindView(R.id.img_period1) ImageView period1ImageView;
    @BindView(R.id.img_period2) ImageView period2ImageView;
    @BindView(R.id.img_period3) ImageView period3ImageView;
    @BindView(R.id.img_period4) ImageView period4ImageView;

    public SkillPeriodSuitViewHolder(Context context, View itemView,
            ViewHolderListener listener) {
        super(context, itemView, listener);
    }

    @Override
    public void bind(List<Integer> periods) {
        // All four are reset first so a recycled holder drops icons from its last item; INVISIBLE
        // keeps each icon's space, so the row does not shift.
        period1ImageView.setVisibility(View.INVISIBLE);
        period2ImageView.setVisibility(View.INVISIBLE);
        period3ImageView.setVisibility(View.INVISIBLE);
        period4ImageView.setVisibility(View.INVISIBLE);
        // Code 3 shows the first icon, 0 the second, 1 the third and 2 the fourth; other codes
        // show nothing, and duplicates are harmless. Example: [0, 2] shows icons two and four. A
        // null list or a null element throws NullPointerException.
        for (int period : periods) {
            if (period == 3) {
                period1ImageView.setVisibility(View.VISIBLE);
            }
            if (period == 0) {
                period2ImageView.setVisibility(View.VISIBLE);
            }
            if (period == 1) {
                period3ImageView.setVisibility(View.VISIBLE);
            }
            if (period == 2) {
                period4ImageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
