/*
 * A product-list header that shows an optional banner and a row of sort tabs, and reports the
 * chosen sort as an int code to a listener the caller supplies. The constructor inflates the
 * layout and binds the views. setData must then be called to choose what is visible, fill the
 * banner and install the tab listeners through initView. The tab group's change handler and the
 * sort button's click handler share isShowSort and sort, so a tab change resets the sort button's
 * state. setTurning, bannerTurning and bannerStopTurning start or stop the banner's auto-scrolling
 * afterwards.
 */
package com.telvenor.ylyh.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.mall.entity.goods.ClassifyBean;
import com.telvenor.ylyh.mall.entity.goods.GoodsBanner;
import com.telvenor.ylyh.mall.viewholder.GoodsBannerHolder;

import java.util.List;

/**
 * 带排序的 GoodsListHeader
 */
public class GoodsListHeader extends LinearLayout {
    /**
     * Codes passed to OnClassifyClickListener.onClickClassify: the first three come from the fit,
     * hot and new tabs, and the last two give the sort button's current direction.
     */
    public static final int SORT_FIT = 11;
    public static final int SORT_HOT = 21;
    public static final int SORT_NEW = 31;
    public static final int SORT_UP = 40;
    public static final int SORT_DOWN = 41;
    @BindView(R.id.banner_goods)
    ConvenientBanner goodsBanner;
    @BindView(R.id.view_line)
    View lineView;
    @BindView(R.id.view_line2)
    View lineView2;
    @BindView(R.id.radio_group1)
    RadioGroup radioGroup;
    @BindView(R.id.radio_fit1)
    RadioButton fitRadioButton;
    @BindView(R.id.radio_hot1)
    RadioButton hotRadioButton;
    @BindView(R.id.radio_new1)
    RadioButton newRadioButton;
    @BindView(R.id.radio_sort1)
    RadioButton sortRadioButton;
    /**
     * Direction the sort button reports; it starts at SORT_UP and flips between SORT_UP and
     * SORT_DOWN only on repeat clicks of that button.
     */
    int sort = SORT_UP;
    /**
     * True once the sort button has been clicked since the last tab change; while it is false, a
     * sort click reports the current direction without flipping it.
     */
    boolean isShowSort = false;
    OnClassifyClickListener onClassifyClickListener;
    Context context;

    public GoodsListHeader(Context context) {
        this(context, null);
    }

