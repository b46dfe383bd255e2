/*
 * Shows one article row from a DataFeed: an image sized once in the constructor from the screen
 * width, plus the title. Taps on the row are passed to onFeedClick when the listener is a
 * HomeFragmentCallback. The image size is fixed per holder and is never recomputed in bind.
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.listener.ItemListener;
import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.listener.HomeFragmentCallback;

public class HomeArticleViewHolder extends BaseViewHolder<DataFeed> {

    @BindView(R.id.img_article)
    ImageView articleImageView;
    @BindView(R.id.text_article_title)
    TextView titleTextView;
    @BindView(R.id.linear_article)
    LinearLayout articleLinearLayout;

    /**
     * One params object per holder; the constructor sets its size and attaches it to the image.
     */
    FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
    );

    public HomeArticleViewHolder(Context context, View itemView, ItemListener listener) {
        super(context, itemView, listener);
        // two fifths of the usable width, at a 135:180 aspect ratio
        int width = (AppSettings.getInstance().getScreenWidth() - DisplayUtils.dip2px(context, 40)) / 5 * 2;
        int height = width * 180 / 135;
        imageLayoutParams.width = width;
        imageLayoutParams.height = height;
        articleImageView.setLayoutParams(imageLayoutParams);
    }

    @Override
    public void bind(final DataFeed feed) {
        // A null feed returns early and leaves the previous item's image, title and click target
        // in place.
        if (feed == null) {
            return;
        }
        imageLoader.loadImage(context, articleImageView, feed.getIcon(), true);
        titleTextView.setText(feed.getTitle());
        // The listener is replaced on every bind so that a tap reports the feed currently shown.
        articleLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && listener instanceof HomeFragmentCallback) {
                    ((HomeFragmentCallback) listener).onFeedClick(feed);
                }
            }
        });
    }
}
