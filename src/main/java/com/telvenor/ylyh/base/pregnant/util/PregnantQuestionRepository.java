/*
 * Holds the pre-pregnancy data derived from the current user's ymType and the JSON test results in
 * ymTest. getPositiveTestKeys parses ymTest and keeps the keys whose count is positive, and those
 * keys drive both the result cards and the matter counts. The public methods branch on ymType: for
 * "Z" they work from the positive keys through QuestionRepository, and for any other type from the
 * MCNews row whose MCType equals that type. One shared instance keeps the application captured at
 * first use and reads app.user again on every call.
 */
package com.telvenor.ylyh.base.pregnant.util;

import android.text.TextUtils;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.data.MatterMasterCache;
import com.telvenor.ylyh.base.data.QuestionRepository;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.datamodel.MCNews;
import com.telvenor.ylyh.datamodel.YMQuestion;
import com.telvenor.ylyh.model.PregnantResultContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 备孕用的数据
 */
public class PregnantQuestionRepository {
    private static final String logTag = Logger2.getTag(PregnantQuestionRepository.class);
    /**
     * Created lazily by getInstance and reused afterwards, so app is fixed when the first caller
     * asks for the instance.
     */
    static PregnantQuestionRepository instance;
    YlyhApplication app;

    private PregnantQuestionRepository() {
        app = YlyhApplication.getInstance();
    }

    public static PregnantQuestionRepository getInstance() {
        if (instance == null) {
            instance = new PregnantQuestionRepository();
        }
        return instance;
    }


    //生成备孕整体的判断内容
    public List<PregnantResultContent> getQuestionContents() {
        String ymType = app.user.ymType;
        List<PregnantResultContent> list = new ArrayList<>();
        if (TextUtils.equals("Z", ymType)) {
            list = buildContentsWithAdvices();
        } else {
            list = buildContentsWithoutAdvices();
        }
        return list;
    }



    /**
     * Maps each matter id to how often it occurs. For "Z" the map is null when there are no
     * positive keys, because countAllMatters returns null then; for other types it is never null
     * but may be empty.
     */
    public HashMap<Integer, Integer> getMatterCounts() {
        String ymType = app.user.ymType;
        HashMap<Integer, Integer> list = new HashMap<>();
        if (TextUtils.equals("Z", ymType)) {

            list = countAllMatters();
        } else {
            list = countMatterIds(ymType);
        }
        return list;
    }


    /**
     * 构建结果内容-无建议
     */
    private List<PregnantResultContent> buildContentsWithoutAdvices() {
        List<PregnantResultContent> list = new ArrayList<>();
        List<String> tagList = getPositiveTestKeys();
        if (tagList != null && tagList.size() > 0) {
            List<YMQuestion> quesries = QuestionRepository.getInstance()
                    .queryQuestionsByTags(tagList);
            if (quesries != null && quesries.size() > 0) {
                for (YMQuestion question : quesries) {
                    if (!TextUtils.isEmpty(question.pregnantexp)) {
                        PregnantResultContent content = new PregnantResultContent();
                        content.title = question.shortTag;
                        content.desc = question.pregnantexp;
                        list.add(content);
                    }

                }
            }
        }
        return list;

    }



    /**
     * 构建建议的结果
     */
    private List<PregnantResultContent> buildContentsWithAdvices() {
        List<PregnantResultContent> list = new ArrayList<>();
        List<String> tagList = getPositiveTestKeys();
        if (tagList != null && tagList.size() > 0) {
            List<YMQuestion> quesries = QuestionRepository.getInstance()
                    .queryQuestionsByTags(tagList);
            if (quesries != null && quesries.size() > 0) {
                for (YMQuestion question : quesries) {
                    if (!TextUtils.isEmpty(question.pregnantexp)) {
                        PregnantResultContent content = new PregnantResultContent();
                        content.title = question.shortTag;
                        content.desc = question.pregnantexp;
                        if (question.matters != null && question.matters.length > 0) {
                            content.advices =
                                    MatterMasterCache.getInstance().getGoalText(question.matters);

                        }

                        list.add(content);
                    }

                }
            }
        }
        return list;
    }

