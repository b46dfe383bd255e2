/*
 * Fills a numbered explanation row. bind writes the number followed by a period and two spaces, so
 * 3 shows "3.  ", and puts the text beside it.
 */
package com.telvenor.ylyh.base.viewholder;

import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;

public class ExplainViewHolder {
    TextView orderNumberView = null;

    TextView explainView = null;

    public ExplainViewHolder(View contentView) {
        if (contentView != null) {
            this.orderNumberView = (TextView) contentView
                    .findViewById(R.id.orderNumber);
            this.explainView = (TextView) contentView
                    .findViewById(R.id.explainTextView);
        }
    }

    /**
     * Needs a holder built from a non-null view, or both fields are null.
     */
    public void bind(int orderNumber, String explainText) {
        this.orderNumberView.setText(orderNumber + ".  ");
        this.explainView.setText(explainText);
    }
}
