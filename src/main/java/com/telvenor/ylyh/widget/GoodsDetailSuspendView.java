/*
 * Shows a row of equal-width radio tabs for the sections of a goods detail page and reports the
 * tapped tab's position to a listener. Two setters store the detail bean and the comment root, and
 * each one rebuilds the tabs, so the two can arrive in either order. buildTabs fills the tabs
 * list, and renderTabs turns it into RadioButtons or hides the whole view when the list is empty.
 * setChecked and selectLastTab change the checked button through radioGroup.check and do not call
 * the tab click handler.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.goods.GoodsCommentRoot;
import com.telvenor.ylyh.entity.goods.GoodsDetailBean;
import com.telvenor.ylyh.entity.goods.TabBean;
import com.telvenor.ylyh.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailSuspendView extends FrameLayout {
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    GoodsDetailBean goodsDetailBean;
    GoodsCommentRoot goodsCommentRoot;
    /**
     * This tab list is shared by the build step, the render step and the click handlers. Each
     * TabBean holds its position and, after rendering, the id of its RadioButton.
     */
    List<TabBean> tabs;
    private Context context;
    /**
     * May be null; taps are then ignored.
     */
    SuspendItemClickListener listener;

    public GoodsDetailSuspendView(Context context) {
        this(context, null);
    }

    public GoodsDetailSuspendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View contentView = inflate(context, R.layout.view_goods_detail_suspend, this);
        ButterKnife.bind(this, contentView);

        tabs = new ArrayList<>();
    }

    public void setOnSuspendItemClickListener(SuspendItemClickListener itemListener) {
        this.listener = itemListener;
    }

    public void setGoodsDetailBean(GoodsDetailBean detailBean) {
        this.goodsDetailBean = detailBean;
        buildTabs();
    }

    public void setGoodsCommentRoot(GoodsCommentRoot commentRoot) {
        this.goodsCommentRoot = commentRoot;
        buildTabs();
    }


    public void buildTabs() {
        // Without a detail bean the list stays empty and renderTabs hides the view, even if
        // comments are already set.
        tabs.clear();
        if (goodsDetailBean != null) {
            // Positions are consecutive indices, not fixed per section. For example, with no
            // recommends but with comments and HTML content, the back-to-top, reviews and details
            // tabs get 0, 1 and 2.
            tabs.add(TabBean.getTabBean("返回顶部", 0));

            if (!ListUtils.isEmpty(goodsDetailBean.getRecommends())) {
                tabs.add(TabBean.getTabBean("推荐原因", tabs.size()));
            }
            if (goodsCommentRoot != null && !ListUtils.isEmpty(goodsCommentRoot.getGoodsCommentBeen())) {
                tabs.add(TabBean.getTabBean("评价", tabs.size()));
            }
            if (!TextUtils.isEmpty(goodsDetailBean.getHtmlContent())) {
                tabs.add(TabBean.getTabBean("详情", tabs.size()));
            }
        }
        renderTabs();

    }

    public void renderTabs() {
        // Old buttons are removed first so a rebuild never adds a second set of tabs.
        radioGroup.removeAllViews();
        if (!ListUtils.isEmpty(tabs)) {
            setVisibility(View.VISIBLE);
            ColorStateList textColor = ContextCompat.getColorStateList(context, R.color.black55_to_primary);
            for (int i = 0; i < tabs.size(); i++) {
                final int index = i;
                RadioButton radioButton = new RadioButton(context, null, 0, R.style.radio_button_style);
                radioButton.setText(tabs.get(i).getName());
                radioButton.setTextColor(textColor);
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.check_tab_rose);
                radioButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // The captured index is looked up in tabs at tap time. This stays in
                            // step with the buttons because every rebuild also recreates them.
                            listener.onTabClick(tabs.get(index).getPosition());
                        }
                    }
                });
                // A width of 0 with weight 1 splits the group evenly, so three tabs each get a
                // third of the row.
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                radioButton.setLayoutParams(layoutParams);
                radioGroup.addView(radioButton);
                // The id is read after addView because RadioGroup gives a generated id to a child
                // added without one. checkTab later matches tabs on this id.
                tabs.get(i).setId(radioButton.getId());
                // The first tab starts checked on every render.
                if (i == 0) {
                    radioGroup.check(radioButton.getId());
                }
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setChecked(int position) {
        checkTab(position, false);
    }


    public void checkTab(int position, boolean smooth) {
        // check is called only when the tab is not already checked, which avoids a repeated change
        // event. When any button exists, position must be a valid index into tabs.
        if (radioGroup.getChildCount() > 0 && tabs.get(position).getId() != radioGroup.getCheckedRadioButtonId()) {
            radioGroup.check(tabs.get(position).getId());
        }
    }

    public void selectLastTab() {
        checkLastRadio(false);
    }

    public void checkLastRadio(boolean smooth) {
        // Needs at least one rendered button, and checks the last one only if it is not checked
        // already.
        if (radioGroup.getCheckedRadioButtonId() != radioGroup.getChildAt(radioGroup.getChildCount() - 1).getId()) {
            radioGroup.check(radioGroup.getChildAt(radioGroup.getChildCount() - 1).getId());
        }
    }

    /**
     * Receives the position stored in the tapped TabBean, which is its index in the list built by
     * buildTabs.
     */
    public interface SuspendItemClickListener {
        void onTabClick(int position);
    }
}
