/*
 * Connects a HomeArticleViewHolder to its layout through ButterKnife. The constructor looks up the
 * image, title and row container by id and stores them in the holder's fields, and unbind clears
 * them along with the stored holder.
 */
package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class HomeArticleViewHolder_ViewBinding<T extends HomeArticleViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomeArticleViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if its id is missing or its view has the
        // wrong class.
        target.articleImageView = Utils.findRequiredViewAsType(source, R.id.img_article, "field 'articleImageView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_article_title, "field 'titleTextView'", TextView.class);
        target.articleLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_article, "field 'articleLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.articleImageView = null;
        target.titleTextView = null;
        target.articleLinearLayout = null;

        this.target = null;
    }
}
