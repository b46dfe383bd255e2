/*
 * Builds a goods-list header with a title, a needs section that shows checked demands as green
 * tags, and a four-column grid of classifies, or a tip when there are none. The constructor
 * inflates and binds the layout. Each public method then refreshes one section from the data
 * passed in, so the methods can be called in any order and repeated. Tapping the needs section
 * starts SettingHealthyActivity from the given fragment with request code 2000. getCheckedTags
 * turns checked demands into Tag objects and touches no views.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.ylyh.viewholder.ClassifyItemViewHolder.OnItemClickListener;
import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.adapter.ClassifyAdapter;
import com.telvenor.ylyh.activity.SettingHealthyActivity;
import com.telvenor.ylyh.entity.Tag;
import com.telvenor.ylyh.entity.goods.Classify;
import com.telvenor.ylyh.entity.goods.Demand;
import com.telvenor.ylyh.entity.goods.DemandData;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsListHeader extends RelativeLayout {
    @BindView(R.id.linear_set_needs)
    LinearLayout setNeedsLinearLayout;
    @BindView(R.id.recycler_classify)
    RecyclerView classifyRecyclerView;
    @BindView(R.id.text_set_title)
    TextView setTitleTextView;
    @BindView(R.id.linear_tags)
    FlowLayout tagsLayout;

    @BindView(R.id.text_open_setting)
    TextView openSettingTextView;

    @BindView(R.id.text_title)
    TextView titleTextView;
    @BindView(R.id.view_stance)
    View stanceView;
    @BindView(R.id.text_tips)
    TextView tipsTextView;


    Context context;

    public GoodsListHeader(Context context) {
        this(context, null);
    }

    public GoodsListHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public GoodsListHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View contentView = inflate(context, R.layout.header_goods_list, this);
        ButterKnife.bind(this, contentView);
    }

    public void setTitle(String title, boolean isInDemand) {
        // A null or empty title falls back to the default 商城 text.
        titleTextView.setText(TextUtils.isEmpty(title) ? "商城" : title);
    }


    public void showDemands(final Fragment fragment, DemandData demandData) {
        // Null data hides the whole needs section, including its click target.
        if (demandData != null) {
            setNeedsLinearLayout.setVisibility(View.VISIBLE);
            // When demands have been set, the prompt is hidden and only checked demands become
            // tags. A non-empty list with nothing checked leaves tagsLayout visible but empty.
            if (demandData.hasSet()) {
                openSettingTextView.setVisibility(View.GONE);
                setTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.t_black_33));
                if (!ListUtils.isEmpty(demandData.getDemands())) {
                    tagsLayout.setVisibility(View.VISIBLE);
                    tagsLayout.removeAllViews();
                    // Example: if dip2px returns 6 px, each tag gets 24 px of side padding and 3
                    // px top and bottom. margin/2 is integer division, so a margin of 5 px would
                    // give 2.
                    int margin = DisplayUtils.dip2px(context, 2.0F);
                    for (Demand demand : demandData.getDemands()) {
                        if (demand.isChecked()) {
                            TextView textView = new TextView(context);
                            textView.setText(demand.getDemandName());
                            textView.setBackgroundResource(R.drawable.tag_green);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            textView.setPadding(4 * margin, margin / 2, 4 * margin, margin / 2);
                            tagsLayout.addView(textView);
                        }
                    }
                } else {
                    tagsLayout.setVisibility(View.GONE);
                }

            } else {
                openSettingTextView.setVisibility(View.VISIBLE);
                setTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                tagsLayout.setVisibility(View.GONE);
            }

            // The listener is attached in both branches, so both states open the same settings
            // screen with request code 2000 and then call ActivityHelper.onSetNeedsClick with the
            // context.
            setNeedsLinearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingHealthyActivity.start(fragment, 2000);
                    ActivityHelper.onSetNeedsClick(context);
                }
            });
        } else {
            setNeedsLinearLayout.setVisibility(View.GONE);
        }
    }

    public void setClassifies(List<Classify> classifies, OnItemClickListener itemClickListener) {
        if (!ListUtils.isEmpty(classifies)) {
            tipsTextView.setVisibility(View.GONE);
            classifyRecyclerView.setVisibility(View.VISIBLE);
            // Each call installs a new grid manager and adapter, replacing any earlier ones
            // instead of updating them.
            classifyRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            ClassifyAdapter classifyAdapter = new ClassifyAdapter(context, itemClickListener);
            classifyRecyclerView.setAdapter(classifyAdapter);
            classifyAdapter.setData(classifies);
        } else {
            // A null or empty list swaps the grid for tipsTextView.
            classifyRecyclerView.setVisibility(View.GONE);
            tipsTextView.setVisibility(View.VISIBLE);
        }

    }

    public List<Tag> getCheckedTags(List<Demand> demands) {
        // Null or empty input returns null, while a list with nothing checked returns an empty
        // list, so callers must handle both results.
        if (!ListUtils.isEmpty(demands)) {
            List<Tag> tags = new ArrayList<>();
            for (Demand demand : demands) {
                if (demand.isChecked()) {
                    // Each checked demand becomes a Tag of type 3 carrying the demand name, in
                    // list order.
                    tags.add(new Tag(3, demand.getDemandName()));
                }
            }
            return tags;
        } else {
            return null;
        }
    }

}
