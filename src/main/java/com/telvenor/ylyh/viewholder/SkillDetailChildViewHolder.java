/*
 * Shows one step of a skill's detail page: an optional text and an optional image, each hidden
 * when its value is empty. The step number is not part of the bound Point. The caller sets it
 * separately through setStepNumber, and bind never changes it.
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.skill.SkillDetail;

public class SkillDetailChildViewHolder extends BaseViewHolder<SkillDetail.ContentsBean.Point> {

    @BindView(R.id.text_step)
    TextView stepTextView;
    @BindView(R.id.text_step_content)
    TextView stepContentTextView;
    @BindView(R.id.img_step)
    ImageView stepImageView;


    public SkillDetailChildViewHolder(Context context, View itemView, ViewHolderListener listener) {
        super(context, itemView, listener);
    }

    @Override
    public void bind(SkillDetail.ContentsBean.Point point) {
        if (point != null) {

            // Visibility is set in both branches because the holder is reused. An empty content
            // hides the text view rather than showing an old step's text.
            if (!TextUtils.isEmpty(point.getContent())) {
                stepContentTextView.setVisibility(View.VISIBLE);
                stepContentTextView.setText(point.getContent());
            } else {
                stepContentTextView.setVisibility(View.GONE);
            }
            // The image is loaded through the imageLoader inherited from the base holder, and only
            // when a non-empty image string is present. Otherwise the image view is hidden.
            if (!TextUtils.isEmpty(point.getImage())) {
                stepImageView.setVisibility(View.VISIBLE);
                imageLoader.display(context, stepImageView, point.getImage(), true);
            } else {
                stepImageView.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Prints the number exactly as given, so the caller chooses whether numbering starts at 0 or
     * 1. For example, pos 2 shows "2".
     */
    public void setStepNumber(int pos) {
        stepTextView.setText(String.valueOf(pos));
    }
}