    public GoodsListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root adds the layout's views as children of this LinearLayout, so
        // ButterKnife can bind the annotated fields from it before setData touches them.
        View v = inflate(context, com.telvenor.ylyh.base.R.layout.header_mall_goods_list, this);
        ButterKnife.bind(this, v);
    }

    /**
     * The listener is stored before initView so the handlers installed there can reach it. bean
     * must be non-null. Because initView runs on every call, repeated calls reinstall the handlers
     * and bold the fit tab again.
     */
    public void setData(ClassifyBean bean, List<GoodsBanner> beanList, OnClassifyClickListener onClassifyClickListener) {
        this.onClassifyClickListener = onClassifyClickListener;
        initView();


        // The four combinations of the banner and sort flags choose which views show, but the
        // banner block below can still override the banner and lineView, so the flags alone do not
        // decide the final state.
        if (bean.getHasBanner() && bean.getHasSort()) {
            goodsBanner.setVisibility(VISIBLE);
            lineView.setVisibility(GONE);
            radioGroup.setVisibility(VISIBLE);
            lineView2.setVisibility(VISIBLE);
        } else if (bean.getHasBanner() && !bean.getHasSort()) {
            goodsBanner.setVisibility(VISIBLE);
            lineView.setVisibility(GONE);
            lineView.setVisibility(GONE);
            radioGroup.setVisibility(GONE);
            lineView2.setVisibility(GONE);
        } else if (!bean.getHasBanner() && bean.getHasSort()) {
            goodsBanner.setVisibility(GONE);
            lineView.setVisibility(VISIBLE);
            radioGroup.setVisibility(VISIBLE);
            lineView2.setVisibility(VISIBLE);
        } else {
            goodsBanner.setVisibility(GONE);
            lineView.setVisibility(GONE);
            radioGroup.setVisibility(GONE);
            lineView2.setVisibility(VISIBLE);
        }

        // This block has the final say on the banner: with hasBanner and hasSort both true but a
        // null or empty beanList, the banner ends GONE and lineView VISIBLE while the sort row
        // stays VISIBLE.
        if (beanList != null && beanList.size() > 0) {
            goodsBanner.setPages(new CBViewHolderCreator<GoodsBannerHolder>() {
                @Override
                public GoodsBannerHolder createHolder() {
                    return new GoodsBannerHolder();
                }
            }, beanList).setPageIndicator(new int[]{com.telvenor.ylyh.base.R.drawable.ic_page_indicator,
                    com.telvenor.ylyh.base.R.drawable.ic_page_indicator_focused}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Looping is turned on only for two or more pages; a one-item list gets
            // setCanLoop(false).
            goodsBanner.setCanLoop(beanList.size() > 1);
            lineView.setVisibility(GONE);
        } else {
            goodsBanner.setVisibility(GONE);
            lineView.setVisibility(VISIBLE);
        }
    }

    private void initView() {
        // On each check change the checked child is drawn in fake bold and every other child is
        // unbolded; the cast assumes every child of the group is a RadioButton.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);
                    if (radioButton.getId() == i) {
                        radioButton.getPaint().setFakeBoldText(true);
                    } else {
                        radioButton.getPaint().setFakeBoldText(false);
                    }
                }
                // When a listener is set, any tab change clears isShowSort, so the next
                // sort-button click reports without flipping; the sort button sends its code from
                // its own click handler rather than from here.
                if (onClassifyClickListener != null) {
                    isShowSort = false;
                    if (i == com.telvenor.ylyh.base.R.id.radio_fit1) {
                        onClassifyClickListener.onClickClassify(SORT_FIT);
                    } else if (i == com.telvenor.ylyh.base.R.id.radio_hot1) {
                        onClassifyClickListener.onClickClassify(SORT_HOT);
                    } else if (i == com.telvenor.ylyh.base.R.id.radio_new1) {
                        onClassifyClickListener.onClickClassify(SORT_NEW);
                    } else if (i == com.telvenor.ylyh.base.R.id.radio_sort1) {

                    }
                }
            }
        });
        // The fit tab is bolded by hand here because the change listener above only reacts to
        // later check changes.
        fitRadioButton.getPaint().setFakeBoldText(true);
        sortRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trace from sort = SORT_UP: the first click after a tab change reports 40 and
                // sets isShowSort; the next click flips to SORT_DOWN, swaps the icon and reports
                // 41; the click after that flips back and reports 40.
                if (isShowSort) {
                    if (sort == SORT_UP) {
                        sort = SORT_DOWN;
                        sortRadioButton.setCompoundDrawablesWithIntrinsicBounds(com.telvenor.ylyh.base.R.drawable.check_goods_sort_down, 0, 0, 0);
                    } else {
                        sort = SORT_UP;
                        sortRadioButton.setCompoundDrawablesWithIntrinsicBounds(com.telvenor.ylyh.base.R.drawable.check_goods_sort_up, 0, 0, 0);
                    }
                }
                isShowSort = true;
                onClassifyClickListener.onClickClassify(sort);
            }
        });
    }

    /**
     * 设置banner是否动画
     */
    public void setTurning(boolean ishow) {
        if (ishow) {
            // This auto-scrolls every 5000 ms whether or not the banner is visible, whereas
            // bannerTurning below uses 3000 ms and acts only when the banner is visible.
            goodsBanner.startTurning(5000);
        } else {
            goodsBanner.stopTurning();
        }

    }

    public void bannerTurning() {
        // Skipped when setData has hidden the banner, so a header without banner pages never
        // starts scrolling.
        if (goodsBanner != null && goodsBanner.getVisibility() == VISIBLE) {
            goodsBanner.startTurning(3000);
        }
    }

    public void bannerStopTurning() {
        if (goodsBanner != null && goodsBanner.getVisibility() == VISIBLE) {
            goodsBanner.stopTurning();
        }

    }

    /**
     * Receives one of the SORT_ constants: SORT_FIT, SORT_HOT or SORT_NEW from a tab change, or
     * SORT_UP or SORT_DOWN from the sort button.
     */
    public interface OnClassifyClickListener {
        void onClickClassify(int type);
    }
}
