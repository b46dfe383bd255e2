/*
 * Connects the six view fields of GoodsCommentViewHolder to views under a source view and releases
 * them again. The constructor fills each field by id with a required, type-checked lookup. unbind
 * nulls them all and drops the target, so it works only once.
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

public class GoodsCommentViewHolder_ViewBinding<T extends GoodsCommentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsCommentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws, naming the quoted field, if the view is absent or of another type.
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
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarImageView = null;
    target.userNameTextView = null;
    target.tagsLayout = null;
    target.contentTextView = null;
    target.imgsLayout = null;
    target.replyTextView = null;

    this.target = null;
  }
}
