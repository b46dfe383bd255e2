/*
 * Connects HFSelectView's six @BindView fields to its inflated hf_select_view layout and clears
 * them on unbind. ButterKnife.bind in the HFSelectView constructor creates it before any listener
 * or attribute is applied.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class HFSelectView_ViewBinding<T extends HFSelectView> implements Unbinder {
  protected T target;

  @UiThread
  public HFSelectView_ViewBinding(T target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameTextView'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'editText'", EditText.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'valueTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'arrowImageView'", ImageView.class);
    target.tipsTextView = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'tipsTextView'", TextView.class);
    target.vLineView = Utils.findRequiredView(source, R.id.view_line_v, "field 'vLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once unbind has cleared target, calling it again throws here rather than nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTextView = null;
    target.editText = null;
    target.valueTextView = null;
    target.arrowImageView = null;
    target.tipsTextView = null;
    target.vLineView = null;

    this.target = null;
  }
}
