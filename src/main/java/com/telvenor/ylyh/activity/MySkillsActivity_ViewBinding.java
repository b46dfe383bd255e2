/*
 * Attaches a MySkillsActivity to its inflated layout. The constructor finds the title bar, the
 * skills RecyclerView and the empty-state layout in the source view and writes them into the
 * activity's fields. unbind nulls those fields and drops the target, so it can run only once per
 * binding.
 */
package com.telvenor.ylyh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;

public class MySkillsActivity_ViewBinding<T extends MySkillsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MySkillsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
    target.skillsView = Utils.findRequiredViewAsType(source, R.id.recycler_skills, "field 'skillsView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // After a first unbind, target is null, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.skillsView = null;
    target.emptyLayout = null;

    this.target = null;
  }
}
