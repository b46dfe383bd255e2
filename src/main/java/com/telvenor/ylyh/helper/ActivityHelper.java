/*
 * Each method sends one fixed analytics event id through StatisticsUtils.onEvent with the given
 * context; the click and tab methods send no values, while the others build a string map of named
 * values through params. Several pairs of methods send the same id: clickImportData and
 * onImportDataClick, clickLogin and onLoginClick, clickProblem and onProblemClick, clickWXLogin
 * and onWxLoginClick, symptomClick and onSymptomClick. initTitleBar reports no event.
 */
package com.telvenor.ylyh.helper;

import android.content.Context;

import com.telvenor.library.utils.StatisticsUtils;
import com.telvenor.ylyh.activity.HFBaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics events; each method reports its event id (its name in snake case; two
 * names for one click report the same id) with the values it is given.
 */
public class ActivityHelper {

    public static void calendarDayClick(Context context) {
        // No values: null is passed instead of a map.
        StatisticsUtils.onEvent(context, "calendar_day_click", null);
    }

    public static void clickEmailLogin(Context context) {
        StatisticsUtils.onEvent(context, "click_email_login", null);
    }

    public static void clickImportData(Context context) {
        StatisticsUtils.onEvent(context, "click_import_data", null);
    }

    public static void clickLogin(Context context) {
        StatisticsUtils.onEvent(context, "click_login", null);
    }

    public static void clickPhoneLogin(Context context) {
        StatisticsUtils.onEvent(context, "click_phone_login", null);
    }

    public static void clickProblem(Context context) {
        StatisticsUtils.onEvent(context, "click_problem", null);
    }

    public static void clickWXLogin(Context context) {
        StatisticsUtils.onEvent(context, "click_wx_login", null);
    }

    public static void historyClick(Context context) {
        StatisticsUtils.onEvent(context, "history_click", null);
    }

    public static void logCartClick(Context context) {
        StatisticsUtils.onEvent(context, "log_cart_click", null);
    }

    public static void logMensesTestClick(Context context) {
        StatisticsUtils.onEvent(context, "log_menses_test_click", null);
    }

    public static void logMoodRecord(Context context) {
        StatisticsUtils.onEvent(context, "log_mood_record", null);
    }

    public static void logMoonCoinClick(Context context) {
        StatisticsUtils.onEvent(context, "log_moon_coin_click", null);
    }

    public static void logSetDemandClick(Context context) {
        StatisticsUtils.onEvent(context, "log_set_demand_click", null);
    }

    public static void logShopShow(Context context) {
        StatisticsUtils.onEvent(context, "log_shop_show", null);
    }

    public static void mensesEndClick(Context context) {
        StatisticsUtils.onEvent(context, "menses_end_click", null);
    }

    public static void mensesStartClick(Context context) {
        StatisticsUtils.onEvent(context, "menses_start_click", null);
    }

    public static void onAppStart(Context context) {
        StatisticsUtils.onEvent(context, "on_app_start", null);
    }

    public static void onArticleClick(Context context) {
        StatisticsUtils.onEvent(context, "on_article_click", null);
    }

    public static void onCalendarTabSelected(Context context) {
        StatisticsUtils.onEvent(context, "on_calendar_tab_selected", null);
    }

    public static void onClickRecordLove(Context context) {
        StatisticsUtils.onEvent(context, "on_click_record_love", null);
    }

    public static void onClickRecordMood(Context context) {
        StatisticsUtils.onEvent(context, "on_click_record_mood", null);
    }

    public static void onClickRecordOvulation(Context context) {
        StatisticsUtils.onEvent(context, "on_click_record_ovulation", null);
    }

    public static void onClickRecordTemperature(Context context) {
        StatisticsUtils.onEvent(context, "on_click_record_temperature", null);
    }

    public static void onClickRecordWeight(Context context) {
        StatisticsUtils.onEvent(context, "on_click_record_weight", null);
    }

    public static void onHomeTabSelected(Context context) {
        StatisticsUtils.onEvent(context, "on_home_tab_selected", null);
    }

    /**
     * Same id as clickImportData, so the two calls are counted as one event.
     */
    public static void onImportDataClick(Context context) {
        StatisticsUtils.onEvent(context, "click_import_data", null);
    }

    /**
     * Same id as clickLogin, so both count toward one event.
     */
    public static void onLoginClick(Context context) {
        StatisticsUtils.onEvent(context, "click_login", null);
    }

    public static void onLookAroundClick(Context context) {
        StatisticsUtils.onEvent(context, "on_look_around_click", null);
    }

    public static void onMensesClick(Context context) {
        StatisticsUtils.onEvent(context, "on_menses_click", null);
    }

    /**
     * Same id as clickProblem, so both count toward one event.
     */
    public static void onProblemClick(Context context) {
        StatisticsUtils.onEvent(context, "click_problem", null);
    }

    public static void onProfileTabSelected(Context context) {
        StatisticsUtils.onEvent(context, "on_profile_tab_selected", null);
    }

