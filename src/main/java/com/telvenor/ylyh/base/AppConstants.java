package com.telvenor.ylyh.base;

import android.util.Pair;

import com.telvenor.ylyh.model.Question;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * Each static final field below that is declared without a value must be assigned exactly once
 * during class initialization, or the class will not compile.
 */
public class AppConstants {
    /**
     * Codes are strings, so leading zeros matter: "004" does not equal "4".
     */
    public static final String CODE_004 = "004";
    public static final String CODE_005 = "005";
    public static final String CODE_006 = "006";
    public static final String CODE_007 = "007";
    public static final String CODE_008 = "008";
    public static final String CODE_009 = "009";
    public static final String CODE_010 = "010";
    public static final String CODE_011 = "011";
    public static final String CODE_012 = "012";
    public static final String CODE_013 = "013";
    public static final String CODE_X004 = "X004";
    public static final String CODE_X007 = "X007";
    public static final String CODE_X001_105 = "X001-105";
    public static final String CODE_X002_105 = "X002-105";
    public static final String CODE_X003_105 = "X003-105";
    public static final String CODE_X004_105 = "X004-105";
    public static final String CODE_NEWX004_105 = "NEWX004-105";
    public static final String CODE_X005_105 = "X005-105";
    public static final String CODE_NEWX005_105 = "NEWX005-105";
    public static final String CODE_X006_105 = "X006-105";
    public static final String CODE_NEWX006_105 = "NEWX006-105";
    public static final String CODE_X007_105 = "X007-105";
    public static final String CODE_NEWX007_105 = "NEWX007-105";

    public static final int ID_1001 = 1001;
    public static final int ID_1002 = 1002;
    public static final int ID_1003 = 1003;

    // HTML 模板
    public static final String FORMAT_NEW_SYMPTOM = "<font size=\"18\" color=\"#E67990\">\u65b0\u75c7\u72b6\uff1a<img src=\"%s\" />%s</font><br/>";
    public static final String TEXT_ADDED_SYMPTOMS = "\u52a0\u91cd\u7684\u75c7\u72b6\uff1a";
    /**
     * This template takes two arguments in order: the image source, then the text. Values are
     * inserted as they are, so markup characters in them become part of the HTML. The same holds
     * for the improved and removed templates below.
     */
    public static final String FORMAT_SYMPTOM_WORSENED = "<img src=\"%s\" /><font color=\"#E67990\" size=\"18\">%s\u4e25\u91cd\u4e86\u3002</font><br/>";
    public static final String TEXT_IMPROVED_SYMPTOMS = "\u6539\u5584\u7684\u75c7\u72b6\uff1a";
    public static final String FORMAT_SYMPTOM_IMPROVED = "<img src=\"%s\" /><font color=\"#00ff00\" size=\"18\">%s\u6539\u5584\u5566\uff01</font><br/>";
    public static final String TEXT_REMOVED_SYMPTOMS = "\u6d88\u9664\u7684\u75c7\u72b6\uff1a";
    public static final String FORMAT_SYMPTOM_REMOVED = "<img src=\"%s\" /><font color=\"#00ff00\" size=\"18\">%s\u6d88\u9664\u5566\uff01</font><br/>";
    /**
     * This template takes two image sources, shown before and after the arrow.
     */
    public static final String FORMAT_IMAGE_ARROW = "<img src=\"%s\" />-><img src=\"%s\" />";
    /**
     * This template takes two arguments, filled into the two bold-headed sections in order.
     */
    public static final String FORMAT_CAUSE_ADVICE = "<b>\u53ef\u80fd\u539f\u56e0</b><br/>%s<br/><b>\u5982\u4f55\u6539\u5584\uff1f</b><br/>%s";
    /**
     * This template takes three arguments. The first is shown in red above the same two sections
     * that FORMAT_CAUSE_ADVICE has.
     */
    public static final String FORMAT_CAUSE_ADVICE_HIGHLIGHT = "<font color=\"#ff0000\">%s</font><br/><b>\u53ef\u80fd\u539f\u56e0</b><br/>%s<br/><b>\u5982\u4f55\u6539\u5584\uff1f</b><br/>%s";

    // 时间间隔（毫秒）
    public static long MILLIS_PER_DAY = 86400000L;

