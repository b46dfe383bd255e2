/*
 * Holds the app's fixed data as public static fields of a class with no methods: string codes, int
 * ids and bit flags, HTML and format templates for record summaries, questionnaire and result
 * tables, region names, and shared date formatters. Java assigns every field once, in textual
 * order, when the class is first initialized. Because of that order, the blocks that build
 * TIZHI_ITEMS_BY_CATEGORY and TIZHI_ITEMS_BY_TYPE have to come after the blocks that fill the
 * lists they read. The letters "A" to "I" serve as keys in TIZHI_IMAGE_MAP and in both tizhi item
 * maps. LOCATION_NAMES and PROVINCE_NAMES give CITIES_BY_PROVINCE, a HashMap with no order of its
 * own, a fixed display order. Templates with %s or %.1f take their arguments in the order the
 * placeholders appear when passed to String.format, and the others are shown as they are.
 */
package com.telvenor.ylyh.base;

import android.util.Pair;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.model.Question;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Static constant tables (questions, result texts, option lists, region data) and the date formatters.
public class AppConstants {
    /**
     * These codes are Strings, not numbers, so the leading zeros are part of each value. "004" and
     * "4" never compare equal with equals, and Integer.parseInt on a code returns 4 and loses the
     * padding.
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
    /**
     * CODE_X004 and CODE_X004_105 are separate strings, and the NEW prefix in CODE_NEWX004_105
     * makes a third value. An equals check against any one of them never matches the other two.
     */
    public static final String CODE_X004 = "X004";
    public static final String CODE_X007 = "X007";
    /**
     * Each -105 code is an X code followed by the literal "-105". For example, CODE_X004 + "-105"
     * equals CODE_X004_105 under equals, so a code built by concatenation can be compared with
     * these constants.
     */
    public static final String CODE_X001_105 = "X001-105";
    public static final String CODE_X002_105 = "X002-105";
    public static final String CODE_X003_105 = "X003-105";
    public static final String CODE_X004_105 = "X004-105";
    /**
     * The NEW codes begin with "NEW" rather than "X", so a startsWith("X") test accepts
     * CODE_X004_105 but rejects CODE_NEWX004_105.
     */
    public static final String CODE_NEWX004_105 = "NEWX004-105";
    public static final String CODE_X005_105 = "X005-105";
    public static final String CODE_NEWX005_105 = "NEWX005-105";
    public static final String CODE_X006_105 = "X006-105";
    public static final String CODE_NEWX006_105 = "NEWX006-105";
    public static final String CODE_X007_105 = "X007-105";
    public static final String CODE_NEWX007_105 = "NEWX007-105";

    /**
     * ID_1001 to ID_1003 here and ID_1004 to ID_1010 below run from 1001 to 1010 without gaps or
     * repeats. A new id added to this run has to avoid all ten values.
     */
    public static final int ID_1001 = 1001;
    public static final int ID_1002 = 1002;
    public static final int ID_1003 = 1003;

    // HTML 模板
    public static final String FORMAT_NEW_SYMPTOM = "<font size=\"18\" color=\"#E67990\">\u65b0\u75c7\u72b6\uff1a<img src=\"%s\" />%s</font><br/>";
    /**
     * FORMAT_NEW_SYMPTOM above and the FORMAT_SYMPTOM_ templates each take two %s arguments. The
     * img tag comes before the text in every one of them, so the image source goes first and the
     * shown text second. The TEXT_ headers between them have no placeholder and are used as
     * written.
     */
    public static final String TEXT_ADDED_SYMPTOMS = "\u52a0\u91cd\u7684\u75c7\u72b6\uff1a";
    /**
     * Each one-line symptom template ends in <br/>. Several formatted results can therefore be
     * joined into one HTML string, and each one still starts on its own line.
     */
    public static final String FORMAT_SYMPTOM_WORSENED = "<img src=\"%s\" /><font color=\"#E67990\" size=\"18\">%s\u4e25\u91cd\u4e86\u3002</font><br/>";
    public static final String TEXT_IMPROVED_SYMPTOMS = "\u6539\u5584\u7684\u75c7\u72b6\uff1a";
    /**
     * The improved and removed templates use #00ff00, while the worsened and new-symptom templates
     * use #E67990. Changing the color of one kind of line means editing every template of that
     * kind together.
     */
    public static final String FORMAT_SYMPTOM_IMPROVED = "<img src=\"%s\" /><font color=\"#00ff00\" size=\"18\">%s\u6539\u5584\u5566\uff01</font><br/>";
    public static final String TEXT_REMOVED_SYMPTOMS = "\u6d88\u9664\u7684\u75c7\u72b6\uff1a";
    public static final String FORMAT_SYMPTOM_REMOVED = "<img src=\"%s\" /><font color=\"#00ff00\" size=\"18\">%s\u6d88\u9664\u5566\uff01</font><br/>";
    /**
     * Joins two image sources with a literal "->", first argument on the left. Arguments "a" and
     * "b" give <img src="a" />-><img src="b" />.
     */
    public static final String FORMAT_IMAGE_ARROW = "<img src=\"%s\" />-><img src=\"%s\" />";
    /**
     * Takes two %s arguments: the first fills the slot after the first bold heading and the second
     * fills the slot after the second. String.format prints a null argument for %s as the text
     * "null", so a missing part shows up as that word.
     */
    public static final String FORMAT_CAUSE_ADVICE = "<b>\u53ef\u80fd\u539f\u56e0</b><br/>%s<br/><b>\u5982\u4f55\u6539\u5584\uff1f</b><br/>%s";
    /**
     * Takes three arguments. The first is placed in a red #ff0000 font above the same two headed
     * sections, so the second and third keep the roles and order of the two arguments of
     * FORMAT_CAUSE_ADVICE.
     */
    public static final String FORMAT_CAUSE_ADVICE_HIGHLIGHT = "<font color=\"#ff0000\">%s</font><br/><b>\u53ef\u80fd\u539f\u56e0</b><br/>%s<br/><b>\u5982\u4f55\u6539\u5584\uff1f</b><br/>%s";

    // 时间间隔（毫秒）
    public static long MILLIS_PER_DAY = 86400000L;

    // 经期开始/结束标记
    public static final int ID_1004 = 1004;
    /**
     * Each of ID_1006 to ID_1010 is declared directly above a text or template constant, and
     * ID_1004 and ID_1005 sit next to the two period texts. Only their position pairs them;
     * nothing in this class maps an id to its text.
     */
    public static final int ID_1005 = 1005;
    public static final String TEXT_PERIOD_START = "\u7ecf\u671f\u5f00\u59cb";
    public static final String TEXT_PERIOD_END = "\u7ecf\u671f\u7ed3\u675f";
    public static final int ID_1006 = 1006;
    /**
     * Has no placeholder and names its image inline as icon_heart, so it is used without any
     * formatting arguments.
     */
    public static final String HTML_HOUSEWORK_RECORDED = "<img src=\"icon_heart\" /> \u8bb0\u5f55\u4e86\u623f\u4e8b";
    public static final int ID_1007 = 1007;
    public static final String TEXT_HOUSEWORK_CLEARED = "\u6e05\u9664\u4e86\u623f\u4e8b\u8bb0\u5f55";
    public static final int ID_1008 = 1008;
    /**
     * Takes an image source and then a text, with an <hr/> rule between the image and the text.
     */
    public static final String FORMAT_MOOD_RECORD = "<img src=\"%s\" /><hr/>%s";
    public static final int ID_1009 = 1009;
    public static final String TEXT_MOOD_CLEARED = "\u6e05\u9664\u4e86\u5fc3\u60c5\u8bb0\u5f55";
    public static final int ID_1010 = 1010;
    /**
     * %.1f rounds to one decimal place and needs a float or double argument. For example, 52.36
     * prints as 52.4, and passing an Integer throws IllegalFormatConversionException.
     * String.format without a Locale uses the default locale, which can print a comma instead of a
     * point.
     */
    public static final String FORMAT_WEIGHT_RECORD = "<img src=\"icon_weight\" /> \u8bb0\u5f55\u4e86\u4f53\u91cd<font color=\"#CBA859\"> %.1fkg</font>";
    /**
     * Follows the same %.1f rule as the weight template: 36.54 prints as 36.5 and 36.56 as 36.6,
     * each followed by the escaped unit character.
     */
    public static final String FORMAT_TEMPERATURE_RECORD = "<img src=\"icon_thermometer\" /> \u8bb0\u5f55\u4e86\u4f53\u6e29<font color=\"#95C700\"> %.1f\u2103</font>";
    /**
     * The weight and temperature cleared texts carry their own img tags. TEXT_HOUSEWORK_CLEARED
     * and TEXT_MOOD_CLEARED have none, so those two show plain text only.
     */
    public static final String TEXT_WEIGHT_CLEARED = "<img src=\"icon_weight\" /> \u6e05\u9664\u4e86\u4f53\u91cd\u8bb0\u5f55";
    public static final String TEXT_TEMPERATURE_CLEARED = "<img src=\"icon_thermometer\" />\u6e05\u9664\u4e86\u4f53\u6e29\u8bb0\u5f55";

    // 症状 HTML 模板
    public static final String FORMAT_ICON_20DP = "<img src=\"%s_20dp\" />%s";
    /**
     * FORMAT_ICON_20DP above appends "_20dp" to its first argument, so a base name "x" becomes the
     * image source "x_20dp". Pass the name without that suffix, or the suffix ends up doubled.
     */
    public static final String TEXT_SYMPTOM_CLEARED = "\u6e05\u9664\u4e86\u75c7\u72b6";
    public static final String TEXT_SYMPTOM_OBSERVE_HINT = "\u8bf7\u8ba4\u771f\u89c2\u5bdf\u75c7\u72b6\u7684\u53d8\u5316\uff0c\u6301\u7eed\u8bb0\u5f55\uff0c\u6211\u4eec\u4f1a\u5e2e\u4f60\u5206\u6790\u53ef\u80fd\u7684\u539f\u56e0\u5e76\u7ed9\u51fa\u5efa\u8bae\u3002";
    public static final String TEXT_NEW_SYMPTOM = "\u65b0\u7684\u75c7\u72b6\uff1a";

    // 小花生标签
    public static final String TEXT_LABEL_SMALL_FLOWER = "\u5c0f\u82b1\u751f";

    /**
     * Each FLAG_ value is a distinct power of two, 2^0 to 2^10 here and 2^11 and 2^12 further
     * down, so flags combine with | and are tested with &. For example, FLAG_1 | FLAG_8 is 9: (9 &
     * FLAG_8) != 0, while (9 & FLAG_4) == 0.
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
     * These two extend the power-of-two run begun above. All thirteen flags set together sum to
     * 8191, which fits easily in an int.
     */
    public static final int FLAG_2048 = 2048;
    public static final int FLAG_4096 = 4096;

    /**
     * Page ids are matched as exact strings, so "T1001" in upper case would be a different id from
     * this value.
     */
    public static final String PAGE_ID_T1001 = "t1001";
    /**
     * These and the keys below are compared as exact, case-sensitive strings. Writers and readers
     * should both use the constants rather than retyped literals, because "PARENT_PAGE" and
     * "parent_page" name different entries.
     */
    public static final String EXTRA_PARENT_PAGE = "PARENT_PAGE";
    public static final String EXTRA_CURRENT_PAGE = "CURRENT_PAGE";
    public static final String KEY_TEMPERATURE = "temperature";
    public static final String KEY_WEIGHT = "weight";
    public static final String KEY_TEST = "test";
    /**
     * START_METHOD_0 to START_METHOD_3 are the consecutive ints 0 to 3. A stored value outside
     * that range matches none of them.
     */
    public static final String KEY_START_METHOD = "startMethod";
    public static final int START_METHOD_0 = 0;
    public static final int START_METHOD_1 = 1;
    public static final int START_METHOD_2 = 2;
    public static final int START_METHOD_3 = 3;
    /**
     * The keys from here to KEY_PERIOD_DETAIL are lowercase words run together. The next key uses
     * underscores and the one after it is upper case, so each has to be used exactly as written.
     */
    public static final String KEY_OPEN_APP_TIME = "openapptime";
    public static final String KEY_FOOD_PAGE_TIME = "foodpagetime";
    public static final String KEY_OPEN_APP_FROM_REMIND = "openappfromremind";
    public static final String KEY_PERIOD_DETAIL = "perioddetail";
    public static final String KEY_ADD_NEW_METHOD = "add_new_method";
    public static final String KEY_UMENG_CHANNEL = "UMENG_CHANNEL";

    /**
     * The keys here are strings, TYPE_ONE and TYPE_TWO are the ints 1 and 2, and VALUE_WEB and
     * VALUE_TEXT are strings. A value read back as the String "1" has to be parsed before it can
     * equal TYPE_ONE.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_CONTENT_ID = "contentId";
    public static final String KEY_LINK = "link";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final String VALUE_WEB = "web";
    public static final String VALUE_TEXT = "text";
    public static final String KEY_OPEN_SIDEBAR = "opensidebar";
    /**
     * This key is camel case, unlike the lowercase keys around it. Lookups are case sensitive, so
     * "noshowcustomlayout" would name a different entry.
     */
    public static final String KEY_NO_SHOW_CUSTOM_LAYOUT = "noShowCustomLayout";
    public static final String KEY_SHOW_LOVE = "showlove";
    public static final String KEY_REPLY_SHOW_LOVE = "replyshowlove";
    public static final String KEY_BOYFRIEND_LINK = "boyfrind_link";
    public static final String KEY_VERIFICATION = "verification";
    /**
     * Holds the same string as KEY_OPEN_SIDEBAR, so both constants name one key, and a value put
     * under either is read back under the other.
     */
    public static final String KEY_OPEN_SIDEBAR_ALT = "opensidebar";
    public static final String VALUE_BOZHONG = "bozhong";

