/*
 * Connects HFOptionView's @BindView fields to the children of its inflated layout and clears them
 * again. ButterKnife.bind(this, rootView) in HFOptionView builds one of these objects. Its
 * constructor fills all ten fields, and unbind nulls the same ten and can succeed only once per
 * binding.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class HFOptionView_ViewBinding<T extends HFOptionView> implements Unbinder {
  protected T target;

  @UiThread
  public HFOptionView_ViewBinding(T target, View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'iconImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'descTextView'", TextView.class);
    target.descTipsTextView = Utils.findRequiredViewAsType(source, R.id.text_desc_tips, "field 'descTipsTextView'", TextView.class);
    target.notesTextView = Utils.findRequiredViewAsType(source, R.id.text_notes, "field 'notesTextView'", TextView.class);
    target.topLineView = Utils.findRequiredView(source, R.id.view_line_top, "field 'topLineView'");
    target.bottomLineView = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'bottomLineView'");
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'arrowView'", ImageView.class);
    target.contentLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'contentLinearLayout'", LinearLayout.class);
    target.creditTextView = Utils.findRequiredViewAsType(source, R.id.text_credit, "field 'creditTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target serves as the bound flag: unbind nulls it at the end, so a second call fails here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconImageView = null;
    target.titleTextView = null;
    target.descTextView = null;
    target.descTipsTextView = null;
    target.notesTextView = null;
    target.topLineView = null;
    target.bottomLineView = null;
    target.arrowView = null;
    target.contentLinearLayout = null;
    target.creditTextView = null;

    this.target = null;
  }
}
