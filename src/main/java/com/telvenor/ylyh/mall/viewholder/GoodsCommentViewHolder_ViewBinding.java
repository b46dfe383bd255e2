/*
 * Looks up the seven views of a GoodsCommentViewHolder by id in the source view and stores them in
 * its fields. Each lookup also checks the view's type. Unbind sets the same fields to null and
 * drops the target. The two methods are paired: unbind can run only once after the constructor.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.widget.FlowLayout;

public class GoodsCommentViewHolder_ViewBinding<T extends GoodsCommentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsCommentViewHolder_ViewBinding(T target, View source) {
    // The target is kept so that unbind knows which holder's fields to clear.
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view is not the
    // expected class, so a layout mismatch shows up when the holder is created.
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatarImageView'", ImageView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'userNameTextView'", TextView.class);
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.flow_tags, "field 'tagsLayout'", FlowLayout.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'contentTextView'", TextView.class);
    target.imgsLayout = Utils.findRequiredViewAsType(source, R.id.flow_imgs, "field 'imgsLayout'", FlowLayout.class);
    target.skuTextView = Utils.findRequiredViewAsType(source, R.id.text_sku, "field 'skuTextView'", TextView.class);
    target.replyTextView = Utils.findRequiredViewAsType(source, R.id.text_reply, "field 'replyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A target that is already null means bindings were cleared before, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarImageView = null;
    target.userNameTextView = null;
    target.tagsLayout = null;
    target.contentTextView = null;
    target.imgsLayout = null;
    target.skuTextView = null;
    target.replyTextView = null;

    // Dropping the target marks the binding as spent and stops this object from holding on to the
    // holder.
    this.target = null;
  }
}
