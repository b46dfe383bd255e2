/*
 * Binds a RecordOvulationFragment to its layout. Each of the five option views is looked up once,
 * cast to OvulationOptionView for the fragment's optionView fields, and wired to the matching
 * clickOption method. The title is bound as a field, and the OK and cancel buttons are wired to
 * clickOk and clickCancel. The seven clickable views are held here so unbind can detach their
 * listeners. unbind may run only once; it clears the fragment's six view fields, then the
 * listeners, then target.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.OvulationOptionView;

public class RecordOvulationFragment_ViewBinding<T extends RecordOvulationFragment> implements Unbinder {
  /**
   * Set to null after unbind and checked there to reject a second call.
   */
  protected T target;

  private View option1View;

  private View option2View;

  private View option3View;

  private View option4View;

  private View option5View;

  private View okButton;

  private View cancelButton;

  @UiThread
  public RecordOvulationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when option_1 is missing, and castView fails when it is not an
    // OvulationOptionView; the description string names both the field and the method in that
    // error.
    view = Utils.findRequiredView(source, R.id.option_1, "field 'optionView1' and method 'clickOption1'");
    target.optionView1 = Utils.castView(view, R.id.option_1, "field 'optionView1'", OvulationOptionView.class);
    option1View = view;
    // The listener suppresses taps in quick succession. This matters here because every call of
    // clickOption1 toggles the selection, so a double tap would otherwise undo itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOption1();
      }
    });
    view = Utils.findRequiredView(source, R.id.option_2, "field 'optionView2' and method 'clickOption2'");
    target.optionView2 = Utils.castView(view, R.id.option_2, "field 'optionView2'", OvulationOptionView.class);
    option2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOption2();
      }
    });
    view = Utils.findRequiredView(source, R.id.option_3, "field 'optionView3' and method 'clickOption3'");
    target.optionView3 = Utils.castView(view, R.id.option_3, "field 'optionView3'", OvulationOptionView.class);
    option3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOption3();
      }
    });
    view = Utils.findRequiredView(source, R.id.option_4, "field 'optionView4' and method 'clickOption4'");
    target.optionView4 = Utils.castView(view, R.id.option_4, "field 'optionView4'", OvulationOptionView.class);
    option4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOption4();
      }
    });
    view = Utils.findRequiredView(source, R.id.option_5, "field 'optionView5' and method 'clickOption5'");
    target.optionView5 = Utils.castView(view, R.id.option_5, "field 'optionView5'", OvulationOptionView.class);
    option5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOption5();
      }
    });
    // The title only shows text, so it gets no listener and no field in this class.
    target.recordTitle = Utils.findRequiredViewAsType(source, R.id.text_record_title, "field 'recordTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'clickOk'");
    okButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'clickCancel'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, since the first one ended by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.optionView1 = null;
    target.optionView2 = null;
    target.optionView3 = null;
    target.optionView4 = null;
    target.optionView5 = null;
    target.recordTitle = null;

    // Detaching the listeners stops a retained view from calling back into the fragment after
    // unbinding.
    option1View.setOnClickListener(null);
    option1View = null;
    option2View.setOnClickListener(null);
    option2View = null;
    option3View.setOnClickListener(null);
    option3View = null;
    option4View.setOnClickListener(null);
    option4View = null;
    option5View.setOnClickListener(null);
    option5View = null;
    okButton.setOnClickListener(null);
    okButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;

    this.target = null;
  }
}
