/*
 * A home-page tile that shows a feed's image, title and an optional tag badge, and opens the feed
 * when tapped. The constructor inflates and binds the layout; setContent then fills the views from
 * a DataFeed and routes the click through FeedRouter.
 */
package com.telvenor.ylyh.mall.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.mall.events.FeedRouter;

public class HomeItemView extends FrameLayout {

    @BindView(R.id.img_bg)
    ImageView bgImageView;

    /**
     * 类型 普通或者专家
     */
    @BindView(R.id.img_tag)
    ImageView tagImageView;

    /**
     * 标题
     */
    @BindView(R.id.text_title)
    TextView titleTextView;

    @BindView(R.id.frame_item)
    FrameLayout parentFrameLayout;

    private Context context;

    public HomeItemView(Context context) {
        this(context, null);
    }

    public HomeItemView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        View v = inflate(context, com.telvenor.ylyh.base.R.layout.view_home_item, this);
        ButterKnife.bind(this, v);

    }

    /**
     * A null feed leaves the views and any earlier click handler unchanged. The tag badge shows
     * only when getCate() returns 7.
     */
    public void setContent(final DataFeed feed) {
        if (feed != null) {

            ImageLoader2.getInstance().loadImage(context, bgImageView, feed.getIcon(), true);
            //  专家
            if (feed.getCate() == 7) {
                tagImageView.setVisibility(VISIBLE);
            } else {
                tagImageView.setVisibility(GONE);
            }
            titleTextView.setText(feed.getTitle());
            parentFrameLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the view to have been built with an Activity context; any
                    // other Context fails here when the tile is clicked.
                    FeedRouter.open((Activity) context, feed, 0);
                }
            });
        }
    }

}
