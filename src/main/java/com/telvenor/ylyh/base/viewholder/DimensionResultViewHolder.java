/*
 * Fills one result item: a title built by PregnantTextUtil and a detail line that joins the
 * non-empty child titles with "、". Dimension 2 also gets a leading piece built from the user's
 * type name.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.pregnant.util.PregnantTextUtil;
import com.telvenor.ylyh.base.util.ConstitutionUtil;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResultContent;

import java.util.List;

public class DimensionResultViewHolder {

    TextView titleText, detailText;

    public DimensionResultViewHolder(View contentView) {
        super();
        titleText = (TextView) contentView.findViewById(R.id.questiononclicktitle);
        detailText = (TextView) contentView.findViewById(R.id.questiononclickdetali);
    }

    public void bind(YlyhApplication application, DimensionResult dimensionResult,
                     Context context, List<PregnantResultContent> childDimensionList) {
        String resultTitle = PregnantTextUtil.getResultTitle(dimensionResult,
                context);
        titleText.setText(resultTitle);
        // With a null or empty child list the detail text is not set at all and keeps whatever
        // text it had.
        if (childDimensionList != null && childDimensionList.size() > 0) {
            String describe = "";
            if (dimensionResult.dimension == 2) {
                describe = "孕育环境" + ConstitutionUtil.getPatternName(application.user.ymType, context) + "、";
            }
            for (int i = 0; i < childDimensionList.size(); i++) {
                PregnantResultContent pregnantResultContent = childDimensionList.get(i);
                if (!TextUtils.isEmpty(pregnantResultContent.title)) {
                    describe += pregnantResultContent.title + "、";
                }
            }
            // Every piece ends in "、", so the last character is cut. For example, titles "A", ""
            // and "B" build "A、B、", which is shown as "A、B". describe is empty only when the
            // dimension is not 2 and all titles are empty.
            if (!TextUtils.isEmpty(describe)) {
                detailText.setText(describe.substring(0,
                        describe.length() - 1));
            }

        }
    }
}
