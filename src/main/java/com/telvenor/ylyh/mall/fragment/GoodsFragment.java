/*
 * Goods catalog screen: the presenter loads categories at start and on retry, and onLoadClassify
 * turns a non-empty result into a ViewPager of per-category pages with a sliding tab strip.
 * classifyBean tracks the category on screen; it is first set to the first entry and then updated
 * on each page change. The more button opens a ClassifyPopup, filled with grouped categories from
 * onGroupClassify and marked with the current category, and picking an entry there scrolls the
 * pager to its position. Tapping the explain text opens a web page.
 */
package com.telvenor.ylyh.mall.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.telvenor.library.fragment.BaseMvpFragment;
import com.telvenor.library.utils.LogUtils;
import com.telvenor.library.widget.LoadingView;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.activity.WebViewActivity;
import com.telvenor.ylyh.mall.adapter.GoodsViewPagerAdapter;
import com.telvenor.ylyh.mall.entity.goods.ClassifyBean;
import com.telvenor.ylyh.mall.entity.goods.GoodsClassifyRoot;
import com.telvenor.ylyh.mall.entity.goods.GroupClassify;
import com.telvenor.ylyh.mall.mvp.presenter.GoodsListPresenter;
import com.telvenor.ylyh.mall.mvp.view.GoodsListView;
import com.telvenor.ylyh.mall.viewholder.SelectClassifyViewHolder;
import com.telvenor.ylyh.mall.widget.ClassifyPopup;

import java.util.List;

public class GoodsFragment extends BaseMvpFragment<GoodsListView, GoodsListPresenter> implements GoodsListView, SelectClassifyViewHolder.OnClassifyClickListener {
    public static final String TAG = LogUtils.makeTag(GoodsFragment.class);

    public static final int REQUEST_TEST = 1001;
    public static final int REQUEST_DETAIL = 1000;
    public static final int RESULT_LOGIN = 2000;


    @BindView(R.id.text_explain)
    TextView explainTextView;   //商品说明
    @BindView(R.id.tab_layout_goods)
    SlidingTabLayout tabLayout;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.viewpager_goods)
    ViewPager viewPager;
    @BindView(R.id.btn_more)
    ImageButton moreButton;  //加载分类按钮
    @BindView(R.id.frame_title)
    FrameLayout titleFrameLayout;

    /**
     * Null until the first non-empty category load, so the popup can be opened with a null
     * selection before then.
     */
    ClassifyBean classifyBean;//  当前显示的viewpager 的classify，title分类id
    GoodsViewPagerAdapter adapter;
    ClassifyPopup popupWindowSelectClassify;  //PopupWindow 加载分类
    /**
     * Handed to each new pager adapter in onLoadClassify; no code in this class assigns it.
     */
    String uids;

    @Override
    protected void initArguments() {

    }

    @Override
    public GoodsListPresenter initPresenter() {
        return new GoodsListPresenter(this);
    }

    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(com.telvenor.ylyh.base.R.layout.fragment_goods, container, false);
    }

    @Override
    protected void initView() {
        // Created once with this fragment as its click listener, so picks in the popup come back
        // through onClickClassify.
        popupWindowSelectClassify = new ClassifyPopup(context, GoodsFragment.this);
    }

    public void initTipsView() {

    }

    @Override
    public void setListener() {
        // The fragment itself is the click listener; onClick passes the view to the base class
        // before handling its own two ids.
        explainTextView.setOnClickListener(this);
        loadingView.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLoadData();
            }
        });
        moreButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps classifyBean in step with swipes and tab taps, so the popup marks the page
                // actually shown.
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

    public void reLoadData() {
        presenter.loadClassify();
    }



    @Override
    public void onLoadClassify(GoodsClassifyRoot data) {
        // A null or empty category list leaves the previous adapter and classifyBean untouched.
        if (data != null && data.getClassify() != null && !data.getClassify().isEmpty()) {
            classifyBean = data.getClassify().get(0);
            // Every successful load builds a new adapter on the child fragment manager, so the
            // category pages belong to this fragment.
            adapter = new GoodsViewPagerAdapter(getChildFragmentManager(), context, data.getClassify(), data.getBanner());
            adapter.setUids(uids);
            viewPager.setAdapter(adapter);
            // The tab strip is attached only after the pager has its adapter, because setViewPager
            // builds the tabs from the adapter's pages.
            tabLayout.setViewPager(viewPager);
            initTipsView();
            // Selecting tab 0 explicitly matches classifyBean, which was just set to the first
            // category.
            tabLayout.onPageSelected(0);
        }
    }



    @Override
    public void onGroupClassify(List<GroupClassify> data) {
        popupWindowSelectClassify.setGroups(data);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == com.telvenor.ylyh.base.R.id.text_explain) {
            WebViewActivity.show(context, "http://m.mall.example/ia/shop/");
        } else if (v.getId() == com.telvenor.ylyh.base.R.id.btn_more) {
            // The popup is told the current category before it drops down below the button.
            popupWindowSelectClassify.selectClassify(classifyBean);
            popupWindowSelectClassify.showAsDropDown(moreButton);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void showLoading(int status) {
        loadingView.setStyle(status, true);
        loadingView.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onClickClassify(ClassifyBean classifyBean) {
        popupWindowSelectClassify.dismiss();
        // The position comes from the picked ClassifyBean and must be a valid pager index; the
        // scroll is animated, and onPageSelected then updates classifyBean.
        viewPager.setCurrentItem(classifyBean.getPosition(), true);
    }


}
