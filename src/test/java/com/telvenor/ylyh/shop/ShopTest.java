/*
 * Tests the Shop tab of newly registered users: each test starts from ShopHost.shopTab with a
 * phone number of its own and compares the goods titles of the visible list page, read by shown,
 * after clicking labels. The tests cover sort orders, the auto-turning banner, the filter screen
 * and how its choice is kept, search with hot words, blank and unknown keywords, loading the next
 * page at the end of a list, and health demands. The demand choices are checked on the server
 * through ApiClient.fetchDemand rather than on the screen.
 */
package com.telvenor.ylyh.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.FilterClassifyActivity;
import com.telvenor.ylyh.activity.GoodsDetailActivity;
import com.telvenor.ylyh.activity.SearchActivity;
import com.telvenor.ylyh.activity.SettingHealthyActivity;
import com.telvenor.ylyh.activity.TabHostActivity;
import com.telvenor.ylyh.entity.goods.Demand;
import com.telvenor.ylyh.entity.goods.DemandData;
import com.telvenor.ylyh.net.api.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Shop tab of a new user: the catalogue's lists, sort, banner, filter, search and health demands. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ShopTest {

    /**
     * Only the page the shop pager shows now is read, so titles of other tabs never mix in.
     */
    private static List<String> shown(Activity shop) {
        return ShopHost.titles(ShopHost.shownPage(shop), new ArrayList<String>());
    }

    @Test
    public void shopTabListsTheCatalogueSortsAndOpensTheBanner() throws Exception {
        Activity shop = ShopHost.shopTab("13800000701");
        // Clicks the first child view of the banner's inner pager, which opens that banner's
        // goods.
        ShopHost.pager(shop.findViewById(R.id.banner_shop)).getChildAt(0).performClick();
        Activity detail = Host.settle(shop);
        assertEquals(GoodsDetailActivity.class, detail.getClass());
        assertTrue(Host.texts(detail).contains("艾草暖宫贴"));
        detail.finish();
        // Finishing the detail and settling brings the shop tab back in front.
        shop = Host.settle(detail);

        // The default order, before any sort label is clicked.
        assertEquals(Arrays.asList("艾草暖宫贴", "红糖姜茶", "薰衣草助眠枕"), shown(shop));
        Host.click("新品", shop);
        // 新品 lists the newest goods first, the reverse of the default here.
        assertEquals(Arrays.asList("薰衣草助眠枕", "红糖姜茶", "艾草暖宫贴"), shown(Host.settle(shop)));
        Host.click("价格", shop);
        // The first 价格 click sorts by price ascending, the cheapest, 艾草暖宫贴, on top.
        assertEquals(Arrays.asList("艾草暖宫贴", "红糖姜茶", "薰衣草助眠枕"), shown(Host.settle(shop)));
        Host.click("价格", shop);
        // A second 价格 click turns the order to descending.
        assertEquals(Arrays.asList("薰衣草助眠枕", "红糖姜茶", "艾草暖宫贴"), shown(Host.settle(shop)));

        Host.click("技能", shop);
        // The 技能 tab lists skills instead of goods.
        assertEquals(Arrays.asList("腹部热敷", "经前饮食调理", "睡前放松冥想", "排卵期监测"), shown(Host.settle(shop)));

        ConvenientBanner banner = (ConvenientBanner) shop.findViewById(R.id.banner_shop);
        int page = banner.getCurrentItem();
        // Five seconds of main-looper time lets the banner's auto-turn run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The banner moves on by one page and wraps over two pages, so it goes from page 1 to 0 or
        // from page 0 to 1.
        assertEquals((page + 1) % 2, banner.getCurrentItem());
    }

    @Test
    public void filterNarrowsTheThirdPageAndKeepsTheChoice() throws Exception {
        Activity shop = ShopHost.shopTab("13800000702");
        Host.click("筛选", shop);
        Activity filter = Host.settle(shop);
        assertEquals(FilterClassifyActivity.class, filter.getClass());
        // One category and one symptom are chosen, so the list must match both.
        Host.click("暖宫养护", filter);
        Host.click("痛经", filter);
        Host.click("确定", filter);
        shop = Host.settle(filter);

        assertEquals(TabHostActivity.class, shop.getClass());
        // Confirming returns to the tab host with the pager on its third page, index 2, the page
        // for a custom filter.
        assertEquals(2, ((ViewPager) shop.findViewById(R.id.view_pager)).getCurrentItem());
        // The custom tab's label joins the chosen names with a plus sign.
        assertEquals("暖宫养护+痛经", ((RadioButton) shop.findViewById(R.id.radio_custom)).getText().toString());
        assertEquals(Arrays.asList("艾草暖宫贴"), shown(shop));

        Host.click("筛选", shop);
        filter = Host.settle(shop);
        // Reopening the filter must show both earlier choices still checked and an unchosen one
        // still clear.
        assertTrue(checked(filter, "暖宫养护") && checked(filter, "痛经") && !checked(filter, "失眠"));
    }

    /**
     * Searches both flow groups for a button with exactly this text and returns its checked state
     * at the first match. A missing title throws AssertionError, so a misspelt label fails the
     * test instead of reading as unchecked; every child is cast to RadioButton.
     */
    private static boolean checked(Activity filter, String title) {
        for (int id : new int[]{R.id.flow_classify, R.id.flow_symptom}) {
            android.view.ViewGroup group = (android.view.ViewGroup) filter.findViewById(id);
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton button = (RadioButton) group.getChildAt(i);
                if (button.getText().toString().equals(title)) {
                    return button.isChecked();
                }
            }
        }
        throw new AssertionError("no " + title);
    }

    @Test
    public void searchShowsHotWordsThenTheGoodsFound() throws Exception {
        Activity shop = ShopHost.shopTab("13800000703");
        Host.click("搜索", shop);
        Activity search = Host.settle(shop);
        assertEquals(SearchActivity.class, search.getClass());
        // Before any search the screen shows the hot-word section and its words.
        assertTrue(Host.texts(search).containsAll(Arrays.asList("热门搜索", "暖宫贴", "红糖姜茶")));

        ((EditText) search.findViewById(R.id.edit_search)).setText("暖宫");
        Host.click("搜索", search);
        search = Host.settle(search);
        // Titles are read from the whole window, since the results are not in a shop tab page.
        assertEquals(Arrays.asList("艾草暖宫贴"), ShopHost.titles(search.getWindow().getDecorView(), new ArrayList<String>()));
        // Once results are listed the hot-word section is hidden.
        assertFalse(Host.texts(search).contains("热门搜索"));
    }

    /** A blank keyword sends no search: the hot words stay, nothing is listed; a keyword found nowhere says so. */
    @Test
    public void blankOrUnknownKeywordListsNothing() throws Exception {
        // The search screen is opened directly, with no shopTab sign-in first.
        Activity search = Host.settle(Host.launch(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)));
        ((EditText) search.findViewById(R.id.edit_search)).setText("   ");
        Host.click("搜索", search);
        search = Host.settle(search);
        assertTrue(Host.texts(search).containsAll(Arrays.asList("热门搜索", "暖宫贴")));
        assertFalse(Host.texts(search).contains("没有找到相关内容"));
        assertTrue(ShopHost.titles(search.getWindow().getDecorView(), new ArrayList<String>()).isEmpty());

        ((EditText) search.findViewById(R.id.edit_search)).setText("雨伞");
        Host.click("搜索", search);
        search = Host.settle(search);
        // A keyword that matches nothing shows the empty-result message while the hot words stay.
        assertTrue(Host.texts(search).containsAll(Arrays.asList("没有找到相关内容", "热门搜索")));
        assertTrue(ShopHost.titles(search.getWindow().getDecorView(), new ArrayList<String>()).isEmpty());
    }

    @Test
    public void aListScrolledToItsEndLoadsTheNextPageThenSaysNoMore() throws Exception {
        Activity shop = ShopHost.shopTab("13800000705");
        Host.click("筛选", shop);
        Activity filter = Host.settle(shop);
        // Choosing 经期用品 gives a list long enough for more than one page.
        Host.click("经期用品", filter);
        Host.click("确定", filter);
        shop = Host.settle(filter);
        RecyclerView list = (RecyclerView) ShopHost.shownPage(shop).findViewById(R.id.recycler_goods);
        // The first page holds 10 goods plus one extra adapter item, the row that at the end shows
        // 没有更多了.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        assertEquals("纯棉日用卫生巾", shown(shop).get(0));

        // Scrolling to position 10, the extra row, starts loading the next page, which adds one
        // goods: 11 plus the row.
        list.scrollToPosition(10);
        shop = Host.settle(shop);
        assertEquals(11 + 1, list.getAdapter().getItemCount());
        // Scrolling to the extra row again finds no further page, so the count stays.
        list.scrollToPosition(11);
        shop = Host.settle(shop);
        List<String> titles = shown(shop);
        List<String> texts = Host.texts(shop);
        assertEquals("经期记录本", titles.get(titles.size() - 1));
        // The last text on screen is the no-more message under the last goods.
        assertEquals("没有更多了", texts.get(texts.size() - 1));
    }

    @Test
    public void healthDemandsAreSavedOnTheServer() throws Exception {
        Activity shop = ShopHost.shopTab("13800000704");
        Host.click("设置需求", shop);
        Activity demands = Host.settle(shop);
        assertEquals(SettingHealthyActivity.class, demands.getClass());

        // Confirming with no demand chosen only shows a toast, and settling gives back the same
        // screen.
        Host.click("确定", demands);
        assertEquals("请选择健康愿望！", Host.toast());
        assertEquals(demands, Host.settle(demands));

        Host.click("缓解痛经", demands);
        Host.click("备孕", demands);
        Host.click("确定", demands);
        // A valid choice returns to the tab host once saved.
        assertEquals(TabHostActivity.class, Host.settle(demands).getClass());

        Host.Result<DemandData> result = new Host.Result<>();
        ApiClient.getInstance().fetchDemand(result);
        // The demands are fetched again with the signed-in session; Host.await waits for the
        // reply.
        DemandData saved = Host.await(result);
        assertTrue(saved.hasSet());
        List<String> chosen = new ArrayList<>();
        for (Demand demand : saved.getDemands()) {
            if (demand.isChecked()) {
                chosen.add(demand.getDemandName());
            }
        }
        // Names are compared in the order of the server's demand list, which here matches the
        // click order.
        assertEquals(Arrays.asList("缓解痛经", "备孕"), chosen);
    }

    @Test
    public void aSixthDemandIsRefusedAndFiveAreSaved() throws Exception {
        Activity shop = ShopHost.shopTab("13800000706");
        Host.click("设置需求", shop);
        Activity demands = Host.settle(shop);
        for (String name : new String[]{"缓解痛经", "改善手脚冰凉", "调理月经", "改善睡眠", "备孕", "缓解经前不适"}) {
            Host.click(name, demands);
        }
        // The sixth click is refused with a dialog saying at most five can be chosen.
        assertTrue(Host.texts(Host.settle(demands)).contains("最多只能选择5个健康需求"));
        // 知道了 closes the dialog so that 确定 can be clicked.
        Host.click("知道了", demands);
        Host.click("确定", demands);
        Host.settle(demands);

        Host.Result<DemandData> result = new Host.Result<>();
        ApiClient.getInstance().fetchDemand(result);
        List<String> chosen = new ArrayList<>();
        for (Demand demand : Host.await(result).getDemands()) {
            if (demand.isChecked()) {
                chosen.add(demand.getDemandName());
            }
        }
        // Only the first five are saved; the refused sixth is missing.
        assertEquals(Arrays.asList("缓解痛经", "改善手脚冰凉", "调理月经", "改善睡眠", "备孕"), chosen);
    }
}
