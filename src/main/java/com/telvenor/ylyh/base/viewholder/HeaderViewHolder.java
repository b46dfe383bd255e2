/*
 * Shows a result header made of a status label, whose text and color follow the DimensionResult
 * state, and a title that PregnantTextUtil builds from the same result. The constructor finds both
 * TextViews, and bindHeader sets the status first and the title last.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.pregnant.util.PregnantTextUtil;
import com.telvenor.ylyh.model.DimensionResult;

public class HeaderViewHolder {

    TextView headerTitle;
    TextView headerTitleStatus;
    public HeaderViewHolder(View itemView) {

        headerTitle = (TextView) itemView.findViewById(R.id.headertitle);
        headerTitleStatus = (TextView) itemView.findViewById(R.id.headertitlestatus);
    }

    public void bindHeader(Context context , DimensionResult result,String pregnantID){
        // With a null state the status label is left as an earlier call set it; OTHER clears the
        // text but still applies the best-status color, so the label shows nothing rather than a
        // stale status.
        if (result.pregnantState != null) {
            switch (result.pregnantState) {
                case BEAUTIFUL:
                    headerTitleStatus.setText("最佳状态");
                    headerTitleStatus.setTextColor(context.getResources().getColor(R.color.beststatus));
                    break;
                case OTHER: {
                    headerTitleStatus.setText("");
                    headerTitleStatus.setTextColor(context.getResources().getColor(R.color.beststatus));

                    break;
                }
                case NORMAL: {
                    headerTitleStatus.setText("无需担忧");
                    headerTitleStatus.setTextColor(context.getResources().getColor(R.color.normalstatus));

                    break;
                }
                case NEEDATTENTION: {
                    headerTitleStatus.setText("需要关注");
                    headerTitleStatus.setTextColor(context.getResources().getColor(R.color.needlookstatus));

                    break;
                }
            }
        }
        // The title text comes entirely from PregnantTextUtil.getResultTitle, and headerTitle
        // shows exactly that string on every call.
        String resultTitle = PregnantTextUtil.getResultTitle(result,context);
        String dimensionName = PregnantTextUtil.getDimensionName(result.dimension,context);
        if (dimensionName.equals(context.getString(R.string.xpeanutmenstruation))&&!TextUtils.equals(pregnantID,"t1001")){

        }
        headerTitle.setText(resultTitle);

    }

}
