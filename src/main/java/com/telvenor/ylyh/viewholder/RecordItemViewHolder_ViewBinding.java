/*
 * Butter Knife view binding that looks up the fourteen child views used by RecordItemViewHolder
 * and assigns them to its package-visible fields. unbind sets the same fields to null. Because
 * every lookup is required, a layout that lacks any of these ids makes construction throw, instead
 * of causing a null view later in bind or resetViews.
 */
package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class RecordItemViewHolder_ViewBinding<T extends RecordItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecordItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is checked against the stated class, and the quoted field name appears in the
    // error message when an id is missing or has the wrong type.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'iconImageView'", ImageView.class);
    target.legendImageView = Utils.findRequiredViewAsType(source, R.id.img_legend, "field 'legendImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'contentTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'descTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'arrowImageView'", ImageView.class);
    target.mensesPeriodTextView = Utils.findRequiredViewAsType(source, R.id.text_menses_period, "field 'mensesPeriodTextView'", TextView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", CheckBox.class);
    target.contentLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'contentLinearLayout'", LinearLayout.class);
    target.recordRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_record, "field 'recordRelativeLayout'", RelativeLayout.class);
    target.moodContentTextView = Utils.findRequiredViewAsType(source, R.id.text_mood_content, "field 'moodContentTextView'", TextView.class);
    target.symptomLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_symptom, "field 'symptomLinearLayout'", LinearLayout.class);
    target.cantRecordTextView = Utils.findRequiredViewAsType(source, R.id.text_can_not_record, "field 'cantRecordTextView'", TextView.class);
    // The divider is stored as a plain View, so it is found without a type check.
    target.lineView = Utils.findRequiredView(source, R.id.line, "field 'lineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind also clears this binding's own target, so a second call fails here instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconImageView = null;
    target.legendImageView = null;
    target.titleTextView = null;
    target.contentTextView = null;
    target.descTextView = null;
    target.arrowImageView = null;
    target.mensesPeriodTextView = null;
    target.switchView = null;
    target.contentLinearLayout = null;
    target.recordRelativeLayout = null;
    target.moodContentTextView = null;
    target.symptomLinearLayout = null;
    target.cantRecordTextView = null;
    target.lineView = null;

    this.target = null;
  }
}
