/*
 * Binds GoodsListHeader's eight fields to views found by id in source, and nulls them again in
 * unbind. unbind works only once; a second call throws IllegalStateException.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class GoodsListHeader_ViewBinding<T extends GoodsListHeader> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsListHeader_ViewBinding(T target, View source) {
    this.target = target;

    target.setNeedsLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_set_needs, "field 'setNeedsLinearLayout'", LinearLayout.class);
    target.classifyRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_classify, "field 'classifyRecyclerView'", RecyclerView.class);
    target.setTitleTextView = Utils.findRequiredViewAsType(source, R.id.text_set_title, "field 'setTitleTextView'", TextView.class);
    // The view with id linear_tags must be a FlowLayout, or the typed lookup fails.
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.linear_tags, "field 'tagsLayout'", FlowLayout.class);
    target.openSettingTextView = Utils.findRequiredViewAsType(source, R.id.text_open_setting, "field 'openSettingTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    // stanceView uses findRequiredView with no type check, so any View with this id is accepted.
    target.stanceView = Utils.findRequiredView(source, R.id.view_stance, "field 'stanceView'");
    target.tipsTextView = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'tipsTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setNeedsLinearLayout = null;
    target.classifyRecyclerView = null;
    target.setTitleTextView = null;
    target.tagsLayout = null;
    target.openSettingTextView = null;
    target.titleTextView = null;
    target.stanceView = null;
    target.tipsTextView = null;

    // Dropping the target releases the header from this binding even if the binding object is
    // still held.
    this.target = null;
  }
}
