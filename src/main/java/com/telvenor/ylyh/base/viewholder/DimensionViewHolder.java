/*
 * Fills one result card (a title, a description and an advice text) from a PregnantResultContent,
 * and tints the title from the state carried in a DimensionResult. The constructor looks up the
 * three TextViews once. bindResult can then be called again and again on the same views: each call
 * makes all three visible and then hides any whose text is empty.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResultContent;

public class DimensionViewHolder {

    TextView dimensionTitle;
    TextView dimensionDesc;
    TextView adviceDesc;
    public DimensionViewHolder(View itemView) {
        dimensionTitle = (TextView) itemView.findViewById(R.id.dimensiontitle);
        dimensionDesc = (TextView) itemView.findViewById(R.id.dimensiondesc);
        adviceDesc = (TextView) itemView.findViewById(R.id.advicedesc);
    }
    public void bindResult(PregnantResultContent pregnantResultContent,DimensionResult result,Context context){
        // Reset visibility first because an earlier call may have set a view to GONE; without this
        // reset it would stay hidden even when the new content has text.
        dimensionDesc.setVisibility(View.VISIBLE);
        dimensionTitle.setVisibility(View.VISIBLE);
        adviceDesc.setVisibility(View.VISIBLE);
        // A null state skips the tint, so the title keeps whatever color and dot an earlier call
        // set; BEAUTIFUL and OTHER share the green style.
        if (result.pregnantState != null) {
            switch (result.pregnantState) {
                case BEAUTIFUL:
                case OTHER:
                    dimensionTitle.setTextColor(context.getResources().getColor(R.color.greenbeautiful));
                    dimensionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.showpregnantresultdotgreen, 0, 0, 0);
                    break;
                case NORMAL:
                    dimensionTitle.setTextColor(context.getResources().getColor(R.color.yellownormal));
                    dimensionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.showpregnantresultdotyellow, 0, 0, 0);
                    break;
                case NEEDATTENTION:
                    dimensionTitle.setTextColor(context.getResources().getColor(R.color.redneedattention));
                    dimensionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.showpregnantresultdotred, 0, 0, 0);
                    break;
            }
        }
        if (!TextUtils.isEmpty(pregnantResultContent.title)) {
            dimensionTitle.setText(pregnantResultContent.title);
        } else {
            dimensionTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(pregnantResultContent.desc)) {
            dimensionDesc.setText(pregnantResultContent.desc);
        } else {
            dimensionDesc.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(pregnantResultContent.advices)) {
            // Advices are parsed as HTML, so markup in them is rendered as styled text rather than
            // shown literally.
            adviceDesc.setText(Html.fromHtml(pregnantResultContent.advices));
        } else {
            adviceDesc.setVisibility(View.GONE);
        }
    }
}
