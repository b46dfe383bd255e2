/*
 * Runs the shop screen: a banner carousel, a tab indicator, a three-page ViewPager whose pages
 * come from ShopPagerAdapter, and buttons for cart, demand settings, search and filter. The base
 * class calls initView, initListener and loadData. loadData builds the tab list and then fetches
 * shop data, whose banner list goes to showBanner. The demand and filter screens are opened for a
 * result; onActivityResult either reloads everything or rewrites the third tab from the returned
 * selections. The carousel starts and stops with resume and pause, and a login event reloads the
 * page.
 */
package com.telvenor.ylyh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.adapter.ShopPagerAdapter;
import com.telvenor.ylyh.activity.FilterClassifyActivity;
import com.telvenor.ylyh.activity.SearchActivity;
import com.telvenor.ylyh.activity.SettingHealthyActivity;
import com.telvenor.ylyh.activity.WelcomeActivity;
import com.telvenor.ylyh.activity.YouZanActivity;
import com.telvenor.ylyh.event.LoginEvent;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.entity.goods.Classify;
import com.telvenor.ylyh.entity.goods.ShopData;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.util.AnalyticsUtils;
import com.telvenor.ylyh.utils.DataFeedNavigator;
import com.telvenor.ylyh.utils.ListUtils;
import com.telvenor.ylyh.net.api.ApiClient;
import com.telvenor.ylyh.viewholder.BannerViewHolder2;
import com.telvenor.ylyh.widget.MyViewPager;
import com.telvenor.ylyh.widget.ShopClassifyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class ShopFragment extends BaseFragment implements ShopClassifyView.OnClassifyClickListener {
    /**
     * onActivityResult tells the two returning screens apart only by these codes, so the two
     * values must stay different.
     */
    public static final int REQUEST_CODE_DEMAND = 2000;
    public static final int REQUEST_CODE_FILTER = 2001;

    @BindView(R.id.view_pager)
    MyViewPager viewPager;
    @BindView(R.id.banner_shop)
    ConvenientBanner shopBanner;

    @BindView(R.id.view_classify)
    ShopClassifyView shopClassifyView;


    ShopPagerAdapter pagerAdapter;

    List<Classify> classifyList;

    /**
     * Latest shop data from the server, passed to the filter screen so it can offer choices; it
     * stays null until a load delivers a non-null value.
     */
    private ShopData shopData;
    /**
     * Filter ids kept as strings, with "-1" meaning nothing selected; they are set from the type
     * ids of the filter result and sent back to the filter screen on its next open.
     */
    String cateId = "-1";
    String symptomId = "-1";
    /**
     * Turns true only after showBanner has given the carousel its pages; until then startBanner
     * and stopBanner do nothing.
     */
    boolean bannerLoaded = false;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        return view;
    }

    @Override
    protected void onViewReady() {

    }

    /**
     * An offscreen limit of 2 keeps two pages alive on each side of the current one, so all three
     * pages stay built while the user switches tabs.
     */
    @Override
    protected void initView() {
        // 设置一下三个page
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new ShopPagerAdapter(getChildFragmentManager(), context);
        viewPager.setAdapter(pagerAdapter);
        // Swiping is turned off through the widget's own setter, so tab clicks and code change
        // pages.
        viewPager.setScrollble(false);
    }

    @Override
    protected void initListener() {
        shopClassifyView.setOnClassifyClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Copies every page change into the tab view, including changes made by
                // setCurrentItem from code, so the highlighted tab follows the page.
                shopClassifyView.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void loadData() {
        ActivityHelper.logShopShow(context);
        // Rebuilt on every load: two fixed tabs with type ids 1 and 2, and a third, untitled tab
        // of type 3 that carries the filter ids.
        classifyList = new ArrayList<Classify>();
        Classify cate0 = new Classify();
        cate0.setTitle("推荐");
        cate0.setTypeId(1);
        classifyList.add(cate0);
        Classify cate1 = new Classify();
        cate1.setTitle("技能");
        cate1.setTypeId(2);
        classifyList.add(cate1);
        Classify cate2 = new Classify();
        cate2.setTitle("");
        cate2.setTypeId(3);
        // The third tab takes the ids held when loadData starts; the fields are reset to "-1" only
        // afterwards, so the next filter screen opens with nothing selected.
        cate2.setCateId(cateId);
        cate2.setSymptomId(symptomId);
        classifyList.add(cate2);
        pagerAdapter.setClassifyList(classifyList);

        cateId = "-1";
        symptomId = "-1";
        // Clears the custom indicator text and goes back to page 0 so the view matches the reset
        // filter state.
        shopClassifyView.setCustomText(null, null);
        viewPager.setCurrentItem(0);
        loadShopData();
    }

    public void loadShopData() {
        // A delivered value goes through showShopData, an error hides the banner, and completion
        // does nothing.
        ApiClient.getInstance().getShopData(new Observer<ShopData>() {
            public void showShopData(ShopData shopData) {
                // A null value keeps the earlier shopData and banner; an empty or missing banner
                // list hides the banner.
                if (shopData != null) {
                    ShopFragment.this.shopData = shopData;
                    if (!ListUtils.isEmpty(shopData.getBanner())) {
                        shopBanner.setVisibility(View.VISIBLE);
                        showBanner(shopData.getBanner());
                    } else {
                        shopBanner.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                shopBanner.setVisibility(View.GONE);
            }

            @Override
            public void onNext(ShopData shopData) {
                showShopData(shopData);
            }
        });
    }


    public void showBanner(final List<DataFeed> dataFeeds) {
        shopBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {

            @Override
            public BannerViewHolder2 createHolder(View itemView) {
                return new BannerViewHolder2(itemView, ShopFragment.this.context);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_goods_banner;
            }
        }, dataFeeds)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Only two or more pages loop; a single banner page stays still.
        shopBanner.setCanLoop(dataFeeds.size() > 1);
        shopBanner.setVisibility(View.VISIBLE);
        shopBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click opens the feed item at that position, with this fragment as the host and
                // -1 as the last argument.
                DataFeedNavigator.open(ShopFragment.this, dataFeeds.get(position), -1);

            }
        });
        // Set before startBanner so that its loaded check passes.
        bannerLoaded = true;
        startBanner();
    }

    /**
     * Starts paging only when the view is bound, visible, loaded and not already turning, so
     * repeated resumes never start it twice; the page changes every 5000 ms.
     */
    public void startBanner() {
        // 开启轮播
        if (shopBanner != null && shopBanner.getVisibility() == View.VISIBLE && !shopBanner.isTurning() && bannerLoaded) {
            shopBanner.startTurning(5000L);
        }
    }

    /**
     * Uses the same checks as startBanner but requires the carousel to be turning, so only a
     * running carousel is stopped.
     */
    public void stopBanner() {
        // 暂停轮播
        if (shopBanner != null && shopBanner.getVisibility() == View.VISIBLE && shopBanner.isTurning() && bannerLoaded) {
            shopBanner.stopTurning();
        }
    }

    @OnClick(R.id.btn_cart)
    public void clickCart() {
        // Only a registered user reaches the cart page and is logged as a cart click; everyone
        // else is sent to the welcome screen.
        if (CycleHelper.getUserProfile() != null && CycleHelper.getUserProfile().isRegister()) {
            YouZanActivity.start(context, "http://shop.example/yz/cart");
            ActivityHelper.logCartClick(context);
        } else {
            WelcomeActivity.start(context);
        }

    }

    @OnClick(R.id.text_set_demand)
    public void clickSetDemand() {
        SettingHealthyActivity.start(this, REQUEST_CODE_DEMAND);
        ActivityHelper.logSetDemandClick(context);
    }

    @OnClick(R.id.text_search)
    public void clickSearch() {
        SearchActivity.start(context);
    }

    @OnClick(R.id.linear_filter)
    public void clickFilter() {
        // Sends the current shop data and filter ids so the filter screen can show the present
        // selection; the answer comes back under REQUEST_CODE_FILTER.
        FilterClassifyActivity.start(this, shopData, cateId, symptomId, REQUEST_CODE_FILTER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DEMAND && resultCode == Activity.RESULT_OK) {
            // Reports RESULT_OK to the hosting activity before the tabs and shop data are
            // reloaded.
            getActivity().setResult(Activity.RESULT_OK);
            // 重新加载data
            loadData();

        }
        // 修改筛选
        if (requestCode == REQUEST_CODE_FILTER && resultCode == Activity.RESULT_OK) {
            // Missing names stay as empty strings, so a category with no symptom gives a title
            // such as "A+".
            if (data != null) {
                Classify cate = (Classify) data.getSerializableExtra("cate");
                Classify symptom = (Classify) data.getSerializableExtra("symptom");

                String cateName = "";
                String symptomName = "";
                if (cate != null) {

                    cateName = cate.getTitle();
                }
                if (symptom != null) {

                    symptomName = symptom.getTitle();
                }
                // 更新状态
                shopClassifyView.setCustomText(cateName, symptomName);
                // Each id falls back to "-1" when that part is missing; for example, a category
                // with type id 5 and no symptom gives cateId "5" and symptomId "-1".
                cateId = cate != null ? cate.getTypeId() + "" : "-1";
                symptomId = symptom != null ? symptom.getTypeId() + "" : "-1";

                // With neither selection present, only the indicator text and ids reset; the tabs
                // and the current page stay as they are.
                if (cate != null || symptom != null) {
                    // 更新indicator
                    if (classifyList.size() == 3) {
                        // The three-entry list from loadData gets its third entry rewritten in
                        // place; a list of any other size gets a new entry appended.
                        classifyList.get(2).setTitle(cateName + "+" + symptomName);
                        classifyList.get(2).setTypeId(3);
                        classifyList.get(2).setCateId(cateId);
                        classifyList.get(2).setSymptomId(symptomId);
                    } else {
                        Classify indicator = new Classify();
                        indicator.setTitle(cateName + "+" + symptomName);
                        indicator.setTypeId(3);
                        indicator.setCateId(cateId);
                        indicator.setSymptomId(symptomId);
                        classifyList.add(indicator);
                    }
                    pagerAdapter.updateClassifyList(classifyList, 2);
                    // After the adapter is told about the change at index 2, the pager jumps to
                    // the last tab, which holds the filtered result.
                    viewPager.setCurrentItem(classifyList.size() - 1);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // The page-start analytics event goes only to registered users and is paired with the
        // page-end call in onPause; the banner restarts on every resume.
        super.onResume();
        UserProfile userProfile = CycleHelper.getUserProfile();
        if (userProfile != null && userProfile.isRegister()) {
            AnalyticsUtils.onPageStart("登录用户打开商城页");
        }
        startBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        UserProfile userProfile = CycleHelper.getUserProfile();
        if (userProfile != null && userProfile.isRegister()) {
            AnalyticsUtils.onPageEnd("登录用户打开商城页");
        }
        // Stopped on pause so the carousel does not turn while the fragment is not in front.
        stopBanner();
    }

    /**
     * Delivered on the main thread, so loadData can touch the views; a login rebuilds the tabs and
     * fetches shop data again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginEvent loginEvent) {
        // 刷新页面
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers on every start and unregisters only in onDestroy.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onClassify(int position, int subPosition) {
        // A tab click selects the page at the same position; subPosition is not used.
        this.viewPager.setCurrentItem(position);
    }
}
