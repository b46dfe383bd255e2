/*
 * Turns questionnaire rows (YMQuestion) into matter ids and weighted counts, and builds a result
 * view for a single question. Each method queries questionDao by tagID or id and walks each
 * question's matters array. Several then merge in ids or counts from PregnantQuestionRepository,
 * PregnantTagCollector and the latest Userybtest from YbRecordUtil. The class is a lazily created
 * singleton holding one DAO, so every caller shares it. Query failures are logged and turned into
 * empty, partial or null results instead of being thrown.
 */
package com.telvenor.ylyh.base.data;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.pregnant.util.PregnantQuestionRepository;
import com.telvenor.ylyh.base.pregnant.util.PregnantTagCollector;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.datamodel.Userybtest;
import com.telvenor.ylyh.datamodel.YMQuestion;
import com.telvenor.ylyh.model.PregnantResultContent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionRepository {
    private static final String TAG = Logger2.getTag(QuestionRepository.class);
    static QuestionRepository instance;
    YlyhApplication application = YlyhApplication.getInstance();

    Dao<YMQuestion, Integer> questionDao;

    /**
     * If the DAO lookup fails, questionDao stays null. Each method that queries it does so inside
     * a try block, so the failure is logged there and an empty, partial or null result comes back.
     */
    private QuestionRepository() {
        try {
            questionDao = application.dbHelper.getYMQuestionDao();
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Synchronized so that two threads calling it first cannot each build an instance; the
     * constructor runs at most once.
     */
    public static synchronized QuestionRepository getInstance() {
        if (instance == null) {
            instance = new QuestionRepository();
        }

        return instance;
    }

    /**
     * 根据问题id，获取实体内容
     */
    public PregnantResultContent getQuestionResult(int answerId) {
        // Created before the query so the caller always gets an object. If no row matches,
        // queryForId yields null and reading shortTag throws into the catch, leaving the result
        // empty.
        PregnantResultContent result = new PregnantResultContent();
        try {
            YMQuestion question = questionDao.queryForId(answerId);

            result.title = question.shortTag;
            result.desc = question.explain;

            // advices is only filled when the question lists matters; otherwise it keeps the
            // default set by PregnantResultContent.
            if (question.matters != null && question.matters.length > 0) {
                result.advices = MatterMasterCache.getInstance().getGoalText(question.matters);
            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }

        return result;
    }

    public ArrayList<Integer> getRecommendedMatterIds() {
        ArrayList<Integer> matterIds = new ArrayList<>();

        // With no test on record the list stays empty. The tag ids come from the test's detail
        // field and go through getMergedMatterIds, so the result also holds the pregnancy-side ids
        // merged there.
        Userybtest ybtest = YbRecordUtil.getInstance().getLatestTest();

        if(ybtest != null) {
            ArrayList<Integer> tagIds = CommonUtils.toList(ybtest.detail);
            matterIds = QuestionRepository.getInstance().getMergedMatterIds(tagIds);
        }

        return matterIds;
    }

    public List<Integer> getMatterIds() {
        List<Integer> refers = new ArrayList<>();

        // Only the keys of getMatterCounts are kept, in HashMap iteration order, not ordered by
        // count.
        HashMap<Integer, Integer> matters = getMatterCounts();

        if (matters != null && matters.size() > 0) {
            for (Map.Entry<Integer, Integer> matter : matters.entrySet()) {
                int matterId = matter.getKey();
                int count = matter.getValue();

                refers.add(matterId);
            }
        }

        return refers;
    }

    public HashMap<Integer, Integer> getMatterCounts() {
        HashMap<Integer, Integer> refers = new HashMap<>();

        /**
         * 体质测试已经完成的情形
         *
         */
        Userybtest ybtest = YbRecordUtil.getInstance().getLatestTest();

        if (ybtest != null) {
            ArrayList<Integer> tagIds = CommonUtils.toList(ybtest.detail);
            if(tagIds != null && tagIds.size() > 0) {
                refers = countMattersByTagList(tagIds);
            }
        }

        // Merge rule: a key not yet present gets 1; a key already present is replaced by the
        // incoming count plus one, not added to the existing count. Example: refers {7:2} and
        // pregnantRefs {7:5, 9:3} give {7:6, 9:1}.
        HashMap<Integer, Integer> pregnantRefs = PregnantQuestionRepository.getInstance().getMatterCounts();

        if (pregnantRefs != null && pregnantRefs.size() > 0) {
            for (Map.Entry<Integer, Integer> entry : pregnantRefs.entrySet()) {
                int key = entry.getKey();
                int value = entry.getValue();
                if (!refers.containsKey(key)) {
                    value = 0;
                }
                refers.put(key, value + 1);
            }
        }

        // Tag counts from PregnantTagCollector merge by the same rule after the pregnant counts,
        // so they overwrite any key both sources share.
        HashMap<Integer, Integer> elementRefs = PregnantTagCollector.getInstance().buildTagCounts();

        if(elementRefs != null && elementRefs.size() > 0) {
            for(Map.Entry<Integer,Integer> entry: elementRefs.entrySet()) {
                int tagId = entry.getKey();
                int count = entry.getValue();
                if (!refers.containsKey(tagId)) {
                    count = 0;
                }
                refers.put(tagId, count + 1);
            }
        }
        return refers;
    }

    /**
     * Counts how many times each matter id appears across the matching questions' arrays. Example:
     * questions with matters [3,5] and [5] give {3:1, 5:2}. A null query result gives an empty
     * map.
     */
    public HashMap<Integer, Integer> countMattersByTagList(List<?> tagIds) {
        HashMap<Integer, Integer> refers = new HashMap<>();
        List<YMQuestion> allQuestions = queryQuestionsByTags(tagIds);

        if (allQuestions != null && allQuestions.size() > 0) {
            for (YMQuestion question : allQuestions) {
                int[] refs = question.matters;

                if (refs != null && refs.length > 0) {
                    for (int refId : refs) {

                        int count = 0;
                        if (refers.containsKey(refId)) {
                            count = refers.get(refId);
                        }

                        refers.put(refId, count + 1);

                    }
                }
            }
        }

        return refers;
    }

    /**
     * 根据提交的tagIds, 查询问题集合
     */
    public List<YMQuestion> queryQuestionsByTags(List<?> tagIds) {
        // Stays null when building or running the query throws, so callers must handle null.
        List<YMQuestion> questions = null;
        try {
            QueryBuilder<YMQuestion, Integer> builder = questionDao.queryBuilder();
            Where<YMQuestion, Integer> where = builder.where();
            where.in("tagID", tagIds);
            PreparedQuery<YMQuestion> what = builder.prepare();
            questions = questionDao.query(what);
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        return questions;
    }


    /**
     * 只取给定tags对应的权重
     */
    public HashMap<Integer, Integer> getMatterCountsForTags(List<Integer> tagIds) {
        HashMap<Integer, Integer> refers = new HashMap<>();

        // Recomputes all counts through getMatterCounts on each call. When that map is empty the
        // result is empty; otherwise each requested id maps to its count, or to null when it has
        // none.
        HashMap<Integer, Integer> allRefs = getMatterCounts();

        if (allRefs != null && allRefs.size() > 0) {
            for (Integer tagId : tagIds) {
                refers.put(tagId, allRefs.get(tagId));
            }
        }

        return refers;
    }

    /**
     * 获取问题接口，合并标签
     */
    public ArrayList<Integer> getMergedMatterIds(List<Integer> tagIds) {
        ArrayList<Integer> matterIds = new ArrayList<>();

        // The list returned by getTagIds is extended in place and becomes the result, so its ids
        // come first, then new matter ids from PregnantQuestionRepository, then new matters from
        // questions with the given tagIDs.
        ArrayList<Integer> pregnantTagIds = PregnantTagCollector.getInstance().getTagIds();
        ArrayList<Integer> questionTagIds = PregnantQuestionRepository.getInstance().getMatterIds();
        if(questionTagIds != null && questionTagIds.size() > 0) {
            for(Integer id : questionTagIds) {
                if (!pregnantTagIds.contains(id)) {
                    pregnantTagIds.add(id);
                }
            }
        }

        matterIds = pregnantTagIds;

        // Duplicates are skipped with List.contains, a linear scan per id. With null or empty
        // tagIds no query runs and only the merged pregnancy ids are returned.
        if(tagIds != null && tagIds.size() > 0) {
            try {
                QueryBuilder<YMQuestion, Integer> builder = questionDao.queryBuilder();
                Where<YMQuestion, Integer> where = builder.where();
                where.in("tagID", tagIds);
                List<YMQuestion> questions = builder.query();
                for (YMQuestion question : questions) {
                    if (question.matters != null && question.matters.length > 0) {
                        for (int matter : question.matters) {
                            if (!matterIds.contains(matter)) {
                                matterIds.add(matter);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
        }
        return matterIds;
    }

    /**
     * 获取问题里包含的事物
     */
    public ArrayList<Integer> getMatterIdsByTag(int tagId) {
        // Collects matters for one tagID using eq, without the pregnancy ids; ids keep first-seen
        // order.
        ArrayList<Integer> matterIds = new ArrayList<>();

        try {
            QueryBuilder<YMQuestion, Integer> builder = questionDao.queryBuilder();
            Where<YMQuestion, Integer> where = builder.where();
            where.eq("tagID", tagId);
            List<YMQuestion> questions = builder.query();
            if (questions != null && questions.size() > 0) {
                for (YMQuestion question : questions) {
                    if(question.matters != null && question.matters.length > 0) {
                        for(int matter : question.matters) {
                            if (!matterIds.contains(matter)) {
                                matterIds.add(matter);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }

        return matterIds;
    }

    /**
     * 根据tagIds,计算权重
     */
    public HashMap<Integer, Integer> countMattersForTagIds(ArrayList<Integer> tagIds) {
        // Starts from the merged pregnancy counts, then adds one per occurrence of each matter, so
        // existing counts are summed here rather than replaced. Example: start {5:1}, questions
        // with [5] and [5,8] give {5:3, 8:1}. If the query throws midway, counts added so far
        // remain.
        HashMap<Integer, Integer> refers = getPregnantMatterCounts();

        if(tagIds != null && tagIds.size() > 0) {
            try {
                QueryBuilder<YMQuestion, Integer> builder = questionDao.queryBuilder();
                Where<YMQuestion, Integer> where = builder.where();
                where.in("tagID", tagIds);
                List<YMQuestion> questions = builder.query();

                for(YMQuestion question : questions) {
                    if (question.matters != null && question.matters.length > 0) {
                        for (int matterId : question.matters) {
                            int count = 0;
                            if (refers.containsKey(matterId)) {
                                count = refers.get(matterId);
                            }

                            refers.put(matterId, count + 1);
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
        }

        return refers;
    }

    /**
     * Merges the PregnantQuestionRepository counts into the map from buildTagCounts by the same
     * present-key rule as getMatterCounts. It returns that same map object, which
     * countMattersForTagIds then keeps modifying.
     */
    private HashMap<Integer, Integer> getPregnantMatterCounts() {
        HashMap<Integer, Integer> refers = new HashMap<>();

        HashMap<Integer, Integer> elementRefs = PregnantTagCollector.getInstance().buildTagCounts();

        HashMap<Integer, Integer> pregnantCountMap = PregnantQuestionRepository.getInstance().getMatterCounts();

        if(pregnantCountMap != null && pregnantCountMap.size() > 0) {
            for(Map.Entry<Integer,Integer> entry:pregnantCountMap.entrySet()) {
                int key = entry.getKey();
                int value = entry.getValue();
                if(!elementRefs.containsKey(key)) {
                    value = 0;
                }
                elementRefs.put(key,value + 1);
            }
        }

        return elementRefs;
    }
}
