/*
 * Builds, once at class load, a lookup from "symptomId-optionId" keys to option icons, and
 * re-exports the symptom name map from SymptomColors.
 */
package com.telvenor.ylyh;

import com.telvenor.ylyh.base.SymptomTable;
import com.telvenor.ylyh.model.SymptomItem;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    public static final Map<Integer, String> symptomNames = SymptomColors.symptomNames;
    /**
     * "symptomId-optionId" to the option's icon, from the symptom table's level icons.
     */
    public static final Map<String, Integer> SYMPTOM_OPTION_ICONS = new HashMap<String, Integer>();

    static {
        // Each symptom's four drawable fields become options 1 to 4, and a 0 gets no key; e.g. id
        // 5 with only drawble1 and drawble2 set yields keys "5-1" and "5-2".
        for (SymptomItem item : SymptomTable.symptomList) {
            int[] icons = {item.drawble1, item.drawble2, item.drawble3, item.drawble4};
            for (int i = 0; i < icons.length; i++) {
                if (icons[i] != 0) {
                    SYMPTOM_OPTION_ICONS.put(item.id + "-" + (i + 1), icons[i]);
                }
            }
        }
    }
}
