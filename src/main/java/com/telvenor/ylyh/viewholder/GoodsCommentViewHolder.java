/*
 * Binds one comment in a list of goods comments: the author's avatar and name, the comment's own
 * tags, its text, image thumbnails and a reply. bindData runs these steps in that order and hands
 * images to loadImages and tags to loadTags, each of which rebuilds its FlowLayout from scratch. A
 * thumbnail tap reaches the constructor's listener only when that listener implements
 * OnImageClickListener, which GoodsCommentGroupViewHolder also uses. All sizes and paddings derive
 * from one spacing value computed at construction.
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.library.viewholder.BaseListViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.entity.goods.CommentTagBean;
import com.telvenor.ylyh.entity.goods.GoodsCommentBean;
import com.telvenor.ylyh.entity.goods.ImageInfo;
import com.telvenor.ylyh.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentViewHolder extends BaseListViewHolder<GoodsCommentBean> {
    @BindView(R.id.img_avatar)
    ImageView avatarImageView;

    @BindView(R.id.text_user_name)
    TextView userNameTextView;
    @BindView(R.id.flow_tags)
    FlowLayout tagsLayout;

    @BindView(R.id.text_comment)
    TextView contentTextView;
    @BindView(R.id.flow_imgs)
    FlowLayout imgsLayout;

    @BindView(R.id.text_reply)
    TextView replyTextView;
    /**
     * Thumbnail side in pixels; for example, a 720-pixel screen with a spacing of 10 gives (720 -
     * 110) / 4 = 152.
     */
    int imageSize;
    /**
     * Replaced with a fresh object for every thumbnail, so this field only ever holds the last
     * one's params.
     */
    ViewGroup.LayoutParams layoutParams;
    /**
     * Pixel value of 5 dp from DisplayUtils.dp2px, used for thumbnail sizing and tag padding.
     */
    int spacing;

    public GoodsCommentViewHolder(Context context, View itemView, ViewHolderListener onItemClickListener) {
        super(context, itemView, onItemClickListener);
        int width = AppSettings.getInstance().getScreenWidth();
        spacing = DisplayUtils.dp2px(context, 5f);
        // four thumbnails share the screen width
        imageSize = (width - 11 * spacing) / 4;
    }


    @Override
    public void bindData(final GoodsCommentBean commentBean) {
        // A null comment returns without touching the views, so they keep the content from the
        // previous bind.
        if (commentBean == null) {
            return;
        }

        imageLoader.loadAvatar(context, avatarImageView, commentBean.getCommentUser().getHeadimg());
        userNameTextView.setText(commentBean.getCommentUser().getName());

        // Unlike the group holder, this shows the comment's own tags rather than the hot tags.
        loadTags(commentBean.getCommentTags());

        if (!TextUtils.isEmpty(commentBean.getContent())) {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(commentBean.getContent());
        } else {
            contentTextView.setVisibility(View.GONE);
        }

        loadImages(commentBean);

        if (!TextUtils.isEmpty(commentBean.getReplyContent())) {
            replyTextView.setVisibility(View.VISIBLE);
            String replyContent = commentBean.getReplyContent();
            // The reply is split at its first colon: "Shop:ok" shows a #333333 "Shop:" prefix
            // followed by "ok". Both halves are HTML-encoded, so Html.fromHtml renders their
            // characters literally. Without a colon, the whole reply is shown as plain text.
            if (replyContent.contains(":")) {
                String author = replyContent.substring(0, replyContent.indexOf(':'));
                String content = replyContent.substring(author.length() + 1);
                replyTextView.setText(Html.fromHtml(String.format("<font color='#333333'>%s:</font>%s", TextUtils.htmlEncode(author), TextUtils.htmlEncode(content))));
            } else {
                replyTextView.setText(replyContent);
            }
        } else {
            replyTextView.setVisibility(View.GONE);
        }

    }

    private void loadImages(final GoodsCommentBean commentBean) {
        List<ImageInfo> imgs = commentBean.getImgs();
        if (imgs != null && imgs.size() > 0) {
            imgsLayout.setVisibility(View.VISIBLE);
            // Clearing first stops images from an earlier bind piling up in a recycled holder.
            imgsLayout.removeAllViews();
            for (int i = 0; i < imgs.size(); i++) {
                final int position = i;
                ImageInfo img = imgs.get(position);
                layoutParams = new ViewGroup.LayoutParams(imageSize, imageSize);
                // No parent is passed to inflate, so the explicit square params below alone set
                // the item's size.
                View imgLayout = LayoutInflater.from(context).inflate(R.layout.layout_img, null);
                imgLayout.setLayoutParams(layoutParams);
                imgLayout.setMinimumHeight(imageSize);
                imgLayout.setMinimumWidth(imageSize);
                ImageView imageView = (ImageView) (imgLayout.findViewById(R.id.image));
                imageView.setMinimumHeight(imageSize);
                imageView.setMinimumWidth(imageSize);
                imageLoader.loadImage(context, imageView, img.getUrl(), true);
                imgLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the whole image string list with the index captured for this
                        // thumbnail.
                        if (listener != null && listener instanceof OnImageClickListener) {
                            ((OnImageClickListener) listener).onImageClick(commentBean.getImageString(), position);
                        }
                    }
                });
                imgsLayout.addView(imgLayout);
            }
        } else {
            imgsLayout.setVisibility(View.GONE);
        }
    }

    public void loadTags(List<CommentTagBean> tags) {
        if (tags != null && tags.size() > 0) {
            tagsLayout.setVisibility(View.VISIBLE);
            tagsLayout.removeAllViews();
            // Resolved once outside the loop and applied to every tag.
            int color = ContextCompat.getColor(context, R.color.t_black_33);
            for (CommentTagBean tag : tags) {
                TextView textView = new TextView(context);
                // Vertical padding uses integer math: a spacing of 15 gives 15 * 3 / 2 = 22
                // pixels. Horizontal padding is three spacings.
                textView.setPadding(spacing * 3, spacing * 3 / 2, spacing * 3, spacing * 3 / 2);
                textView.setBackgroundResource(R.drawable.check_demand_normal);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                textView.setText(tag.getTagTitle());
                textView.setTextColor(color);
                textView.getPaint().setFakeBoldText(false);
                tagsLayout.addView(textView);
            }

        } else {
            // Null or empty tags hide the row, so old tags are not left visible.
            tagsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Extends ViewHolderListener, so an implementation can be passed straight to the holder
     * constructors; token receives the tapped image's index.
     */
    public interface OnImageClickListener extends ViewHolderListener {
        void onImageClick(ArrayList<String> images, int token);
    }
}
