/*
 * Connects SearchActivity's seven view fields to the views of an inflated layout and clears them
 * again. The constructor looks up each id in source and assigns the matching field; unbind nulls
 * those fields and drops the target, so it can succeed only once.
 */
package com.telvenor.ylyh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.FlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'searchEditText'", EditText.class);
    target.searchTextView = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'searchTextView'", TextView.class);
    target.backImageButton = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'backImageButton'", ImageButton.class);
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'searchRecyclerView'", RecyclerView.class);
    target.hotLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_hot, "field 'hotLinearLayout'", LinearLayout.class);
    target.nullFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_null, "field 'nullFrameLayout'", FrameLayout.class);
    target.hotFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_hot, "field 'hotFlowLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEditText = null;
    target.searchTextView = null;
    target.backImageButton = null;
    target.searchRecyclerView = null;
    target.hotLinearLayout = null;
    target.nullFrameLayout = null;
    target.hotFlowLayout = null;

    this.target = null;
  }
}
