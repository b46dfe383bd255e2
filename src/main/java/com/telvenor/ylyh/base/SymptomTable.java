/*
 * Builds, once at class load, four views of the same 31 symptoms with ids 1 to 31: an ordered list
 * of items, a map from id to item, a map from id to name, and an array of names. Each item pairs
 * an id with up to four drawable resource ids, a name and a label string. The four views are
 * filled independently from literal data, so they agree only because the literals match. Adding,
 * removing or renaming a symptom therefore means editing all four in step. Nothing is computed;
 * the finished collections are exposed through static final fields.
 */
package com.telvenor.ylyh.base;

import com.telvenor.ylyh.model.SymptomItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SymptomTable {
    /**
     * Keyed by id, but its values come from a second round of constructor calls. An item taken
     * from the list and one taken from this map for the same id are never the same object, so
     * reference comparison between them fails.
     */
    public static final Map<Integer, SymptomItem> symptomMap;
    /**
     * Holds, for each id, the same string passed as the name argument for that id; an id outside 1
     * to 31 returns null.
     */
    public static final Map<Integer, String> symptomNames;
    /**
     * Position i holds the name for id i + 1, e.g. index 13 is 口味变化, which is id 14. An index
     * outside 0 to 30 throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] symptomNameArray;
    /**
     * Ordered by ascending id with no gaps, so the item for id n sits at index n - 1. For example,
     * id 14 is at get(13), and an index outside 0 to 30 throws IndexOutOfBoundsException.
     */
    public static final List<SymptomItem> symptomList;

    static {
        // Each entry takes the id, four drawable resource ids, the name, then labels joined by
        // '-'. Unused image slots after the last one hold 0. In every entry the number of nonzero
        // drawable ids equals the number of labels: id 13 has two images and two labels, and id 1
        // has four of each.
        List<SymptomItem> list = new ArrayList<>();
        list.add(new SymptomItem(1, R.drawable.symptom_1_1, R.drawable.symptom_1_2, R.drawable.symptom_1_3, R.drawable.symptom_1_4, "月经颜色", "正常-浅淡-鲜红-暗红"));
        list.add(new SymptomItem(2, R.drawable.symptom_2_1, R.drawable.symptom_2_2, R.drawable.symptom_2_3, 0, "月经量多", "正常-多-很多"));
        list.add(new SymptomItem(3, R.drawable.symptom_3_1, R.drawable.symptom_3_2, R.drawable.symptom_3_3, 0, "月经量少", "正常-少-很少"));
        list.add(new SymptomItem(4, R.drawable.symptom_4_1, R.drawable.symptom_4_2, R.drawable.symptom_4_3, 0, "血块", "没有-少-多"));
        list.add(new SymptomItem(5, R.drawable.symptom_5_1, R.drawable.symptom_5_2, R.drawable.symptom_5_3, 0, "肌肉酸痛", "轻-中-重"));
        list.add(new SymptomItem(6, R.drawable.symptom_6_1, R.drawable.symptom_6_2, R.drawable.symptom_6_3, 0, "粉刺", "零星-小片-大片"));
        list.add(new SymptomItem(7, R.drawable.symptom_7_1, R.drawable.symptom_7_2, R.drawable.symptom_7_3, 0, "乳房胀痛", "轻-中-重"));
        list.add(new SymptomItem(8, R.drawable.symptom_8_1, R.drawable.symptom_8_2, R.drawable.symptom_8_3, 0, "小腹胀痛", "轻-中-重"));
        list.add(new SymptomItem(9, R.drawable.symptom_9_1, R.drawable.symptom_9_2, R.drawable.symptom_9_3, 0, "关节痛", "轻-中-重"));
        list.add(new SymptomItem(10, R.drawable.symptom_10_1, R.drawable.symptom_10_2, R.drawable.symptom_10_3, 0, "腰痛", "轻-中-重"));
        list.add(new SymptomItem(11, R.drawable.symptom_11_1, R.drawable.symptom_11_2, R.drawable.symptom_11_3, 0, "腹泻", "轻-中-重"));
        list.add(new SymptomItem(12, R.drawable.symptom_12_1, R.drawable.symptom_12_2, R.drawable.symptom_12_3, 0, "便秘", "轻-中-重"));
        list.add(new SymptomItem(13, R.drawable.symptom_13_1, R.drawable.symptom_13_2, 0, 0, "食欲", "不佳-大增"));
        list.add(new SymptomItem(14, R.drawable.symptom_14_1, R.drawable.symptom_14_2, R.drawable.symptom_14_3, R.drawable.symptom_14_4, "口味变化", "酸-甜-咸-辣"));
        list.add(new SymptomItem(15, R.drawable.symptom_15_1, R.drawable.symptom_15_2, 0, 0, "冷饮", "想吃-吃了"));
        list.add(new SymptomItem(16, R.drawable.symptom_16_1, R.drawable.symptom_16_2, R.drawable.symptom_16_3, 0, "头痛", "轻-中-重"));
        list.add(new SymptomItem(17, R.drawable.symptom_17_1, R.drawable.symptom_17_2, R.drawable.symptom_17_3, 0, "眩晕", "轻-中-重"));
        list.add(new SymptomItem(18, R.drawable.symptom_18_1, R.drawable.symptom_18_2, R.drawable.symptom_18_3, 0, "烦躁", "轻-中-重"));
        list.add(new SymptomItem(19, R.drawable.symptom_19_1, R.drawable.symptom_19_2, R.drawable.symptom_19_3, 0, "失眠", "轻-中-重"));
        list.add(new SymptomItem(20, R.drawable.symptom_20_1, R.drawable.symptom_20_2, R.drawable.symptom_20_3, 0, "疲劳", "轻-中-重"));
        list.add(new SymptomItem(21, R.drawable.symptom_21_1, R.drawable.symptom_21_2, 0, 0, "发烧", "低烧-高烧"));
        list.add(new SymptomItem(22, R.drawable.symptom_22_1, R.drawable.symptom_22_2, R.drawable.symptom_22_3, 0, "水肿", "轻-中-重"));
        list.add(new SymptomItem(23, R.drawable.symptom_23_1, R.drawable.symptom_23_2, R.drawable.symptom_23_3, 0, "感冒", "轻-中-重"));
        list.add(new SymptomItem(24, R.drawable.symptom_24_1, R.drawable.symptom_24_2, R.drawable.symptom_24_3, 0, "恶心", "轻-中-重"));
        list.add(new SymptomItem(25, R.drawable.symptom_25_1, R.drawable.symptom_25_2, R.drawable.symptom_25_3, 0, "排卵出血", "一点-较多-很多"));
        list.add(new SymptomItem(26, R.drawable.symptom_26_1, R.drawable.symptom_26_2, R.drawable.symptom_26_3, 0, "嗜睡", "轻-中-重"));
        list.add(new SymptomItem(27, R.drawable.symptom_27_1, R.drawable.symptom_27_2, R.drawable.symptom_27_3, 0, "抽筋", "轻-中-重"));
        // Here the normal option is the last label. For ids 2 and 3 it is the first. A label
        // position therefore does not mean the same thing across symptoms.
        list.add(new SymptomItem(28, R.drawable.symptom_28_1, R.drawable.symptom_28_2, R.drawable.symptom_28_3, 0, "白带量", "多-少-正常"));
        // The first label contains '/' rather than '-', so splitting on '-' still yields four
        // labels, matching the four images.
        list.add(new SymptomItem(29, R.drawable.symptom_29_1, R.drawable.symptom_29_2, R.drawable.symptom_29_3, R.drawable.symptom_29_4, "白带颜色", "白/淡黄-黄-带血色-灰绿色"));
        list.add(new SymptomItem(30, R.drawable.symptom_30_1, R.drawable.symptom_30_2, R.drawable.symptom_30_3, R.drawable.symptom_30_4, "白带性质", "清稀-浓稠-渣状-泡沫"));
        list.add(new SymptomItem(31, R.drawable.symptom_31_1, R.drawable.symptom_31_2, 0, 0, "白带味道", "无味-异味"));
        // Assigned only after all 31 entries are added, so code reading the field after class
        // initialization sees the full list.
        symptomList = list;
        // Keys equal the first constructor argument in every entry, and the arguments repeat those
        // used for the list, id by id.
        Map<Integer, SymptomItem> map = new HashMap<>();
        map.put(1, new SymptomItem(1, R.drawable.symptom_1_1, R.drawable.symptom_1_2, R.drawable.symptom_1_3, R.drawable.symptom_1_4, "月经颜色", "正常-浅淡-鲜红-暗红"));
        map.put(2, new SymptomItem(2, R.drawable.symptom_2_1, R.drawable.symptom_2_2, R.drawable.symptom_2_3, 0, "月经量多", "正常-多-很多"));
        map.put(3, new SymptomItem(3, R.drawable.symptom_3_1, R.drawable.symptom_3_2, R.drawable.symptom_3_3, 0, "月经量少", "正常-少-很少"));
        map.put(4, new SymptomItem(4, R.drawable.symptom_4_1, R.drawable.symptom_4_2, R.drawable.symptom_4_3, 0, "血块", "没有-少-多"));
        map.put(5, new SymptomItem(5, R.drawable.symptom_5_1, R.drawable.symptom_5_2, R.drawable.symptom_5_3, 0, "肌肉酸痛", "轻-中-重"));
        map.put(6, new SymptomItem(6, R.drawable.symptom_6_1, R.drawable.symptom_6_2, R.drawable.symptom_6_3, 0, "粉刺", "零星-小片-大片"));
        map.put(7, new SymptomItem(7, R.drawable.symptom_7_1, R.drawable.symptom_7_2, R.drawable.symptom_7_3, 0, "乳房胀痛", "轻-中-重"));
        map.put(8, new SymptomItem(8, R.drawable.symptom_8_1, R.drawable.symptom_8_2, R.drawable.symptom_8_3, 0, "小腹胀痛", "轻-中-重"));
        map.put(9, new SymptomItem(9, R.drawable.symptom_9_1, R.drawable.symptom_9_2, R.drawable.symptom_9_3, 0, "关节痛", "轻-中-重"));
        map.put(10, new SymptomItem(10, R.drawable.symptom_10_1, R.drawable.symptom_10_2, R.drawable.symptom_10_3, 0, "腰痛", "轻-中-重"));
        map.put(11, new SymptomItem(11, R.drawable.symptom_11_1, R.drawable.symptom_11_2, R.drawable.symptom_11_3, 0, "腹泻", "轻-中-重"));
        map.put(12, new SymptomItem(12, R.drawable.symptom_12_1, R.drawable.symptom_12_2, R.drawable.symptom_12_3, 0, "便秘", "轻-中-重"));
        map.put(13, new SymptomItem(13, R.drawable.symptom_13_1, R.drawable.symptom_13_2, 0, 0, "食欲", "不佳-大增"));
        map.put(14, new SymptomItem(14, R.drawable.symptom_14_1, R.drawable.symptom_14_2, R.drawable.symptom_14_3, R.drawable.symptom_14_4, "口味变化", "酸-甜-咸-辣"));
        map.put(15, new SymptomItem(15, R.drawable.symptom_15_1, R.drawable.symptom_15_2, 0, 0, "冷饮", "想吃-吃了"));
        map.put(16, new SymptomItem(16, R.drawable.symptom_16_1, R.drawable.symptom_16_2, R.drawable.symptom_16_3, 0, "头痛", "轻-中-重"));
        map.put(17, new SymptomItem(17, R.drawable.symptom_17_1, R.drawable.symptom_17_2, R.drawable.symptom_17_3, 0, "眩晕", "轻-中-重"));
        map.put(18, new SymptomItem(18, R.drawable.symptom_18_1, R.drawable.symptom_18_2, R.drawable.symptom_18_3, 0, "烦躁", "轻-中-重"));
        map.put(19, new SymptomItem(19, R.drawable.symptom_19_1, R.drawable.symptom_19_2, R.drawable.symptom_19_3, 0, "失眠", "轻-中-重"));
        map.put(20, new SymptomItem(20, R.drawable.symptom_20_1, R.drawable.symptom_20_2, R.drawable.symptom_20_3, 0, "疲劳", "轻-中-重"));
        map.put(21, new SymptomItem(21, R.drawable.symptom_21_1, R.drawable.symptom_21_2, 0, 0, "发烧", "低烧-高烧"));
        map.put(22, new SymptomItem(22, R.drawable.symptom_22_1, R.drawable.symptom_22_2, R.drawable.symptom_22_3, 0, "水肿", "轻-中-重"));
        map.put(23, new SymptomItem(23, R.drawable.symptom_23_1, R.drawable.symptom_23_2, R.drawable.symptom_23_3, 0, "感冒", "轻-中-重"));
        map.put(24, new SymptomItem(24, R.drawable.symptom_24_1, R.drawable.symptom_24_2, R.drawable.symptom_24_3, 0, "恶心", "轻-中-重"));
        map.put(25, new SymptomItem(25, R.drawable.symptom_25_1, R.drawable.symptom_25_2, R.drawable.symptom_25_3, 0, "排卵出血", "一点-较多-很多"));
        map.put(26, new SymptomItem(26, R.drawable.symptom_26_1, R.drawable.symptom_26_2, R.drawable.symptom_26_3, 0, "嗜睡", "轻-中-重"));
        map.put(27, new SymptomItem(27, R.drawable.symptom_27_1, R.drawable.symptom_27_2, R.drawable.symptom_27_3, 0, "抽筋", "轻-中-重"));
        map.put(28, new SymptomItem(28, R.drawable.symptom_28_1, R.drawable.symptom_28_2, R.drawable.symptom_28_3, 0, "白带量", "多-少-正常"));
        map.put(29, new SymptomItem(29, R.drawable.symptom_29_1, R.drawable.symptom_29_2, R.drawable.symptom_29_3, R.drawable.symptom_29_4, "白带颜色", "白/淡黄-黄-带血色-灰绿色"));
        map.put(30, new SymptomItem(30, R.drawable.symptom_30_1, R.drawable.symptom_30_2, R.drawable.symptom_30_3, R.drawable.symptom_30_4, "白带性质", "清稀-浓稠-渣状-泡沫"));
        map.put(31, new SymptomItem(31, R.drawable.symptom_31_1, R.drawable.symptom_31_2, 0, 0, "白带味道", "无味-异味"));
        symptomMap = map;
        // Each value here must match the name argument used for the same id in both blocks above.
        // Nothing checks this, so a rename in one place alone leaves the views disagreeing.
        Map<Integer, String> names = new HashMap<>();
        names.put(1, "月经颜色");
        names.put(2, "月经量多");
        names.put(3, "月经量少");
        names.put(4, "血块");
        names.put(5, "肌肉酸痛");
        names.put(6, "粉刺");
        names.put(7, "乳房胀痛");
        names.put(8, "小腹胀痛");
        names.put(9, "关节痛");
        names.put(10, "腰痛");
        names.put(11, "腹泻");
        names.put(12, "便秘");
        names.put(13, "食欲");
        names.put(14, "口味变化");
        names.put(15, "冷饮");
        names.put(16, "头痛");
        names.put(17, "眩晕");
        names.put(18, "烦躁");
        names.put(19, "失眠");
        names.put(20, "疲劳");
        names.put(21, "发烧");
        names.put(22, "水肿");
        names.put(23, "感冒");
        names.put(24, "恶心");
        names.put(25, "排卵出血");
        names.put(26, "嗜睡");
        names.put(27, "抽筋");
        names.put(28, "白带量");
        names.put(29, "白带颜色");
        names.put(30, "白带性质");
        names.put(31, "白带味道");
        symptomNames = names;
        // Same 31 names in ascending id order, so index i matches symptomList.get(i) and
        // symptomNames.get(i + 1).
        symptomNameArray = new String[]{"月经颜色", "月经量多", "月经量少", "血块", "肌肉酸痛", "粉刺", "乳房胀痛", "小腹胀痛", "关节痛", "腰痛",
                "腹泻", "便秘", "食欲", "口味变化", "冷饮", "头痛", "眩晕", "烦躁", "失眠", "疲劳", "发烧", "水肿", "感冒", "恶心", "排卵出血",
                "嗜睡", "抽筋", "白带量", "白带颜色", "白带性质", "白带味道"};
    }
}
