/*
 * ButterKnife binding for HomeFeedbackHeader. The constructor assigns the title, expanded panel
 * and flow layout by id from the inflated source, and unbind nulls them again.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class HomeFeedbackHeader_ViewBinding<T extends HomeFeedbackHeader> implements Unbinder {
	protected T target;

	@UiThread
	public HomeFeedbackHeader_ViewBinding(T target, View source) {
		this.target = target;

		target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
		target.expandLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_expand, "field 'expandLinearLayout'", LinearLayout.class);
		target.demandFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_demand, "field 'demandFlowLayout'", FlowLayout.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// The target reference is cleared right after this check, so calling unbind a second time
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleTextView = null;
		target.expandLinearLayout = null;
		target.demandFlowLayout = null;
	}
}
