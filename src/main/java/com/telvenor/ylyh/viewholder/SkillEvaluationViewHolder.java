package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.goods.Feedback;
import com.telvenor.ylyh.widget.EvaluationView;

/**
 * 专业技能-评测 ViewHolder
 */
public class SkillEvaluationViewHolder extends BaseViewHolder<Feedback> {

    /**
     * Assigned by the ViewBinding class from R.id.view_evaluation before bind can use it.
     */
    @BindView(R.id.view_evaluation) EvaluationView evaluationView;

    public SkillEvaluationViewHolder(Context context, View itemView, ViewHolderListener listener) {
        super(context, itemView, listener);
    }

    @Override public void bind(Feedback feedback) {
        evaluationView.setContent(feedback);
        // Runs after setContent, so GONE is the line value the bind leaves in place, whatever the
        // holder showed before it was reused.
        evaluationView.setLineView(View.GONE);
    }
}
