/*
 * Shows one content section of a skill detail: a title that is always set, and a content text that
 * is hidden when empty. A separate call, setTopLineVisibility, hides the top divider for the first
 * position, so the first section has no line above it.
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.skill.SkillDetail;

public class SkillDetailViewHolder extends BaseViewHolder<SkillDetail.ContentsBean> {
    @BindView(R.id.view_line_top)
    View topLine;
    @BindView(R.id.text_title)
    TextView titleTextView;
    @BindView(R.id.text_content)
    TextView contentTextView;

    public SkillDetailViewHolder(Context context, View itemView, ViewHolderListener listener) {
        super(context, itemView, listener);
    }

    @Override
    public void bind(SkillDetail.ContentsBean o) {
        if (o != null) {
            titleTextView.setText(o.getTitle());
            // Visibility is set in both branches because the holder is reused, so empty content
            // never shows text from a previous section.
            if (TextUtils.isEmpty(o.getContent())) {
                contentTextView.setVisibility(View.GONE);
            } else {
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setText(o.getContent());
            }
        }
    }

    /**
     * Only position 0 hides the top line, and every other value shows it. For example, pos 0 gives
     * GONE and pos 1 gives VISIBLE.
     */
    public void setTopLineVisibility(int pos) {
        if (pos == 0) {
            topLine.setVisibility(View.GONE);
        } else {
            topLine.setVisibility(View.VISIBLE);
        }
    }

}
