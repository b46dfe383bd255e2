/*
 * Shows a year heading. bind writes the Integer followed by "年", and a null Integer concatenates
 * as "null年".
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.listener.ItemListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;

public class MensesHistoryGroupViewHolder extends BaseViewHolder<Integer> {


    @BindView(R.id.text_year)
    TextView yearTextView;

    public MensesHistoryGroupViewHolder(Context context, View itemView, ItemListener listener) {
        super(context, itemView, listener);
    }

    @Override
    public void bind(final Integer year) {
        yearTextView.setText(year + "年");
    }
}
