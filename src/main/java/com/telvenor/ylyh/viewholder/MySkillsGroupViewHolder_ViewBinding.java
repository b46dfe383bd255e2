/*
 * Connects a MySkillsGroupViewHolder to its group-name text view through ButterKnife. The lookup
 * throws if text_group_name is missing or is not a TextView. unbind clears the field and the
 * holder, and throws on a repeat call.
 */
package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class MySkillsGroupViewHolder_ViewBinding<T extends MySkillsGroupViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MySkillsGroupViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.groupNameTextView = Utils.findRequiredViewAsType(source, R.id.text_group_name, "field 'groupNameTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.groupNameTextView = null;

        this.target = null;
    }
}
