/*
 * Binds SkillVideoHeader's three annotated fields to views by id in its inflated layout and
 * releases them on unbind, which may run only once.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class SkillVideoHeader_ViewBinding<T extends SkillVideoHeader> implements Unbinder {
  protected T target;

  @UiThread
  public SkillVideoHeader_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or has another type;
    // videoLayout must be a FrameLayout.
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.relative_video, "field 'videoLayout'", FrameLayout.class);
    target.cornerImageView = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'cornerImageView'", ImageView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.img_btn_play, "field 'playButton'", ImageButton.class);
  }

  /**
   * Subclasses that override this must call super; a second call throws because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoLayout = null;
    target.cornerImageView = null;
    target.playButton = null;

    this.target = null;
  }
}
