package com.telvenor.ylyh.base.util;

import android.content.Context;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.datamodel.YMResultBinary;
import com.telvenor.ylyh.model.YMResult;
import com.telvenor.ylyh.model.YMResultRoot;
import com.telvenor.ylyh.model.YMTestResult;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Map;

public class YMResultUtil {

    static {
        System.loadLibrary("YMTestUtil");
    }

    public static YMResult getResult(Context ctx, String yimaCode) {
        return (YMResult) loadBinaryResult(ctx, yimaCode);
    }

    /**
     * Returns null when no row exists for yimaCode or when the query throws. The SQL error is only
     * printed.
     */
    private static YMResult loadBinaryResult(Context ctx, String yimaCode) {
        YMResultBinary binaryResult = null;
        try{
            Dao<YMResultBinary, String> dao = YlyhApplication.getInstance().dbHelper.getYMResultBinaryDao();
            binaryResult = dao.queryForId(yimaCode);
        }catch (SQLException e){
            e.printStackTrace();
        }
        YMResult ymResult = null;
        if(binaryResult != null){
            ymResult = new YMResult();
            ymResult.yimaCode = binaryResult.yimaCode;
            ymResult.yimaName = binaryResult.yimaName;
            ymResult.yimaResultFeature = binaryResult.yimaResultFeature;
            ymResult.yimaDesciption = CryptoUtil.decrypt(binaryResult.yimaDesciption,
                    "YOUR_AES_KEY", "AES");
            ymResult.yimaJieyu = CryptoUtil.decrypt(binaryResult.yimaJieyu,
                    "YOUR_AES_KEY", "AES");
            // List fields are stored as one string joined with "&&&&&", and split restores the
            // array. An item that contains the separator comes back as two items.
            ymResult.yimaCause = CryptoUtil.decrypt(binaryResult.yimaCause,
                    "YOUR_AES_KEY", "AES").split("&&&&&");
            // yimaBetter and yimaNote are optional and stay null when they were not stored,
            // matching saveResults.
            if(binaryResult.yimaBetter!=null)
                ymResult.yimaBetter = CryptoUtil.decrypt(binaryResult.yimaBetter,
                        "YOUR_AES_KEY", "AES").split("&&&&&");
            if(binaryResult.yimaNote!=null)
                ymResult.yimaNote = CryptoUtil.decrypt(binaryResult.yimaNote,
                        "YOUR_AES_KEY", "AES").split("&&&&&");
            ymResult.yimaFeaturre = CryptoUtil.decrypt(binaryResult.yimaFeature,
                    "YOUR_AES_KEY", "AES").split("&&&&&");
        }

        return ymResult;
    }

    public static YMResultRoot loadResultRoot(Context context) {
        String json = AssetReader.readAssetText(context, "YMResult.json");
        // Order matters: each longer marker must be replaced before its shorter prefix. Otherwise
        // "___" would become an opening "__" tag followed by a stray "_".
        json = json.replace("___", "</u></font>");
        // The quotes are written escaped because the tags land inside JSON string values before
        // parsing.
        json = json.replace("__", "<font color=\\\"#666659\\\"><u>");
        json = json.replace("***", "</font>");
        json = json.replace("**", "<font color=\\\"#E57890\\\">");
        json = json.replace("uuu", "</u>");
        json = json.replace("uu", "<u>");

        YMResultRoot ymResultRoot;
        ymResultRoot = JsonHelper.getInstance().fromJson(json, YMResultRoot.class);

        // Each load also writes every result, encrypted and keyed by yimaCode, which is where
        // getResult reads from.
        saveResults(ymResultRoot);
        return ymResultRoot;
    }

    private static void saveResults(YMResultRoot root){
        try{
            Dao<YMResultBinary, String> dao = YlyhApplication.getInstance().dbHelper.getYMResultBinaryDao();
            if(root != null) {
                for (YMResult result : root.yimaResult) {
                    YMResultBinary resultBinary = new YMResultBinary();
                    resultBinary.yimaCode = result.yimaCode;
                    resultBinary.yimaName = result.yimaName;
                    resultBinary.yimaResultFeature = result.yimaResultFeature;
                    resultBinary.yimaDesciption = CryptoUtil.encrypt(result.yimaDesciption,
                            "YOUR_AES_KEY", "AES");
                    resultBinary.yimaJieyu = CryptoUtil.encrypt(result.yimaJieyu,
                            "YOUR_AES_KEY", "AES");
                    resultBinary.yimaCause = CryptoUtil.encrypt(CommonUtils.joinStrings(result.yimaCause, "&&&&&"),
                            "YOUR_AES_KEY", "AES");
                    if(result.yimaBetter!=null)
                        resultBinary.yimaBetter = CryptoUtil.encrypt(CommonUtils.joinStrings(result.yimaBetter, "&&&&&"),
                                "YOUR_AES_KEY", "AES");
                    if(result.yimaNote!=null)
                        resultBinary.yimaNote = CryptoUtil.encrypt(CommonUtils.joinStrings(result.yimaNote, "&&&&&"),
                                "YOUR_AES_KEY", "AES");
                    resultBinary.yimaFeature = CryptoUtil.encrypt(CommonUtils.joinStrings(result.yimaFeaturre, "&&&&&"),
                            "YOUR_AES_KEY", "AES");
                    dao.createOrUpdate(resultBinary);
                }
            }
        }catch (SQLException e){
            // A failure ends the loop partway through, and the rows already written stay in the
            // table.
            e.printStackTrace();
        }

    }

    public native YMTestResult analyse(Map<Integer, Integer> results);
}