    /**
     * LEVEL_0 to LEVEL_3 are the consecutive ints 0 to 3, so they can index a four-element array
     * directly; a value of 4 falls outside them.
     */
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;

    /**
     * These extend the zero-padded series that begins at CODE_004 above. Every code from "001" to
     * "013" is three characters long, so plain string order matches numeric order; for example,
     * "002" sorts before "010".
     */
    public static final String CODE_001 = "001";
    public static final String CODE_002 = "002";
    public static final String CODE_003 = "003";


    //===================================================== Cycle phase tag lists =====================================================

        public static final List<Integer> MENSTRUAL_PHASE_TAG_IDS = Arrays.asList(154, 167, 159, 145);
        /**
         * Arrays.asList returns a fixed-size list backed by its array: set replaces an element,
         * but add or remove throws UnsupportedOperationException. Some ids appear in more than one
         * phase list. For example, 145 and 167 are in both the menstrual and ovulation lists, and
         * 177 is in both the postmenstrual and ovulation lists. A lookup from an id to its phase
         * can therefore find several phases.
         */
        public static final List<Integer> POSTMENSTRUAL_PHASE_TAG_IDS = Arrays.asList(157, 160, 150, 161, 162, 177);
        /**
         * The four lists hold 4, 6, 5 and 8 ids (menstrual, postmenstrual, ovulation,
         * premenstrual), so code must not assume a common length.
         */
        public static final List<Integer> OVULATION_PHASE_TAG_IDS = Arrays.asList(145, 177, 178, 149, 167);
        /**
         * Every id in this list except 171 also appears in an earlier phase list: 149 and 178 in
         * the ovulation list, 154 in the menstrual list, and 157, 160, 161 and 162 in the
         * postmenstrual list.
         */
        public static final List<Integer> PREMENSTRUAL_PHASE_TAG_IDS = Arrays.asList(149, 157, 171, 160, 178, 161, 154, 162);

    /**
     * MOOD_LABELS and BODY_LABELS each hold five entries, indexes 0 to 4, so an answer stored as
     * an index in that range picks its label directly. An index of 5 or -1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] MOOD_LABELS = {"根本不", "有一点", "有些", "相当", "非常"};
    public static final String[] BODY_LABELS = {"没有", "很少", "有时", "经常", "总是"};
    /**
     * Holds only two entries, so only indexes 0 and 1 are valid. An index from the five-entry
     * arrays above fails here for the values 2 to 4.
     */
    public static final String[] DIET_LABELS = {"否", "是"};

        // Province name to its cities; the network-location entry holds a single empty city.
        public static final Map<String, String[]> CITIES_BY_PROVINCE;

        static {
            // HashMap keeps no insertion order, so iterating CITIES_BY_PROVINCE yields the provinces
            // in no defined order. LOCATION_NAMES supplies the fixed order.
            Map<String, String[]> map = new HashMap<String, String[]>();
            // get on this key returns a one-element array holding the empty string, not an empty
            // array. Its length is 1, so a loop over the cities runs once and yields a blank name.
            map.put("网络定位", new String[]{""});
            // 北京, 天津, 上海 and 重庆 each list their own key as their only city, so choosing one of
            // them gives a city name equal to the province name.
            map.put("北京", new String[]{"北京"});
            map.put("天津", new String[]{"天津"});
            map.put("上海", new String[]{"上海"});
            map.put("重庆", new String[]{"重庆"});
            // Each city array keeps the order written here. A picker that defaults to index 0
            // lands on the first city, which is 广州 for this key.
            map.put("广东", new String[]{"广州", "深圳", "东莞", "珠海", "汕头", "佛山", "江门",
                    "中山", "惠州", "茂名", "韶关", "湛江", "肇庆", "梅州", "汕尾", "河源", "阳江",
                    "清远", "潮州", "揭阳", "云浮"});
            map.put("四川", new String[]{"成都", "自贡", "泸州", "德阳", "绵阳", "南充", "凉山",
                    "乐山", "达州", "宜宾", "攀枝花", "广元", "遂宁", "内江", "广安", "眉山", "雅安",
                    "巴中", "资阳", "阿坝", "甘孜"});
            map.put("浙江", new String[]{"杭州", "宁波", "温州", "嘉兴", "湖州", "绍兴", "金华",
                    "衢州", "舟山", "台州", "丽水"});
            map.put("贵州", new String[]{"贵阳", "六盘水", "遵义", "安顺", "铜仁", "毕节", "黔西南",
                    "黔东南", "黔南"});
            map.put("辽宁", new String[]{"沈阳", "大连", "鞍山", "抚顺", "丹东", "锦州", "营口",
                    "辽阳", "盘锦", "葫芦岛", "本溪", "阜新", "铁岭", "朝阳"});
            map.put("江苏", new String[]{"南京", "苏州", "无锡", "徐州", "常州", "南通", "连云港",
                    "淮安", "盐城", "扬州", "镇江", "泰州", "宿迁"});
            map.put("福建", new String[]{"福州", "厦门", "莆田", "三明", "泉州", "漳州", "南平",
                    "龙岩", "宁德"});
            map.put("河北", new String[]{"石家庄", "唐山", "邯郸", "邢台", "保定", "张家口", "承德",
                    "沧州", "廊坊", "秦皇岛", "衡水"});
            map.put("河南", new String[]{"郑州", "洛阳", "平顶山", "焦作", "鹤壁", "新乡", "安阳",
                    "南阳", "漯河", "济源", "开封", "濮阳", "许昌", "三门峡", "商丘", "信阳", "周口",
                    "驻马店"});
            // 吉林 appears both as a key and as the second city under that key, so a search for a
            // name across keys and cities finds it twice.
            map.put("吉林", new String[]{"长春", "吉林", "四平", "辽源", "通化", "白山", "松原",
                    "白城", "延边"});
            map.put("黑龙江", new String[]{"哈尔滨", "齐齐哈尔", "鸡西", "鹤岗", "双鸭山", "大庆",
                    "伊春", "佳木斯", "黑河", "绥化", "七台河", "牡丹江", "大兴安岭"});
            map.put("山东", new String[]{"济南", "青岛", "威海", "淄博", "枣庄", "东营", "烟台",
                    "潍坊", "莱芜", "滨州", "济宁", "泰安", "日照", "临沂", "德州", "聊城", "菏泽"});
            map.put("安徽", new String[]{"合肥", "芜湖", "蚌埠", "马鞍山", "安庆", "滁州", "阜阳",
                    "宿州", "巢湖", "六安", "淮南", "淮北", "铜陵", "黄山", "亳州", "池州", "宣城"});
            map.put("广西", new String[]{"南宁", "桂林", "柳州", "梧州", "钦州", "贵港", "玉林",
                    "百色", "河池", "来宾", "北海", "防城港", "贺州", "崇左"});
            // This is the smallest multi-city array, with two entries. An index kept from a larger
            // province, such as 5 from 广东, is out of range here, so a saved city index has to be
            // checked or reset when the province changes.
            map.put("海南", new String[]{"海口", "三亚"});
            map.put("内蒙古", new String[]{"呼和浩特", "包头", "乌海", "赤峰", "通辽", "鄂尔多斯",
                    "呼伦贝尔", "巴彦淖尔", "乌兰察布", "兴安", "锡林郭勒", "阿拉善"});
            map.put("山西", new String[]{"太原", "大同", "阳泉", "长治", "晋城", "朔州", "晋中",
                    "运城", "忻州", "临汾", "吕梁"});
            map.put("宁夏", new String[]{"银川", "石嘴山", "吴忠", "固原", "中卫"});
            map.put("甘肃", new String[]{"兰州", "金昌", "白银", "天水", "武威", "张掖", "平凉",
                    "酒泉", "庆阳", "定西", "嘉峪关", "陇南", "临夏", "甘南"});
            map.put("陕西", new String[]{"西安", "铜川", "宝鸡", "咸阳", "渭南", "延安", "汉中",
                    "榆林", "安康", "商洛"});
            // The city 海南州 under this key is a different string from the key 海南, so the two never
            // match in an equals comparison.
            map.put("青海", new String[]{"西宁", "海东", "海北", "黄南", "海南州", "果洛", "玉树",
                    "海西"});
            map.put("湖北", new String[]{"武汉", "黄石", "襄阳", "十堰", "荆州", "宜昌", "荆门",
                    "鄂州", "仙桃", "潜江", "孝感", "黄冈", "咸宁", "随州", "恩施", "天门\u3000", "神农架"});
            map.put("湖南", new String[]{"长沙", "株洲", "湘潭", "衡阳", "邵阳", "岳阳", "常德",
                    "郴州", "永州", "娄底", "张家界", "益阳", "怀化", "湘西"});
            map.put("江西", new String[]{"南昌", "景德镇", "萍乡", "九江", "新余", "鹰潭", "赣州",
                    "上饶", "吉安", "抚州", "宜春"});
            map.put("云南", new String[]{"昆明", "曲靖", "玉溪", "保山", "昭通", "红河", "西双版纳",
                    "楚雄", "大理", "德宏", "丽江", "普洱", "临沧", "文山", "怒江", "迪庆"});
            map.put("新疆", new String[]{"乌鲁木齐", "克拉玛依", "吐鲁番", "哈密", "和田", "阿克苏",
                    "喀什", "伊犁", "石河子", "巴音郭楞", "克孜勒苏", "昌吉", "博尔塔拉", "塔城",
                    "阿勒泰"});
            map.put("西藏", new String[]{"拉萨", "昌都", "山南", "日喀则", "那曲", "阿里", "林芝"});
            // The unmodifiable wrapper makes put and remove through CITIES_BY_PROVINCE throw
            // UnsupportedOperationException. The String[] values are still arrays, though, and
            // assigning into one returned by get changes it for every later reader.
            CITIES_BY_PROVINCE = Collections.unmodifiableMap(map);
        }

        /**
         * These are the 32 keys of CITIES_BY_PROVINCE in a fixed order, with "网络定位" first. Every name
         * is a key there, so a lookup with any of them returns an array, never null. Listing 上海
         * before 天津 here, unlike the put order above, has no effect on the map.
         */
        public static final String[] LOCATION_NAMES = {"网络定位", "北京", "上海", "天津", "重庆",
                "广东", "四川", "浙江", "贵州", "辽宁", "江苏", "福建", "河北", "河南", "吉林",
                "黑龙江", "山东", "安徽", "广西", "海南", "内蒙古", "山西", "宁夏", "甘肃", "陕西",
                "青海", "湖北", "湖南", "江西", "云南", "新疆", "西藏"};

        /**
         * This is LOCATION_NAMES without "网络定位", so index i here matches index i + 1 there. For
         * example, "北京" is index 0 here and index 1 there.
         */
        public static final String[] PROVINCE_NAMES = {"北京", "上海", "天津", "重庆", "广东",
                "四川", "浙江", "贵州", "辽宁", "江苏", "福建", "河北", "河南", "吉林", "黑龙江",
                "山东", "安徽", "广西", "海南", "内蒙古", "山西", "宁夏", "甘肃", "陕西", "青海",
                "湖北", "湖南", "江西", "云南", "新疆", "西藏"};

    //===================================================== Date formats =====================================================

