/*
 * ButterKnife binding for HomeFeedbackFooter. The constructor looks up each annotated id in the
 * inflated source and assigns the view to the matching field of the target. unbind nulls those
 * fields again and can run only once per binding.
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

public class HomeFeedbackFooter_ViewBinding<T extends HomeFeedbackFooter> implements Unbinder {
	protected T target;

	@UiThread
	public HomeFeedbackFooter_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent or the view has a different type; the
		// quoted text names the field in that error.
		target.expandLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_expand, "field 'expandLinearLayout'", LinearLayout.class);
		target.commitLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_commit, "field 'commitLinearLayout'", LinearLayout.class);
		target.creditTextView = Utils.findRequiredViewAsType(source, R.id.text_credit, "field 'creditTextView'", TextView.class);
		target.collapseLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_collapse, "field 'collapseLinearLayout'", LinearLayout.class);
		target.creditTextView1 = Utils.findRequiredViewAsType(source, R.id.text_credit1, "field 'creditTextView1'", TextView.class);
		target.countTextView = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'countTextView'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// target is nulled just below, so a second unbind call lands here and throws instead of
		// clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.expandLinearLayout = null;
		target.commitLinearLayout = null;
		target.creditTextView = null;
		target.collapseLinearLayout = null;
		target.creditTextView1 = null;
		target.countTextView = null;
	}
}
