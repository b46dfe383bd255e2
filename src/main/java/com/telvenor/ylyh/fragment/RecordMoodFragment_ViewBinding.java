/*
 * Connects a RecordMoodFragment to its inflated layout. The constructor looks up the mood text
 * field, the mood radio group with its six radio buttons and the title, and stores them in the
 * fragment's fields. It also wires the OK and cancel buttons to clickOk and clickCancel. The two
 * button views are kept in this object so unbind can detach their listeners later. unbind may run
 * only once; it nulls every field it set and then the target itself.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class RecordMoodFragment_ViewBinding<T extends RecordMoodFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled in; it is set to null at the end of unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  private View okButton;

  private View cancelButton;

  @UiThread
  public RecordMoodFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an exception naming the quoted field if the id is
    // absent from source or has the wrong type, so a layout mismatch fails here rather than as a
    // later null.
    target.recordMoodEditText = Utils.findRequiredViewAsType(source, R.id.edit_record_mood, "field 'recordMoodEditText'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_mood, "field 'radioGroup'", RadioGroup.class);
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radioButton1'", RadioButton.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radioButton2'", RadioButton.class);
    target.radioButton3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radioButton3'", RadioButton.class);
    target.radioButton4 = Utils.findRequiredViewAsType(source, R.id.radio4, "field 'radioButton4'", RadioButton.class);
    target.radioButton5 = Utils.findRequiredViewAsType(source, R.id.radio5, "field 'radioButton5'", RadioButton.class);
    target.radioButton6 = Utils.findRequiredViewAsType(source, R.id.radio6, "field 'radioButton6'", RadioButton.class);
    target.recordTitle = Utils.findRequiredViewAsType(source, R.id.text_record_title, "field 'recordTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'clickOk'");
    okButton = view;
    // DebouncingOnClickListener forwards clicks to doClick but suppresses rapid repeats, so a
    // quick double tap does not reach clickOk twice.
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
    // A second call ends up here because the first call nulled target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recordMoodEditText = null;
    target.radioGroup = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.radioButton4 = null;
    target.radioButton5 = null;
    target.radioButton6 = null;
    target.recordTitle = null;

    // Listeners are removed so the buttons no longer reach the fragment through the anonymous
    // listener objects once unbound.
    okButton.setOnClickListener(null);
    okButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;

    this.target = null;
  }
}
