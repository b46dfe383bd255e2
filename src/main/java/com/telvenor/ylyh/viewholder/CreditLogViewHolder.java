/*
 * Shows one credit log entry: its date, its reason and its credit change. The colour, icon and
 * sign of the change depend on whether it is negative, positive or zero. setFirstLineVisibility
 * shows the top divider only for the first row.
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
import com.telvenor.ylyh.entity.credits.CreditsLog;
import com.telvenor.ylyh.helper.FontManager;

/**
 * 积分log viewHolder
 */
public class CreditLogViewHolder extends BaseViewHolder<CreditsLog> {

    @BindView(R.id.text_date)
    TextView dateTextView;
    @BindView(R.id.text_content)
    TextView contentTextView;
    @BindView(R.id.text_credit)
    TextView creditTextView;
    @BindView(R.id.view_line1)
    View line1;
    @BindView(R.id.view_line2)
    View line2;

    public CreditLogViewHolder(Context context, View itemView, ViewHolderListener listener) {
        super(context, itemView, listener);
        // This runs after super(...), so creditTextView must already be bound by then.
        FontManager.getInstance().applyFont(creditTextView);
    }

    @Override
    public void bindData(CreditsLog t) {
        if (t != null) {
            dateTextView.setText(t.getCreatetime());
            contentTextView.setText(t.getReason());
            // For example, -5 shows "-5" in the primary colour with the primary icon, 5 shows "+5"
            // in marigold, and 0 shows "0" in marigold. Negative numbers get their minus sign from
            // string conversion, so only positives add one.
            if (t.getCredits() < 0) {
                creditTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                creditTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_moon_s_primary, 0, 0, 0);
                creditTextView.setText(t.getCredits() + "");
            } else if (t.getCredits() > 0) {
                creditTextView.setTextColor(ContextCompat.getColor(context, R.color.t_marigold));
                creditTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_moon_s, 0, 0, 0);
                creditTextView.setText("+" + t.getCredits());
            } else {
                creditTextView.setTextColor(ContextCompat.getColor(context, R.color.t_marigold));
                creditTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_moon_s, 0, 0, 0);
                creditTextView.setText(t.getCredits() + "");
            }
        }
    }

    public void setFirstLineVisibility(int position) {
        // Position 0 gets line1 VISIBLE and any other position gets GONE, which takes no layout
        // space. A recycled row keeps whatever this last set until it is called again.
        if (position == 0) {
            line1.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.GONE);
        }
    }
}
