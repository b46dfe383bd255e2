/*
 * Shows one MensesHistory entry as date, days and cycle text, plus a separator line that the
 * caller switches with setLineVisible. bind never touches the line, so the line keeps its last
 * setting until setLineVisible is called again.
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.listener.ItemListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.MensesHistory;

public class MensesHistoryChildViewHolder extends BaseViewHolder<MensesHistory> {

    @BindView(R.id.text_date)
    TextView dateTextView;
    @BindView(R.id.text_menses_days)
    TextView mensesDaysTextView;
    @BindView(R.id.text_menses_cycle)
    TextView mensesCycleTextView;
    @BindView(R.id.linear_history)
    LinearLayout historyLinearLayout;
    @BindView(R.id.view_line)
    View viewLine;

    public MensesHistoryChildViewHolder(Context context, View itemView, ItemListener listener) {
        super(context, itemView, listener);
    }

    /**
     * Copies three values straight into their text views and expects a non-null entry.
     */
    @Override
    public void bind(final MensesHistory t) {
        dateTextView.setText(t.getDate());
        mensesCycleTextView.setText(t.getMensesCycle());
        mensesDaysTextView.setText(t.getMensesDays());
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden line takes up no space in the row.
     */
    public void setLineVisible(boolean flag) {
        if (flag) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }
    }
}
