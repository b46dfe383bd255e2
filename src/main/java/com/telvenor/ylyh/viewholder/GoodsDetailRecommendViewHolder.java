/*
 * Shows the recommendation reasons and the evaluation summary of a goods detail, each in its own
 * custom view whose visibility bindData toggles. Each view appears only when its data is present:
 * the reasons list must be non-empty, and the feedback must exist with a non-empty evaluations
 * list. A null bean hides both. setExpanded forwards a flag to the reasons view independently of
 * binding.
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.goods.GoodsDetailBean;
import com.telvenor.ylyh.utils.ListUtils;
import com.telvenor.ylyh.widget.EvaluationView;
import com.telvenor.ylyh.widget.RecommendReasonView;

public class GoodsDetailRecommendViewHolder extends BaseViewHolder<GoodsDetailBean> {
    @BindView(R.id.view_recommend_reason)
    RecommendReasonView recommendReasonView;
    @BindView(R.id.view_evaluation)
    EvaluationView evaluationView;

    public GoodsDetailRecommendViewHolder(Context context, View view, ViewHolderListener onItemClickListener) {
        super(context, view, onItemClickListener);
    }

    @Override
    public void bindData(GoodsDetailBean goodsDetailBean) {
        if(goodsDetailBean != null){
           if(!ListUtils.isEmpty(goodsDetailBean.getRecommends())){
               recommendReasonView.setVisibility(View.VISIBLE);
               recommendReasonView.setContent(goodsDetailBean.getRecommends());
           }else{
               recommendReasonView.setVisibility(View.GONE);
           }
            // Feedback is null-checked before its evaluations are read; if either is missing, the
            // view is hidden.
            if(goodsDetailBean.getFeedback() != null && !ListUtils.isEmpty(goodsDetailBean.getFeedback().getEvaluations())){
                evaluationView.setVisibility(View.VISIBLE);
                evaluationView.setContent(goodsDetailBean.getFeedback());
            }else{
                evaluationView.setVisibility(View.GONE);
            }
        }else{
            recommendReasonView.setVisibility(View.GONE);
            evaluationView.setVisibility(View.GONE);
        }
    }

    /**
     * Can be called without bindData; it only forwards the flag to
     * recommendReasonView.setDemandVisible.
     */
    public void setExpanded(boolean expanded){
        recommendReasonView.setDemandVisible(expanded);
    }

}