    // 经期开始/结束标记
    public static final int ID_1004 = 1004;
    public static final int ID_1005 = 1005;
    public static final String TEXT_PERIOD_START = "\u7ecf\u671f\u5f00\u59cb";
    public static final String TEXT_PERIOD_END = "\u7ecf\u671f\u7ed3\u675f";
    public static final int ID_1006 = 1006;
    public static final String HTML_HOUSEWORK_RECORDED = "<img src=\"icon_heart\" /> \u8bb0\u5f55\u4e86\u623f\u4e8b";
    public static final int ID_1007 = 1007;
    public static final String TEXT_HOUSEWORK_CLEARED = "\u6e05\u9664\u4e86\u623f\u4e8b\u8bb0\u5f55";
    public static final int ID_1008 = 1008;
    /**
     * This template takes an image source first, then text placed below a horizontal rule.
     */
    public static final String FORMAT_MOOD_RECORD = "<img src=\"%s\" /><hr/>%s";
    public static final int ID_1009 = 1009;
    public static final String TEXT_MOOD_CLEARED = "\u6e05\u9664\u4e86\u5fc3\u60c5\u8bb0\u5f55";
    public static final int ID_1010 = 1010;
    /**
     * The %.1f placeholder rounds to one decimal place, so 52.36 becomes 52.4. The argument must
     * be a float or double, because passing an Integer throws IllegalFormatConversionException.
     * The temperature template on the next line follows the same rule.
     */
    public static final String FORMAT_WEIGHT_RECORD = "<img src=\"icon_weight\" /> \u8bb0\u5f55\u4e86\u4f53\u91cd<font color=\"#CBA859\"> %.1fkg</font>";
    public static final String FORMAT_TEMPERATURE_RECORD = "<img src=\"icon_thermometer\" /> \u8bb0\u5f55\u4e86\u4f53\u6e29<font color=\"#95C700\"> %.1f\u2103</font>";
    public static final String TEXT_WEIGHT_CLEARED = "<img src=\"icon_weight\" /> \u6e05\u9664\u4e86\u4f53\u91cd\u8bb0\u5f55";
    public static final String TEXT_TEMPERATURE_CLEARED = "<img src=\"icon_thermometer\" />\u6e05\u9664\u4e86\u4f53\u6e29\u8bb0\u5f55";

    // 症状 HTML 模板
    public static final String FORMAT_ICON_20DP = "<img src=\"%s_20dp\" />%s";
    public static final String TEXT_SYMPTOM_CLEARED = "\u6e05\u9664\u4e86\u75c7\u72b6";
    public static final String TEXT_SYMPTOM_OBSERVE_HINT = "\u8bf7\u8ba4\u771f\u89c2\u5bdf\u75c7\u72b6\u7684\u53d8\u5316\uff0c\u6301\u7eed\u8bb0\u5f55\uff0c\u6211\u4eec\u4f1a\u5e2e\u4f60\u5206\u6790\u53ef\u80fd\u7684\u539f\u56e0\u5e76\u7ed9\u51fa\u5efa\u8bae\u3002";
    public static final String TEXT_NEW_SYMPTOM = "\u65b0\u7684\u75c7\u72b6\uff1a";

    // 小花生标签
    public static final String TEXT_LABEL_SMALL_FLOWER = "\u5c0f\u82b1\u751f";

    /**
     * Each flag is a distinct power of two with one bit apiece, so flags OR-ed together can still
     * be tested one by one with AND. FLAG_1 through FLAG_4096 all set together give 8191.
     */
    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;
    public static final int FLAG_8 = 8;
    public static final int FLAG_16 = 16;
    public static final int FLAG_32 = 32;
    public static final int FLAG_64 = 64;
    public static final int FLAG_128 = 128;
    public static final int FLAG_256 = 256;
    public static final int FLAG_512 = 512;
    public static final int FLAG_1024 = 1024;

    // 微信相关
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    // 新浪微博相关
    public static final String SINA_APP_ID = "YOUR_SINA_APP_ID";
    public static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";
    public static final String SINA_CALLBACK_URL = "http://sns.whalecloud.com/sina2/callback";

    // QQ相关
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    public static final String TEXT_LABEL_MONTHLY_BETTER = "\u6708\u6765\u8d8a\u597d";

    /**
     * These continue the single-bit sequence. The next free bit is 8192, and an int holds positive
     * flags only up to bit 30.
     */
    public static final int FLAG_2048 = 2048;
    public static final int FLAG_4096 = 4096;

    public static final String PAGE_ID_T1001 = "t1001";
    public static final String EXTRA_PARENT_PAGE = "PARENT_PAGE";
    public static final String EXTRA_CURRENT_PAGE = "CURRENT_PAGE";
    public static final String KEY_TEMPERATURE = "temperature";
    public static final String KEY_WEIGHT = "weight";
    public static final String KEY_TEST = "test";
    public static final String KEY_START_METHOD = "startMethod";
    public static final int START_METHOD_0 = 0;
    public static final int START_METHOD_1 = 1;
    public static final int START_METHOD_2 = 2;
    public static final int START_METHOD_3 = 3;
    public static final String KEY_OPEN_APP_TIME = "openapptime";
    public static final String KEY_FOOD_PAGE_TIME = "foodpagetime";
    public static final String KEY_OPEN_APP_FROM_REMIND = "openappfromremind";
    public static final String KEY_PERIOD_DETAIL = "perioddetail";
    public static final String KEY_ADD_NEW_METHOD = "add_new_method";
    public static final String KEY_UMENG_CHANNEL = "UMENG_CHANNEL";

