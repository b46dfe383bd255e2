package com.telvenor.ylyh.base.util;

import java.util.Map;

/**
 * Reads the four leucorrhea answers of a day (symptoms 28 amount, 29 colour, 30 texture, 31 odour;
 * the value is the chosen option, 1-based, 0 for none) and gives one advice text for them.
 */
public class LeucorrheaUtil {

    private static int answer(Map<Integer, Integer> symptom, int id) {
        Integer value = symptom == null ? null : symptom.get(id);
        return value == null ? 0 : value;
    }

    public static String analyzeLeucorrhea(Map<Integer, Integer> symptom) {
        int amount = answer(symptom, 28);
        int colour = answer(symptom, 29);
        int texture = answer(symptom, 30);
        int odour = answer(symptom, 31);
        StringBuilder sb = new StringBuilder();
        if (colour == 4 || texture == 4) {
            sb.append("灰绿色或泡沫状白带，有滴虫性阴道炎的可能。");
        }
        if (texture == 3) {
            sb.append("豆渣状白带，有霉菌性阴道炎的可能。");
        }
        if (colour == 3) {
            sb.append("白带带血，需要排除宫颈的问题。");
        }
        if (colour == 2 || odour == 2) {
            sb.append("白带发黄或有异味，多与炎症有关。");
        }
        if (sb.length() > 0) {
            return sb.append("建议及时到医院检查。").toString();
        }
        if (amount == 1) {
            return "白带增多，排卵期前后属正常现象，平时注意保持外阴清洁干燥。";
        }
        return "白带正常，注意保持外阴清洁干燥。";
    }
}
