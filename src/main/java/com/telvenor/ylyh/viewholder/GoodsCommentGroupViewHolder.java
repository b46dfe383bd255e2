/*
 * Binds the comment summary block of a goods page. It shows a header with the total comment count
 * and a "more" link, the hot tags, and the first comment of the root's list with its author, text,
 * images and reply. bindData fills the header and tags from the GoodsCommentRoot, then renders
 * only element 0 of the comment list through loadImages and the reply-splitting step. Clicks go to
 * the listener passed to the constructor, but only when that object also implements
 * OnMoreClickListener or GoodsCommentViewHolder.OnImageClickListener. Thumbnail size and tag
 * padding both derive from one spacing value computed in the constructor.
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
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.entity.goods.CommentTagBean;
import com.telvenor.ylyh.entity.goods.GoodsCommentBean;
import com.telvenor.ylyh.entity.goods.GoodsCommentRoot;
import com.telvenor.ylyh.entity.goods.ImageInfo;
import com.telvenor.ylyh.utils.ListUtils;
import com.telvenor.ylyh.widget.FlowLayout;

import java.util.List;

public class GoodsCommentGroupViewHolder extends BaseViewHolder<GoodsCommentRoot> {
    @BindView(R.id.text_comment_count)
    TextView countTextView;
    @BindView(R.id.text_more)
    TextView lookMoreTextView;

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
     * Side length of each square comment thumbnail in pixels, fixed at construction.
     */
    int imageSize;
    /**
     * Holds the params of the last thumbnail built; loadImages creates a new object for every
     * image, so each child gets its own params.
     */
    ViewGroup.LayoutParams layoutParams;
    /**
     * The pixel value DisplayUtils.dp2px returns for 5 dp, reused for both thumbnail sizing and
     * tag padding.
     */
    int spacing;

    public GoodsCommentGroupViewHolder(Context context, View itemView, ViewHolderListener onItemClickListener) {
        super(context, itemView, onItemClickListener);
        int width = AppSettings.getInstance().getScreenWidth();
        // With a 1080-pixel screen and a spacing of 15, imageSize = (1080 - 165) / 4 = 228 after
        // integer division. Eleven spacings are subtracted before the width is split four ways.
        spacing = DisplayUtils.dp2px(context, 5f);
        // four thumbnails share the screen width
        imageSize = (width - 11 * spacing) / 4;
    }


    @Override
    public void bindData(final GoodsCommentRoot root) {
        // A null root or an empty comment list returns without touching any view, so the holder
        // keeps whatever it showed before.
        if (root == null || ListUtils.isEmpty(root.getGoodsCommentBeen())) {
            return;
        }

        countTextView.setText(String.format("商品评价（%s）", root.getAllCount()));
        lookMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is typed only as ViewHolderListener, so the tap is delivered only
                // when it also implements OnMoreClickListener; it receives the total count and the
                // with-image count.
                if (listener != null && listener instanceof OnMoreClickListener) {
                    ((OnMoreClickListener) listener).onMoreClick(root.getAllCount(), root.getHasImgCount());
                }
            }
        });

        // Tags come from the root's hot tags, not from the comment, and are filled before the
        // comment's null check below.
        loadTags(root.getHotTag());

        // Only the first comment is displayed; the check above guarantees the list is non-empty
        // here.
        final GoodsCommentBean commentBean = root.getGoodsCommentBeen().get(0);

        if (commentBean == null) {
            return;
        }

        imageLoader.loadAvatar(context, avatarImageView, commentBean.getCommentUser().getHeadimg());
        userNameTextView.setText(commentBean.getCommentUser().getName());

        // A null or empty text hides the content view instead of showing it blank.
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
            // The reply is split at its first colon. "Shop:thanks:ok" gives author "Shop" and
            // content "thanks:ok", and a trailing colon gives empty content. Both parts are
            // HTML-encoded before Html.fromHtml, so markup characters in the reply appear
            // literally, while the author prefix is colored #333333.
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

    /**
     * Rebuilds the thumbnail grid from the comment's images, clearing old children first so a
     * rebound holder does not keep the previous pictures. With no images, the grid is hidden.
     */
    private void loadImages(final GoodsCommentBean commentBean) {
        List<ImageInfo> imgs = commentBean.getImgs();
        if (imgs != null && imgs.size() > 0) {
            imgsLayout.setVisibility(View.VISIBLE);
            imgsLayout.removeAllViews();
            for (int i = 0; i < imgs.size(); i++) {
                // Copied into a final local so each click handler reports the index of its own
                // image.
                final int position = i;
                ImageInfo img = imgs.get(position);
                layoutParams = new ViewGroup.LayoutParams(imageSize, imageSize);
                // Inflated without a parent, so the square layout params set next are the only
                // size the item brings into the FlowLayout.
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
                        // Passes the comment's full image string list plus the tapped index, using
                        // the interface declared on GoodsCommentViewHolder.
                        if (listener != null && listener instanceof GoodsCommentViewHolder.OnImageClickListener) {
                            ((GoodsCommentViewHolder.OnImageClickListener) listener).onImageClick(commentBean.getImageString(), position);
                        }
                    }
                });
                imgsLayout.addView(imgLayout);
            }
        } else {
            imgsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the tag row with one gray 14 sp TextView per tag, padded by three spacings
     * horizontally and one vertically. A null or empty list hides the row.
     */
    public void loadTags(List<CommentTagBean> tags) {
        if (tags != null && tags.size() > 0) {
            tagsLayout.setVisibility(View.VISIBLE);
            tagsLayout.removeAllViews();
            for (CommentTagBean tag : tags) {
                TextView textView = new TextView(context);
                textView.setPadding(spacing * 3, spacing, spacing * 3, spacing);
                textView.setBackgroundResource(R.drawable.tag_gray_e5);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                textView.setText(tag.getTagTitle());
                textView.getPaint().setFakeBoldText(false);
                textView.setTextColor(ContextCompat.getColor(context,R.color.t_black_00));
                tagsLayout.addView(textView);
            }

        } else {
            tagsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The constructor's listener must also implement this to receive the all-comments and
     * with-image counts when the more link is tapped.
     */
    public interface OnMoreClickListener {
        void onMoreClick(int all, int img);
    }
}
