/*
 * Shows one redeemable reward in a list: title, credit cost, price, and a short description
 * combined with the remaining stock. Rows whose stock has run out are dimmed and ignore taps.
 * Other rows report a tap to the holder's listener when it implements RewardsItemListener.
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.credits.Rewards;
import com.telvenor.ylyh.helper.FontManager;

public class RewardsItemViewHolder extends BaseViewHolder<Rewards> {
    @BindView(R.id.text_title)
    TextView titleTextView;
    @BindView(R.id.text_credit)
    TextView creditTextView;
    @BindView(R.id.text_price)
    TextView priceTextView;
    @BindView(R.id.text_desc)
    TextView descTextView;

    public RewardsItemViewHolder(Context context, View itemView, ViewHolderListener listener) {
        super(context, itemView, listener);
        // Applies the font once per holder, not on every bind, so reused rows keep the styled
        // credit text.
        FontManager.getInstance().applyTo(creditTextView);
    }

    @Override
    public void bind(final Rewards r) {
        if (r != null) {
            titleTextView.setText(r.getTitle());
            // The empty-string concatenation turns the numeric credit cost into text for the view.
            creditTextView.setText("" + r.getNeedCredits());
            priceTextView.setText(r.getPrice());
            // Joins the short description with a remaining-stock phrase. For example, a short
            // description "A" with stock 3 becomes "A • 本月剩余 3 张".
            descTextView.setText(
                    String.format("%s • %s", r.getShortDesc(), String.format("本月剩余 %s 张", r.getStock())));

            // Alpha is set in both branches because holders are reused. A sold-out reward is
            // dimmed to half and loses the click listener a reused row may carry.
            if (r.getStock() <= 0) {
                itemView.setAlpha(0.5f);
                itemView.setOnClickListener(null);
            } else {
                itemView.setAlpha(1f);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && listener instanceof RewardsItemListener) {
                            ((RewardsItemListener) listener).onRewardClick(r);
                        }
                    }
                });
            }
        }
    }


    public interface RewardsItemListener extends ViewHolderListener {
        void onRewardClick(Rewards rewards);
    }
}
