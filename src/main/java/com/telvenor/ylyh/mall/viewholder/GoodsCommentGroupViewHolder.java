/*
 * Header row of a goods comment section. It puts the total comment count in the title and forwards
 * taps on the "more" text, with the total count and the count of comments with images, to a
 * listener implementing OnLookMoreComment.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.goods.GoodsCommentRoot;

public class GoodsCommentGroupViewHolder extends BaseViewHolder<GoodsCommentRoot> {
    @BindView(R.id.text_more)
    TextView lookMoreTextView;
    @BindView(R.id.text_comment_count)
    TextView countTextView;

    public GoodsCommentGroupViewHolder(Context context, View itemView, ViewHolderListener viewHolderListener) {
        super(context, itemView, viewHolderListener);
    }

    @Override
    public void setContent(GoodsCommentRoot commentRoot) {
        // %s prints the count as returned, e.g. 12 gives 评论（12）.
        countTextView.setText(String.format("评论（%s）", commentRoot.getAllCount()));
        // The click listener is replaced on each bind and reads the counts from the bean when
        // tapped, not when bound.
        lookMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolderListener != null && viewHolderListener instanceof OnLookMoreComment) {
                    ((OnLookMoreComment) viewHolderListener).onClickLookMoreComment(commentRoot.getAllCount(), commentRoot.getHasImgCount());
                }
            }
        });
    }

    /**
     * Receives the total comment count and the count of comments that carry images.
     */
    public interface OnLookMoreComment {
        void onClickLookMoreComment(int count, int imgCount);
    }
}