        public static final SimpleDateFormat DATE_FORMAT_YYYYMMDD = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        /**
         * Like every formatter here, this one is built with Locale.ENGLISH, so digits are ASCII
         * whatever the device locale. None of them sets a time zone, so each keeps the default
         * zone that was in effect when it was created. yyyyMM pads the month to two digits, so
         * March 2015 gives "201503"; these strings sort by date as plain text and are a prefix of
         * the DATE_FORMAT_YYYYMMDD string for any day in that month.
         */
        public static final SimpleDateFormat DATE_FORMAT_YYYYMM = new SimpleDateFormat("yyyyMM", Locale.ENGLISH);
        /**
         * This and the compact yyyyMMdd format write the same date as "2015-03-08" and "20150308",
         * so strings from the two never compare equal. A string has to be parsed with the pattern
         * that produced it.
         */
        public static final SimpleDateFormat DATE_FORMAT_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        /**
         * 年, 月 and 日 are not pattern letters and print as written. A single M or d prints without
         * zero padding, so month 3 gives "3" here while the MM in DATE_FORMAT_DATE_TIME_CN gives "03".
         * Strings from the two patterns never compare equal for the same month.
         */
        public static final SimpleDateFormat DATE_FORMAT_YEAR_MONTH_CN = new SimpleDateFormat("yyyy年M月", Locale.ENGLISH);
        /**
         * Prints the day of the month without padding, "8" for the 8th and "18" for the 18th, so
         * the result is one or two characters long.
         */
        public static final SimpleDateFormat DATE_FORMAT_DAY = new SimpleDateFormat("d", Locale.ENGLISH);
        /**
         * Prints "2015.3.8" for 8 March 2015. Because nothing is padded, these strings do not sort
         * by date: "2015.10.1" comes before "2015.3.8" as text.
         */
        public static final SimpleDateFormat DATE_FORMAT_DOT_DATE = new SimpleDateFormat("yyyy.M.d", Locale.ENGLISH);
        /**
         * DATE_FORMAT_START further down refers to this same instance, not a copy, so both names
         * share one formatter and its internal calendar.
         */
        public static final SimpleDateFormat DATE_FORMAT_DATE_CN = new SimpleDateFormat("yyyy年M月d日", Locale.ENGLISH);
        /**
         * SimpleDateFormat parses leniently by default, so "2015/2/30" rolls over to a date in
         * March instead of failing. Calling setLenient(false) on this shared instance would change
         * that for every user of it.
         */
        public static final SimpleDateFormat DATE_FORMAT_SLASH_DATE = new SimpleDateFormat("yyyy/M/d", Locale.ENGLISH);
        /**
         * The pattern has no year, so parsing "3.8" yields 8 March 1970, the parser's default
         * year. The year has to be set separately before the result is compared with full dates.
         */
        public static final SimpleDateFormat DATE_FORMAT_DOT_MONTH_DAY = new SimpleDateFormat("M.d", Locale.ENGLISH);
        /**
         * Has no year either, so the same 1970 default applies when parsing "3/8".
         */
        public static final SimpleDateFormat DATE_FORMAT_SLASH_MONTH_DAY = new SimpleDateFormat("M/d", Locale.ENGLISH);
        /**
         * Prints "2015.3" for March and "2015.12" for December, so the length of the result varies
         * with the month.
         */
        public static final SimpleDateFormat DATE_FORMAT_DOT_YEAR_MONTH = new SimpleDateFormat("yyyy.M", Locale.ENGLISH);
        /**
         * The output, such as "3月8日", carries no year, and parsing it gives a date in 1970 just as
         * with the other month-day patterns.
         */
        public static final SimpleDateFormat DATE_FORMAT_MONTH_DAY_CN = new SimpleDateFormat("M月d日", Locale.ENGLISH);
        /**
         * Prints "3-8" for 8 March, with no padding and no year.
         */
        public static final SimpleDateFormat DATE_FORMAT_DASH_MONTH_DAY = new SimpleDateFormat("M-d", Locale.ENGLISH);
        /**
         * HH is the 24-hour clock, 0 to 23, so 2:05 in the afternoon prints as "14:05"; lowercase
         * hh would print "02:05" with no marker for morning or afternoon.
         */
        public static final SimpleDateFormat DATE_FORMAT_TIME = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        /**
         * MM, dd and HH each pad to two digits, so 8 March 2015 at 9:05 prints as "2015年03月08日
         * 09:05".
         */
        public static final SimpleDateFormat DATE_FORMAT_DATE_TIME_CN = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.ENGLISH);
        /**
         * Keeps whole seconds only. Formatting a time and parsing it back drops the milliseconds,
         * which can move the value back by up to 999 ms.
         */
        public static final SimpleDateFormat DATE_FORMAT_TIMESTAMP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        /**
         * yyyy prints four digits for years 1000 to 9999. With more than two pattern letters the
         * parser reads the year literally, so "15" becomes year 15, not 2015.
         */
        public static final SimpleDateFormat DATE_FORMAT_YEAR = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        /**
         * The month alone, 1 to 12, unpadded. Compare with the two-digit MM of DATE_FORMAT_YYYYMM
         * before mixing the two.
         */
        public static final SimpleDateFormat DATE_FORMAT_MONTH = new SimpleDateFormat("M", Locale.ENGLISH);
        /**
         * "yyyyMMdd", the form of Things.start and every stored date string.
         */
        public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        /**
         * The start date shown in a sentence, e.g. "2015年3月8日".
         */
        public static final SimpleDateFormat DATE_FORMAT_START = DATE_FORMAT_DATE_CN;

    //===================================================== Question data =====================================================

        // Result code to test result header drawable.
        public static final Map<String, Integer> TEST_RESULT_HEADER_MAP;

        static {
            // Keys are the letter combinations put below, such as "AB". get with any other
            // combination, for example "BA" or "AD", returns null, and unboxing that null into an
            // int throws NullPointerException.
            Map<String, Integer> map = new HashMap<String, Integer>(13);
          map.put("A", R.drawable.test_result_header_a);
          map.put("AB", R.drawable.test_result_header_ab);
          map.put("AC", R.drawable.test_result_header_ac);
          map.put("B", R.drawable.test_result_header_b);
          map.put("BC", R.drawable.test_result_header_bc);
          map.put("C", R.drawable.test_result_header_c);
          map.put("CE", R.drawable.test_result_header_ce);
          map.put("D", R.drawable.test_result_header_d);
          map.put("DE", R.drawable.test_result_header_de);
          map.put("DF", R.drawable.test_result_header_df);
          map.put("E", R.drawable.test_result_header_e);
          map.put("F", R.drawable.test_result_header_f);
          map.put("Z", R.drawable.test_result_header_z);
            // The map is stored without Collections.unmodifiableMap, unlike CITIES_BY_PROVINCE and
            // the tizhi maps, so a put through this field succeeds and changes the table for every
            // reader.
            TEST_RESULT_HEADER_MAP = map;
        }

        /**
         * Six entries, the same count as REGISTER_TIPS, so one index from 0 to 5 fits both.
         * REGISTER_TIPS_WITH_PARTNER has one more entry.
         */
        public static final String[] REFERENCE_LINE_NAMES =
        {  "正常排卵", "已经怀孕", "没有排卵", "黄体功能不良", "疑似早期流产", "黄体素浓度不够"};

        /**
         * Holds six sentences. They are the same text, in the same order,
         * as the first six entries of REGISTER_TIPS_WITH_PARTNER.
         */
        public static final String[] REGISTER_TIPS =
        {"你知道吗？注册以后就可以使用隐私密码保护啦！",
            "你知道吗？注册后，数据上传到云端，不再担心辛苦的记录丢失哦！",
            "你知道吗？动动手指，注册一下，辛苦记录不再意外丢失哦！",
            "你知道吗？注册后可以评价方法，快来尽情的吐槽吧！",
            "你知道吗？注册后，数据自动同步，换了手机也可以继续用哦！",
            "你知道吗？注册后，就可以添加自己喜欢的头像哦！"};

        /**
         * Seven sentences: the first six equal REGISTER_TIPS in order, and the seventh exists only
         * here. An index of 6 is therefore valid in this array alone.
         */
        public static final String[] REGISTER_TIPS_WITH_PARTNER =
        {"你知道吗？注册以后就可以使用隐私密码保护啦！",
            "你知道吗？注册后，数据上传到云端，不再担心辛苦的记录丢失哦！",
            "你知道吗？动动手指，注册一下，辛苦记录不再意外丢失哦！",
            "你知道吗？注册后可以评价方法，快来尽情的吐槽吧！",
            "你知道吗？注册后，数据自动同步，换了手机也可以继续用哦！",
            "你知道吗？注册后，就可以添加自己喜欢的头像哦！",
            "你知道吗？生孩子不是一个人的事，注册后，可以邀请你的爱人一起使用。"};

        /**
         * Each question's second argument is a number held as a string. The 60 entries carry 60
         * different values between "1" and "67", with some numbers in that range absent and the
         * values not in ascending order. That string is therefore not an index into this list; the
         * position of an entry is simply the order of the add calls.
         */
        public static final List<Question> QUESTION_LIST;

        static {
            // The fourth constructor argument is the empty string in every entry. The third is
            // empty except in the eleven entries that carry a note.
            List<Question> list = new ArrayList<Question>();
          list.add(new Question("你喜欢安静懒得说话吗？","14","",""));
          list.add(new Question("你面色晦暗或容易出现褐斑吗？","50","",""));
          list.add(new Question("你容易有黑眼圈吗？","51","",""));
          list.add(new Question("你口唇颜色偏暗吗？","53","让朋友帮你鉴定一下吧。",""));
          list.add(new Question("你口唇的颜色比一般人红吗？","27","",""));
          list.add(new Question("你皮肤或口唇干吗？","26","",""));
          list.add(new Question("你面部两颧潮红或偏红吗？","29","",""));
          list.add(new Question("你两颧部有细微红丝吗？","48","颧部:大笑时脸部隆起的位置。",""));
          list.add(new Question("你腹部肥满松软吗？","34","",""));
          list.add(new Question("你有额部油脂分泌多的现象吗？","35","",""));
          list.add(new Question("你上眼睑比别人肿（上眼睑有轻微隆起的现象）吗？","36","",""));
          list.add(new Question("你面部或鼻部有油腻感或者油亮发光吗？","40","",""));
          list.add(new Question("你容易生痤疮或疮疖吗？","41","可能生长在身上各处，红肿热痛的大包和各种形态的痘痘。",""));
          list.add(new Question("你的皮肤在不知不觉中会出现青紫瘀斑（皮下出血）吗？","47","",""));
          list.add(new Question("你的皮肤一抓就红，并出现抓痕吗？","67","",""));
          list.add(new Question("你精力充沛吗？","1","",""));
          list.add(new Question("你容易疲乏吗？","2","",""));
          list.add(new Question("你容易精神紧张、焦虑不安吗？","55","",""));
          list.add(new Question("你多愁善感、感情脆弱吗？","56","",""));
          list.add(new Question("你容易感到害怕或受到惊吓吗？","57","",""));
          list.add(new Question("你说话声音低弱无力吗？","3","",""));
          list.add(new Question("你感到闷闷不乐，情绪低沉吗？","4","可以让朋友帮你做选择。",""));
          list.add(new Question("你感到口苦或嘴里有异味吗？","42","",""));
          list.add(new Question("你感到眼睛干涩吗？","30","",""));
          list.add(new Question("你感到口舌干燥总想喝水吗？","31","",""));
          list.add(new Question("你感到胸闷或腹部胀满吗？","32","",""));
          list.add(new Question("你感到身体沉重不轻松或不爽快吗？","33","",""));
          list.add(new Question("你感到手脚心发热吗？","24","",""));
          list.add(new Question("你感觉身体脸上发热吗？","25","",""));
          list.add(new Question("你无缘无故叹气吗？","59","问问周围的人再做选择，有时自己可能没有注意到。",""));
          list.add(new Question("你容易忘事（健忘）吗？","8","不是指十年前的事情，而是1小时前的事情。",""));
          list.add(new Question("你比别人容易患感冒吗？","13","",""));
          list.add(new Question("你嘴里有黏黏的感觉吗？","37","",""));
          list.add(new Question("你平时痰多特别是咽喉部总感觉有痰堵着吗？","38","",""));
          list.add(new Question("你舌苔厚腻或有舌苔厚厚的感觉吗？","39","基本看不到舌头本来的淡红色了。",""));
          list.add(new Question("你大便黏滞不爽（常常粘在马桶上冲不干净），有解不尽的感觉吗？","43","",""));
          list.add(new Question("你胃脘部、背部或腰膝部怕冷吗？","18","",""));
          list.add(new Question("你身上有哪里疼痛吗？","49","包含四肢腰背筋骨及胸腹内发生的固定性刺痛。",""));
          list.add(new Question("你胁肋部（胸腔两侧，腋部以下至最后一根肋骨之间）或乳房胀痛吗？","58","女孩子月经期时乳房胁肋胀痛请选择“有时”",""));
          list.add(new Question("你咽喉部有异物感且吐之不出，咽之不下吗？","60","",""));
          list.add(new Question("你感到怕冷衣服比别人穿的多吗？","19","",""));
          list.add(new Question("你比一般人耐受不了寒冷（冬天的寒冷，夏天的空调，电扇等）吗？","5","",""));
          list.add(new Question("你能适应外界自然和社会环境的变化吗？","6","如果能适应，选总是",""));
          list.add(new Question("你容易气短（呼吸急促，接不上气）吗？","10","",""));
          list.add(new Question("你容易心慌吗？","11","",""));
          list.add(new Question("你容易失眠吗？","7","",""));
          list.add(new Question("你容易头晕或站起时眩晕吗？","12","",""));
          list.add(new Question("你活动量稍大就容易出虚汗吗？","16","",""));
          list.add(new Question("你手脚发凉吗？","17","",""));
          list.add(new Question("你吃（喝）凉的东西会感到不舒服或者怕吃（喝）凉的东西吗？","22","",""));
          list.add(new Question("你受凉或吃（喝）凉的东西后，容易腹泻（拉肚子）吗？","23","被雨水淋、冷风吹，或坐在凉地上，或者吃了凉东西就会拉肚子。",""));
          list.add(new Question("你没有感冒时也会打喷嚏吗？","61","",""));
          list.add(new Question("你没有感冒时也会鼻塞、流鼻涕吗？","62","",""));
          list.add(new Question("你有因季节变化、温度变化或异味等原因而咳嗽的现象吗？","63","",""));
          list.add(new Question("你容易过敏(对药物,食物,气味,花粉或在季节交替,气候变化时)吗？","64","",""));
          list.add(new Question("你容易便秘或大便干燥吗？","28","",""));
          list.add(new Question("你小便时尿道有发热感，尿色浓（深）吗？","44","",""));
          list.add(new Question("你的皮肤容易起荨麻疹（风团、风疹块、风疙瘩）吗？","65","",""));
          list.add(new Question("你的皮肤因过敏出现过紫癜（紫红色瘀点、瘀斑）吗？","66","",""));
          list.add(new Question("你带下色黄（白带颜色发黄）吗？","45","",""));
          // The field holds the ArrayList itself, with no unmodifiable wrapper. An add or remove
          // through it changes the list for every reader and shifts the index of every later
          // question.
          QUESTION_LIST = list;
        }

        //===================================================== Symptom category lists =====================================================

        public static final List<String> SYMPTOM_CATEGORY_LIST = new ArrayList<String>();

        static {
          // Holds six strings, each also the second argument of a question above, in a different
          // order from QUESTION_LIST. The elements are Strings, so contains("50") is true but
          // contains(50) with an Integer is false.
          SYMPTOM_CATEGORY_LIST.add("50");
          SYMPTOM_CATEGORY_LIST.add("34");
          SYMPTOM_CATEGORY_LIST.add("48");
          SYMPTOM_CATEGORY_LIST.add("53");
          SYMPTOM_CATEGORY_LIST.add("27");
          SYMPTOM_CATEGORY_LIST.add("36");
        }

        // Category key to its drawable.
        public static final Map<String, Integer> TIZHI_IMAGE_MAP;

        static {
            // The keys "A" to "I" match those of TIZHI_ITEMS_BY_CATEGORY and
            // TIZHI_ITEMS_BY_TYPE. Adding a letter to one of these maps and not the others makes
            // get return null for that letter in the others.
            Map<String, Integer> map = new HashMap<String, Integer>();
          // get with a letter outside "A" to "I", including a lowercase "a", returns null.
          map.put("A", R.drawable.tizhi_a);
          map.put("B", R.drawable.tizhi_b);
          map.put("C", R.drawable.tizhi_c);
          map.put("D", R.drawable.tizhi_d);
          map.put("E", R.drawable.tizhi_e);
          map.put("F", R.drawable.tizhi_f);
          map.put("G", R.drawable.tizhi_g);
          map.put("H", R.drawable.tizhi_h);
          map.put("I", R.drawable.tizhi_i);
            TIZHI_IMAGE_MAP = Collections.unmodifiableMap(map);
        }

        // Tizhi item tables: each entry is a section title with its lines of text.

        public static final List<Pair<String, String[]>> TIZHI_ITEMS_1;

        static {
            // Each Pair keeps the section title in first and its lines in second, and sections
            // appear in the order of the add calls. This list has five sections, as does every
            // other tizhi list in this class, so indexes 0 to 4 are valid for each of them.
            List<Pair<String, String[]>> items = new ArrayList<Pair<String, String[]>>();
          items.add(new Pair<String, String[]>("平和质，是什么意思？",new String[]{"令人羡慕，只占中国人群的 30% 左右。","先天禀赋良好，后天调养得当。","体态适中，面色红润，精力充沛，脏腑功能强健壮实。","是和谐生命的范本。"}));
          items.add(new Pair<String, String[]>("平和质还有这些优点",new String[]{"体型匀称，通常不会太高大，体重适中，波动不大。","食欲稳定，饮食规律。","情绪平稳，性格平和，容易开心，好相处。","代谢畅通。通常汗出畅通或在天热、热食、热饮、洗澡、运动情况下汗出比别人更多些，而且觉得舒服。","皮肤光洁，面色红润。"}));
          items.add(new Pair<String, String[]>("平和质怎么来？",new String[]{"出生于长寿家庭。","父母善于养生。回归简单，自然而然。从小就培养了你良好的生活习惯和性格心态。","保持了良好的生活习惯，饮食健康，起居有常。","顺应四季的自然特点饮食穿衣。","几乎不熬夜。","懂得知足，遇烦心事先反省、不抱怨。","适度运动，不以追求肌肉为目标。"}));
          items.add(new Pair<String, String[]>("也许你不是真平和质！",new String[]{"别高兴太早，低头看看你的肚子！这大肚腩是健康的定时炸弹。","脸色不如年轻时候有光泽，精力也许不是那么充沛。","如果你的实际情况并不符合关于平和质的描述或者有一些异常的体检指标，请注意你的生活方式吧，你处在平和与偏颇的边缘。"}));
          // In this last section, some lines end in a full-width colon and act as sub-headings for
          // the lines that follow them. Nothing else in the array separates headings from body
          // lines. The last section of every tizhi list begins with the same heading line.
          items.add(new Pair<String, String[]>("想改善，这么办！",new String[]{"饮食有原则：","忌食生冷，多吃温热：冷饮尽量不吃，冰箱里刚拿出来的食物，要放到室温再吃。","五味调和，荤素搭配，选择当地、当季出产的食物为主。","避寒就温：","空调要远离，尤其在出汗的时候。每晚温热的水泡脚。","保持有规律的适度运动：","每天 30—45 分钟的适度运动，避免大汗淋漓和过长时间的运动。","不熬夜：","23点前睡觉是底线。子夜是养阳的最佳时机。"}));

            // unmodifiableList blocks add and set on the list, but each String[] held in a Pair
            // can still be written, and a change there alters the text for every reader.
            TIZHI_ITEMS_1 = Collections.unmodifiableList(items);
        }

        public static final List<Pair<String, String[]>> TIZHI_ITEMS_2;

        static {
            List<Pair<String, String[]>> items = new ArrayList<Pair<String, String[]>>();
          // TIZHI_ITEMS_11 holds the same five titles. Its fourth section has six lines against
          // five here, so the two lists are not interchangeable.
          items.add(new Pair<String, String[]>("气虚，究竟是什么意思？",new String[]{"容易累，有点点懒，经常气短，出虚汗。","「人活一口气」，气虚质是肺、脾、肾功能失调，导致气的化生不足。"}));
          items.add(new Pair<String, String[]>("气虚质的困扰",new String[]{"肌肉松软，皮肉（肚皮、眼皮、屁股、脸）下垂。脾主肌肉和四肢，脾气虚，四肢肌肉就松软无力。","头晕，健忘。","多汗自汗出虚汗，运动更甚。","节气变化容易感冒。","月经不调或闭经。","没食欲，消化不良，经常腹胀，大便困难。","面色萎黄或淡白。","头发没有光泽。","或者胃强脾弱：吃得多且快为胃强；饭后腹胀，易疲乏，是脾虚难化。"}));
          items.add(new Pair<String, String[]>("我为什么会气虚？",new String[]{"母亲怀孕时营养不足，妊娠反应强烈持久不能进食、早产、喂养不当。或父母有一方是气虚质。","大病、久病之后，元气大伤。","神过劳，长期过度用脑，劳伤心思，思虑伤脾。","形过劳，曾经是重体力劳动者或者是职业运动员。","长期节食会造成人体摄入营养不足，形成气虚。","喜欢吃冰冷寒凉、肥甘厚腻、缺乏运动。","七情郁结，不开心，尤其是吃饭时生气。"}));
          items.add(new Pair<String, String[]>("这些是气虚最需要警惕的",new String[]{"身体松软肥胖：气虚发胖多是吃的东西消化不掉形成痰湿，滞留在皮下就是肥胖，到肝脏是脂肪肝，进入血液血脂增高，堆在腹部是将军肚。多数是块头大，不中用，精力不济。","高血脂：气虚则血流不畅，导致血脂堆积。","内脏下垂：气虚不能提升，肾、胃等内脏容易下垂。严重还会有重症肌无力。","慢性疲劳综合征：活力降低，睡眠障碍，注意力不集中。肺气虚是关键因素。","鼻咽癌：气虚者经常感冒，从而导致反复鼻塞，再加上气滞于此，久之容易致病。"}));
          items.add(new Pair<String, String[]>("想改善，这么办！",new String[]{"饮食有原则：","多吃性平偏温、具有补益作用而且好消化的食物。","冷饮、冰箱里刚拿出来的食物一定不要再碰，寒凉最伤脾胃。","喝水要小口，温饮，避免大量猛饮，容易出现脾胃发胀，促生痰湿体质。","气虚消化功能不佳，定要细嚼慢咽，七分饱，否则容易脾胃积滞。","规律运动：","选择缓慢的有氧运动，慢跑，瑜伽，登山，散步等。避免过度运动，加重气虚体质。","起居有常：","谨避风寒，不要过劳。不熬夜，细嚼慢咽、七分饱。","关注穴位：","经常敲打足三里，益血补气又健脾。","精神养生：","遇事不要考虑过多，学会感受直觉，多移情于琴棋书画、唱歌跳舞、朋友交流。"}));

            TIZHI_ITEMS_2 = Collections.unmodifiableList(items);
        }

        public static final List<Pair<String, String[]>> TIZHI_ITEMS_3;

        static {
            List<Pair<String, String[]>> items = new ArrayList<Pair<String, String[]>>();
          // Compared with TIZHI_ITEMS_12, the third section here has thirteen lines against
          // twelve, and the fourth has nine against ten.
          items.add(new Pair<String, String[]>("阳虚，究竟是什么意思？",new String[]{"火力不够，阳气不足。","怕冷！怕冷！怕冷！要吃热，穿暖。","明代医家张介宾说：「天之大宝，只此一丸红日；人之大宝，只此一息真阳。」阳虚质就是红日不那么温暖。"}));
          items.add(new Pair<String, String[]>("阳虚质的困扰",new String[]{"怕冷，尤其背、腹部。到冬天手冷过肘，足冷过膝。","没到老年，总起夜，小便多，清清白白。","经常腹泻，尤其是五更早起拉稀便。吃凉的更容易腹泻。阳虚没有火力，水谷转化不彻底，就会经常拉肚子。","脚跟、腰腿疼痛、下肢易肿胀。","低血压，头晕，心悸气短。","「肾其华在发」，所以肾气容易不足的阳虚质会有头发稀疏、脱发等问题。","情绪消沉，容易有抑郁倾向。","耳鸣、色斑。","睡眠轻、容易惊醒。","常常咬到自己的舌头。","黑眼圈、口唇发暗。肾阳虚通常拖累脾胃阳气而导致脾肾阳虚，眼圈口唇则会反映脾脏的问题。","上热下寒。常牙痛、口臭、面红油腻、痤疮、烦躁失眠，同时也有尿频、夜尿、便烂、腰腿冷痛。这种表现，下寒是真，上热是假，勿擅自吃清热解毒败火药物。"}));
          items.add(new Pair<String, String[]>("我为什么会阳虚？",new String[]{"熬夜，总是超过23点也不睡觉。","冷饮和凉茶是日常饮品。","离空调近一点，才够凉快。","冬季，还习惯光脚穿鞋。","曾经纵欲过度。","穿衣戴帽，要风度不要温度。","过度控制饮食，营养不良。","先天禀赋不足，父母为阳虚质。或父母婚育年龄太大，孕期吃了太多寒凉食物等。","吃了太多的生冷寒凉或者工作环境湿冷。","长期、大量用抗生素、激素类、利尿剂、清热解毒中药。","久病损伤阳气。","长期大量运动，或喜欢桑拿 ，出汗过度。","汗出当风，大汗淋漓之后，总是要吹风，甚至洗冷水澡。"}));
          items.add(new Pair<String, String[]>("这些是阳虚最需要警惕的",new String[]{"肥胖：如果你是一个又白又软的胖子，那么减肥首先要考虑加强阳气的补养，绝对不要忍饥挨饿。","骨质疏松：阳虚质到了更年期、老年期很容易患骨质疏松。","关节炎、类风湿：阳虚的人容易遭受风寒湿邪的侵袭，从而导致血脉痹阻不通。","水肿：体内水液不能蒸腾，会出现小腿或脚踝水肿。","性趣不高：容易出现阳痿、早泄、滑精等。","冠心病、心率失常：有一种冠心病是因阳气不足，心（胸）阳不振，痰浊凝聚，气血瘀滞，痰浊、阴寒、瘀血痹阻心脉导致。","脾胃虚寒症：吃凉腹痛，平日容易腹胀、腹泻，消化不良，或有堵塞感，或呃逆、反酸等。","甲状腺功能低下：特别怕冷，特别没精神，血压低。","过敏性鼻炎、哮喘：体内寒气过重，天气变冷，或遇冷空气就喷嚏不断，发展出鼻塞，鼻息肉，甚至严重会发展到哮喘。"}));
          items.add(new Pair<String, String[]>("想改善，这么办！",new String[]{"饮食有原则：","多吃温性、容易消化的补益食物。","忌食生冷：冷饮、冰箱里刚拿出来的食物一定不要再碰，寒凉最伤脾胃。","喝水要小口，温饮，避免大量猛饮，容易出现脾胃发胀，促生痰湿体质。","生姜在夏季是很好的选择。","注意保暖：","腹背，小腹（女孩子的子宫所在，需重点保护），腰部，脚和腿是保暖的重点。","空调要远离，尤其在出汗的时候，更不能用空调、电扇直对身体吹凉风。","每晚烫脚，搓后腰。后腰暖融融最养肾。","多运动：","动能生阳，选择温和的运动，最好在户外阳光里。","轻松愉快：","阳虚的人大多安静、内敛，所以不宜选择过于兴奋、亢奋，张扬的活动和工作。因为阳虚虽然很容易兴奋，但是很快就会消沉，接下来就会心神不稳。","多听轻松、活泼的音乐。","拒绝熬夜：","23点前睡觉是底线，子夜是养阳的最佳时机。","关注穴位：","神阙、气海、关元、中极，艾灸、推揉都可以。"}));

            TIZHI_ITEMS_3 = Collections.unmodifiableList(items);
        }

        public static final List<Pair<String, String[]>> TIZHI_ITEMS_4;

        static {
            List<Pair<String, String[]>> items = new ArrayList<Pair<String, String[]>>();
          // The first section has three lines here and four in TIZHI_ITEMS_13; the fourth section
          // has five here and six there.
          items.add(new Pair<String, String[]>("阴虚，究竟是什么意思？",new String[]{"干燥，缺水，上火，怕热。","阴虚质是指人体精、血等阴液亏损，失去润泽脏腑、滋养经脉肌肤的功用，出现虚火上炎的偏颇。","只是看上去很健康。"}));
          items.add(new Pair<String, String[]>("阴虚质的困扰",new String[]{"五心烦热，手心、足心、胸中发热，喜欢光脚踩在凉凉的地板上。","易口燥咽干，口渴，爱喝凉水和冷饮。","口臭，口腔溃疡。舌红少津少苔。","大便干燥，小便短赤。","闭经，性冷淡。","肌肤苍白或红，常有烘热感，面色潮红。","眼睛发干，红血丝多、浑浊，视物模糊，眩晕耳鸣。","睡眠差，睡眠时间短，盗汗。","缺少耐心，急躁易怒。"}));
          items.add(new Pair<String, String[]>("我为什么会阴虚？",new String[]{"先天禀赋，父母遗传。","情绪长期压抑不舒展。不能正常发泄会郁结而化火，化火就会向身体内部燃烧消耗，使阴精暗耗。","长期心脏功能不好，或高血压病人吃利尿药太多。","长期食用辛辣燥热的食品。","经常熬夜。","过多服用利尿药或清热利湿方剂。"}));
          items.add(new Pair<String, String[]>("这些是阴虚最需要警惕的",new String[]{"结核病，如肺结核、肠结核、骨结核、淋巴结核等疾病。","肿瘤：如果阴虚质的人长期情绪压抑间夹血瘀倾向，易患肿瘤。因此对于身体的不明包块、硬结或者不明原因的发热、便血、尿血、消瘦、疼痛等要高度注意，及时检查，明确诊断。","高血脂、高血压、糖尿病。阴虚到一定程度，无论体型如何，血液粘稠、血脂照样高。","甲状腺功能亢进：中医的阴虚火旺之症，人情绪亢奋，容易激动，睡眠不佳。","阴虚失眠：多由于肝血不足所导致的。主要表现为心烦，盗汗，口干，口渴，心悸等。"}));
          items.add(new Pair<String, String[]>("想改善，这么办！",new String[]{"饮食有原则：","忌食辛燥： 温燥的、辛辣的、香浓的食物都伤阴，一定要少吃。如果吃多热性食物上火了，吃点凉性水果平衡一下。","烹调尽量少放调料，保持原汁原味，少煎炸、烧烤。就算食物不是热性，经过油炸，烧烤等方式也变得上火伤阴。","多选择性平或微凉、滋润、补血的食物。","虽然多数水果都适合阴虚体质，但是也不能以水果为主食，毕竟五谷最养人，尤其是兼有阳虚的阴虚体质，要多喝五谷杂粮粥，滋润还补养。","不能无节制的吃很寒凉的食物，尤其是冷饮、冰箱里刚拿出来的食物，伤及脾胃更加麻烦。","不要过度运动，避免出汗太多：","阴虚体质可能会较早出现关节不利涩滞，进入中年后不要经常做磨损膝关节的运动（下楼梯、登山，跑步机）。不宜夏练三伏，冬练三九。","拒绝熬夜：","23点前睡觉是底线。熬夜消耗肝血，自然阴虚火旺。","平心静气：","注意自己的情绪，时刻提醒自己保持淡定。少抱怨、少发火。"}));

            TIZHI_ITEMS_4 = Collections.unmodifiableList(items);
        }

        public static final List<Pair<String, String[]>> TIZHI_ITEMS_5;

        static {
            List<Pair<String, String[]>> items = new ArrayList<Pair<String, String[]>>();
          // Against TIZHI_ITEMS_14, the fourth section has four lines here and five there, and the
          // last section has ten here and eleven there.
          items.add(new Pair<String, String[]>("痰湿，究竟是什么意思？",new String[]{"四肢重！排泄浊！口舌黏！浑身腻！","中医认为「百病皆由痰作祟」、「顽痰生怪症」。","这里的痰是指水液代谢过程不畅通而产生的废物，随着气血的运行流窜全身，位置不定，引起许多疾病。","痰湿质的形成于生活方式关系最为密切，多发于生活富足的人。"}));
          items.add(new Pair<String, String[]>("痰湿质的困扰",new String[]{"容易发胖，脚步声大，屁股坐下去就不爱起来。","不喜欢喝水。喝多了水，就会不舒服，腹胀、面部虚胖、手脚肿胀、体重增加、大便不畅。","长期小便浑浊、起泡沫。","出汗两极分化，要不就明显少汗无汗，要不就汗出过多。","缓慢迟钝。胸闷、头晕脑胀、嗜睡、赖床、喜欢睡回笼觉。","大便燥结或者粘滞不爽，并且异味大。"}));
          items.add(new Pair<String, String[]>("我为什么会痰湿？",new String[]{"吃的多，暴饮暴食，喜欢冰冻寒凉、膏粱厚味，常吃加工食品，特别爱吃甜或咸。","长期运动少、运动不规律。","久用电脑，含胸塌背，呼吸质量差，导致不运动也会感到很累。","小时候吃冰冻寒凉的东西太多，伤了阳气。","不吃早餐，熬夜，吃夜宵。","饮酒过多。","常用空调冷气。"}));
          items.add(new Pair<String, String[]>("这些是痰湿质最需要警惕的",new String[]{"高血压、高血脂、冠心病、心梗、中风：这些都和粘稠的血液有关。","糖尿病：血中的糖也是一种湿气的存在，健脾化湿对痰湿质的糖尿病有效。","脂肪肝：湿气浸淫的一种表现，有吃剩饭习惯、爱吃精米白面的人也会有脂肪肝。","不育、颈椎病、美尼尔综合症。"}));
          items.add(new Pair<String, String[]>("想改善，这么办！",new String[]{"饮食有原则：","用心品美食，不要暴饮暴食，要细嚼慢咽，七分饱刚刚好，尝鲜即可不要贪吃，节制宵夜。","有健脾、消食、祛湿效果的食物可以适当多吃。","适度运动：","让出汗来排出湿痰。运动后切忌喝冷饮，吹空调。","起居注意：","不要熬夜，经常泡澡，微微发汗。","少用空调，穿着舒适，选用棉麻等天然材质。","放轻松，学专注：","清理杂乱纷纭的念头不如跟着感觉走，多思伤脾，脾伤痰湿难化。"}));

            TIZHI_ITEMS_5 = Collections.unmodifiableList(items);
        }

        public static final List<Pair<String, String[]>> TIZHI_ITEMS_6;

        static {
            List<Pair<String, String[]>> items = new ArrayList<Pair<String, String[]>>();
          // The second section has seven lines here against nine in TIZHI_ITEMS_15, because two of
          // its lines each combine two items that TIZHI_ITEMS_15 lists separately.
          items.add(new Pair<String, String[]>("湿热，究竟是什么意思？",new String[]{"不干净，不清爽，黏糊糊，爱长痘。","湿热质是一种内环境不清洁，又湿又热，湿热氤氲，排泄不畅的体质。","内外皆显得「浊」，不干净。"}));
          items.add(new Pair<String, String[]>("湿热质的困扰",new String[]{"脸总像洗不干净。面色发黄、发暗、油腻。","牙齿比较黄，牙龈比较红，口唇也比较红。","容易生以脓包为主的痤疮，红肿疼痛较明显。","口干、口苦、口臭。汗味大、体味大。","大便燥结或者粘滞不爽。小便深黄色，异味大。","容易紧张、压抑、焦虑、发怒。","如果人瘦，则身上容易生疽（深度浓肿）。"}));
          items.add(new Pair<String, String[]>("我为什么会湿热？",new String[]{"吸烟、喝酒、熬夜三者兼备。","长期情绪压抑，借酒浇愁。","肝炎病毒携带者。","总吃香辣口味，煎、烧烤、油炸食物。","长期生活在湿热环境中的人，如南方人。","过度进补。","你是年轻人，你爱吃寒凉。"}));
          items.add(new Pair<String, String[]>("这些是湿热质最需要警惕的",new String[]{"皮肤问题：脂溢性皮炎、酒糟鼻、脓包痤疮、毛囊炎、疮疖肿毒等。或者下半身皮肤真菌感染，如体癣、股癣、脚癣等。","肝胆系统疾病：携带肝炎病毒、急性黄疸型肝炎、胆结石。","泌尿系统及生殖系统感染性疾病。在过度疲劳时较易感染膀胱炎、尿道炎、肾盂肾炎等。","筋骨肌肉疲劳。容易腰酸背痛，浑身酸痛。","糖尿病、高血压、中风：血糖，血脂过高都可以归结为湿气重浊。"}));
          items.add(new Pair<String, String[]>("想改善，这么办！",new String[]{"饮食有原则：","少甜少酒，少辣少油。","不宜食用热性或滋补食物，尽量避免烤、炸、煎等方式。","可多选择平凉、滋润的食物。","兼有阳虚或怕吃凉的情况，一定要避免寒凉食物，温平食物要常吃。常喝五谷粥补气血，帮助身体排出寒气。","舒展运动：","重点在舒展筋骨关节，增加身体柔韧度。因为筋骨关节的僵硬、涩滞不利肝胆的疏泄。","推荐瑜伽，五禽戏，太极拳、普拉提。","穿衣天然、不熬夜：","穿衣多选择天然材质的衣物。","不熬夜，保证睡眠时间对改善湿热体质非常重要。","静养心神，多说「好」：","湿热质肝气不舒，肝性喜随顺，多说「好」培养一种不忤逆的气度。","经常练习深呼吸，多听舒缓、流畅、悠扬的音乐。","经络梳理：","首选背部膀胱经的刮痧，走罐等。同时胆经，脾经上的穴位也可以多疏通。"}));

            TIZHI_ITEMS_6 = Collections.unmodifiableList(items);
        }

        public static final List<Pair<String, String[]>> TIZHI_ITEMS_7;

        static {
            List<Pair<String, String[]>> items = new ArrayList<Pair<String, String[]>>();
          // The first section has three lines here and four in TIZHI_ITEMS_16, and the fourth has
          // five here and six there. The order of lines inside the fourth section also differs
          // between the two.
          items.add(new Pair<String, String[]>("血瘀，究竟是什么意思？",new String[]{"莫名疼痛，无缘故淤青，皮肤欠佳。","血瘀质就是全身性的血脉不那么畅通，有点儿缓慢淤滞，但是又达不到疾病的程度。","「痛则不通，通则不痛」，因此血瘀体质很容易产生各种以疼痛为主要表现的疾病以及肿瘤包块等。"}));
          items.add(new Pair<String, String[]>("血瘀质的困扰",new String[]{"皮肤发暗发青、疼痛、干燥、瘙痒、出现小包块、色斑，因为毛细血管不通畅导致营养不能提供给皮表所致。","血瘀质容易脱发，而且不好治，因为血瘀导致毛囊不能得到充足的营养供应所致。","痤疮。常见难以透脓的暗紫小丘疹为主。痤疮之后的暗疮印（色素沉着）很难消散。","舌头上有长期不消的瘀点和瘀斑，瘀血严重的人舌根部两边小静脉怒张。","表情不够丰富，人相对严肃。","健忘、记忆力下降。","肝气不舒展，经常心烦易怒。"}));
          items.add(new Pair<String, String[]>("我为什么会血瘀？",new String[]{"七情不调，抑郁、压抑，长期不能舒展，性格敏感、消极。","曾经有过严重的外伤。","慢性病缠身，久治不愈，长期服药，伤害了肝脏。","长期在寒冷的环境中生活工作，或父母遗传。","曾经以吃寒凉水果蔬菜（苦瓜、西红柿、黄瓜、西瓜、香蕉）为主食减肥，损伤阳气导致血瘀。","长期吃冰箱里刚拿出来的饮食。"}));
          items.add(new Pair<String, String[]>("这些是血瘀质最需要警惕的",new String[]{"血瘀质肥胖的人更容易患高血压、中风、冠心病、痛风、糖尿病等。","肿瘤：肿瘤是体内气血津液的凝滞，是血瘀体质最典型、也是最严重的病症之一。","消瘦，怎么吃都不胖。","抑郁症。","偏头疼、肋间神经痛。常见于气温下降、七情不和时发作或加重。"}));
          items.add(new Pair<String, String[]>("想改善，这么办！",new String[]{"饮食有原则：","多吃具有活血、散结、行气、疏肝解郁作用的食物。","少吃油腻、寒凉，油腻令血脉不畅，寒凉令血脉凝滞。","适度运动：","心肺功能被唤起非常有助于消散淤血。但是中老年血瘀体质的人不宜参加剧烈、爆发、竞技的运动。","保证规律睡眠：","早睡早起是非常重要的，血瘀主要是因为肝气不舒，最晚23点之前睡觉才能保证肝血更新。","乐观专注：","常和乐观开朗的人在一起参与团体活动。","培养一些兴趣，让自己沉浸在一种爱好里，体会聚精会神的乐趣。"}));

            TIZHI_ITEMS_7 = Collections.unmodifiableList(items);
        }

        public static final List<Pair<String, String[]>> TIZHI_ITEMS_8;

        static {
            List<Pair<String, String[]>> items = new ArrayList<Pair<String, String[]>>();
          // Against TIZHI_ITEMS_17, the second section has ten lines here and eleven there, and
          // both the third and fourth sections have four lines here and five there.
          items.add(new Pair<String, String[]>("气郁，究竟是什么意思？",new String[]{"敏感，忧郁，常叹息，甚至要求完美到苛刻。","这些不仅仅是心灵层面的问题。","由于长期情志不畅、气机郁滞而形成的以性格内向不稳定、忧郁脆弱、敏感多虑为主要表现的体质。","习惯把情绪都憋在心里，表面上的平静。"}));
          items.add(new Pair<String, String[]>("气郁质的困扰",new String[]{"郁闷、不开心。","面色发黄，没有光泽。","经常莫名其妙、不由自主地叹气。","睡眠不好，心慌头晕，偏头痛。","大便干燥。","阳痿。","精神难以集中。","自己都不喜欢的古怪脾气，常在郁闷、发邪火之间摆荡。","不思饮食或消化不良。","慢性咽炎。"}));
          items.add(new Pair<String, String[]>("我为什么会气郁？",new String[]{"父母遗传，天生气质忧郁。","工作压力比较大：白领阶层、行政工作人员、管理人员。","幼年曾经历过比较大的不良生活事件打击，比如单亲家庭、寄人篱下、自信心受到过打击等。","过度要求完美，不仅对自己，而且对别人。"}));
          items.add(new Pair<String, String[]>("这些是气郁质最需要警惕的",new String[]{"颈项部的甲亢、慢性胃炎、慢性结肠炎、慢性胆囊炎、肝炎等。","偏头痛：有偏头痛、胸痛和肋间神经痛，主要是以胀痛为主。","易感抑郁症。虽然每个人都可能因为生活和环境有暂时性的气郁 ，但是如果形成了长期的气郁质就要注意了。","肿瘤倾向。"}));
          items.add(new Pair<String, String[]>("想改善，这么办！",new String[]{"饮食有原则：","多吃行气解郁、补气血的食物。","可适度饮酒，疏肝活血。","不能吃太多寒凉的食物（冰镇饮料、吃太多水果、生吃蔬菜）。","拉伸舒展：","拉伸，舒展运动为主，推荐瑜伽，太极，各种舞蹈等。也可多多旅游，寄情山水。","适度发泄，学习心灵迟钝：","七情波动又闷在心里，最容易伤及内脏。","和朋友聊天、移情培养新的爱好、多听欢快的令人振奋的音乐，都是不错的选择。否则先是气郁，进而血瘀、痰湿，这种混合型的体质和慢性病有很深的联系。","早睡早起：","一定要早睡早起。早晨的阳光让你感受到跃跃欲动的生机活力。早睡是保障肝脏造血的最佳方式。","按摩身心：","每天掌心击打胸口十几次，5分钟推腹法（平躺，掌根从胃口向下推至肚脐）都可以帮助你「如释重负」。"}));

            TIZHI_ITEMS_8 = Collections.unmodifiableList(items);
        }

        public static final List<Pair<String, String[]>> TIZHI_ITEMS_9;

        static {
            List<Pair<String, String[]>> items = new ArrayList<Pair<String, String[]>>();
          items.add(new Pair<String, String[]>("特禀，究竟是什么意思？",new String[]{"过敏！过敏！过敏！","身体对某些物质有特异性反应，让你不能招架，不停的打喷嚏、哮喘、皮肤肿胀、风疹等。","随着城市化的发展，过敏成为了城里人的时髦问题。"}));
          // The second section holds two lines, far fewer than the second sections of the other
          // lists.
          items.add(new Pair<String, String[]>("特禀质的解决",new String[]{"西医西药目前对过敏这种特禀质表现出的特殊症状没有彻底改变的方法。","建议找专业中医师具体调理。一般过敏体质有两个特点，一是卫外不固，一是常常有内热。使用中药调整体质可以很大程度缓解或者彻底改变过敏体质。"}));
          items.add(new Pair<String, String[]>("我为什么会过敏？",new String[]{"现代城市的生活方式。","熬夜，咖啡，烟，酒。","反季节穿衣，过度使用空调。","高热量的加工食物。","遗传，或者工作环境。","滥用药物。"}));
          items.add(new Pair<String, String[]>("这些是特禀质最需要警惕的",new String[]{"哮喘、荨麻疹、花粉症、药物过敏等。"}));
          // This entry repeats the title of the entry before it, so a search that stops at the
          // first matching title returns the single-line fourth section and never this one.
          // Sections have to be addressed by index.
          items.add(new Pair<String, String[]>("这些是特禀质最需要警惕的",new String[]{"饮食有原则：","清淡、均衡、粗细粮食搭配适当，少吃容易引起过敏的海鲜发物：","如果非常容易感冒的，多吃些温平补气的食物。","如果兼有阴虚体内燥热，可多食用滋阴食物。","起居有常：","保持好睡眠习惯，早起、不熬夜。现代生活的模式下，过敏体质的人越来越多，这和违背自然规律的生活方式有密不可分的关系。","适度运动：","微微的出汗有助于改善皮肤的新陈代谢，但不可运动过度，反倒消耗气血。","情绪调节：","七情适度，顺其自然，不急不缓。"}));

            TIZHI_ITEMS_9 = Collections.unmodifiableList(items);
        }

        // Groups TIZHI_ITEMS_1..9 under the keys "A" to "I".
        public static final Map<String, List<Pair<String, String[]>>> TIZHI_ITEMS_BY_CATEGORY;

        static {
            // Java runs static initializers in textual order, so this block has to stay below the
            // blocks that assign TIZHI_ITEMS_1 to TIZHI_ITEMS_9. Moved above them, it would
            // read those fields before they hold their lists.
            Map<String, List<Pair<String, String[]>>> map = new HashMap<String, List<Pair<String, String[]>>>();
            // get with a letter outside "A" to "I" returns null, and calling size() on that result
            // throws NullPointerException, so check for null or call containsKey first.
            map.put("A", TIZHI_ITEMS_1);
            map.put("B", TIZHI_ITEMS_2);
            map.put("C", TIZHI_ITEMS_3);
            map.put("D", TIZHI_ITEMS_4);
            map.put("E", TIZHI_ITEMS_5);
            map.put("F", TIZHI_ITEMS_6);
            map.put("G", TIZHI_ITEMS_7);
            map.put("H", TIZHI_ITEMS_8);
            map.put("I", TIZHI_ITEMS_9);
            // The wrapper blocks changes to the map, but the values are the same list instances as
            // the fields, so get("B") == TIZHI_ITEMS_2 is true.
            TIZHI_ITEMS_BY_CATEGORY = Collections.unmodifiableMap(map);
        }

        /**
         * TIZHI_ITEMS_10 holds the same five titles and lines as TIZHI_ITEMS_1, entry for
         * entry. Editing the text in one list does not change the other.
         */
        public static final List<Pair<String, String[]>> TIZHI_ITEMS_10;

        static {
            // The text is duplicated rather than shared, so get("A") on the two tizhi maps returns
            // two different lists with equal text. Pair.equals compares the String[] by reference,
            // so those lists are not equal under equals either.
            List<Pair<String, String[]>> items = new ArrayList<Pair<String, String[]>>();
          items.add(new Pair<String, String[]>("平和质，是什么意思？",new String[]{"令人羡慕，只占中国人群的 30% 左右。","先天禀赋良好，后天调养得当。","体态适中，面色红润，精力充沛，脏腑功能强健壮实。","是和谐生命的范本。"}));
          items.add(new Pair<String, String[]>("平和质还有这些优点",new String[]{"体型匀称，通常不会太高大，体重适中，波动不大。","食欲稳定，饮食规律。","情绪平稳，性格平和，容易开心，好相处。","代谢畅通。通常汗出畅通或在天热、热食、热饮、洗澡、运动情况下汗出比别人更多些，而且觉得舒服。","皮肤光洁，面色红润。"}));
          items.add(new Pair<String, String[]>("平和质怎么来？",new String[]{"出生于长寿家庭。","父母善于养生。回归简单，自然而然。从小就培养了你良好的生活习惯和性格心态。","保持了良好的生活习惯，饮食健康，起居有常。","顺应四季的自然特点饮食穿衣。","几乎不熬夜。","懂得知足，遇烦心事先反省、不抱怨。","适度运动，不以追求肌肉为目标。"}));
          items.add(new Pair<String, String[]>("也许你不是真平和质！",new String[]{"别高兴太早，低头看看你的肚子！这大肚腩是健康的定时炸弹。","脸色不如年轻时候有光泽，精力也许不是那么充沛。","如果你的实际情况并不符合关于平和质的描述或者有一些异常的体检指标，请注意你的生活方式吧，你处在平和与偏颇的边缘。"}));
          items.add(new Pair<String, String[]>("想改善，这么办！",new String[]{"饮食有原则：","忌食生冷，多吃温热：冷饮尽量不吃，冰箱里刚拿出来的食物，要放到室温再吃。","五味调和，荤素搭配，选择当地、当季出产的食物为主。","避寒就温：","空调要远离，尤其在出汗的时候。每晚温热的水泡脚。","保持有规律的适度运动：","每天 30—45 分钟的适度运动，避免大汗淋漓和过长时间的运动。","不熬夜：","23点前睡觉是底线。子夜是养阳的最佳时机。"}));

            TIZHI_ITEMS_10 = Collections.unmodifiableList(items);
        }

        public static final List<Pair<String, String[]>> TIZHI_ITEMS_11;

        static {
            List<Pair<String, String[]>> items = new ArrayList<Pair<String, String[]>>();
          // This is the counterpart of TIZHI_ITEMS_2; apart from the extra line in the fourth
          // section, several lines differ in wording from the lines at the same positions there.
          items.add(new Pair<String, String[]>("气虚，究竟是什么意思？",new String[]{"容易累，有点点懒，经常气短，出虚汗。","「人活一口气」，气虚质是肺、脾、肾功能失调，导致气的化生不足。"}));
          items.add(new Pair<String, String[]>("气虚质的困扰",new String[]{"肌肉松软，臀部下垂、乳房下垂、肚皮松软。怀孕生孩子以后，肚皮特别松。脾主肌肉和四肢，脾气虚，四肢肌肉就松软无力。","头晕，健忘。","多汗自汗出虚汗，运动更甚。","节气变化容易感冒。","月经不调或闭经。","没食欲，消化不良，经常腹胀，大便困难。","面色萎黄或淡白。","头发没有光泽。","或者胃强脾弱：吃得多且快为胃强；饭后腹胀，易疲乏，是脾虚难化。"}));
          items.add(new Pair<String, String[]>("我为什么会气虚？",new String[]{"母亲怀孕时营养不足，妊娠反应强烈持久不能进食、早产、喂养不当。或父母有一方是气虚质。","大病、久病之后，元气大伤。","神过劳，长期过度用脑，劳伤心思，思虑伤脾。","形过劳，曾经是重体力劳动者或者是职业运动员。","长期节食会造成人体摄入营养不足，形成气虚。","喜欢吃冰冷寒凉、肥甘厚腻、缺乏运动。","七情郁结，不开心，尤其是吃饭时生气。"}));
          items.add(new Pair<String, String[]>("这些是气虚最需要警惕的",new String[]{"身体松软肥胖：气虚发胖多是吃的东西消化不掉形成痰湿，滞留皮下就是肥胖。","高血脂：气虚则血流不畅，导致血脂堆积。","内脏下垂：气虚不能提升，肾、胃、子宫等内脏容易下垂。严重还会有重症肌无力。","慢性炎症：气虚女性一旦感染生殖系统炎症，很容易就转换成慢性。最典型就是慢性盆腔炎。","慢性疲劳综合征：活力降低，睡眠障碍，注意力不集中。肺气虚是关键因素。","鼻咽癌：气虚者经常感冒，从而导致反复鼻塞，再加上气滞于此，久之容易致病。"}));
          items.add(new Pair<String, String[]>("想改善，这么办！",new String[]{"饮食有原则：","多吃性平、偏温、具有补益作用而且好消化的食物。","冷饮、冰箱里刚拿出来的食物一定不要再碰，寒凉最伤脾胃。","喝水要小口，温饮，避免大量猛饮，容易出现脾胃发胀，促生痰湿体质。","气虚消化功能不佳，定要细嚼慢咽，七分饱，否则容易脾胃积滞。","规律运动：","选择缓慢的有氧运动，慢跑，瑜伽，登山，散步等。避免过度运动，加重气虚体质。","起居有常：","谨避风寒，不要过劳。不熬夜，细嚼慢咽、七分饱。","关注穴位：","经常敲打足三里，益血补气又健脾。","精神养生：","遇事不要考虑过多，学会感受直觉，多移情于琴棋书画、唱歌跳舞、朋友交流。"}));

            TIZHI_ITEMS_11 = Collections.unmodifiableList(items);
        }

        public static final List<Pair<String, String[]>> TIZHI_ITEMS_12;

        static {
            List<Pair<String, String[]>> items = new ArrayList<Pair<String, String[]>>();
          // Counterpart of TIZHI_ITEMS_3. The third section drops one line and adds another, and
          // the fourth section adds a line, so the line counts are twelve and ten.
          items.add(new Pair<String, String[]>("阳虚，究竟是什么意思？",new String[]{"火力不够，阳气不足。","怕冷！怕冷！怕冷！要吃热，穿暖。","明代医家张介宾说：「天之大宝，只此一丸红日；人之大宝，只此一息真阳。」阳虚质就是红日不那么温暖。"}));
          items.add(new Pair<String, String[]>("阳虚质的困扰",new String[]{"怕冷，尤其背、腹部。到冬天手冷过肘，足冷过膝。","没到老年，总起夜，小便多，清清白白。","经常腹泻，尤其是五更早起拉稀便。吃凉的更容易腹泻。阳虚没有火力，水谷转化不彻底，就会经常拉肚子。","脚跟、腰腿疼痛、下肢易肿胀。","低血压，头晕，心悸气短。","「肾其华在发」，所以肾气容易不足的阳虚质会有头发稀疏、脱发等问题。","情绪消沉，容易有抑郁倾向。","耳鸣、色斑。","睡眠轻、容易惊醒。","常常咬到自己的舌头。","黑眼圈、口唇发暗。肾阳虚通常拖累脾胃阳气而导致脾肾阳虚，眼圈口唇则会反映脾脏的问题。","上热下寒。常牙痛、口臭、面红油腻、痤疮、烦躁失眠，同时也有尿频、夜尿、便烂、腰腿冷痛。这种表现，下寒是真，上热是假，勿擅自吃清热解毒败火药物。"}));
          items.add(new Pair<String, String[]>("我为什么会阳虚？",new String[]{"熬夜，总是超过23点也不睡觉。","冷饮和凉茶是日常饮品。","离空调近一点，才够凉快。","冬季，还习惯光脚穿鞋。","冬季露着膝盖穿短裙。夏季空调下穿露脐装。","过度控制饮食，营养不良。","先天禀赋不足，父母为阳虚质。","吃了太多的生冷寒凉或者工作环境湿冷。","长期、大量用抗生素、激素类、利尿剂、清热解毒中药等。","久病损伤阳气。","长期大量运动，或喜欢桑拿 ，出汗过度。","汗出当风，大汗淋漓之后，总是要吹风，甚至洗凉水澡。"}));
          items.add(new Pair<String, String[]>("这些是阳虚最需要警惕的",new String[]{"肥胖：如果你是一个又白又软的胖子，那么减肥首先要考虑加强阳气的补养，绝对不要忍饥挨饿。","骨质疏松：阳虚质到了更年期、老年期很容易患骨质疏松。","关节炎、类风湿：阳虚的人容易遭受风寒湿邪的侵袭，从而导致血脉痹阻不通。","水肿：体内水液不能蒸腾，会出现小腿或脚踝水肿。","色斑：两颧、眼睑周围、口角部出现褐斑，这是体内阴寒盛，气血淤滞的外在征象。","痛经、宫寒：因寒性收引，常有痛经，月经延后，甚至闭经，严重可导致宫寒不易受孕，或子宫肌瘤。","冠心病、心率失常：有一种冠心病是因阳气不足，心（胸）阳不振，痰浊凝聚，气血瘀滞，痰浊、阴寒、瘀血痹阻心脉导致。","脾胃虚寒症：吃凉腹痛，平日容易腹胀、腹泻，消化不良，或有堵塞感，或呃逆、反酸等。","甲状腺功能低下：特别怕冷，特别没精神，血压低。","过敏性鼻炎、哮喘：体内寒气过重，天气变冷，或遇冷空气就喷嚏不断，发展出鼻塞，鼻息肉，甚至严重会发展到哮喘。"}));
          items.add(new Pair<String, String[]>("想改善，这么办！",new String[]{"饮食有原则：","多吃温性、容易消化的补益食物。","忌食生冷：冷饮、冰箱里刚拿出来的食物一定不要再碰，寒凉最伤脾胃。","喝水要小口，温饮，避免大量猛饮，容易出现脾胃发胀，促生痰湿体质。","生姜在夏季是很好的选择。","注意保暖：","腹背，小腹（女孩子的子宫所在，需重点保护），腰部，脚和腿是保暖的重点。","空调要远离，尤其在出汗的时候，更不能用空调、电扇直对身体吹凉风。","每晚烫脚，搓后腰。后腰暖融融最养肾。","多运动：","动能生阳，选择温和的运动，最好在户外阳光里。","轻松愉快：","阳虚的人大多安静、内敛，所以不宜选择过于兴奋、亢奋，张扬的活动和工作。因为阳虚虽然很容易兴奋，但是很快就会消沉，接下来就会心神不稳。","多听轻松、活泼的音乐。","拒绝熬夜：","23点前睡觉是底线，子夜是养阳的最佳时机。","关注穴位：","神阙、气海、关元、中极，艾灸、推揉都可以。"}));

            TIZHI_ITEMS_12 = Collections.unmodifiableList(items);
        }

        public static final List<Pair<String, String[]>> TIZHI_ITEMS_13;

        static {
            List<Pair<String, String[]>> items = new ArrayList<Pair<String, String[]>>();
          // Counterpart of TIZHI_ITEMS_4, with one extra line in the first section and one in the
          // fourth.
          items.add(new Pair<String, String[]>("阴虚，究竟是什么意思？",new String[]{"干燥，缺水，上火，怕热。","阴虚质是指人体精、血等阴液亏损，失去润泽脏腑、滋养经脉肌肤的功用，出现虚火上炎的偏颇。","血属于阴，女性一生中要消耗阴血，比较容易形成阴虚质。","只是看上去很健康。"}));
          items.add(new Pair<String, String[]>("阴虚质的困扰",new String[]{"五心烦热，手心、足心、胸中发热，喜欢光脚踩在凉凉的地板上。","易口燥咽干，口渴，爱喝凉水和冷饮。","口臭，口腔溃疡。舌红少津少苔。","大便干燥，小便短赤。","闭经，性冷淡。","肌肤苍白或红，常有烘热感，面色潮红。","眼睛发干，红血丝多、浑浊，视物模糊，眩晕耳鸣。","睡眠差，睡眠时间短，盗汗。","缺少耐心，急躁易怒。"}));
          items.add(new Pair<String, String[]>("我为什么会阴虚？",new String[]{"先天禀赋，父母遗传。","情绪长期压抑不舒展。不能正常发泄会郁结而化火，化火就会向身体内部燃烧消耗，使阴精暗耗。","长期心脏功能不好，或高血压病人吃利尿药太多。","长期食用辛辣燥热的食品。","经常熬夜。","过多服用利尿药或清热利湿方剂。"}));
          items.add(new Pair<String, String[]>("这些是阴虚最需要警惕的",new String[]{"结核病，如肺结核、肠结核、骨结核、淋巴结核等疾病。","肿瘤：如果阴虚质的人长期情绪压抑间夹血瘀倾向，易患肿瘤。因此对于身体的不明包块、硬结或者不明原因的发热、便血、尿血、消瘦、疼痛等要高度注意，及时检查。","高血脂、高血压、糖尿病。阴虚到一定程度，无论体型如何，血液粘稠、血脂照样高。","红斑狼疮：患者 80% 以上是女性。比较聪明漂亮，相对优秀，好胜心强的女性更要注意。","甲状腺功能亢进：中医的阴虚火旺之症，人情绪亢奋，容易激动，睡眠不佳。","阴虚失眠：多由于肝血不足所导致的。主要表现为心烦，盗汗，口干，口渴，心悸等。"}));
          items.add(new Pair<String, String[]>("想改善，这么办！",new String[]{"饮食有原则：","忌食辛燥： 温燥的、辛辣的、香浓的食物都伤阴，一定要少吃。如果吃多热性食物上火了，吃点凉性水果平衡一下。","烹调尽量少放调料，保持原汁原味，少煎炸、烧烤。就算食物不是热性，经过油炸，烧烤等方式也变得上火伤阴。","多选择性平或微凉、滋润、补血的食物。","虽然多数水果都适合阴虚体质，但是也不能以水果为主食，毕竟五谷最养人，尤其是兼有阳虚的阴虚体质，要多喝五谷杂粮粥，滋润还补养。","不能无节制的吃很寒凉的食物，尤其是冷饮、冰箱里刚拿出来的食物，伤及脾胃更加麻烦。","不要过度运动，避免出汗太多：","阴虚体质可能会较早出现关节不利涩滞，进入中年后不要经常做磨损膝关节的运动（下楼梯、登山，跑步机）。不宜夏练三伏，冬练三九。","拒绝熬夜：","23点前睡觉是底线。熬夜消耗肝血，自然阴虚火旺。","平心静气：","注意自己的情绪，时刻提醒自己保持淡定。少抱怨、少发火。"}));

            TIZHI_ITEMS_13 = Collections.unmodifiableList(items);
        }

        public static final List<Pair<String, String[]>> TIZHI_ITEMS_14;

        static {
            List<Pair<String, String[]>> items = new ArrayList<Pair<String, String[]>>();
          // Counterpart of TIZHI_ITEMS_5. The fourth section gains a line, and the last section
          // gains a line placed just before its second heading.
          items.add(new Pair<String, String[]>("痰湿，究竟是什么意思？",new String[]{"四肢重！排泄浊！口舌黏！浑身腻！","中医认为「百病皆由痰作祟」、「顽痰生怪症」。","这里的痰是指水液代谢过程不畅通而产生的废物，随着气血的运行流窜全身，位置不定，引起许多疾病。","痰湿质的形成于生活方式关系最为密切，多发于生活富足的人。"}));
          items.add(new Pair<String, String[]>("痰湿质的困扰",new String[]{"容易发胖，脚步声大，屁股坐下去就不爱起来。","不喜欢喝水。喝多了水，就会不舒服，腹胀、面部虚胖、手脚肿胀、体重增加、大便不畅。","长期小便浑浊、起泡沫。","出汗两极分化，要不就明显少汗无汗，要不就汗出过多。","缓慢迟钝。胸闷、头晕脑胀、嗜睡、赖床、喜欢睡回笼觉。","大便燥结或者粘滞不爽，并且异味大。"}));
          items.add(new Pair<String, String[]>("我为什么会痰湿？",new String[]{"吃的多，暴饮暴食，喜欢冰冻寒凉、膏粱厚味，常吃加工食品，特别爱吃甜或咸。","长期运动少、运动不规律。","久用电脑，含胸塌背，呼吸质量差，导致不运动也会感到很累。","小时候吃冰冻寒凉的东西太多，伤了阳气。","不吃早餐，熬夜，吃夜宵。","饮酒过多。","常用空调冷气。"}));
          items.add(new Pair<String, String[]>("这些是痰湿质最需要警惕的",new String[]{"高血压、高血脂、冠心病、心梗、中风：这些都和粘稠的血液有关。","糖尿病：血中的糖也是一种湿气的存在，健脾化湿对痰湿质的糖尿病有效。","脂肪肝：湿气浸淫的一种表现，有吃剩饭习惯、爱吃精米白面的人也会有脂肪肝。","月经不调：痰湿阻滞血脉，引起月经量少甚至闭经。","不孕、颈椎病、美尼尔综合症。"}));
          items.add(new Pair<String, String[]>("想改善，这么办！",new String[]{"饮食有原则：","用心品美食，不要暴饮暴食，要细嚼慢咽，七分饱刚刚好，尝鲜即可不要贪吃，节制宵夜。","有健脾、消食、祛湿效果的食物可以适当多吃。","喝水要小口，温饮，避免大量猛饮，容易出现脾胃发胀，加重痰湿体质。","适度运动：","让出汗来排出湿痰。运动后切忌喝冷饮，吹空调。","起居注意：","不要熬夜，经常泡澡，微微发汗。","少用空调，穿着舒适，选用棉麻等天然材质。","放轻松，学专注：","清理杂乱纷纭的念头不如跟着感觉走，多思伤脾，脾伤痰湿难化。"}));

            TIZHI_ITEMS_14 = Collections.unmodifiableList(items);
        }

        public static final List<Pair<String, String[]>> TIZHI_ITEMS_15;

        static {
            List<Pair<String, String[]>> items = new ArrayList<Pair<String, String[]>>();
          // Counterpart of TIZHI_ITEMS_6, with the second section split into nine lines where
          // TIZHI_ITEMS_6 has seven.
          items.add(new Pair<String, String[]>("湿热，究竟是什么意思？",new String[]{"不干净，不清爽，黏糊糊，爱长痘。","湿热质是一种内环境不清洁，又湿又热，湿热氤氲，排泄不畅的体质。","内外皆显得「浊」，不干净。"}));
          items.add(new Pair<String, String[]>("湿热质的困扰",new String[]{"脸总像洗不干净。面色发黄、发暗、油腻。","牙齿比较黄，牙龈比较红，口唇也比较红。","容易生以脓包为主的痤疮，红肿疼痛较明显。","口干、口苦、口臭。","汗味大、体味大。","大便燥结或者粘滞不爽。","小便深黄色，异味大。","容易紧张、压抑、焦虑、发怒。","如果人瘦，则身上容易生疽（深度浓肿）。"}));
          items.add(new Pair<String, String[]>("我为什么会湿热？",new String[]{"吸烟、喝酒、熬夜三者兼备。","长期情绪压抑，借酒浇愁。","肝炎病毒携带者。","总吃香辣口味，煎、烧烤、油炸食物。","长期生活在湿热环境中的人，如南方人。","过度进补。","你是年轻人，你爱吃寒凉。"}));
          items.add(new Pair<String, String[]>("这些是湿热质最需要警惕的",new String[]{"皮肤问题：脂溢性皮炎、酒糟鼻、脓包痤疮、毛囊炎、疮疖肿毒等。或者下半身皮肤真菌感染，如体癣、股癣、脚癣等。","肝胆系统疾病：携带肝炎病毒、急性黄疸型肝炎、胆结石。","泌尿系统及生殖系统感染性疾病。在过度疲劳时较易感染膀胱炎、尿道炎、肾盂肾炎等。","筋骨肌肉疲劳。容易腰酸背痛，浑身疼得难受。","糖尿病、高血压、中风：血糖，血脂都可以归结为中医的湿气。"}));
          items.add(new Pair<String, String[]>("想改善，这么办！",new String[]{"饮食有原则：","少甜少酒，少辣少油。","不宜食用热性或滋补食物，尽量避免烤、炸、煎等方式。","可多选择平凉、滋润的食物。","兼有阳虚或怕吃凉的情况，一定要避免寒凉食物，温平食物要常吃，常喝五谷粥补气血，帮助身体排出寒气。","舒展运动：","重点在舒展筋骨关节，增加身体柔韧度。因为筋骨关节的僵硬、涩滞不利肝胆的疏泄。","推荐瑜伽，五禽戏，太极拳、普拉提。","穿衣天然、不熬夜：","穿衣多选择天然材质的衣物。","不熬夜，保证睡眠时间对改善湿热体质非常重要。","静养心神，多说「好」：","湿热质肝气不舒，肝性喜随顺，多说「好」培养一种不忤逆的气度。","经常练习深呼吸，多听舒缓、流畅、悠扬的音乐。","经络梳理：","首选背部膀胱经的刮痧，走罐等。同时胆经，脾经上的穴位也可以多疏通。"}));

            TIZHI_ITEMS_15 = Collections.unmodifiableList(items);
        }

        public static final List<Pair<String, String[]>> TIZHI_ITEMS_16;

        static {
            List<Pair<String, String[]>> items = new ArrayList<Pair<String, String[]>>();
          // Counterpart of TIZHI_ITEMS_7. The first section has four lines, the fourth section
          // six, and the tumor line sits last in the fourth section here but second there.
          items.add(new Pair<String, String[]>("血瘀，究竟是什么意思？",new String[]{"莫名疼痛，无缘故淤青。","血瘀质就是全身性的血脉不那么畅通，有点儿缓慢淤滞，但是又达不到疾病的程度。","「痛则不通，通则不痛」，因此血瘀质很容易产生各种以疼痛为主要表现的疾病以及肿瘤包块等。","女人好气色的主要障碍。"}));
          items.add(new Pair<String, String[]>("血瘀质的困扰",new String[]{"皮肤发暗发青、疼痛、干燥、瘙痒、出现小包块、色斑，因为毛细血管不通畅导致营养不能提供给皮表所致。","容易脱发，而且不好治，因为血瘀导致毛囊不能得到充足的营养供应所致。","易生斑、面色晦暗。口唇发暗，眼睛有红血丝。","痤疮。常见难以透脓的暗紫小丘疹为主的痤疮，暗疮印（色素沉着）很难消散。","舌头上有长期不消的瘀点。严重的人舌根部小静脉怒张。","健忘、记忆力下降。肝气不舒展，经常心烦易怒。","月经不调、经前期紧张整合征。表情不够丰富，人相对严肃。"}));
          items.add(new Pair<String, String[]>("我为什么会血瘀？",new String[]{"七情不调，抑郁、压抑，长期不能舒展，性格敏感、消极。","曾经有过严重的外伤。","慢性病缠身，久治不愈，长期服药，伤害了肝脏。","长期在寒冷的环境中生活工作，或父母遗传。","曾经以吃寒凉水果蔬菜（苦瓜、西红柿、黄瓜、西瓜、香蕉）为主食减肥，损伤阳气导致血瘀。","长期吃冰箱里刚拿出来的饮食。"}));
          items.add(new Pair<String, String[]>("这些是血瘀质最需要警惕的",new String[]{"血瘀质肥胖的人更容易患高血压、中风、冠心病、痛风、糖尿病等。","消瘦，怎么吃都不胖。","抑郁症。","偏头疼、肋间神经痛。常见于月经前和气温下降、七情不和时发作或加重。","黄褐斑。如果年轻时痛经，又有乳腺增生或者子宫肌瘤，那么脸上通常会有斑。","肿瘤：乳腺增生、子宫肌瘤。同时还有阴虚倾向的人更容易罹患。肿瘤是体内气血津液的凝滞，是血瘀体质最典型、也是最严重的病症之一。"}));
          items.add(new Pair<String, String[]>("想改善，这么办！",new String[]{"饮食有原则：","多吃具有活血、散结、行气、疏肝解郁作用的食物。","少吃油腻、寒凉，油腻令血脉不畅，寒凉令血脉凝滞。","适度运动：","心肺功能被唤起非常有助于消散淤血。但是中老年血瘀体质的人不宜参加剧烈、爆发、竞技的运动。","保证规律睡眠：","早睡早起是非常重要的，血瘀主要是因为肝气不舒，最晚23点之前睡觉才能保证肝血更新。","乐观专注：","常和乐观开朗的人在一起参与团体活动。","培养一些兴趣，让自己沉浸在一种爱好里，体会聚精会神的乐趣。"}));

            TIZHI_ITEMS_16 = Collections.unmodifiableList(items);
        }

        public static final List<Pair<String, String[]>> TIZHI_ITEMS_17;

        static {
            List<Pair<String, String[]>> items = new ArrayList<Pair<String, String[]>>();
          // Counterpart of TIZHI_ITEMS_8, with eleven lines in the second section and five in each
          // of the third and fourth sections.
          items.add(new Pair<String, String[]>("气郁，究竟是什么意思？",new String[]{"敏感，忧郁，常叹息，甚至要求完美到苛刻。","这些不仅仅是心灵层面的问题。","由于长期情志不畅、气机郁滞而形成的以性格内向不稳定、忧郁脆弱、敏感多虑为主要表现的体质。","习惯把情绪都憋在心里，表面上的平静。"}));
          items.add(new Pair<String, String[]>("气郁质的困扰",new String[]{"郁闷、不开心。","面色发黄，没有光泽。","经常莫名其妙、不由自主地叹气。","睡眠不好，心慌头晕，偏头痛。","大便干燥。","慢性咽炎。","痛经，尤其是刚开始那一天。","月经不调、闭经，在考试压力大的学生族也常见。","精神难以集中。","不思饮食或消化不良。","自己都不喜欢的古怪脾气，常在郁闷、发邪火之间摆荡。"}));
          items.add(new Pair<String, String[]>("我为什么会气郁？",new String[]{"父母遗传，天生气质忧郁。","工作压力比较大：白领阶层、行政工作人员、管理人员。尤其是想法创意多多，权利范围小小，个性强、有想法，但是上司更强势的女性最常见。","幼年曾经历过比较大的不良生活事件打击，比如单亲家庭、寄人篱下、不被重视、自信心受到打击等等。","过度要求完美，不仅对自己，而且也别人有很多要求。","产后气机不畅。"}));
          items.add(new Pair<String, String[]>("这些是气郁质最需要警惕的",new String[]{"颈项部的甲亢、慢性胃炎、慢性结肠炎、慢性胆囊炎、肝炎等。","偏头痛：有偏头痛、胸痛和两肋痛，主要是以胀痛为主。","乳腺增生。","肿瘤倾向。","易感抑郁症。虽然每个人都可能因为生活和环境有暂时性的气郁 ，但是如果形成了长期的气郁质就要注意了。女性尤其多发于更年期或产后。"}));
          items.add(new Pair<String, String[]>("想改善，这么办！",new String[]{"饮食有原则：","多吃行气解郁、补气血的食物。","可适度饮酒，疏肝活血。","不能吃太多寒凉的食物（冰镇饮料、吃太多水果、生吃蔬菜）。","拉伸舒展：","拉伸，舒展运动为主，推荐瑜伽，太极，各种舞蹈等。也可多多旅游，寄情山水。","适度发泄，学习心灵迟钝：","七情波动又闷在心里，最容易伤及内脏。","和朋友聊天、移情培养新的爱好、多听欢快的令人振奋的音乐，都是不错的选择。否则先是气郁，进而血瘀、痰湿，这种混合型的体质和慢性病有很深的联系。","早睡早起：","一定要早睡早起。早晨的阳光让你感受到跃跃欲动的生机活力。早睡是保障肝脏造血的最佳方式。","按摩身心：","每天掌心击打胸口十几次，5分钟推腹法（平躺，掌根从胃口向下推至肚脐）都可以帮助你「如释重负」。"}));

            TIZHI_ITEMS_17 = Collections.unmodifiableList(items);
        }

        /**
         * The text here is the same as TIZHI_ITEMS_9, including the repeated title on its last
         * two entries.
         */
        public static final List<Pair<String, String[]>> TIZHI_ITEMS_18;

        static {
            List<Pair<String, String[]>> items = new ArrayList<Pair<String, String[]>>();
          // The second section keeps the two-line form of TIZHI_ITEMS_9.
          items.add(new Pair<String, String[]>("特禀，究竟是什么意思？",new String[]{"过敏！过敏！过敏！","身体对某些物质有特异性反应，让你不能招架，不停的打喷嚏、哮喘、皮肤肿胀、风疹等。","随着城市化的发展，过敏成为了城里人的时髦问题。"}));
          items.add(new Pair<String, String[]>("特禀质的解决",new String[]{"西医西药目前对过敏这种特禀质表现出的特殊症状没有彻底改变的方法。","建议找专业中医师具体调理。一般过敏体质有两个特点，一是卫外不固，一是常常有内热。使用中药调整体质可以很大程度缓解或者彻底改变过敏体质。"}));
          items.add(new Pair<String, String[]>("我为什么会过敏？",new String[]{"现代城市的生活方式。","熬夜，咖啡，烟，酒。","反季节穿衣，过度使用空调。","高热量的加工食物。","遗传，或者工作环境。","滥用药物。"}));
          items.add(new Pair<String, String[]>("这些是特禀质最需要警惕的",new String[]{"哮喘、荨麻疹、花粉症、药物过敏等。"}));
          // Like the last entry of TIZHI_ITEMS_9, this repeats the previous title; position, not
          // title, identifies it.
          items.add(new Pair<String, String[]>("这些是特禀质最需要警惕的",new String[]{"饮食有原则：","清淡、均衡、粗细粮食搭配适当，少吃容易引起过敏的海鲜发物：","如果非常容易感冒的，多吃些温平补气的食物。","如果兼有阴虚体内燥热，可多食用滋阴食物。","起居有常：","保持好睡眠习惯，早起、不熬夜。现代生活的模式下，过敏体质的人越来越多，这和违背自然规律的生活方式有密不可分的关系。","适度运动：","微微的出汗有助于改善皮肤的新陈代谢，但不可运动过度，反倒消耗气血。","情绪调节：","七情适度，顺其自然，不急不缓。"}));

            TIZHI_ITEMS_18 = Collections.unmodifiableList(items);
        }

        // Groups TIZHI_ITEMS_10..18 under the keys "A" to "I".
        public static final Map<String, List<Pair<String, String[]>>> TIZHI_ITEMS_BY_TYPE;

        static {
            // Same ordering rule as TIZHI_ITEMS_BY_CATEGORY: this block must follow the blocks
            // that assign TIZHI_ITEMS_10 to TIZHI_ITEMS_18. Both maps use the keys "A" to "I",
            // so one letter selects a list from either map.
            Map<String, List<Pair<String, String[]>>> map = new HashMap<String, List<Pair<String, String[]>>>();
            // For the same letter, the list here can differ from the one in
            // TIZHI_ITEMS_BY_CATEGORY. For "B", the fourth section has six lines here and five
            // there, so the choice of map decides which text a reader gets.
            map.put("A", TIZHI_ITEMS_10);
            map.put("B", TIZHI_ITEMS_11);
            map.put("C", TIZHI_ITEMS_12);
            map.put("D", TIZHI_ITEMS_13);
            map.put("E", TIZHI_ITEMS_14);
            map.put("F", TIZHI_ITEMS_15);
            map.put("G", TIZHI_ITEMS_16);
            map.put("H", TIZHI_ITEMS_17);
            map.put("I", TIZHI_ITEMS_18);
            // As with TIZHI_ITEMS_BY_CATEGORY, the values are the field instances themselves, so
            // get("I") == TIZHI_ITEMS_18 is true. The String[] arrays inside remain writable
            // through either path.
            TIZHI_ITEMS_BY_TYPE = Collections.unmodifiableMap(map);
        }

}