    /**
     * Returns the distinct matter ids of the matching count map in HashMap iteration order, not in
     * the order the data stores them; it is empty rather than null when nothing is found.
     */
    public ArrayList<Integer> getMatterIds() {
        String ymType = app.user.ymType;
        ArrayList<Integer> ids = new ArrayList<>();
        if (TextUtils.equals("Z", ymType)) {
            ids = getAllMatterIds();
        } else {
            ids = getMatterIdsByType(ymType);

        }
        return ids;
    }


    private ArrayList<Integer> getMatterIdsByType(String peanut_type) {
        ArrayList<Integer> list = new ArrayList<>();
        HashMap<Integer, Integer> ids = countMatterIds(peanut_type);
        if (ids != null && ids.size() > 0) {
            //对key-value进行遍历
            Iterator iter = ids.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry1 = (Map.Entry) iter.next();
                list.add((Integer) entry1.getKey());
            }
        }

        return list;
    }



    /**
     * 根据花生米类型
     */
    private HashMap<Integer, Integer> countMatterIds(String peanut_type) {
        HashMap<Integer, Integer> matterIdList = new HashMap<>();
        try {
            // An empty query result makes get(0) throw; the catch below logs it, and the method
            // returns an empty map.
            MCNews mcNews = app.dbHelper.getMCNewsDao()
                    .queryForEq("MCType", peanut_type).get(0);
            if (mcNews != null && mcNews.matters != null && mcNews.matters.length > 0) {
                // Counts repeats, e.g. matters {3, 5, 3} give 3→2 and 5→1.
                for (int mid : mcNews.matters) {
                    int count = 0;
                    if (matterIdList.containsKey(mid)) {
                        count = matterIdList.get(mid);
                    }
                    count++;
                    matterIdList.put(mid, count);
                }
            }
        } catch (Exception e) {
            Logger2.logError(logTag, e.getLocalizedMessage());
        }
        return matterIdList;
    }

    /**
     * 对备孕的所有阳性结果进行点统计
     */
    private ArrayList<Integer> getAllMatterIds() {
        ArrayList<Integer> list = new ArrayList<>();
        HashMap<Integer, Integer> matterIdList = countAllMatters();
        if (matterIdList != null && matterIdList.size() > 0) {
            //对key-value进行遍历
            Iterator iter = matterIdList.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry1 = (Map.Entry) iter.next();
                list.add((Integer) entry1.getKey());
            }
        }
        return list;
    }

    /**
     * 备孕的所有结果进行点统计
     */
    private HashMap<Integer, Integer> countAllMatters() {
        // Stays null when there are no positive keys; getAllMatterIds checks for this, while
        // getMatterCounts passes the null on to its caller.
        HashMap<Integer, Integer> matterIdList = null;
        List<String> tagList = getPositiveTestKeys();
        if (tagList != null && tagList.size() > 0) {
            matterIdList = QuestionRepository.getInstance().countMattersByTagList(tagList);
        }
        return matterIdList;
    }


    /**
     * Returns null when ymTest parses to nothing or to an empty map, and a possibly empty list
     * when no value is above zero; e.g. entries a→2 and b→0 give [a].
     */
    public List<String> getPositiveTestKeys() {
        List<String> keys = null;
        HashMap<String, Integer> ymTestResults =
                JsonHelper.getInstance().fromJson(app.user.ymTest,
                        HashMap.class);
        if (ymTestResults != null && ymTestResults.size() > 0) {
            keys = new ArrayList<>();
            for (HashMap.Entry<String, Integer> entry : ymTestResults.entrySet()) {
                if (entry.getValue() > 0) {
                    keys.add(entry.getKey());
                }

            }
        }

        return keys;
    }

    /**
     * Returns the parsed test map as it is, including the zero entries that getPositiveTestKeys
     * drops.
     */
    public HashMap<String, Integer> getTestResults() {
        return JsonHelper.getInstance().fromJson(app.user.ymTest,
                HashMap.class);
    }

}
