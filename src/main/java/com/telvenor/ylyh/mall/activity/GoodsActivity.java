/*
 * Shows goods in tabbed pages, one page per category returned by presenter.loadClassify().
 * onLoadClassify builds the pager adapter, links the tab strip and selects the first category.
 * classifyBean follows the current page through the page listener, and the more button opens
 * ClassifyPopup preselected with it. Picking a category in the popup jumps the pager to that
 * category's position. The popup's group list arrives separately through onGroupClassify, and the
 * presenter shows and hides the loading view, whose refresh action reloads the categories.
 */
package com.telvenor.ylyh.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.telvenor.library.activity.BaseMvpActivity;
import com.telvenor.library.utils.LogUtils;
import com.telvenor.library.widget.LoadingView;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.mall.MallConfig;
import com.telvenor.ylyh.mall.adapter.GoodsViewPagerAdapter;
import com.telvenor.ylyh.mall.entity.goods.ClassifyBean;
import com.telvenor.ylyh.mall.entity.goods.GoodsClassifyRoot;
import com.telvenor.ylyh.mall.entity.goods.GroupClassify;
import com.telvenor.ylyh.mall.mvp.presenter.GoodsListPresenter;
import com.telvenor.ylyh.mall.mvp.view.GoodsListView;
import com.telvenor.ylyh.mall.viewholder.SelectClassifyViewHolder;
import com.telvenor.ylyh.mall.widget.ClassifyPopup;

import java.util.List;

public class GoodsActivity extends BaseMvpActivity<GoodsListView, GoodsListPresenter>
        implements GoodsListView, SelectClassifyViewHolder.OnClassifyClickListener {

    public static final String TAG = LogUtils.makeTag(GoodsActivity.class);
    @BindView(R.id.tab_layout_goods)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager_goods)
    ViewPager viewPager;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.frame_title)
    FrameLayout titleFrameLayout;
    @BindView(R.id.text_explain)
    TextView explainTextView;
    @BindView(R.id.btn_more)
    ImageButton moreButton;
    @BindView(R.id.btn_back)
    ImageButton backButton;
    GoodsViewPagerAdapter adapter;
    /**
     * The category on screen: null until the first successful load, then the first category, then
     * whatever page is selected. It is handed to the popup when the more button is pressed.
     */
    ClassifyBean classifyBean;
    ClassifyPopup popupWindowSelectClassify;
    public static final int REQUEST_DETAIL = 1000;
    public static final int REQUEST_TEST = 1001;
    public static final int RESULT_LOGIN = 2000;
    /**
     * Forwarded to each new pager adapter in onLoadClassify before the adapter is attached.
     */
    String uids;
    @Override
    public GoodsListPresenter initPresenter() {
        return new GoodsListPresenter(this);
    }

    @Override
    public boolean getSwipeBackEnable() {
        return true;
    }

    @Override
    protected void loadViewLayout() {
        this.setContentView(com.telvenor.ylyh.base.R.layout.fragment_goods);
    }


    @Override
    protected void initView() {
        // The popup is created here, before setListener and initLogic, so the presenter's
        // onGroupClassify and the more button both find it ready.
        popupWindowSelectClassify = new ClassifyPopup(context,this);

    }

    @Override
    public void setListener() {
        // The explain, more and back views all share this activity's onClick, which sorts them by
        // id.
        explainTextView.setOnClickListener(this);
        loadingView.setRefreshListener(new View.OnClickListener() {
            public void onClick(View v) {
                reLoadData();
            }
        });
        moreButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs only once an adapter with pages exists, so adapter is set here and
                // classifyBean stays in step with the visible tab.
                classifyBean = adapter.getPositionData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initLogic() {
        presenter.loadClassify();
    }

    @Override
    public void reLoadData() {
        presenter.loadClassify();
    }

    @Override
    public void onLoadClassify(GoodsClassifyRoot classify) {
        // A null or empty category list installs nothing: the pager stays empty and classifyBean
        // keeps its old value.
        if (classify != null && classify.getClassify() != null && !classify.getClassify().isEmpty()) {
            classifyBean = classify.getClassify().get(0);
            adapter = new GoodsViewPagerAdapter(getSupportFragmentManager(), context, classify.getClassify(), classify.getBanner());
            adapter.setUids(uids);
            viewPager.setAdapter(adapter);
            tabLayout.setViewPager(viewPager);
            // ViewPager does not report onPageSelected for its starting page, so the first
            // category is stored by hand above and the first tab is marked here.
            tabLayout.onPageSelected(0);
        }
    }

    @Override
    public void onGroupClassify(List<GroupClassify> groupClassifies) {
        popupWindowSelectClassify.setGroups(groupClassifies);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == com.telvenor.ylyh.base.R.id.text_explain) {
            YouZanActivity.show(context, MallConfig.IA_SHOP_URL);
        } else if (id == com.telvenor.ylyh.base.R.id.btn_more) {

            // Marks the current category in the popup before showing it anchored to the more
            // button.
            popupWindowSelectClassify.selectClassify(classifyBean);
            popupWindowSelectClassify.showAt(moreButton);
        } else if (id == com.telvenor.ylyh.base.R.id.btn_back) {
            finish();
        }
    }

    @Override
    public void showLoading(int style) {
        loadingView.setStyle(style, true);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onClickClassify(ClassifyBean classifyBean) {
        popupWindowSelectClassify.hide();
        // Assumes the bean's position is its pager index. The smooth scroll then fires
        // onPageSelected, which updates classifyBean.
        viewPager.setCurrentItem(classifyBean.getPosition(), true);

    }



    public static void show(Context context) {
        Intent intent = new Intent(context, GoodsActivity.class);
        context.startActivity(intent);
    }

}
