/*
 * Keeps per-user review counters in the MattersandtagReview table and reads them back for display.
 * updateReviewsForThings loads the treatment, yaoshan, pianfang or jiankangrenwu row a Things
 * points to and increments one counter per linked matter and tag, creating rows on first use;
 * resetReviewStatus returns every active row of the user to status 0. groupReviewsByDimension and
 * sumReviewCountsByDimension read the active rows for the recommended matter ids or the tag-id
 * list and arrange them by dimension, with mapLegacyCode translating listed codes when matching.
 * Every write sets has_local_change to 1.
 */
package com.telvenor.ylyh.base.util;

import android.util.SparseArray;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.data.MatterMasterCache;
import com.telvenor.ylyh.base.data.QuestionRepository;
import com.telvenor.ylyh.base.data.YMQuestionUtil;
import com.telvenor.ylyh.datamodel.JianKangRenWu;
import com.telvenor.ylyh.datamodel.MattersandtagReview;
import com.telvenor.ylyh.datamodel.PianFang;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.datamodel.Treatment;
import com.telvenor.ylyh.datamodel.YBMatterMaster;
import com.telvenor.ylyh.datamodel.YMQuestion;
import com.telvenor.ylyh.datamodel.YaoShan;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviewUpdater {
    private static final String TAG = AppLogger.getTag(ReviewUpdater.class);

    /**
     * 根据Things关联的matter和tag，更新当前用户对应的复查计数。
     *
     * @param application 用于获取数据库帮助器等。
     * @param things      关联了matter和tag的内容。
     */
    public static void updateReviewsForThings(YlyhApplication application, Things things) {
        // A null things does nothing; any exception is logged and ends the method, so counters
        // written before the failure stay written.
        if (things != null) {
            try {
                int[] matterIds = null;
                int[] tagIds = null;
                // Only these four type strings load ids; jiankangrenwu supplies matters but no
                // tags, and any other type or a missing row leaves both arrays null so nothing is
                // written.
                if ("treatment".equals(things.type)) {
                    Treatment treatment = application.dbHelper.getTreatmentDao().queryForId(things.type_id);
                    if (treatment != null) {
                        matterIds = treatment.matters;
                        tagIds = treatment.tagID;
                    }
                } else if ("yaoshan".equals(things.type)) {
                    YaoShan yaoshan = application.dbHelper.getYaoShanDao().queryForId(things.type_id);
                    if (yaoshan != null) {
                        matterIds = yaoshan.matters;
                        tagIds = yaoshan.tagID;
                    }
                } else if ("pianfang".equals(things.type)) {
                    PianFang pianfang = application.dbHelper.getPianFangDao().queryForId(things.type_id);
                    if (pianfang != null) {
                        matterIds = pianfang.matters;
                        tagIds = pianfang.tagID;
                    }
                } else if ("jiankangrenwu".equals(things.type)) {
                    JianKangRenWu renwu = application.dbHelper.getJianKangRenWuDao().queryForId(things.type_id);
                    if (renwu != null) {
                        matterIds = renwu.matters;
                    }
                }
                Dao<MattersandtagReview, String> reviewDao = application.dbHelper.getMattersandtagReviewDao();

                if (matterIds != null && matterIds.length > 0) {
                    // Masters are fetched once for all matter ids so that new rows get a name and
                    // dimension without a query per id.
                    Map<Integer, YBMatterMaster> previousMasters = MatterMasterCache.getInstance().getMasterMap(matterIds);
                    for (int matterId : matterIds) {
                        QueryBuilder<MattersandtagReview, String> reviewQuery = reviewDao.queryBuilder();

                        // The review id joins the prefix, the suid and the matter id as text, e.g.
                        // suid 42 and matter 7 give "matter427"; a row with status 0 is not found,
                        // so a fresh object with count 1 is written under the same review_id.
                        reviewQuery.where().eq("review_id", "matter"+application.user.suid + matterId).and().eq("status", 1);
                        MattersandtagReview review = reviewQuery.queryForFirst();
                        if (review != null) {
                            review.count++;
                        } else {
                            //没有数据时，用默认数据填充。
                            review = new MattersandtagReview();
                            review.review_id = "matter"+application.user.suid + matterId;
                            review.type_id = matterId;
                            // When the cache has no master for the id, type_name and dimension
                            // stay at their defaults.
                            if (previousMasters != null && previousMasters.containsKey(matterId)) {
                                review.type_name = previousMasters.get(matterId).name;
                                review.dimension = previousMasters.get(matterId).dimension;
                            }
                            review.status = 1;
                            review.suid = application.user.suid;
                            review.type = "matter";
                            review.count = 1;
                        }
                        // Set on both new and incremented rows; createOrUpdate inserts or updates
                        // depending on whether the id already exists.
                        review.has_local_change = 1;
                        reviewDao.createOrUpdate(review);
                    }
                }
                if (tagIds != null && tagIds.length > 0) {
                    // Tag rows follow the matter steps but use the "tag" prefix and the question's
                    // shortTag as name, and set no dimension.
                    Map<Integer, YMQuestion> previousQuestions = YMQuestionUtil.getInstance().getQuestionsByTags(tagIds);
                    for (int tagId : tagIds) {
                        QueryBuilder<MattersandtagReview, String> reviewQuery = reviewDao.queryBuilder();

                        reviewQuery.where().eq("review_id", "tag"+application.user.suid + tagId).and().eq("status", 1);
                        MattersandtagReview review = reviewQuery.queryForFirst();
                        if (review != null) {
                            review.count++;
                        } else {
                            review = new MattersandtagReview();
                            review.review_id = "tag"+application.user.suid + tagId;
                            review.type_id = tagId;
                            if (previousQuestions != null && previousQuestions.containsKey(tagId)) {
                                review.type_name = previousQuestions.get(tagId).shortTag;
                            }
                            review.status = 1;
                            review.suid = application.user.suid;
                            review.type = "tag";
                            review.count = 1;
                        }
                        review.has_local_change = 1;
                        reviewDao.createOrUpdate(review);
                    }
                }
            } catch (Exception e) {
                AppLogger.logError(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * 将此人所有已在数据库中且状态为1的记录的状态复位为0。
     * @param application
     */
    public static void resetReviewStatus(YlyhApplication application) {


        // Each active row of the current suid gets status 0 and is written one at a time; an
        // SQLException stops the loop after logging, leaving earlier rows reset.
        try {
            Dao<MattersandtagReview, String> reviewDao = application.dbHelper.getMattersandtagReviewDao();
            QueryBuilder<MattersandtagReview, String> reviewQuery = reviewDao.queryBuilder();
            reviewQuery.where().eq("uid", application.user.suid).and().eq("status", 1);
            List<MattersandtagReview> reviews = reviewQuery.query();
            if (reviews != null && reviews.size() > 0) {
                for (MattersandtagReview review : reviews) {
                    review.status = 0;
                    review.has_local_change = 1;
                    reviewDao.createOrUpdate(review);
                }
            }

        } catch (SQLException e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 按类型查询当前用户的复查计数并分组。
     *
     * @param application
     * @param type "matter"或者tag类型
     * @return {@link SparseArray} matter类型时按 {@link YBMatterMaster} 的dimension为key，
     * 否则全部放在key 0下，存放 {@link MattersandtagReview} 列表；没有可分组的数据或出错时返回null。
     */
    public static SparseArray<List<MattersandtagReview>> groupReviewsByDimension(YlyhApplication application, String type) {


        SparseArray<String> tagShortNameMap = null;
        Map<Integer, YBMatterMaster> previousMasters = null;
        ArrayList<Integer> tagIdsFromMap = null;

        // Runs before the try, so a null type throws from here; the type picks both the id list
        // for the query and the source of display names.
        if (type.equals("matter")) {
            tagIdsFromMap = QuestionRepository.getInstance().getRecommendedMatterIds();
            previousMasters = MatterMasterCache.getInstance().getMasterMap(CommonUtils.toIntArray(tagIdsFromMap));
        } else {
            tagIdsFromMap = MatterTagRepository.getInstance().getTagIdsFromMap();
            tagShortNameMap = MatterTagRepository.getInstance().getTagShortNameMap();

        }


        try {
            Dao<MattersandtagReview, String> reviewDao = application.dbHelper.getMattersandtagReviewDao();
            QueryBuilder<MattersandtagReview, String> reviewQuery = reviewDao.queryBuilder();
            reviewQuery.where().eq("uid", application.user.suid).and().eq("type", type).and().in("type_id", tagIdsFromMap).and().eq("status", 1);
            List<MattersandtagReview> reviews = reviewQuery.query();
            SparseArray<List<MattersandtagReview>> res = new SparseArray<>();
            List<MattersandtagReview> tmp;
            if (type.equals("matter")) {
                if (previousMasters != null && previousMasters.size() > 0) {
                    // One entry is built per master, not per stored row, so masters without a
                    // review still appear with count 0; rows match through mapLegacyCode, e.g. a
                    // row with type_id 13 counts for master code 14.
                    for (Map.Entry<Integer, YBMatterMaster> entry : previousMasters.entrySet()) {
                        tmp = new ArrayList<>();
                        YBMatterMaster master = entry.getValue();
                        MattersandtagReview reviewRes = new MattersandtagReview();
                        reviewRes.type_name = master.name;

                        if (reviews != null && reviews.size() > 0) {
                            boolean isFound = false;
                            for (MattersandtagReview review : reviews) {
                                // The first matching row wins; later rows mapping to the same code
                                // are ignored.
                                if (mapLegacyCode(review.type_id) == master.code) {//应对门七题新旧两套题目。
                                    reviewRes.count = review.count;
                                    isFound = true;
                                    break;
                                }
                            }
                            if (!isFound) {
                                reviewRes.count = 0;
                            }
                        } else {
                            reviewRes.count = 0;
                        }
                        // Reuses the dimension's list when present and drops the fresh one:
                        // masters in dimensions 1, 1, 3 give two entries under key 1 and one under
                        // key 3, in previousMasters iteration order.
                        if (res.get(master.dimension) != null) {
                            tmp = res.get(master.dimension);
                        }
                        tmp.add(reviewRes);
                        res.put(master.dimension, tmp);
                    }
                    return res;
                }
                // Null, not an empty array, when there are no masters to show.
                return null;
            } else {

                // Tag entries are matched by short name rather than id and all go into one list
                // under key 0, in ascending tag-id order.
                if (tagShortNameMap != null && tagShortNameMap.size() > 0) {
                    int size = tagShortNameMap.size();
                    for (int i = 0; i < size; i++) {
                        String shortTag = tagShortNameMap.get(tagShortNameMap.keyAt(i));

                        tmp = new ArrayList<>();
                        MattersandtagReview reviewRes = new MattersandtagReview();
                        reviewRes.type_name = shortTag;
                        if (reviews != null && reviews.size() > 0) {
                            boolean isFound = false;
                            for (MattersandtagReview review : reviews) {
                                // A row with a null type_name never matches.
                                if (review.type_name != null && review.type_name.equals(shortTag)) {
                                    reviewRes.count = review.count;
                                    isFound = true;
                                    break;
                                }
                            }
                            if (!isFound) {
                                reviewRes.count = 0;
                            }
                        } else {
                            reviewRes.count = 0;
                        }
                        if (res.get(0) != null) {
                            tmp = res.get(0);
                        }
                        tmp.add(reviewRes);
                        res.put(0, tmp);
                    }
                    return res;
                }
                return null;

            }

        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        // Reached only when the query or grouping throws, after logging.
        return null;
    }

    /**
     * 按dimension累加当前用户的复查计数。
     * @param application
     * @param type
     * @return 以dimension为key、计数总和为值的Map；没有数据或出错时返回null。
     */
    public static Map<Integer, Integer> sumReviewCountsByDimension(YlyhApplication application, String type) {
        // Chooses the id list the same way as groupReviewsByDimension but sums stored counts
        // directly, without masters or mapLegacyCode.
        ArrayList<Integer> tagIdsFromMap;
        if (type.equals("matter")){
            tagIdsFromMap = QuestionRepository.getInstance().getRecommendedMatterIds();

        }else {
            tagIdsFromMap = MatterTagRepository.getInstance().getTagIdsFromMap();
        }
        try {
            Dao<MattersandtagReview, String> reviewDao = application.dbHelper.getMattersandtagReviewDao();
            QueryBuilder<MattersandtagReview, String> reviewQuery = reviewDao.queryBuilder();
            reviewQuery.where().eq("uid", application.user.suid).and().eq("type", type).and().in("type_id", tagIdsFromMap).and().eq("status", 1);
            List<MattersandtagReview> reviews = reviewQuery.query();
            if (reviews != null && reviews.size() > 0) {
                Map<Integer, Integer> res = new HashMap<>();
                for (MattersandtagReview review : reviews) {
                    // Example: rows (dimension 2, count 3), (dimension 2, count 1) and (dimension
                    // 4, count 5) give {2: 4, 4: 5}.
                    if (res.get(review.dimension) != null) {
                        int newcount = res.get(review.dimension) + review.count;
                        res.put(review.dimension, newcount);
                    } else {
                        res.put(review.dimension, review.count);

                    }

                }
                return res;
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        // Returned both for no rows and for errors, so callers cannot tell the two apart.
        return null;
    }

    /**
     * 将门七旧版题目的code映射到新版对应的code，未列出的code原样返回。
     */
    public static int mapLegacyCode(int code) {
        // Several codes can share a target, e.g. 13 and 16 both give 14, and 18, 25 and 28 give
        // 19; every unlisted code, including the targets themselves, is returned unchanged.
        int  i;
        if (code==13||code==16){
            i=14;
        }else if (code==21) {
            i=15;
        }else if (code==18||code==25||code==28){
            i=19;
        }else if (code==20){
            i=27;
        }else if (code==34){
            i=35;
        }else if (code==46) {
            i=2;
        }else if (code==44) {
            i=47;
        }else if (code==43) {
            i=38;
        }else{
            i = code;
        }

        return i;
    }

}
