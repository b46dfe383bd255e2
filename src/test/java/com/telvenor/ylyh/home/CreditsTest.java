/*
 * Walks one new user through the credits screen, reached from the me tab of the home screen. The
 * test checks the first page of the log, exchanges a reward, and sees a second exchange refused
 * for lack of credits. It then finds the log holding only the successful exchange. The click
 * helper asserts each tap hit a text and returns the activity in front afterwards.
 */
package com.telvenor.ylyh.home;

import android.app.Activity;
import android.widget.TabHost;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The credits screen: the log, the rewards and their exchange. */
@RunWith(AppRunner.class)
public class CreditsTest {

    private static Activity click(String text, Activity activity) throws Exception {
        assertTrue(text, Host.click(text, activity));
        return Host.settle(activity);
    }

    private static int left(List<String> texts) {
        for (String text : texts) {
            if (text.startsWith("满30元可用 • 本月剩余 ")) {
                // Non-digits become spaces and the second number is taken, because the first is
                // the 30 of the condition. For example, "满30元可用 • 本月剩余 12 张" becomes "30 12", and
                // [1] gives 12.
                return Integer.parseInt(text.replaceAll("\\D+", " ").trim().split(" ")[1]);
            }
        }
        // Fails with every visible text when no row matches, so a missing reward row shows what
        // was on screen.
        throw new AssertionError(texts);
    }

    @Test
    public void exchangingARewardSpendsCreditsAndAShortBalanceIsRefused() throws Exception {
        // Tab 3 is the me tab, which holds the credits row.
        Activity tabs = HomeTest.home("13800000621");
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        Activity credits = click("我的积分", Host.settle(tabs));
        // the whole log on one page: the footer says there is no more
        assertTrue(Host.texts(credits).containsAll(Arrays.asList("100", "注册奖励", "+100", "没有更多了")));

        click("兑换奖品", credits);
        int left = left(Host.texts(credits));  // the stock is the server's, for every user
        click("暖宫贴5元券", credits);
        assertTrue(Host.texts(credits).contains("确定使用50月亮币兑换吗？"));
        click("兑换", credits);
        List<String> texts = Host.texts(credits);
        assertTrue(texts.contains("50"));
        // One exchange lowers the reward's monthly stock by exactly one, and the balance falls
        // from 100 to 50.
        assertEquals(left - 1, left(texts));

        click("红糖姜茶体验装", credits);
        click("兑换", credits);
        // The second exchange is refused, and after the dialog is dismissed that reward's stock
        // still shows 20.
        assertTrue(Host.texts(credits).contains("操作未完成，请检查后重试"));
        click("知道了", credits);
        assertTrue(Host.texts(credits).contains("包邮到家 • 本月剩余 20 张"));

        click("积分明细", credits);
        texts = Host.texts(credits);
        assertTrue(texts.containsAll(Arrays.asList("50", "兑换暖宫贴5元券", "-50", "注册奖励")));
        assertFalse(texts.contains("兑换红糖姜茶体验装"));
        // The log lists the newer exchange above the registration reward.
        assertTrue(texts.indexOf("兑换暖宫贴5元券") < texts.indexOf("注册奖励"));
    }
}
