/*
 * Wraps a native constitution analysis. The static block loads the TizhiUtil library before any
 * native method can run, and the constructor sends the answer map to native analyse and then
 * adjusts gender and youxian on the result.
 */
package com.telvenor.ylyh.base.util;

import android.util.Pair;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.model.ExamResult;

import java.util.HashMap;
import java.util.List;

public class TizhiUtil {
    static {
        System.loadLibrary("TizhiUtil");
    }
    public TizhiUtil(){}
    public TizhiUtil(HashMap<String, Integer> results, String gender){
        // Gender is "1" unless key "45" is present, in which case it takes the caller's value; a
        // missing "46" forces "2" over either.
        String gender1 = "1";
        if (results.get("45") != null) {
            gender1 = gender;
        }
        if(results.get("46") == null) gender1 = "2";

        examResult = analyse(results);
        examResult.gender = gender1;
        examResult.youxian = examResult.tizhi;
    }

    public List<Pair<String, String[]>> getTizhiItems(String tizhi, int type){
        // Type 1 looks up the category map and type 2 the type map; any other type returns null.
        if (type == 1) {
            return AppConstants.TIZHI_ITEMS_BY_CATEGORY.get(tizhi);
        } else if (type == 2) {
            return AppConstants.TIZHI_ITEMS_BY_TYPE.get(tizhi);
        }
        return null;
    }

    public ExamResult examResult;

    public native ExamResult analyse(HashMap<String, Integer> results);

    public native String getTizhiDescription(String typeCode);

}
