/*
 * Connects the eight view fields of GoodsCommentGroupViewHolder to views found under a source
 * view, and later releases them. The constructor fills each field through a required, type-checked
 * lookup by id. unbind sets every field back to null and drops the target, after which a second
 * unbind throws.
 */
package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.FlowLayout;

public class GoodsCommentGroupViewHolder_ViewBinding<T extends GoodsCommentGroupViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsCommentGroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw with the quoted field name in
    // its message, so the layout ids must match these fields.
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.text_comment_count, "field 'countTextView'", TextView.class);
    target.lookMoreTextView = Utils.findRequiredViewAsType(source, R.id.text_more, "field 'lookMoreTextView'", TextView.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatarImageView'", ImageView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'userNameTextView'", TextView.class);
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.flow_tags, "field 'tagsLayout'", FlowLayout.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'contentTextView'", TextView.class);
    target.imgsLayout = Utils.findRequiredViewAsType(source, R.id.flow_imgs, "field 'imgsLayout'", FlowLayout.class);
    target.replyTextView = Utils.findRequiredViewAsType(source, R.id.text_reply, "field 'replyTextView'", TextView.class);
  }

  /**
   * Any subclass that overrides unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents unbinding twice, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.countTextView = null;
    target.lookMoreTextView = null;
    target.avatarImageView = null;
    target.userNameTextView = null;
    target.tagsLayout = null;
    target.contentTextView = null;
    target.imgsLayout = null;
    target.replyTextView = null;

    this.target = null;
  }
}
