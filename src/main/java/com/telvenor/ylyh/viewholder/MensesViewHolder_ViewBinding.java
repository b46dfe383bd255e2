/*
 * Connects a MensesViewHolder to its title and content text views through ButterKnife. Each lookup
 * throws, naming its field, if the id is missing or the view is not a TextView. unbind clears both
 * fields and the holder, and throws if it is called a second time.
 */
package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class MensesViewHolder_ViewBinding<T extends MensesViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MensesViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'contentTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTextView = null;
        target.contentTextView = null;


        this.target = null;
    }
}
