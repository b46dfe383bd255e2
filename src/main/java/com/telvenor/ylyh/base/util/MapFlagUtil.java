/*
 * Answers questions about maps from integer keys to Boolean flags: whether any flag is true
 * (optionally ignoring key 223) and which keys carry a true flag. Each method scans the entry set
 * once and no state is shared between them.
 */
package com.telvenor.ylyh.base.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Map<Integer,Boolean>校验的工具类。
 */
public class MapFlagUtil {
    private static final String TAG = AppLogger.getTag(MapFlagUtil.class);

    /**
     * Returns true at the first entry whose key is not 223 and whose flag is true; an empty map
     * returns false.
     */
    public static boolean hasEnabledExceptKey223(Map<Integer,Boolean> map){
        for (Map.Entry<Integer,Boolean> entry:map.entrySet()){
            Integer key = entry.getKey();
            Boolean flag = entry.getValue();
            if (key!=223){
                if (flag){
                    return true;
                }
            }
        } return false;
    }

    public static boolean hasAnyEnabled(Map<Integer, Boolean> map) {
        if (map != null && map.size() > 0) {
            Iterator<Map.Entry<Integer, Boolean>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                boolean value = iterator.next().getValue();
                if (value) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects the keys of true entries in the map's iteration order; any exception during the
     * scan is logged and the result becomes null, never a partial list.
     */
    public static ArrayList<Integer> getEnabledKeys(Map<Integer, Boolean> map) {
        ArrayList<Integer> res = null;
        try {
            res = new ArrayList<>();
            for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
                if (entry.getValue()) {
                    res.add(entry.getKey());
                }
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
            res =null;
        }
        return res;
    }


}
