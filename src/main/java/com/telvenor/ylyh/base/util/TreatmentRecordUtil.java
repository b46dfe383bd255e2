/*
 * Reads and writes a user's method-completion records through ORMLite DAOs taken from
 * application.dbHelper, and each query filters by the current user's suid. Adding a record also
 * logs the thing, updates reviews and posts a feed entry. The evaluation query selects records
 * finished between the latest end-or-both record before the last period date and the current
 * cycle's lastYMEndDate, while deletion and disabling use a cutoff counted back from today by
 * period phase lengths chosen with times[0]. Dates are compared as yyyyMMdd strings, which sort in
 * date order. Caught exceptions are only logged, so callers get empty, null or unchanged results.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.datamodel.MyTreatmentRecord;
import com.telvenor.ylyh.datamodel.PianFang;
import com.telvenor.ylyh.datamodel.Record;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.datamodel.ThingsLogBook;
import com.telvenor.ylyh.datamodel.ThingsRepeat;
import com.telvenor.ylyh.datamodel.Treatment;
import com.telvenor.ylyh.datamodel.YaoShan;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TreatmentRecordUtil {

    private static final String TAG = Logger2.getTag(TreatmentRecordUtil.class);

    /**
     * True when the user has a record for this method whose finishTime equals date exactly, so
     * date must use the yyyyMMdd form that addTreatmentRecord stores. A query error is logged and
     * counts as no record.
     */
    public static boolean hasTreatmentRecord(YlyhApplication application, String methodId, String date) {
        MyTreatmentRecord myTreatmentRecord = null;
        try {
            Dao<MyTreatmentRecord, Integer> treatmentDao = application.dbHelper.getMyTreatmentRecordDao();
            myTreatmentRecord = treatmentDao.queryBuilder().where()
                    .eq("uid", application.user.suid)
                    .and()
                    .eq("treatmentID", methodId).and()
                    .eq("finishTime", date)
                    .queryForFirst();
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        return myTreatmentRecord != null;
    }


    /**
     * 获取可评价的方法记录
     */
    public static List<MyTreatmentRecord> getEvaluableRecords(int[] times, YlyhApplication application) {

        List<MyTreatmentRecord> treatmentRecordList = new ArrayList<>();
        // A times[0] of 0 or -1 returns the empty list at once, without reading the period or the
        // database.
        if (times[0] == 0 || times[0] == -1) {
            return treatmentRecordList;
        }
        // The period must be loaded here because its lastYMEndDate becomes the upper bound of the
        // window.
        if (application.user.ymPeriod == null) {
            UserLoader.updateCurrentPeriod();
        }
        String finishTimeEnd = application.user.ymPeriod.lastYMEndDate;
        try {
            // The lower bound is the date of the latest end-or-both record before the user's last
            // period start; when no such record exists, the list stays empty.
            Record record = YMStateUtil.findLatestEndOrBothBefore(application.user.lastYMDateStr, application, false);
            if (record != null) {
                String finishTimeStart = record.date;
                Dao<MyTreatmentRecord, Integer> dao = application.dbHelper.getMyTreatmentRecordDao();
                QueryBuilder<MyTreatmentRecord, Integer> queryBuilder = dao.queryBuilder();
                // Both bounds are exclusive, so a record finished on the start record's own day or
                // on lastYMEndDate itself is left out.
                queryBuilder.where().eq("uid", application.user.suid).and()
                        .lt("finishTime", finishTimeEnd).and()
                        .gt("finishTime", finishTimeStart).and()
                        .eq("canEvaluate", true);
                // Grouping by treatmentID yields one row per method, so a method done several
                // times in the window appears only once.
                queryBuilder.groupBy("treatmentID");
                treatmentRecordList = queryBuilder.query();
            }

        } catch (Exception e1) {
            Logger2.logError(TAG, e1.getLocalizedMessage());
        }

        return treatmentRecordList;
    }


    /**
     * 删除该用户指定生理期之前的可评价方法记录
     */
    public static void deleteOldRecords(int[] times, YlyhApplication application) {
        // times[0] is not checked for 0 or -1 here; a value outside 0 to 3 leaves the cutoff as
        // the empty string set in getCutoffDate.
        String endDate = getCutoffDate(times, application);


        try {
            Dao<MyTreatmentRecord, Integer> treatmentDao = application.dbHelper.getMyTreatmentRecordDao();
            QueryBuilder<MyTreatmentRecord, Integer> queryBuilder = treatmentDao.queryBuilder();
            // Only evaluable records finished strictly before the cutoff are removed; rows already
            // set to canEvaluate false are kept whatever their date.
            queryBuilder.where().eq("uid", application.user.suid)
                    .and().lt("finishTime", endDate)
                    .and().eq("canEvaluate", true);

            // The matching rows are fetched first, and then the DAO deletes that list of entities.
            treatmentDao.delete(queryBuilder.query());

        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }

    }

    /**
     * Instead of deleting, sets canEvaluate to false on this one method's evaluable records before
     * the cutoff, so the canEvaluate filter in getEvaluableRecords no longer returns them.
     */
    public static void disableEvaluation(int[] times, YlyhApplication application, String methodId) {
        String endDate = getCutoffDate(times, application);
        try {
            Dao<MyTreatmentRecord, Integer> treatmentDao = application.dbHelper.getMyTreatmentRecordDao();
            UpdateBuilder<MyTreatmentRecord, Integer> updateBuilder = treatmentDao.updateBuilder();
            updateBuilder.where().eq("uid", application.user.suid)
                    .and().lt("finishTime", endDate)
                    .and().eq("canEvaluate", true)
                    .and().eq("treatmentID", methodId);
            // updateColumnValue only stages the new value; the UPDATE runs when update() is called
            // on the next line.
            updateBuilder.updateColumnValue("canEvaluate", false);
            updateBuilder.update();

        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    // times[0] selects how many period phases to go back, times[1] adds extra days
    private static String getCutoffDate(int[] times, YlyhApplication application) {
        int funcitonIndex = times[0];
        int extraDay = times[1];
        // periodStateLength holds day counts per phase, and cases 1 to 3 add indexes 0, then 0 and
        // 1, then 0 to 2. Example: times {2, 3} with lengths {5, 9, 14} gives 3 + 5 + 9 = 17 days,
        // so the cutoff is today minus 17 days. Cases 0 and 3 add the same three lengths and so
        // give the same date.
        int[] ymPeriodLength = application.user.ymPeriod.periodStateLength;
        String endDate = "";
        switch (funcitonIndex) {
            case 0:
                // The 24L literal makes the product a long; in int arithmetic 25 days of
                // milliseconds (2,160,000,000) would already exceed the int maximum.
                endDate = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date().getTime() - 24L * 60 * 60 * 1000 * (extraDay + ymPeriodLength[2] + ymPeriodLength[1] + ymPeriodLength[0]));
                break;
            case 1:
                endDate = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date().getTime() - 24L * 60 * 60 * 1000 * (extraDay + ymPeriodLength[0]));
                break;
            case 2:
                endDate = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date().getTime() - 24L * 60 * 60 * 1000 * (extraDay + ymPeriodLength[0] + ymPeriodLength[1]));
                break;
            case 3:
                endDate = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date().getTime() - 24L * 60 * 60 * 1000 * (extraDay + ymPeriodLength[0] + ymPeriodLength[1] + ymPeriodLength[2]));
                break;
        }
        return endDate;
    }

    /**
     * Returns "start~end" in the dot date format for the current evaluation window. The end is
     * lastYMEndDate, and the start is the day after the latest end-or-both record before the last
     * period date. Returns null when no such record exists or when parsing fails.
     */
    public static String getYmPeriodRange() {
        String startDate = "";
        String endDate = "";

        try {
            YlyhApplication application = YlyhApplication.getInstance();
            if (application.user.ymPeriod == null) {
                UserLoader.updateCurrentPeriod();
            }
            Date end = AppConstants.DATE_FORMAT_YYYYMMDD.parse(application.user.ymPeriod.lastYMEndDate);
            endDate = AppConstants.DATE_FORMAT_DOT_DATE.format(end);

            Record record = YMStateUtil.findLatestEndOrBothBefore(application.user.lastYMDateStr, application,false);
            if (record != null) {
                Date date = AppConstants.DATE_FORMAT_YYYYMMDD.parse(record.date);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                // The window query excludes the start record's own date, so the shown range begins
                // one day later to match it; add also rolls over into the next month or year.
                calendar.add(Calendar.DAY_OF_YEAR, 1);

                startDate = AppConstants.DATE_FORMAT_DOT_DATE.format(calendar.getTime());

                return startDate + "~" + endDate;
            }



        } catch (Exception e1) {
            Logger2.logError(TAG, e1.getLocalizedMessage());
        }

        return null;

    }

    /**
     * The thing is logged for every type. For any type other than "other", this method also
     * updates reviews, posts a method feed and stores an evaluable record dated today, with period
     * saved unchanged in the peroid field.
     */
    public static void addTreatmentRecord(Context context, YlyhApplication application, Things things, int period) {

        ThingsManager.getInstance().addThingsLog(things.type_id, things.type);
        if (!things.type.equals("other")) {
            ReviewUpdater.updateReviewsForThings(application, things);

            // Locale.ENGLISH keeps the digits ASCII, so today's string compares correctly with the
            // stored yyyyMMdd finishTime values.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            String today = format.format(new Date());
            FeedManager.getInstance().addMethodFeed(2, today, things.title);
            try {
                MyTreatmentRecord record = new MyTreatmentRecord();
                record.finishTime = today;
                record.peroid = period;
                record.treatmentID = things.type_id;
                record.treatmentType = things.type;
                record.methodName = things.title;
                record.uid = application.user.suid;
                record.canEvaluate = true;
                record.has_local_change = 1;
                // Holds the tag ids of the linked treatment, pianfang or yaoshan row; the value is
                // null when that row is missing or the lookup throws.
                record.methodTagID = getTagIds(things, application);

                Dao<MyTreatmentRecord, Integer> myTreatmentRecordDao = application.dbHelper.getMyTreatmentRecordDao();
                myTreatmentRecordDao.createOrUpdate(record);
            } catch (Exception e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
        }

    }

    /**
     * Acts only on customtask things. When the user's ThingsRepeat row has is_repeat 0, it sets
     * status 0 and has_local_change 1 on the matching Things, ThingsRepeat and ThingsLogBook rows;
     * a repeating task is left unchanged.
     */
    public static void resetCustomTask(Context context, YlyhApplication application, Things things) {
        if (things.type.equals("customtask")) {
            try {
                // 判断用户设置的自定义任务是否需要重复
                Dao<ThingsRepeat, Integer> thingsRepeatDao = application.dbHelper.getThingsRepeatDao();
                QueryBuilder<ThingsRepeat, Integer> queryBuilder = thingsRepeatDao.queryBuilder();
                queryBuilder.where().eq("uid", application.user.suid).and().eq("task_id", things.type_id).and().eq("task_type", "customtask");
                // A ThingsRepeat row for this task and user must exist, because its is_repeat
                // field is read at once.
                ThingsRepeat thingsRepeat = queryBuilder.queryForFirst();
                if (thingsRepeat.is_repeat == 0) {//不重复
                    //修改本地的tasklist
                    Dao<Things, String> thingsDao = application.dbHelper.getThingsDao();
                    UpdateBuilder<Things, String> updateBuilder = thingsDao.updateBuilder();
                    // Each table matches the task on its own column names: task_id and type here,
                    // task_id and task_type in ThingsRepeat, type_id and type in ThingsLogBook.
                    updateBuilder.where().eq("task_id", things.type_id)
                            .and().eq("uid", application.user.suid)
                            .and().eq("type", "customtask");
                    updateBuilder.updateColumnValue("status", 0);
                    updateBuilder.updateColumnValue("has_local_change", 1);
                    updateBuilder.update();
                    //修改数据库的任务状态
                    UpdateBuilder<ThingsRepeat, Integer> thingsRepeatIntegerUpdateBuilder = application.dbHelper.getThingsRepeatDao().updateBuilder();
                    thingsRepeatIntegerUpdateBuilder.where().eq("task_id", things.type_id)
                            .and().eq("uid", application.user.suid)
                            .and().eq("task_type", "customtask");
                    thingsRepeatIntegerUpdateBuilder.updateColumnValue("status", 0);
                    thingsRepeatIntegerUpdateBuilder.updateColumnValue("has_local_change", 1);
                    thingsRepeatIntegerUpdateBuilder.update();
                    //重置完成记录状态
                    UpdateBuilder<ThingsLogBook, String> logBookDeleteBuilder = application.dbHelper.getThingsLogBookDao().updateBuilder();
                    logBookDeleteBuilder.where().eq("type_id", things.type_id)
                            .and().eq("uid", application.user.suid)
                            .and().eq("type", "customtask");
                    logBookDeleteBuilder.updateColumnValue("status", 0);
                    logBookDeleteBuilder.updateColumnValue("has_local_change", 1);
                    logBookDeleteBuilder.update();
                }
            } catch (SQLException e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Chooses the table by things.type: "treatment", "pianfang", and any other type falls through
     * to YaoShan. Returns that row's tagID, or null when the id has no row or the query throws.
     */
    private static int[] getTagIds(Things things, YlyhApplication application) {
        try {
            if ("treatment".equals(things.type)) {//into treatment
                Treatment treatment = application.dbHelper.getTreatmentDao().queryForId(things.type_id);
                if (treatment != null) {
                    return treatment.tagID;
                }
            } else if ("pianfang".equals(things.type)) {//into pianfang
                PianFang pianFang = application.dbHelper.getPianFangDao().queryForId(things.type_id);
                if (pianFang != null) {
                    return pianFang.tagID;
                }
            } else {//into yaoshan
                YaoShan yaoShan = application.dbHelper.getYaoShanDao().queryForId(things.type_id);
                if (yaoShan != null) {
                    return yaoShan.tagID;
                }
            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        return null;
    }

}