    public static void onRecordSymptom(Context context) {
        StatisticsUtils.onEvent(context, "on_record_symptom", null);
    }

    public static void onRecordTemperature(Context context) {
        StatisticsUtils.onEvent(context, "on_record_temperature", null);
    }

    public static void onRecordWeight(Context context) {
        StatisticsUtils.onEvent(context, "on_record_weight", null);
    }

    public static void onRegisterClick(Context context) {
        StatisticsUtils.onEvent(context, "on_register_click", null);
    }

    public static void onSaveLove(Context context) {
        StatisticsUtils.onEvent(context, "on_save_love", null);
    }

    public static void onSaveOvulation(Context context) {
        StatisticsUtils.onEvent(context, "on_save_ovulation", null);
    }

    public static void onSetNeedsClick(Context context) {
        StatisticsUtils.onEvent(context, "on_set_needs_click", null);
    }

    public static void onShopTabSelected(Context context) {
        StatisticsUtils.onEvent(context, "on_shop_tab_selected", null);
    }

    /**
     * Sends symptom_click, the id symptomClick also sends, so the two calls are counted as one
     * event.
     */
    public static void onSymptomClick(Context context) {
        StatisticsUtils.onEvent(context, "symptom_click", null);
    }

    /**
     * Same id as clickWXLogin, so both count toward one event.
     */
    public static void onWxLoginClick(Context context) {
        StatisticsUtils.onEvent(context, "click_wx_login", null);
    }

    public static void openTestTip(Context context) {
        StatisticsUtils.onEvent(context, "open_test_tip", null);
    }

    public static void showDemandTip(Context context) {
        StatisticsUtils.onEvent(context, "show_demand_tip", null);
    }

    public static void symptomClick(Context context) {
        StatisticsUtils.onEvent(context, "symptom_click", null);
    }

    /**
     * The int is sent as its decimal string under key open, for example 1 becomes "1", since
     * params takes only strings.
     */
    public static void logPasswordClick(Context context, int open) {
        StatisticsUtils.onEvent(context, "log_password_click", params("open", String.valueOf(open)));
    }

    /**
     * count is already a string and is sent as is under key count.
     */
    public static void onCheckInCount(Context context, String count) {
        StatisticsUtils.onEvent(context, "on_check_in_count", params("count", count));
    }

    /**
     * Same key and value form as onCheckInCount, under a different event id.
     */
    public static void onCheckInReported(Context context, String count) {
        StatisticsUtils.onEvent(context, "on_check_in_reported", params("count", count));
    }

    /**
     * The count string goes under key count, as in the check-in events.
     */
    public static void onFeedbackShown(Context context, String count) {
        StatisticsUtils.onEvent(context, "on_feedback_shown", params("count", count));
    }

    /**
     * Three values go under id, credits and title; a null argument still enters the map as a null
     * value, since HashMap accepts nulls.
     */
    public static void onSkillCheckIn(Context context, String skillId, String credits, String title) {
        StatisticsUtils.onEvent(context, "on_skill_check_in", params("id", skillId, "credits", credits, "title", title));
    }

    /**
     * Same keys as onSkillCheckIn, under a different event id.
     */
    public static void onSkillBuy(Context context, String skillId, String credits, String title) {
        StatisticsUtils.onEvent(context, "on_skill_buy", params("id", skillId, "credits", credits, "title", title));
    }

    /**
     * position is taken as a String, so a numeric index must be converted before the call.
     */
    public static void logBuyClick(Context context, String goodsId, String position, String title) {
        StatisticsUtils.onEvent(context, "log_buy_click", params("id", goodsId, "position", position, "title", title));
    }

    /**
     * Same keys and value order as logBuyClick, under a different event id.
     */
    public static void logAddCartClick(Context context, String goodsId, String position, String title) {
        StatisticsUtils.onEvent(context, "log_add_cart_click", params("id", goodsId, "position", position, "title", title));
    }

    /**
     * Uses key cate where the buy and cart events use position.
     */
    public static void recordGoodsBrowse(Context context, String goodsId, String cate, String title) {
        StatisticsUtils.onEvent(context, "record_goods_browse", params("id", goodsId, "cate", cate, "title", title));
    }

    /**
     * Sets up the title bar of the screen behind the context.
     */
    public static void initTitleBar(Context context) {
        // Any other context, including null, is ignored: instanceof is false for null, so no cast
        // is tried.
        if (context instanceof HFBaseActivity) {
            ((HFBaseActivity) context).initTitleBar();
        }
    }

    /**
     * Builds a map from alternating keys and values: arguments ("id", "7", "title", "x") give
     * {id=7, title=x}. Only whole pairs are read, so an odd trailing key is dropped, and a
     * repeated key keeps its last value.
     */
    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<String, String>();
        // The test i + 1 < length admits only whole pairs; with 5 arguments i runs 0 and 2,
        // leaving index 4 unused.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Returns a fresh HashMap each call, empty when no arguments are given.
        return params;
    }
}
