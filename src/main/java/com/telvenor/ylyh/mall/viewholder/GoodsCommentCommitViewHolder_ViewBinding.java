/*
 * Wires GoodsCommentCommitViewHolder to its item layout using Butter Knife. The constructor finds
 * each view by id in the source view, checks its type and stores it in the holder's field. unbind
 * clears those fields again. findRequiredViewAsType fails, naming the quoted field, if an id is
 * absent or the view has another type.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.widget.FlowLayout;

public class GoodsCommentCommitViewHolder_ViewBinding<T extends GoodsCommentCommitViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsCommentCommitViewHolder_ViewBinding(T target, View source) {
    // Kept so unbind can reach the holder; a null value later marks the bindings as cleared.
    this.target = target;

    target.goodsImageView = Utils.findRequiredViewAsType(source, R.id.img_goods, "field 'goodsImageView'", ImageView.class);
    target.goodsNameTextView = Utils.findRequiredViewAsType(source, R.id.text_goods_name, "field 'goodsNameTextView'", TextView.class);
    target.optionLayout = Utils.findRequiredViewAsType(source, R.id.linear_comment_option, "field 'optionLayout'", LinearLayout.class);
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.flow_tags, "field 'tagsLayout'", FlowLayout.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'commentEditText'", EditText.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'contentTextView'", TextView.class);
    target.imgsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_imgs, "field 'imgsRecyclerView'", RecyclerView.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'submitButton'", Button.class);
    // The dividers are plain Views, so the untyped lookup is enough and no cast is needed.
    target.lineView2 = Utils.findRequiredView(source, R.id.view_line2, "field 'lineView2'");
    target.lineView1 = Utils.findRequiredView(source, R.id.view_line1, "field 'lineView1'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImageView = null;
    target.goodsNameTextView = null;
    target.optionLayout = null;
    target.tagsLayout = null;
    target.commentEditText = null;
    target.contentTextView = null;
    target.imgsRecyclerView = null;
    target.submitButton = null;
    target.lineView2 = null;
    target.lineView1 = null;

    // Releases the holder and arms the check against a second unbind.
    this.target = null;
  }
}
