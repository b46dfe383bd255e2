/*
 * Fills one goods-comment row from a GoodsCommentBean: avatar, name, tag chips, text, images, SKU
 * and a seller reply. setContent drives the whole bind and calls setCommentTag and setImages,
 * which rebuild their FlowLayouts with views created in code. The constructor computes the image
 * size once, and every bind reuses it. Image taps reach the listener only when it implements
 * OnCommentImageClickListener.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.library.viewholder.BaseRecyclerViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.database.AppPreferences;
import com.telvenor.ylyh.entity.goods.CommentTagBean;
import com.telvenor.ylyh.entity.goods.GoodsCommentBean;
import com.telvenor.ylyh.entity.goods.ImageInfo;
import com.telvenor.ylyh.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentViewHolder extends BaseRecyclerViewHolder<GoodsCommentBean> {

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
    @BindView(R.id.text_sku)
    TextView skuTextView;
    @BindView(R.id.text_reply)
    TextView replyTextView;

    /**
     * Overwritten with a fresh object for every image added in setImages; each ImageView keeps its
     * own instance.
     */
    ViewGroup.LayoutParams paramsImage;
    /**
     * Base spacing in pixels, used to size images and to pad tag chips.
     */
    int margin;
    int imgWidth;

    public GoodsCommentViewHolder(Context context, View itemView, ViewHolderListener viewHolderListener) {
        super(context, itemView, viewHolderListener);
        int screenWidth = AppPreferences.getInstance(context).getScreenWidth();
        margin = DisplayUtils.dp2px(context, 5);
        // Fits four square images with nine margins of space taken out of the screen width. For
        // example, with a screen width of 1080 and a margin of 15, the size is (1080 - 135) / 4 =
        // 236 px. Integer division drops any remainder.
        imgWidth = (screenWidth - margin * 9) / 4;
    }


    @Override
    public void setContent(final GoodsCommentBean bean) {
        // A null bean leaves every view showing whatever the recycled holder held before.
        if (bean != null) {
            // 头像
            glideUtil.loadAvatar(context, avatarImageView, bean.getCommentUser().getHeadimg());
            // 名字
            userNameTextView.setText(bean.getCommentUser().getName());
            // 评论标签
            setCommentTag(bean.getCommentTags());
            // 内容
            if (!TextUtils.isEmpty(bean.getContent())) {
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setText(bean.getContent());
            } else {
                contentTextView.setVisibility(View.GONE);
            }
            // 图片
            setImages(bean);
            // 规格
            if (!TextUtils.isEmpty(bean.getSkuName())) {
                skuTextView.setVisibility(View.VISIBLE);
                skuTextView.setText(bean.getSkuName());
            } else {
                skuTextView.setVisibility(View.GONE);
            }
            // 回复
            if (!TextUtils.isEmpty(bean.getReplyContent())) {
                replyTextView.setVisibility(View.VISIBLE);
                String replyContent = bean.getReplyContent();
                // Only the first colon splits the reply. "Shop:ok:thanks" gives the name "Shop"
                // and the content "ok:thanks". The name is shown in a darker font, followed by the
                // colon.
                if (replyContent.contains(":")) {
                    String name = replyContent.substring(0, replyContent.indexOf(':'));
                    String content = replyContent.substring(name.length() + 1);
                    // Both parts are HTML-encoded before going into the markup, so angle brackets
                    // or ampersands in the reply show as text instead of being read as tags.
                    replyTextView.setText(Html.fromHtml(String.format("<font color='#333333'>%s:</font>%s", TextUtils.htmlEncode(name), TextUtils.htmlEncode(content))));
                } else {
                    replyTextView.setText(replyContent);
                }
            } else {
                replyTextView.setVisibility(View.GONE);
            }
        }
    }

    private void setImages(final GoodsCommentBean bean) {
        List<ImageInfo> imgs = bean.getImgs();
        if (imgs != null && imgs.size() > 0) {
            imgsLayout.setVisibility(View.VISIBLE);
            // Holders are reused, so the old image views must be cleared first or images from a
            // previous comment would pile up.
            imgsLayout.removeAllViews();
            for (int i = 0; i < imgs.size(); i++) {
                ImageInfo imageInfo = imgs.get(i);
                paramsImage = new ViewGroup.LayoutParams(imgWidth, imgWidth);
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(paramsImage);
                imageView.setMinimumWidth(imgWidth);
                imageView.setMinimumHeight(imgWidth);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                glideUtil.loadImage(context, imageView, imageInfo.getUrl(), true);
                // The index is copied into a final local so the click listener reports which image
                // was tapped.
                final int position=i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Other listener types are ignored, so taps do nothing unless the host
                        // implements the nested interface.
                        if (viewHolderListener!=null&&viewHolderListener instanceof OnCommentImageClickListener){
                            ((OnCommentImageClickListener) viewHolderListener).onClickCommentImage(bean.getImageString(),position);
                        }
                    }
                });
                imgsLayout.addView(imageView);
            }
        } else {
            imgsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the tag chips for each bind. A null or empty list hides the whole tag row.
     */
    public void setCommentTag(List<CommentTagBean> list) {
        if (list != null && list.size() > 0) {
            tagsLayout.setVisibility(View.VISIBLE);
            tagsLayout.removeAllViews();
            for (CommentTagBean commentTagBean : list) {
                TextView textView = new TextView(context);
                // Horizontal padding is twice the margin and vertical padding is a third of it.
                // With a margin of 15, that gives 30 and 5 px.
                textView.setPadding(margin * 2, margin / 3, margin * 2, margin / 3);
                textView.setBackgroundResource(com.telvenor.ylyh.base.R.drawable.tag_gray);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                textView.setText(commentTagBean.getTagTitle());
                textView.getPaint().setFakeBoldText(false);
                tagsLayout.addView(textView);
            }
        } else {
            tagsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Extends the base listener type so one listener passed to the constructor can also receive
     * image taps with the full image list and the tapped index.
     */
    public interface OnCommentImageClickListener extends ViewHolderListener{
        void onClickCommentImage(ArrayList<String> images,int position);
    }
}
