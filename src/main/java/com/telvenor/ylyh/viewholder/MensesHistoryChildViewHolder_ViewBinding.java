/*
 * Connects a MensesHistoryChildViewHolder to its layout through ButterKnife. The constructor finds
 * the three text views, the row container and the separator line by id and stores them in the
 * holder. unbind clears all five fields and the holder, and throws if it is called a second time.
 */
package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class MensesHistoryChildViewHolder_ViewBinding<T extends MensesHistoryChildViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MensesHistoryChildViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Typed lookups throw, naming the field, if an id is missing or its view is of another
        // class.
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'dateTextView'", TextView.class);
        target.mensesDaysTextView = Utils.findRequiredViewAsType(source, R.id.text_menses_days, "field 'mensesDaysTextView'", TextView.class);
        target.mensesCycleTextView = Utils.findRequiredViewAsType(source, R.id.text_menses_cycle, "field 'mensesCycleTextView'", TextView.class);
        target.historyLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_history, "field 'historyLinearLayout'", LinearLayout.class);
        // Uses findRequiredView with no type check, because viewLine is declared as a plain View.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dateTextView = null;
        target.mensesDaysTextView = null;
        target.mensesCycleTextView = null;
        target.historyLinearLayout = null;
        target.viewLine = null;


        // Cleared last, so a second unbind fails the null check.
        this.target = null;
    }
}
