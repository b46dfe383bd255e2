/*
 * Fills a product-detail header from one GoodsDetailBean: an image banner, title, price and sales
 * count, a menstrual-type test panel shown only for fudai items, and a list of tappable skill
 * rows. The constructor inflates the layout into this view and binds the fields, so every view
 * exists before setContent runs. setContent is the single entry point, and it shows or hides each
 * section from the bean on every call. startAutoTurn and stopAutoTurn act on the banner only after
 * setContent has made it visible. Taps open PhotoViewActivity, YouZanActivity or
 * SkillDetailActivity, and the last two cast the context to FragmentActivity.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.PhotoViewActivity;
import com.telvenor.ylyh.activity.SkillDetailActivity;
import com.telvenor.ylyh.activity.YouZanActivity;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.entity.goods.GoodsDetailBean;
import com.telvenor.ylyh.entity.skill.Skill;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.utils.ListUtils;
import com.telvenor.ylyh.viewholder.BannerViewHolder;

public class GoodsDetailHeader extends LinearLayout {
    @BindView(R.id.banner_goods)
    ConvenientBanner goodsBanner;
    @BindView(R.id.text_goods_name)
    TextView goodsNameTextView;
    @BindView(R.id.text_price)
    TextView priceTextView;
    @BindView(R.id.text_buy_count)
    TextView buyCountTextView;
    @BindView(R.id.linear_has_test)
    LinearLayout hasTestLinearLayout;//90天内有测试数据时显示
    @BindView(R.id.text_test_title1)
    TextView testTitle1;//月经体质
    @BindView(R.id.text_test_time1)
    TextView testTime1;//测试时间
    @BindView(R.id.linear_test)
    LinearLayout testLinearLayout;//测试数据为空或已超过90天时显示
    @BindView(R.id.text_test_title)
    TextView testTitle2;//月经体质
    @BindView(R.id.text_test_time)
    TextView testTime2;//测试时间
    @BindView(R.id.text_test_content)
    TextView testTips;//测试结果说明
    @BindView(R.id.btn_test)
    Button testButton;//去测试
    @BindView(R.id.linear_skills)
    LinearLayout skillsLinearLayout;
    @BindView(R.id.flow_skills)
    FlowLayout skillsFlowLayout;
    /**
     * Context passed to the constructor. The test and skill taps cast it to FragmentActivity, so
     * hosting this view in any other kind of context throws ClassCastException on those taps.
     */
    Context context;

    public GoodsDetailHeader(Context context) {
        this(context, null);
    }

    public GoodsDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root attaches the layout's views as children of this
        // LinearLayout, and bind must come after it so the id lookups can find them.
        View contentView = inflate(context, R.layout.header_goods_detail, this);
        ButterKnife.bind(this, contentView);
    }

    public void setContent(final GoodsDetailBean detail) {
        // A null or empty image list hides the banner, which also makes startAutoTurn and
        // stopAutoTurn do nothing.
        if (detail.getImgList() != null && detail.getImgList().size() > 0) {
            goodsBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                @Override
                public int getLayoutId() {
                    return R.layout.item_goods_banner;
                }

                @Override
                public BannerViewHolder createHolder(View view) {
                    return new BannerViewHolder(view, context);
                }
            }, detail.getImgList())
                    .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Looping is enabled only with two or more images, so a single image stays still.
            goodsBanner.setCanLoop(detail.getImgList().size() > 1);
            goodsBanner.setVisibility(View.VISIBLE);
            goodsBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The page index is read from the banner at tap time, so the viewer opens on
                    // the image currently shown within the full list.
                    PhotoViewActivity.start(context, detail.getImgList(), goodsBanner.getCurrentItem());
                }
            });
        } else {
            goodsBanner.setVisibility(View.GONE);
        }

        goodsNameTextView.setText(detail.getTitle());
        // The price appears after the ¥ sign exactly as %s renders the value, with no rounding
        // applied here.
        priceTextView.setText(String.format("¥%s", detail.getPrice()));//¥
        buyCountTextView.setText(String.format("销量：%s", detail.getSoldNum()));

        // For fudai items, a recent result shows hasTestLinearLayout, and a missing or stale one
        // shows testLinearLayout with a prompt; other items hide both. Each branch sets both
        // visibilities because the same header can be refilled by a later call.
        if (detail.isFudai()) {
            if (isWithinTestPeriod(detail.getYmType(), detail.getTestTime())) {
                hasTestLinearLayout.setVisibility(View.VISIBLE);
                testLinearLayout.setVisibility(View.GONE);

                testTitle1.setText(Html.fromHtml("我的月经类型：<b>" + detail.getYmType() + "</b>"));
                testTime1.setText("测于" + DateUtils.formatDate(detail.getTestTime()));

                // The whole row for a recent result is clickable and opens the test page for
                // result with request code 1000.
                hasTestLinearLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The context is the goods detail screen (this version's or the mall's).
                        YouZanActivity.startForResult((FragmentActivity) context, "http://www.test-host.example/ymtest/?app=ylyh&version=2.0.0", 1000);
                    }
                });
            } else {
                hasTestLinearLayout.setVisibility(View.GONE);
                testLinearLayout.setVisibility(View.VISIBLE);
                // An empty type means no test on record, so the date line is hidden. A type with
                // an old date shows that date and asks for a retest.
                if (TextUtils.isEmpty(detail.getYmType())) {
                    testTitle2.setText(Html.fromHtml("<b>尚未进行月经测试</b>"));
                    testTime2.setVisibility(View.GONE);
                    testTips.setText("福袋需要知道您的月经类型，才能帮您定制。快去测测自己的月经属于什么类型吧！");
                    testButton.setText("去测试");
                } else {
                    testTitle2.setText(Html.fromHtml("我的月经类型：<b>" + detail.getYmType() + "</b>"));
                    testTime2.setVisibility(View.VISIBLE);
                    testTime2.setText("测于" + DateUtils.formatDate(detail.getTestTime()));
                    testTips.setText("距离您的上次测试已经超过90天了，月经类型很可能已经发生变化。建议您重测后购买。");
                    testButton.setText("去重测");
                }

                testButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        YouZanActivity.startForResult((FragmentActivity) context, "http://www.test-host.example/ymtest/?app=ylyh&version=2.0.0", 1000);
                    }
                });
            }
        } else {
            testLinearLayout.setVisibility(View.GONE);
            hasTestLinearLayout.setVisibility(View.GONE);
        }

        // Rows are rebuilt from scratch on each call, and removeAllViews keeps repeat calls from
        // stacking duplicate rows.
        if (ListUtils.isEmpty(detail.getSkills())) {
            skillsLinearLayout.setVisibility(View.GONE);
        } else {
            skillsLinearLayout.setVisibility(View.VISIBLE);
            skillsFlowLayout.removeAllViews();
            // Example: if dip2px gives 150 px, width = screenWidth - 150*4/5 = screenWidth - 120,
            // which is 960 px on a 1080 px screen. The multiplication runs before the integer
            // division.
            int height = DisplayUtils.dip2px(context, 50.0F);
            int width = AppSettings.getInstance().getScreenWidth() - height * 4 / 5;
            for (final Skill skill : detail.getSkills()) {
                TextView textView = new TextView(context);
                textView.setText(skill.getContent());
                textView.setTextColor(context.getResources().getColor(R.color.black_88));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setMinimumHeight(height);
                textView.setMinWidth(width);
                textView.setBackgroundResource(R.drawable.btn_white_bg);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_skill, 0, R.mipmap.icon_arrow_right, 0);

                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SkillDetailActivity.start((FragmentActivity) context, skill.getSkillId(), 0);
                    }
                });
                skillsFlowLayout.addView(textView);

                // A thin divider follows every row, the last one included. Its minimum height is
                // height/25, for example 150/25 = 6 px.
                View dividerView = new View(context);
                dividerView.setBackgroundColor(getResources().getColor(R.color.line_f0));
                dividerView.setMinimumHeight(height / 25);
                skillsFlowLayout.addView(dividerView);
            }
        }
    }

    public void startAutoTurn() {
        if (goodsBanner != null && goodsBanner.getVisibility() == View.VISIBLE) {
            // Pages advance every 3000 ms. The null check covers calls made after the bindings are
            // cleared, and the visibility check skips a banner that has no images.
            goodsBanner.startTurning(3000L);
        }
    }

    public void stopAutoTurn() {
        if (goodsBanner != null && goodsBanner.getVisibility() == View.VISIBLE) {
            goodsBanner.stopTurning();
        }
    }


    /**
     * 是否是距离上次月经类型评测的90天内
     */
    public boolean isWithinTestPeriod(String ymType, String testTime) {
        // An empty type returns false before the date is looked at, so a date without a type never
        // counts as within the period.
        if (TextUtils.isEmpty(ymType)) {
            return false;
        }
        // The boundary is inclusive: 90 days since the test is still within the period, and 91 is
        // not.
        if (DateUtils.getDaysSince(testTime) <= 90) {
            return true;
        } else {
            return false;
        }
    }
}
