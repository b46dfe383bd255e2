/*
 * Writes activity-feed records (FeedData) into the local database when the user logs a test
 * result, a period start or end, intercourse or bowel entries, an ovulation test, mood, symptoms,
 * weight, temperature, a method or a custom task. Each add method first checks the matching flag
 * of the per-user FeedSwtich set by loadFeedSwitch. It then builds a base record through
 * createFeedData and fills in the type, action, visibility, a Chinese summary from a build*Text
 * helper and an optional FeedsDetailInfo. Finally it saves the record with createOrUpdate. Most
 * day-keyed kinds look up an earlier record for the same day and type in FeedCache and hide it
 * before writing the new one. Database errors are logged and swallowed.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.data.FeedCache;
import com.telvenor.ylyh.datamodel.FeedData;
import com.telvenor.ylyh.datamodel.FeedSwtich;
import com.telvenor.ylyh.datamodel.Record;
import com.telvenor.ylyh.model.CustomTaskFeed;
import com.telvenor.ylyh.model.FangshiAndDefecateFeed;
import com.telvenor.ylyh.model.FeedUser;
import com.telvenor.ylyh.model.FeedsDetailInfo;
import com.telvenor.ylyh.model.MethodFeed;
import com.telvenor.ylyh.model.MoodFeed;
import com.telvenor.ylyh.model.OvulationFeed;
import com.telvenor.ylyh.model.TemperatureFeed;
import com.telvenor.ylyh.model.WeightFeed;
import com.telvenor.ylyh.model.YmRecordFeed;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FeedManager {
    private static final String TAG = AppLogger.getTag(FeedManager.class);
    /**
     * These are the feed_action strings stored on records. In addYimaperiodFeed, ACTION_INSERT and
     * ACTION_UPDATE show the record, and any other value hides it.
     */
    public static final String ACTION_INSERT = "insert";
    public static final String ACTION_UPDATE = "update";
    public static final String ACTION_DELETE = "delete";
    public static final String ACTION_FINISH = "finish";
    private YlyhApplication app = YlyhApplication.getInstance();
    private Dao<Record, String> recordDao;
    private Dao<FeedData, Integer> feedDataDao;
    private Dao<FeedSwtich, Integer> feedSwitchDao;
    /**
     * The field is static, so it is shared by every FeedManager instance. The constructor and
     * loadFeedSwitch both recompute it, and it is true only when app.partner exists with a
     * non-empty suid. It only decides the default switches for a user with no stored switch row.
     */
    private static boolean hasPartner = false;
    /**
     * dateTimeFormat fills created_at. dateFormat is the yyyyMMdd form expected of every day or
     * period key: the key is compared with today's value and parsed for the Chinese yyyy年MM月dd日
     * rendering by chineseDateFormat.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    private SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.ENGLISH);
    /**
     * These are the current user's feed toggles. Every add method reads this field, so
     * loadFeedSwitch must have run first; the constructor calls it.
     */
    private FeedSwtich feedSwitch;
    //action:
    public static final int METHOD_ACTION_ADD = 1;
    /**
     * Together with METHOD_ACTION_ADD = 1 above, these are the action codes for addMethodFeed and
     * addCustomTaskFeed. Each code maps to a verb in buildActionText and to ACTION_ADD,
     * ACTION_FINISH or ACTION_REMOVE in the detail builders.
     */
    public static final int METHOD_ACTION_FINISH = 2;
    public static final int METHOD_ACTION_DELETE = 3;

    public static final String ACTION_ADD = "add";
    /**
     * This holds the same string as ACTION_DELETE. The add methods compare incoming actions
     * against it, and the method and custom-task details store it for code 3.
     */
    public static final String ACTION_REMOVE = "delete";


    private static FeedManager instance;

    /**
     * Gets the three DAOs from the application's database helper and then loads the switches. A
     * SQLException from the helper is only logged.
     */
    private FeedManager() {
        if (app.partner != null && !TextUtils.isEmpty(app.partner.suid)) {
            hasPartner = true;
        } else {
            hasPartner = false;
        }
        try {
            recordDao = app.dbHelper.getRecordDao();
            feedDataDao = app.dbHelper.getFeedDataDao();
            feedSwitchDao = app.dbHelper.getFeedSwitchDao();
            loadFeedSwitch();
        } catch (SQLException e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
    }


    /**
     * Reads the FeedSwtich row whose suid matches the current user. If there is no row, it builds
     * a new unsaved switch with every flag on when a partner is linked and every flag off
     * otherwise. Because that default is never written back, it is recalculated on each load.
     */
    public void loadFeedSwitch() {
        if (app.partner != null && !TextUtils.isEmpty(app.partner.suid)) {
            hasPartner = true;
        } else {
            hasPartner = false;
        }
        try {
            QueryBuilder<FeedSwtich, Integer> query = feedSwitchDao.queryBuilder();
            Where<FeedSwtich, Integer> where = query.where();
            where.eq("suid", app.user.suid);
            feedSwitch = query.queryForFirst();
            if (feedSwitch == null) {
                feedSwitch = new FeedSwtich();
                if (hasPartner) {
                    enableAllSwitches(feedSwitch);
                } else {
                    disableAllSwitches(feedSwitch);
                }
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
            // A switch that survives from an earlier load on this instance is kept; a missing
            // switch is replaced by one with every flag off.
            if (feedSwitch == null) {
                feedSwitch = new FeedSwtich();
                disableAllSwitches(feedSwitch);
            }
        }


    }

    private void enableAllSwitches(FeedSwtich feedSwitch) {
        feedSwitch.custom_task = true;
        feedSwitch.defecate = true;
        feedSwitch.fangshi = true;
        feedSwitch.method = true;
        feedSwitch.mood = true;
        feedSwitch.ovulation = true;
        feedSwitch.symptom = true;
        feedSwitch.temperature = true;
        feedSwitch.test = true;
        feedSwitch.yimaperiod = true;
        feedSwitch.weight = true;
    }

    private void disableAllSwitches(FeedSwtich feedSwitch) {
        feedSwitch.custom_task = false;
        feedSwitch.defecate = false;
        feedSwitch.fangshi = false;
        feedSwitch.method = false;
        feedSwitch.mood = false;
        feedSwitch.ovulation = false;
        feedSwitch.symptom = false;
        feedSwitch.temperature = false;
        feedSwitch.test = false;
        feedSwitch.yimaperiod = false;
        feedSwitch.weight = false;
    }


    /**
     * Constructs a fresh FeedManager on every call, so the DAOs, partner flag and switches reflect
     * the application's state at call time.
     */
    public static synchronized FeedManager getInstance() {
        instance = new FeedManager();
        return instance;
    }

    /**
     * Unlike the other day-keyed feeds, this method neither consults FeedCache nor hides an
     * earlier entry, so each call writes a new visible record. The text ends with the name
     * ConstitutionUtil returns for patternStr.
     */
    public void addTestFeed(String action, String patternStr, String day, Context context) {

        if (feedSwitch.test) {

            try {
                FeedData data = createFeedData(day);
                String textStr = "完成了月经测试为：" + ConstitutionUtil.getPatternName(patternStr, context);

                data.text = textStr;
                data.type = "test";
                data.feed_action = action;
                data.isShow = true;

                feedDataDao.createOrUpdate(data);


            } catch (Exception e) {
                AppLogger.logError(TAG, e.getLocalizedMessage());
            }


        }


    }

    /**
     * Reuses the cached record for this period when one exists and saves it back through
     * createOrUpdate, instead of hiding it and creating another. An insert or update rebuilds the
     * text and detail with action_num = actionType. Any other action only sets isShow to false and
     * leaves the old text and detail in place. Only SQLException is caught here.
     */
    public void addYimaperiodFeed(String action, String period, int actionType) {

        if (feedSwitch.yimaperiod) {
            try {
                FeedData data = FeedCache.getInstance().findFeed(period, "yimaperiod");
                if (data == null) {
                    data = createFeedData(period);
                }
                if (ACTION_INSERT.equals(action) || ACTION_UPDATE.equals(action)) {
                    data.isShow = true;
                    FeedsDetailInfo detail = new FeedsDetailInfo();
                    YmRecordFeed yimaperiod = new YmRecordFeed();
                    yimaperiod.action_num = actionType;
                    detail.yimaperiod = yimaperiod;
                    data.detail_info = detail;
                    data.text = buildYimaperiodText(period, actionType);

                } else {
                    data.isShow = false;
                }
                data.type = "yimaperiod";
                data.feed_action = action;


                feedDataDao.createOrUpdate(data);
            } catch (SQLException e) {
                AppLogger.logError(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Produces 记录了 followed by 今天 when period equals today's yyyyMMdd, or 在 plus the Chinese date
     * otherwise, with no 的 in between. Then actionType 1 appends 月经来了, 2 appends 月经走了, and any
     * other value appends nothing. Example: today with actionType 2 gives 记录了今天月经走了. If period
     * fails to parse, the error is logged and the text keeps 在 without a date.
     */
    private String buildYimaperiodText(String period, int actionType) {
        StringBuilder textStr = new StringBuilder();
        textStr.append("记录了");
        if (period.equals(dateFormat.format(new Date()))) {
            textStr.append("今天");
        } else {
            textStr.append("在");
            try {
                textStr.append(chineseDateFormat.format(dateFormat.parse(period)));
            } catch (Exception e) {
                AppLogger.logError(TAG, e.getLocalizedMessage());
            }
        }


        switch (actionType) {
            case 1:

                textStr.append("月经来了");


                break;
            case 2:
                textStr.append("月经走了");

                break;
        }
        return textStr.toString();
    }


    /**
     * Any type other than "fangshi" is gated by the defecate switch. A cached record for the same
     * day and type is first saved hidden with action delete. After that a new record is always
     * written: visible with a fangshi or defecate detail when isAdd is true, or hidden with action
     * delete and empty text when it is false.
     */
    public void addFangshiDefecateFeed(boolean isAdd, String day, String type) {

        if ("fangshi".equals(type)) {
            if (!feedSwitch.fangshi) {
                return;
            }
        } else {
            if (!feedSwitch.defecate) {
                return;
            }
        }

        try {
            FeedData feedData = FeedCache.getInstance().findFeed(day, type);
            if (feedData != null) {
                feedData.isShow = false;
                feedData.feed_action = "delete";
                feedDataDao.createOrUpdate(feedData);
            }

            FeedData data = createFeedData(day);
            data.isShow = isAdd;
            String textStr = buildFangshiDefecateText(day, isAdd, type);
            data.text = textStr;
            data.type = type;
            if (isAdd) {
                data.feed_action = "insert";

                FangshiAndDefecateFeed child = new FangshiAndDefecateFeed();
                child.action_num = isAdd;

                FeedsDetailInfo detail = new FeedsDetailInfo();
                if ("fangshi".equals(type)) {
                    detail.fangshi = child;
                } else {
                    detail.defecate = child;
                }
                data.detail_info = detail;
            } else {
                data.feed_action = "delete";
            }
            feedDataDao.createOrUpdate(data);

        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }

    }

    /**
     * Returns an empty string when isAdd is false. Otherwise, today with fangshi gives 记录了房事, and
     * another day with defecate gives 记录了在, the Chinese date, 的 and then 排便. A type matching
     * neither word gets only the prefix and date part.
     */
    private String buildFangshiDefecateText(String day, boolean isAdd, String type) {
        StringBuilder textStr = new StringBuilder();
        if (isAdd) {
            textStr.append("记录了");


            if (!day.equals(dateFormat.format(new Date()))) {
                textStr.append("在");
                try {
                    textStr.append(chineseDateFormat.format(dateFormat.parse(day)));
                } catch (Exception e) {
                    AppLogger.logError(TAG, e.getLocalizedMessage());
                }
                textStr.append("的");
            }
            if ("fangshi".equals(type)) {
                textStr.append("房事");
            } else if ("defecate".equals(type)) {
                textStr.append("排便");
            }

        }
        return textStr.toString();
    }

    /**
     * Follows the same hide-then-write order as the other day-keyed feeds. A remove action still
     * writes a new hidden record with no text or detail. Any other action stores the text from
     * buildOvulationText and an OvulationFeed with action_num = actionType.
     */
    public void addOvulationFeed(String action, int actionType, String day) {

        if (!feedSwitch.ovulation) {
            return;
        }
        try {
            FeedData feedData = FeedCache.getInstance().findFeed(day, "ovulation");
            if (feedData != null) {
                feedData.isShow = false;
                feedData.feed_action = "delete";
                feedDataDao.createOrUpdate(feedData);
            }


            FeedData data = createFeedData(day);
            data.type = "ovulation";
            data.feed_action = action;


            if (TextUtils.equals(ACTION_REMOVE, action)) {
                data.isShow = false;

            } else {
                String textStr = buildOvulationText(day, actionType);
                data.text = textStr;

                FeedsDetailInfo detailInfo = new FeedsDetailInfo();
                OvulationFeed ovulationFeed = new OvulationFeed();
                ovulationFeed.action_num = actionType;
                detailInfo.ovulation = ovulationFeed;
                data.detail_info = detailInfo;
                data.isShow = true;
            }
            feedDataDao.createOrUpdate(data);
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }


    }

    private String buildOvulationText(String day, int actionType) {
        StringBuilder textStr = new StringBuilder();
        textStr.append("记录了");


        if (!day.equals(dateFormat.format(new Date()))) {
            textStr.append("在");
            try {
                textStr.append(chineseDateFormat.format(dateFormat.parse(day)));
            } catch (Exception e) {
                AppLogger.logError(TAG, e.getLocalizedMessage());
            }
            textStr.append("的");
        }


        // Result labels exist for actionType 1 to 5, and any other value leaves the sentence
        // ending at 排卵测试结果为. Example: today with 4 gives 记录了排卵测试结果为阴性.
        textStr.append("排卵测试结果为");
        switch (actionType) {
            case 1:

                textStr.append("强阳");


                break;
            case 2:
                textStr.append("阳性");

                break;
            case 3:
                textStr.append("阴性（弱阳");

                break;
            case 4:
                textStr.append("阴性");

                break;
            case 5:
                textStr.append("无效");
                break;

        }
        return textStr.toString();
    }

    /**
     * On a remove action only the earlier cached record is hidden and no new record is written,
     * unlike the weight, temperature and ovulation feeds. Any other action writes a visible record
     * whose MoodFeed detail carries the mood and diary strings.
     */
    public void addMoodFeed(String action, String period, String mood, String diary) {
        if (!feedSwitch.mood) {
            return;
        }

        try {
            FeedData feedData = FeedCache.getInstance().findFeed(period, "mood");
            if (feedData != null) {
                feedData.isShow = false;
                feedData.feed_action = "delete";
                feedDataDao.createOrUpdate(feedData);
            }

            if (!TextUtils.equals(ACTION_REMOVE, action)) {
                FeedData data = createFeedData(period);
                data.type = "mood";
                data.feed_action = action;

                FeedsDetailInfo detailInfo = new FeedsDetailInfo();
                MoodFeed moodFeed = new MoodFeed();
                moodFeed.mood = mood;
                moodFeed.diary = diary;
                detailInfo.mood = moodFeed;
                data.detail_info = detailInfo;
                data.isShow = true;
                String textStr = buildMoodSymptomText(period, "mood");

                data.text = textStr;
                feedDataDao.createOrUpdate(data);
            }

        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Example: today with "symptom" returns 记录了症状, and another day with "mood" returns 记录了在, the
     * Chinese date, then 的心情. Any other second argument leaves only the prefix and date part.
     */
    public String buildMoodSymptomText(String period, String moodOrSymptom) {

        StringBuilder textStr = new StringBuilder();
        textStr.append("记录了");
        if (!period.equals(dateFormat.format(new Date()))) {
            textStr.append("在");
            try {
                textStr.append(chineseDateFormat.format(dateFormat.parse(period)));
            } catch (Exception e) {
                AppLogger.logError(TAG, e.getLocalizedMessage());
            }
            textStr.append("的");
        }
        if (TextUtils.equals("mood", moodOrSymptom)) {
            textStr.append("心情");
        } else if (TextUtils.equals("symptom", moodOrSymptom)) {
            textStr.append("症状");
        }


        return textStr.toString();
    }

    /**
     * Follows the same flow as addMoodFeed, except the new record has no detail_info, only the
     * type and the generated text.
     */
    public void addSymptomFeed(String action, String period) {
        if (!feedSwitch.symptom) {
            return;
        }

        try {
            FeedData feedData = FeedCache.getInstance().findFeed(period, "symptom");
            if (feedData != null) {
                feedData.isShow = false;
                feedData.feed_action = "delete";
                feedDataDao.createOrUpdate(feedData);
            }

            if (!TextUtils.equals(ACTION_REMOVE, action)) {
                FeedData data = createFeedData(period);
                data.type = "symptom";
                data.feed_action = action;
                data.isShow = true;
                String textStr = buildMoodSymptomText(period, "symptom");

                data.text = textStr;
                feedDataDao.createOrUpdate(data);
            }

        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Hides any cached weight record for the day, then writes a new record. The new record is
     * hidden on a remove action; otherwise it is visible and holds the value in both its text and
     * a WeightFeed detail.
     */
    public void addWeightFeed(String action, String period, double weight) {

        if (!feedSwitch.weight) {
            return;
        }
        try {
            FeedData feedData = FeedCache.getInstance().findFeed(period, "weight");
            if (feedData != null) {
                feedData.isShow = false;
                feedData.feed_action = "delete";
                feedDataDao.createOrUpdate(feedData);
            }

            FeedData data = createFeedData(period);
            data.type = "weight";
            data.feed_action = action;


            if (TextUtils.equals(ACTION_REMOVE, action)) {
                data.isShow = false;

            } else {
                data.isShow = true;


                String textStr = buildMeasureText(period, weight, "weight");
                data.text = textStr;

                FeedsDetailInfo detailInfo = new FeedsDetailInfo();
                WeightFeed weightFeed = new WeightFeed();
                weightFeed.weight = weight;
                detailInfo.weight = weightFeed;
                data.detail_info = detailInfo;
            }
            feedDataDao.createOrUpdate(data);
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Mirrors addWeightFeed under the type key "temp". That key must match the FeedCache lookup,
     * the stored type and the branch in buildMeasureText.
     */
    public void addTemperatureFeed(String action, String day, double temperature) {
        if (!feedSwitch.temperature) {
            return;
        }
        try {
            FeedData feedData = FeedCache.getInstance().findFeed(day, "temp");
            if (feedData != null) {
                feedData.isShow = false;
                feedData.feed_action = "delete";
                feedDataDao.createOrUpdate(feedData);
            }

            FeedData data = createFeedData(day);
            data.type = "temp";
            data.feed_action = action;


            if (TextUtils.equals(ACTION_REMOVE, action)) {
                data.isShow = false;
            } else {
                data.isShow = true;


                String textStr = buildMeasureText(day, temperature, "temp");
                data.text = textStr;

                FeedsDetailInfo detailInfo = new FeedsDetailInfo();
                TemperatureFeed temperatureFeed = new TemperatureFeed();
                temperatureFeed.temp = temperature;
                detailInfo.temp = temperatureFeed;
                data.detail_info = detailInfo;
            }
            feedDataDao.createOrUpdate(data);
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }


    }

    private String buildMeasureText(String day, double value, String tempOrWeight) {
        StringBuilder textStr = new StringBuilder();

        textStr.append("记录了");


        if (!day.equals(dateFormat.format(new Date()))) {
            textStr.append("在");
            try {
                textStr.append(chineseDateFormat.format(dateFormat.parse(day)));
            } catch (Exception e) {
                AppLogger.logError(TAG, e.getLocalizedMessage());
            }
            textStr.append("的");
        }


        // String.valueOf prints the double as Java does. Weight 55.5 gives 体重55.5KG and 50 gives
        // 体重50.0KG, while temperature 36.5 gives 体温 36.5°C; only the temperature form has a space.
        // Any other key leaves just the prefix and date part.
        if (TextUtils.equals("weight", tempOrWeight)) {
            textStr.append("体重");
            textStr.append(String.valueOf(value));
            textStr.append("KG");


        } else if (TextUtils.equals("temp", tempOrWeight)) {
            textStr.append("体温 ");
            textStr.append(String.valueOf(value));
            textStr.append("°C");

        }

        return textStr.toString();

    }

    /**
     * effect becomes the record's day (info_time), and there is no FeedCache lookup, so each call
     * adds a new record. Only METHOD_ACTION_DELETE is stored as a delete action; add and finish
     * are both stored as insert.
     */
    public void addMethodFeed(int actionType, String effect, String methodName) {

        if (!feedSwitch.method) {
            return;
        }

        try {
            FeedData feedData = createFeedData(effect);
            feedData.type = "method";
            feedData.text = buildActionText(actionType, methodName, effect, "method");

            if (actionType == METHOD_ACTION_DELETE) {
                feedData.feed_action = "delete";
            } else {
                feedData.feed_action = "insert";
            }

            feedData.detail_info = buildMethodDetail(actionType, methodName);
            feedDataDao.createOrUpdate(feedData);

        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }

    }

    /**
     * Maps codes 1, 2 and 3 to add, finish and delete. An unknown code leaves child.action unset,
     * but method_name is still filled.
     */
    private FeedsDetailInfo buildMethodDetail(int action, String methodId) {
        FeedsDetailInfo detailInfo = new FeedsDetailInfo();
        MethodFeed child = new MethodFeed();
        switch (action) {
            case METHOD_ACTION_ADD:

                child.action = ACTION_ADD;


                break;
            case METHOD_ACTION_FINISH:

                child.action = ACTION_FINISH;

                break;
            case METHOD_ACTION_DELETE:

                child.action = ACTION_REMOVE;
                break;

        }
        child.method_name = methodId;
        detailInfo.method = child;
        return detailInfo;
    }


    /**
     * Works like addMethodFeed, except feed_action is "insert" for every actionType. The add,
     * finish or delete distinction appears only in the text and in CustomTaskFeed.action.
     */
    public void addCustomTaskFeed(int actionType, String effect, String customTaskStr) {

        if (!feedSwitch.custom_task) {
            return;
        }

        try {
            FeedData feedData = createFeedData(effect);
            feedData.type = "custom_task";
            feedData.text = buildActionText(actionType, customTaskStr, effect, "custom_task");
            feedData.feed_action = "insert";

            feedData.detail_info = buildCustomTaskDetail(actionType, customTaskStr);
            feedDataDao.createOrUpdate(feedData);
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Uses the same code-to-action mapping as buildMethodDetail but stores the task name.
     */
    private FeedsDetailInfo buildCustomTaskDetail(int action, String customTaskStr) {
        FeedsDetailInfo detailInfo = new FeedsDetailInfo();
        CustomTaskFeed child = new CustomTaskFeed();
        switch (action) {
            case METHOD_ACTION_ADD:

                child.action = ACTION_ADD;


                break;
            case METHOD_ACTION_FINISH:

                child.action = ACTION_FINISH;


                break;
            case METHOD_ACTION_DELETE:

                child.action = ACTION_REMOVE;
                break;


        }
        child.custom_task_name = customTaskStr;
        detailInfo.custom_task = child;
        return detailInfo;
    }

    /**
     * Writes the verb for the action code, then either the method name inside 《》 or the task name
     * after 了任务：. Example: METHOD_ACTION_FINISH with method X gives 完成了方法《X》, and
     * METHOD_ACTION_ADD for task Y gives 添加了任务：Y. An unknown code drops the verb.
     */
    private String buildActionText(int action, String methodId, String effect, String methodOrCustomStr) {

        StringBuilder textStr = new StringBuilder();
        switch (action) {
            case METHOD_ACTION_ADD:
                textStr.append("添加");
                break;
            case METHOD_ACTION_FINISH:
                textStr.append("完成");
                break;
            case METHOD_ACTION_DELETE:
                textStr.append("删除");
                break;

        }
        if (TextUtils.equals("method", methodOrCustomStr)) {
            textStr.append("了方法");
            textStr.append("《");
            textStr.append(methodId);
            textStr.append("》");
        } else {
            textStr.append("了任务：");
            textStr.append(methodId);
        }


        return textStr.toString();
    }


    /**
     * Builds the base record that every feed starts from. It sets has_local_change = 1, created_at
     * in yyyy-MM-dd HH:mm:ss, info_time to the given day key, and action_time in whole seconds
     * (milliseconds divided by 1000, truncated). The embedded FeedUser copies the user's nickname
     * and suid. Its built-in default avatar is replaced by the user's own avatar, both large and
     * normal, when that avatar is non-empty.
     */
    private FeedData createFeedData(String day) {
        FeedData feedData = new FeedData();
        feedData.has_local_change = 1;
        Date now = new Date();
        feedData.created_at = dateTimeFormat.format(now);
        feedData.info_time = day;
        feedData.action_time = System.currentTimeMillis() / 1000;
        feedData.suid = app.user.suid;

        FeedUser feedUser = new FeedUser();
        feedUser.avatar_url = "http://uimg.example/headpic/uavatar.png";
        if (app.user != null) {
            feedUser.name = app.user.nickname;
            feedUser.uid = app.user.suid;
            if (!TextUtils.isEmpty(app.user.avatar)) {

                feedUser.avatar_large_url = app.user.avatar;
                feedUser.avatar_url = app.user.avatar;
            }
        }
        feedData.user = feedUser;
        return feedData;
    }


    // The name HistoryNoteActivity uses for addYimaperiodFeed.
    public void updateYmFeed(String action, String period, int actionType) {
        addYimaperiodFeed(action, period, actionType);
    }
}
