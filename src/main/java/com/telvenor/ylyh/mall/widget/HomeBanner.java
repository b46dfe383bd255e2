/*
 * A home-page block showing one topic headline and an auto-scrolling banner, filled from a
 * home-data request it starts itself. The constructor inflates and binds the views, hides the
 * whole block and calls loadData. Only a non-null HomeBean delivered to onNext reaches
 * setViewData, which makes the block visible and shows or hides each part by whether its list has
 * entries. setParentView links an enclosing SlidingMenu so the banner is excluded from its swipes,
 * and the banner itself is given that menu only if it was set before data arrived.
 */
package com.telvenor.ylyh.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.mall.activity.ArticleListActivity;
import com.telvenor.ylyh.mall.entity.HomeBean;
import com.telvenor.ylyh.mall.events.EventTracker;
import com.telvenor.ylyh.net.api.ApiClient;
import com.telvenor.ylyh.mall.viewholder.DataFeedBannerHolder;
import com.slidingmenu.lib.SlidingMenu;

import java.util.HashMap;

import rx.Observer;

/**
 *  首页滚动栏
 */
public class HomeBanner extends LinearLayout {

    @BindView(R.id.text_topic)
    TextView topicTextView;

    @BindView(R.id.home_banner)
    CusConvenientBanner banner;

    private Context context;

    public HomeBanner(Context context) {
        this(context, null);
    }

    SlidingMenu parentView;

    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View v = inflate(context, com.telvenor.ylyh.base.R.layout.view_banner, this);
        ButterKnife.bind(this, v);
        // The block stays hidden until data arrives; onError and onCompleted do nothing, so a
        // failed request leaves it GONE.
        setVisibility(GONE);

        loadData();
    }

    public void loadData() {
        // No parameters are added, so the request is sent with an empty map.
        HashMap<String, String> params = new HashMap<>();

        ApiClient.getInstance().fetchHome(params, new Observer<HomeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HomeBean homeBean) {
                applyBean(homeBean);
            }

            public void applyBean(HomeBean bean) {
                if (bean != null) {
                    setViewData(bean);
                }
            }
        });
    }

    /**
     * bean must be non-null. Only the first entry of getLists() is used: its title becomes the
     * topic text, and its serverId and cate are captured for the click handler.
     */
    public void setViewData(final HomeBean bean) {
        setVisibility(VISIBLE);
        if (bean.getLists() != null && bean.getLists().size() > 0) {
            topicTextView.setVisibility(VISIBLE);
            topicTextView.setText(bean.getLists().get(0).getTitle());
            final String serverId = bean.getLists().get(0).getServerId();
            // Concatenating with an empty string turns the category into a String for the tracking
            // call.
            final String cate = bean.getLists().get(0).getCate() + "";

            topicTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleListActivity.show(context, "文章列表", serverId, true);
                    EventTracker.trackHomeBannerClick(context, serverId,cate);
                }
            });

        } else {
            topicTextView.setVisibility(GONE);
        }


        if (bean.getBanner() != null && bean.getBanner().size() > 0) {
            banner.setVisibility(VISIBLE);
            banner.setPages(new CBViewHolderCreator<DataFeedBannerHolder>() {
                @Override
                public DataFeedBannerHolder createHolder() {
                    return new DataFeedBannerHolder();
                }
            }, bean.getBanner()).setPageIndicator(new int[]{com.telvenor.ylyh.base.R.drawable.ic_page_indicator,
                    com.telvenor.ylyh.base.R.drawable.ic_page_indicator_focused}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // The banner loops only with two or more pages, and then auto-scrolls every 4000 ms.
            banner.setCanLoop(bean.getBanner().size() > 1);
            banner.startTurning(4000);
            // The menu reaches the banner here only if setParentView was called before this data
            // arrived; a later setParentView call only registers the ignored view.
            if (parentView != null) {
                banner.setParentView(parentView);
            }
        } else {
            banner.setVisibility(GONE);
        }
    }

    /**
     * 记录父级 SlidingMenu，并让它忽略 banner 上的滑动
     */
    public void setParentView(SlidingMenu slidingMenu) {
        this.parentView = slidingMenu;
        if (slidingMenu != null) {
            slidingMenu.addIgnoredView(banner);
        }
    }
}
