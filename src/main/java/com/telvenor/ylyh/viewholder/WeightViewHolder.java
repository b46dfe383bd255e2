/*
 * Fills one weight row with three things: the date, shown as 今天 when it equals today; the weight
 * text; and the size of the change, with a color and arrow icon picked by its sign. The context
 * comes from the parent view holder. The three view fields are filled by
 * WeightViewHolder_ViewBinding from the ids in their annotations.
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.user.UserWeight;
import com.telvenor.ylyh.util.DateUtils;

public class WeightViewHolder extends BaseViewHolder<UserWeight> {
    @BindView(R.id.text_date)
    TextView dateTextView;
    @BindView(R.id.text_weight)
    TextView weightTextView;
    @BindView(R.id.text_minus)
    TextView minusTextView;

    /**
     * Refreshed on every bind, so a holder kept past midnight labels the current day as today.
     */
    int today = 0;

    public WeightViewHolder(Context context, View itemView, ViewHolderListener listener) {
        super(context, itemView, listener);
        today = DateUtils.getToday();
    }

    @Override
    public void bind(UserWeight weight) {
        // A null weight changes nothing, and every view keeps whatever it showed before.
        if (weight != null) {
            today = DateUtils.getToday();
            // The entry date and today are compared as plain ints, so both must use the same day
            // encoding for the 今天 label to appear.
            if (weight.getDate() == today) {
                dateTextView.setText("今天");
            } else {
                dateTextView.setText(DateUtils.formatDate(weight.getDate()));
            }

            weightTextView.setText(weight.getWeightString());
            // Only the size of the change is printed, so a negative change shows the same text as
            // the positive one. The sign is shown only by the color and icon set below.
            minusTextView.setText(String.format("%skg", Math.abs(weight.getMinusWeight())));

            // Each branch sets both the text color and the left drawable, so a holder reused for
            // another entry gets the styling of its own sign.
            if (weight.getMinusWeight() == 0) {
                minusTextView.setTextColor(ContextCompat.getColor(context, R.color.bg_orange));
                minusTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_weight_equal, 0, 0, 0);
            } else if (weight.getMinusWeight() > 0) {
                minusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                minusTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_weight_up, 0, 0, 0);
            } else if (weight.getMinusWeight() < 0) {
                minusTextView.setTextColor(ContextCompat.getColor(context, R.color.bg_green));
                minusTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_weight_down, 0, 0, 0);
            }
        }

    }

    /**
     * bind never touches visibility, so a value set here stays on this holder until it is set
     * again.
     */
    public void setMinusVisibility(int visibility) {
        minusTextView.setVisibility(visibility);
    }
}
