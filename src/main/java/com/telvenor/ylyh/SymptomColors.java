package com.telvenor.ylyh;

import android.graphics.Color;

import com.telvenor.ylyh.base.SymptomTable;
import com.telvenor.ylyh.entity.symptom.SymptomItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The symptoms (ids, names and level labels of base.SymptomTable, which the older version shows
 * too) and the colour each one is drawn in.
 */
public class SymptomColors {
    private static final int[] COLORS = {0xFFFF7D96, 0xFF58A9FF, 0xFFFF9F61, 0xFF6DD3A0, 0xFFB08CFF, 0xFFFFC940};
    public static final Map<Integer, String> symptomNames = SymptomTable.symptomNames;
    /**
     * Id to item; the item's desc holds its level labels separated by "-".
     */
    public static final Map<Integer, SymptomItem> symptomItems = new HashMap<Integer, SymptomItem>();

    static {
        for (com.telvenor.ylyh.model.SymptomItem item : SymptomTable.symptomList) {
            symptomItems.put(item.id, new SymptomItem(item.id, item.title.trim(), item.description));
        }
    }

    public static int getColor(int symptomId) {
        return COLORS[Math.abs(symptomId) % COLORS.length];
    }

    /**
     * "小腹胀痛 中": the name and the label of the level (1-based).
     */
    public static String formatSymptom(int symptomId, int level) {
        SymptomItem item = symptomItems.get(symptomId);
        if (item == null) {
            return "";
        }
        String[] labels = item.getDesc().split("-");
        return level > 0 && level <= labels.length ? item.getTitle() + " " + labels[level - 1] : item.getTitle();
    }
}
