/*
 * Finds the five views of a HomeArticleViewHolder, including its FlowLayout and HomeItemView, by
 * id, and assigns them to the holder's fields with a type check. unbind nulls each field and then
 * the target. The constructor must come first, and unbind can run only once.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.widget.FlowLayout;
import com.telvenor.ylyh.mall.widget.HomeItemView;

/**
 * Typed on the holder class, so the same binding serves any subclass of HomeArticleViewHolder.
 */
public class HomeArticleViewHolder_ViewBinding<T extends HomeArticleViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeArticleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails at once if the layout has no view with this id or it has the wrong
    // class.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.flow_tags, "field 'tagsLayout'", FlowLayout.class);
    target.articleImageView = Utils.findRequiredViewAsType(source, R.id.img_article, "field 'articleImageView'", ImageView.class);
    target.parentLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_article, "field 'parentLinearLayout'", LinearLayout.class);
    // HomeItemView is bound like the plain views, so the style-2 branch in the holder can use it
    // right away.
    target.homeItemView = Utils.findRequiredViewAsType(source, R.id.item_home, "field 'homeItemView'", HomeItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target shows unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.tagsLayout = null;
    target.articleImageView = null;
    target.parentLinearLayout = null;
    target.homeItemView = null;

    // Releases the holder after all its view fields are cleared.
    this.target = null;
  }
}
