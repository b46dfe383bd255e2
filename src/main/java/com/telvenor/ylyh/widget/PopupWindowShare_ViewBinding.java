/*
 * Binds PopupWindowShare's title and parent views and routes clicks on the back, qzone, sina,
 * circle and friend views to the matching click methods; unbind reverses both. The clickable views
 * are kept in private fields so their listeners can be removed later.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class PopupWindowShare_ViewBinding<T extends PopupWindowShare> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is held only so unbind can detach its listener.
   */
  private View backView;

  private View qzoneView;

  private View sinaView;

  private View circleView;

  private View friendView;

  @UiThread
  public PopupWindowShare_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.parentLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_parent, "field 'parentLinearLayout'", LinearLayout.class);
    // The one local view variable is reused for each clickable view, and each is stored in its
    // field before the variable is overwritten.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickCancel'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_qzone, "method 'clickShareQzone'");
    qzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShareQzone();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_sina, "method 'clickShareSina'");
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShareSina();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_circle, "method 'clickShareCircle'");
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShareCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_friend, "method 'clickShareFriend'");
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShareFriend();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Only the first call works; a second throws. Listeners are removed before the references are
    // dropped, so the views stop holding anonymous classes that point at target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.parentLinearLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    qzoneView.setOnClickListener(null);
    qzoneView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    friendView.setOnClickListener(null);
    friendView = null;

    this.target = null;
  }
}
