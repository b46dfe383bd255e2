/*
 * ButterKnife binding for KeyboardView. For each of the eleven keys, it finds the view by id,
 * casts and stores it in the target's field, keeps its own reference to the view, and installs a
 * click listener that calls clickNum or clickDelete. unbind clears the target's fields, detaches
 * every listener through the kept references and drops those references. The constructor must
 * complete before any key can reach the target.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class KeyboardView_ViewBinding<T extends KeyboardView> implements Unbinder {
	protected T target;

	/**
	 * Private copies of the key views, kept so unbind can remove listeners even after the target's
	 * fields have been nulled.
	 */
	private View number1View;

	private View number2View;

	private View number3View;

	private View number4View;

	private View number5View;

	private View number6View;

	private View number7View;

	private View number8View;

	private View number9View;

	private View number0View;

	private View deleteView;

	@UiThread
	public KeyboardView_ViewBinding(final T target, View source) {
		this.target = target;

		// One reused local holds each key view in turn while it is cast, stored and given its
		// listener.
		View view;
		// findRequiredView throws if the id is missing; the message text names both the field and
		// the method it serves.
		view = Utils.findRequiredView(source, R.id.text1, "field 'number1' and method 'clickNum'");
		// castView throws if the found view is not a TextView.
		target.number1 = Utils.castView(view, R.id.text1, "field 'number1'", TextView.class);
		number1View = view;
		// DebouncingOnClickListener drops a click that arrives before the previous click's
		// re-enable has been posted back to the main thread, so a rapid double tap yields one
		// clickNum call. The clicked view is passed on, so clickNum can read its tag.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickNum(v
				);
			}
		});
		// The remaining digit keys repeat the same find, cast, keep and listen steps for their own
		// ids.
		view = Utils.findRequiredView(source, R.id.text2, "field 'number2' and method 'clickNum'");
		target.number2 = Utils.castView(view, R.id.text2, "field 'number2'", TextView.class);
		number2View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickNum(v
				);
			}
		});
		view = Utils.findRequiredView(source, R.id.text3, "field 'number3' and method 'clickNum'");
		target.number3 = Utils.castView(view, R.id.text3, "field 'number3'", TextView.class);
		number3View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickNum(v
				);
			}
		});
		view = Utils.findRequiredView(source, R.id.text4, "field 'number4' and method 'clickNum'");
		target.number4 = Utils.castView(view, R.id.text4, "field 'number4'", TextView.class);
		number4View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickNum(v
				);
			}
		});
		view = Utils.findRequiredView(source, R.id.text5, "field 'number5' and method 'clickNum'");
		target.number5 = Utils.castView(view, R.id.text5, "field 'number5'", TextView.class);
		number5View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickNum(v
				);
			}
		});
		view = Utils.findRequiredView(source, R.id.text6, "field 'number6' and method 'clickNum'");
		target.number6 = Utils.castView(view, R.id.text6, "field 'number6'", TextView.class);
		number6View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickNum(v
				);
			}
		});
		view = Utils.findRequiredView(source, R.id.text7, "field 'number7' and method 'clickNum'");
		target.number7 = Utils.castView(view, R.id.text7, "field 'number7'", TextView.class);
		number7View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickNum(v
				);
			}
		});
		view = Utils.findRequiredView(source, R.id.text8, "field 'number8' and method 'clickNum'");
		target.number8 = Utils.castView(view, R.id.text8, "field 'number8'", TextView.class);
		number8View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickNum(v
				);
			}
		});
		view = Utils.findRequiredView(source, R.id.text9, "field 'number9' and method 'clickNum'");
		target.number9 = Utils.castView(view, R.id.text9, "field 'number9'", TextView.class);
		number9View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickNum(v
				);
			}
		});
		view = Utils.findRequiredView(source, R.id.text0, "field 'number0' and method 'clickNum'");
		target.number0 = Utils.castView(view, R.id.text0, "field 'number0'", TextView.class);
		number0View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickNum(v
				);
			}
		});
		// The delete key follows the same pattern but calls clickDelete, which takes no view.
		view = Utils.findRequiredView(source, R.id.img_delete, "field 'delete' and method 'clickDelete'");
		target.delete = Utils.castView(view, R.id.img_delete, "field 'delete'", ImageView.class);
		deleteView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickDelete();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws here because target was already nulled by the first one.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields releases the target's view references; the listeners are still
		// attached until the block below.
		target.number1 = null;
		target.number2 = null;
		target.number3 = null;
		target.number4 = null;
		target.number5 = null;
		target.number6 = null;
		target.number7 = null;
		target.number8 = null;
		target.number9 = null;
		target.number0 = null;
		target.delete = null;

		// The listeners capture target, so removing them keeps any later tap from reaching a
		// widget that has been unbound.
		number1View.setOnClickListener(null);
		number1View = null;
		number2View.setOnClickListener(null);
		number2View = null;
		number3View.setOnClickListener(null);
		number3View = null;
		number4View.setOnClickListener(null);
		number4View = null;
		number5View.setOnClickListener(null);
		number5View = null;
		number6View.setOnClickListener(null);
		number6View = null;
		number7View.setOnClickListener(null);
		number7View = null;
		number8View.setOnClickListener(null);
		number8View = null;
		number9View.setOnClickListener(null);
		number9View = null;
		number0View.setOnClickListener(null);
		number0View = null;
		deleteView.setOnClickListener(null);
		deleteView = null;
	}
}