    public static final String KEY_TYPE = "type";
    public static final String KEY_CONTENT_ID = "contentId";
    public static final String KEY_LINK = "link";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final String VALUE_WEB = "web";
    public static final String VALUE_TEXT = "text";
    public static final String KEY_OPEN_SIDEBAR = "opensidebar";
    public static final String KEY_NO_SHOW_CUSTOM_LAYOUT = "noShowCustomLayout";
    public static final String KEY_SHOW_LOVE = "showlove";
    public static final String KEY_REPLY_SHOW_LOVE = "replyshowlove";
    public static final String KEY_BOYFRIEND_LINK = "boyfrind_link";
    public static final String KEY_VERIFICATION = "verification";
    /**
     * This holds the same string as KEY_OPEN_SIDEBAR, so both constants address one and the same
     * key.
     */
    public static final String KEY_OPEN_SIDEBAR_ALT = "opensidebar";
    public static final String VALUE_BOZHONG = "bozhong";

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;

    public static final String CODE_001 = "001";
    public static final String CODE_002 = "002";
    public static final String CODE_003 = "003";
    public static final List<Question> QUESTION_LIST;

    public static final Map<String, Integer> SYMPTOM_ID_MAP;
    public static final String[] SYMPTOM_NAMES;
    public static final String[] SYMPTOM_ICONS;
    public static final String[] SYMPTOM_KEYS;
    public static final List<String> SYMPTOM_CATEGORY_LIST;
    public static final Map<String, Integer> CATEGORY_ORDER_MAP;
    /**
     * android.util.Pair compares its second element with equals, which for arrays means identity.
     * Two pairs holding arrays with equal contents are therefore not equal.
     */
    public static final List<Pair<String, String[]>> SYMPTOM_ITEMS_1;
    public static final List<Pair<String, String[]>> SYMPTOM_ITEMS_2;
    public static final List<Pair<String, String[]>> SYMPTOM_ITEMS_3;
    public static final List<Pair<String, String[]>> SYMPTOM_ITEMS_4;
    public static final List<Pair<String, String[]>> SYMPTOM_ITEMS_5;
    public static final List<Pair<String, String[]>> SYMPTOM_ITEMS_6;
    public static final List<Pair<String, String[]>> SYMPTOM_ITEMS_7;
    public static final List<Pair<String, String[]>> SYMPTOM_ITEMS_8;
    public static final List<Pair<String, String[]>> SYMPTOM_ITEMS_9;
    public static final Map<String, List<Pair<String, String[]>>> SYMPTOM_ITEMS_BY_CATEGORY;
    public static final List<Pair<String, String[]>> SYMPTOM_ITEMS_10;
    public static final List<Pair<String, String[]>> SYMPTOM_ITEMS_11;
    public static final List<Pair<String, String[]>> SYMPTOM_ITEMS_12;
    public static final List<Pair<String, String[]>> SYMPTOM_ITEMS_13;
    public static final List<Pair<String, String[]>> SYMPTOM_ITEMS_14;
    public static final List<Pair<String, String[]>> SYMPTOM_ITEMS_15;
    public static final List<Pair<String, String[]>> SYMPTOM_ITEMS_16;
    public static final List<Pair<String, String[]>> SYMPTOM_ITEMS_17;
    public static final List<Pair<String, String[]>> SYMPTOM_ITEMS_18;
    public static final Map<String, List<Pair<String, String[]>>> SYMPTOM_ITEMS_BY_TYPE;

    public static final List<Integer> PERIOD_LENGTH_OPTIONS;
    public static final List<Integer> CYCLE_LENGTH_OPTIONS;
    public static final List<Integer> WEIGHT_OPTIONS;
    public static final List<Integer> TEMPERATURE_OPTIONS;

    public static final String[] MOOD_LABELS;
    public static final String[] BODY_LABELS;
    public static final String[] DIET_LABELS;
    public static final Map<String, String[]> OPTIONS_BY_KEY;

    public static final String[] RECORD_TYPE_NAMES;
    public static final String[] RECORD_TYPE_ICONS;

    // 日期格式
    public static final SimpleDateFormat DATE_FORMAT_1;
    public static final SimpleDateFormat DATE_FORMAT_2;
    public static final SimpleDateFormat DATE_FORMAT_3;
    public static final SimpleDateFormat DATE_FORMAT_4;
    public static final SimpleDateFormat DATE_FORMAT_5;
    public static final SimpleDateFormat DATE_FORMAT_6;
    public static final SimpleDateFormat DATE_FORMAT_7;
    public static final SimpleDateFormat DATE_FORMAT_8;
    public static final SimpleDateFormat DATE_FORMAT_9;
    public static final SimpleDateFormat DATE_FORMAT_10;
    public static final SimpleDateFormat DATE_FORMAT_11;
    public static final SimpleDateFormat DATE_FORMAT_12;
    public static final SimpleDateFormat DATE_FORMAT_13;
    public static final SimpleDateFormat DATE_FORMAT_14;
    public static final SimpleDateFormat DATE_FORMAT_15;
    public static final SimpleDateFormat DATE_FORMAT_16;
    public static final SimpleDateFormat DATE_FORMAT_17;
    public static final SimpleDateFormat DATE_FORMAT_18;

}
