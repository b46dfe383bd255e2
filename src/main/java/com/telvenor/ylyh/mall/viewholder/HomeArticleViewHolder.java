/*
 * Binds a home feed entry in one of two looks. Style 2 hands the whole DataFeed to an embedded
 * HomeItemView and hides the article layout. Any other style shows the article image, title, up to
 * two tag chips and a tap handler. Tag taps reach an OnClickTagListener, and taps on the article
 * reach an OnDataFeedClickListener, both through the one listener given to the constructor.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.entity.Tag;
import com.telvenor.ylyh.mall.iinterface.OnDataFeedClickListener;
import com.telvenor.ylyh.widget.FlowLayout;
import com.telvenor.ylyh.mall.widget.HomeItemView;

public class HomeArticleViewHolder extends BaseViewHolder<DataFeed> {

    @BindView(R.id.text_title)
    TextView titleTextView;
    @BindView(R.id.flow_tags)
    FlowLayout tagsLayout;
    @BindView(R.id.img_article)
    ImageView articleImageView;
    @BindView(R.id.linear_article)
    LinearLayout parentLinearLayout;
    @BindView(R.id.item_home)
    HomeItemView homeItemView;

    /**
     * Horizontal padding in pixels for each tag chip, computed once.
     */
    int padding;

    public HomeArticleViewHolder(Context context, View itemView, ViewHolderListener viewHolderListener) {
        super(context, itemView, viewHolderListener);
        padding = DisplayUtils.dp2px(context, 15);
    }

    @Override
    public void setContent(final DataFeed content) {
        // A null feed changes nothing, so the recycled content stays visible.
        if (content != null) {
            // The two layouts are toggled so that only one is visible. The article branch does not
            // fill HomeItemView, and the style-2 branch does not fill the article views.
            if (content.getStyle() == 2) {
                parentLinearLayout.setVisibility(View.GONE);
                homeItemView.setVisibility(View.VISIBLE);
                homeItemView.setContent(content);
            } else {
                parentLinearLayout.setVisibility(View.VISIBLE);
                homeItemView.setVisibility(View.GONE);
                // 图片
                ImageLoader2.getInstance().loadImage(context, articleImageView, content.getIcon(), true);
                // 标题
                titleTextView.setText(content.getTitle());
                // 标签
                if (content.getTags() != null && content.getTags().size() > 0) {
                    tagsLayout.setVisibility(View.VISIBLE);
                    // Old chips from a reused holder are removed before new ones are added.
                    tagsLayout.removeAllViews();
                    // Caps the chips at two. A feed with five tags shows the first two, and a feed
                    // with one tag shows one.
                    int size = content.getTags().size() > 2 ? 2 : content.getTags().size();
                    for (int i = 0; i < size; i++) {
                        // Each chip's listener captures its own tag, so a tap reports the tag that
                        // was tapped.
                        final Tag tag = content.getTags().get(i);
                        TextView textView = new TextView(context);
                        textView.setText(tag.getTagTitle());
                        textView.setTextColor(ContextCompat.getColor(context, com.telvenor.ylyh.base.R.color.themecolor));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                        textView.setBackgroundResource(com.telvenor.ylyh.base.R.drawable.tag_article);
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(padding, 0, padding, 0);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Ignored unless the host listener implements the nested tag
                                // interface.
                                if (viewHolderListener != null && viewHolderListener instanceof OnClickTagListener) {
                                    ((OnClickTagListener) viewHolderListener).onClickTag(tag);
                                }

                            }
                        });
                        tagsLayout.addView(textView);
                    }
                } else {
                    // INVISIBLE, not GONE, so the tag row keeps its space and article rows stay
                    // the same height with or without tags.
                    tagsLayout.setVisibility(View.INVISIBLE);
                }

                // Replaced on each bind, so the tap reports the feed currently shown.
                parentLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (viewHolderListener != null && viewHolderListener instanceof OnDataFeedClickListener) {
                            ((OnDataFeedClickListener) viewHolderListener).onClickDataFeed(content);
                        }
                    }
                });
            }
        }
    }


    /**
     * Lets the single listener passed to the constructor also take tag taps.
     */
    public interface OnClickTagListener extends ViewHolderListener {
        void onClickTag(Tag tag);
    }
}
