/*
 * Keeps result texts in an encrypted database table and scores questionnaire answers.
 * loadResultRoot reads the asset JSON, turns its markers into HTML tags, parses it and writes
 * every result encrypted through createOrUpdate. getResult reads one row back by code, decrypts it
 * and splits its list fields. So getResult finds nothing for a code until some load has stored it.
 * analyse scores answers per dimension from the question table and picks a type code.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.datamodel.YMQuestion;
import com.telvenor.ylyh.datamodel.YMResultBinary;
import com.telvenor.ylyh.model.YMResult;
import com.telvenor.ylyh.model.YMResultRoot;
import com.telvenor.ylyh.model.YMTestResult;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class YMResultUtil {
    // 两种体质并存时的组合（ConstitutionUtil 的 patternNames）
    private static final List<String> MIXED_CODES = Arrays.asList("AB", "AC", "BC", "CE", "DE", "DF");
    /**
     * Index i of a score array maps to the letter at position i, which forms the single and paired
     * type codes.
     */
    private static final String DIMENSIONS = "ABCDEF";

    public static YMResult getResult(Context ctx, String yimaCode) {
        return loadBinaryResult(ctx, yimaCode);
    }

    /**
     * Returns null when no row has this id or when the query throws SQLException, which is only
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
            // The text fields are decrypted with the same key and algorithm saveResults used,
            // while code, name and result feature are stored in plain form.
            ymResult.yimaDesciption = CryptoUtil.decrypt(binaryResult.yimaDesciption,
                    "YOUR_AES_KEY", "AES");
            ymResult.yimaJieyu = CryptoUtil.decrypt(binaryResult.yimaJieyu,
                    "YOUR_AES_KEY", "AES");
            // List fields were joined with "&&&&&" on save, so splitting restores them: ["a","b"]
            // becomes "a&&&&&b" and back. String.split drops trailing empty entries, so ["a",""]
            // returns as ["a"].
            ymResult.yimaCause = CryptoUtil.decrypt(binaryResult.yimaCause,
                    "YOUR_AES_KEY", "AES").split("&&&&&");
            // Optional lists that were null on save have no stored value and stay null here.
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
        // Longer markers must be replaced before their shorter prefixes ("___" before "__", "***"
        // before "**", "uuu" before "uu"). Otherwise "___" would become the opening tag plus a
        // stray "_". The inserted quotes are backslash-escaped because the replacement happens
        // inside JSON string values, which must still parse.
        json = json.replace("___", "</u></font>");
        json = json.replace("__", "<font color=\\\"#666659\\\"><u>");
        json = json.replace("***", "</font>");
        json = json.replace("**", "<font color=\\\"#E57890\\\">");
        json = json.replace("uuu", "</u>");
        json = json.replace("uu", "<u>");

        YMResultRoot ymResultRoot;
        ymResultRoot = JsonHelper.getInstance().fromJson(json, YMResultRoot.class);

        // Every load rewrites the table, so rows with the same yimaCode are overwritten and a
        // later duplicate in the JSON wins.
        saveResults(ymResultRoot);
        return ymResultRoot;
    }

    private static void saveResults(YMResultRoot root){
        try{
            Dao<YMResultBinary, String> dao = YlyhApplication.getInstance().dbHelper.getYMResultBinaryDao();
            // A null root writes nothing. A SQLException ends the loop, so results after the
            // failing one are skipped and earlier rows stay written.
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
            e.printStackTrace();
        }

    }

    /**
     * 体质分析. results maps each question's tag id to its answer (0 to 3, -1 unanswered). Each
     * answer adds to the dimension its question names in dimensionForYBReport (1 to 6 = A to F);
     * a dimension's score is its sum as a percentage of its maximum (3 a question). The type is the
     * highest dimension once it reaches 30, or that one with the second when the second reaches 30
     * too and the pair is a known mixed type; below 30 everywhere it is Z (healthy). The total
     * score is 100 less the mean of the six dimension scores.
     */
    public YMTestResult analyse(Map<Integer, Integer> results) {
        // Per-dimension running sums and answer counts, indexed 0 to 5 for A to F.
        float[] sums = new float[6];
        int[] counts = new int[6];
        try {
            Dao<YMQuestion, Integer> dao = YlyhApplication.getInstance().dbHelper.getYMQuestionDao();
            for (Map.Entry<Integer, Integer> answer : results.entrySet()) {
                YMQuestion question = dao.queryForId(answer.getKey());
                if (question != null && question.dimensionForYBReport >= 1 && question.dimensionForYBReport <= 6) {
                    // An unanswered -1 adds 0 but still counts, so it lowers that dimension's
                    // percentage. Unknown ids and dimensions outside 1 to 6 are ignored, and a
                    // SQLException keeps whatever was summed before it.
                    sums[question.dimensionForYBReport - 1] += Math.max(0, answer.getValue());
                    counts[question.dimensionForYBReport - 1]++;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        float[] scores = new float[6];
        float total = 0;
        int first = 0;
        for (int i = 0; i < 6; i++) {
            // For example, answers 3, 2, 0 and -1 in one dimension give sum 5 over count 4, so
            // 5*100/12 ≈ 41.7. A dimension with no questions scores 0, which avoids dividing by
            // zero.
            scores[i] = counts[i] == 0 ? 0 : sums[i] * 100 / (counts[i] * 3);
            total += scores[i];
            // The strict comparison keeps the lower index on ties, so all-zero scores leave first
            // at 0 (A).
            if (scores[i] > scores[first]) {
                first = i;
            }
        }
        // Second starts at any index other than first, and the scan then raises it to the best
        // remaining score, with ties again kept at the lower index.
        int second = first == 0 ? 1 : 0;
        for (int i = 0; i < 6; i++) {
            if (i != first && scores[i] > scores[second]) {
                second = i;
            }
        }
        YMTestResult result = new YMTestResult();
        result.aScore = scores[0];
        result.bScore = scores[1];
        result.cScore = scores[2];
        result.dScore = scores[3];
        result.eScore = scores[4];
        result.fScore = scores[5];
        // With 41.7 in one dimension and 0 elsewhere, total/6 ≈ 6.9, so the score is about 93.1.
        result.score = 100 - total / 6;
        result.tizhiCode = "Z";
        if (scores[first] >= 30) {
            result.tizhiCode = String.valueOf(DIMENSIONS.charAt(first));
            // Letters are put in alphabetical order to match MIXED_CODES, so first E and second C
            // give "CE". A pair not in the list keeps the single letter even when both scores
            // reach 30.
            String pair = "" + DIMENSIONS.charAt(Math.min(first, second)) + DIMENSIONS.charAt(Math.max(first, second));
            if (scores[second] >= 30 && MIXED_CODES.contains(pair)) {
                result.tizhiCode = pair;
            }
        }
        return result;
    }
}
