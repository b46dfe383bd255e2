package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.goods.Recommend;
import com.telvenor.ylyh.widget.RecommendReasonView;

import java.util.List;

/**
 * 专业技能-推荐 ViewHolder
 */
public class SkillRecommendViewHolder extends BaseViewHolder<List<Recommend>> {

    @BindView(R.id.view_recommend) RecommendReasonView recommendReasonView;
    /**
     * This divider is controlled only by setTopLineVisible, never by bind.
     */
    @BindView(R.id.view_line_top) View topLine;

    public SkillRecommendViewHolder(Context context, View itemView, ViewHolderListener listener) {
        super(context, itemView, listener);
    }

    @Override
    public void bind(List<Recommend> recommends) {
        recommendReasonView.setContent(recommends);
        // Runs after setContent, so GONE is the value this bind leaves.
        recommendReasonView.setLineView(View.GONE);
    }

    /**
     * Position 0 hides the divider and any other position shows it. Example: position 0 gives
     * GONE, and position 3 gives VISIBLE.
     */
    public void setTopLineVisible(int position) {
        if (position == 0) {
            topLine.setVisibility(View.GONE);
        } else {
            topLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag goes straight to setDemandVisible and is not reset by bind, so a reused holder
     * keeps the last flag until this method is called again.
     */
    public void setReasonExpanded(boolean flag) {
        recommendReasonView.setDemandVisible(flag);
    }
}
