/*
 * Connects PopupWindowSelectAvatar's content layout and its three action text views to the views
 * with matching ids under a source view, and clears them in unbind.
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

public class PopupWindowSelectAvatar_ViewBinding<T extends PopupWindowSelectAvatar> implements Unbinder {
  protected T target;

  @UiThread
  public PopupWindowSelectAvatar_ViewBinding(T target, View source) {
    this.target = target;

    target.contentLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'contentLinearLayout'", LinearLayout.class);
    target.takePhoto = Utils.findRequiredViewAsType(source, R.id.text_take_photo, "field 'takePhoto'", TextView.class);
    target.selectAlbum = Utils.findRequiredViewAsType(source, R.id.text_select_album, "field 'selectAlbum'", TextView.class);
    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.text_cancel, "field 'cancelTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentLinearLayout = null;
    target.takePhoto = null;
    target.selectAlbum = null;
    target.cancelTextView = null;

    this.target = null;
  }
}
