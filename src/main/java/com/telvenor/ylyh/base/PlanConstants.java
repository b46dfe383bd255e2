/*
 * Holds fixed lookup data for plan items: five string category keys, five int type numbers running
 * 1 to 5, and two maps from an integer id to a display name. Both maps are filled once in the
 * static initializer. Nothing in the class links the keys, the type numbers and the map ids to
 * each other.
 */
package com.telvenor.ylyh.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Plan item category keys, type numbers, and display names keyed by type id.
 */
public class PlanConstants {
    public static final String treatmentKey = "treatment";
    public static final String pianfangKey = "pianfang";
    public static final String yaoshanKey = "yaoshan";
    public static final String jiankangrenwuKey = "jiankangrenwu";
    public static final String customTaskKey = "customtask";

    public static final int typeFirst = 1;
    public static final int typeSecond = 2;
    public static final int typeThird = 3;
    public static final int typeFourth = 4;
    public static final int typeFifth = 5;

    /**
     * Ids 5 and 10 have no entry, so get with either returns null.
     */
    public static final Map<Integer, String> treatmentNames;
    public static final Map<Integer, String> allTaskNames;

    static {
        Map<Integer, String> treatmentMap = new HashMap<>();
        treatmentMap.put(1, "药膳");
        treatmentMap.put(2, "茶饮");
        treatmentMap.put(3, "营养素");
        treatmentMap.put(4, "刮痧和拔罐\u00a0");
        treatmentMap.put(6, "艾灸");
        treatmentMap.put(7, "穴位按摩");
        treatmentMap.put(8, "小动作");
        treatmentMap.put(9, "瑜伽");
        treatmentNames = treatmentMap;
        // Repeats every id and name of treatmentNames, then adds ids 11, 12 and 13, so a treatment
        // id resolves to the same name in either map.
        Map<Integer, String> allTaskMap = new HashMap<>();
        allTaskMap.put(1, "药膳");
        allTaskMap.put(2, "茶饮");
        allTaskMap.put(3, "营养素");
        allTaskMap.put(4, "刮痧和拔罐\u00a0");
        allTaskMap.put(6, "艾灸");
        allTaskMap.put(7, "穴位按摩");
        allTaskMap.put(8, "小动作");
        allTaskMap.put(9, "瑜伽");
        allTaskMap.put(11, "运动类");
        allTaskMap.put(12, "生活习惯");
        allTaskMap.put(13, "减压怡情");
        allTaskNames = allTaskMap;
    }
}
