/*
 * Shows one MensesTipsItem as a title and a body by copying its sub-title and sub-content into two
 * text views. There is no null check, so bind expects a non-null item.
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.listener.ItemListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.menses.MensesTipsItem;

public class MensesViewHolder extends BaseViewHolder<MensesTipsItem> {
    @BindView(R.id.text_title)
    TextView titleTextView;
    @BindView(R.id.text_content)
    TextView contentTextView;

    public MensesViewHolder(Context context, View itemView, ItemListener listener) {
        super(context, itemView, listener);
    }

    @Override
    public void bind(final MensesTipsItem t) {
        titleTextView.setText(t.getSubTitle());
        contentTextView.setText(t.getSubContent());
    }
}
