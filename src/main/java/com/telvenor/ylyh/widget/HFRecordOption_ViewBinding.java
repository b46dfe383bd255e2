/*
 * Connects HFRecordOption's four @BindView fields to its inflated layout and clears them on
 * unbind; ButterKnife.bind in the HFRecordOption constructor creates it.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class HFRecordOption_ViewBinding<T extends HFRecordOption> implements Unbinder {
  protected T target;

  @UiThread
  public HFRecordOption_ViewBinding(T target, View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'iconImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.recordTextView = Utils.findRequiredViewAsType(source, R.id.text_record, "field 'recordTextView'", TextView.class);
    target.descImageView = Utils.findRequiredViewAsType(source, R.id.img_desc, "field 'descImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconImageView = null;
    target.titleTextView = null;
    target.recordTextView = null;
    target.descImageView = null;

    this.target = null;
  }
}
