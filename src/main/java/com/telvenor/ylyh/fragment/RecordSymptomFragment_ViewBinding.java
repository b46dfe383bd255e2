/*
 * Connects a RecordSymptomFragment to its layout. The constructor stores the expandable list and
 * the title in the fragment's fields. It routes clicks on the ok button, the cancel button and the
 * parent view to clickOk, clickCancel and close1. The three clickable views are kept here so
 * unbind can remove their listeners. Unbind may run once and leaves the fragment's view fields
 * null.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class RecordSymptomFragment_ViewBinding<T extends RecordSymptomFragment> implements Unbinder {
  protected T target;

  private View viewBtnOk;

  private View viewBtnCancel;

  private View viewParent;

  @UiThread
  public RecordSymptomFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has another type, so the
    // layout must contain all five ids.
    target.symptomList = Utils.findRequiredViewAsType(source, R.id.list_symptom, "field 'symptomList'", ExpandableListView.class);
    target.recordTitle = Utils.findRequiredViewAsType(source, R.id.text_record_title, "field 'recordTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'clickOk'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'clickCancel'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.parent, "method 'close1'");
    viewParent = view;
    // The debouncing listener drops a second tap that arrives while the first is still being
    // handled, so close1 is not posted twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close1();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.symptomList = null;
    target.recordTitle = null;

    // Listeners capture target, so they are detached before the view references are dropped.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewParent.setOnClickListener(null);
    viewParent = null;

    this.target = null;
  }
}
