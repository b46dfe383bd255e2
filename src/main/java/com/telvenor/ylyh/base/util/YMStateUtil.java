/*
 * Reads and rewrites one user's per-day records, in which ymStatus marks a day as a start (1), an
 * end (2), both (3) or unmarked (0). All queries go through ORMLite query builders on the record
 * DAO from app.dbHelper, and every query filters on app.user.suid. Dates are strings compared in
 * text order, so ranges and sorting are correct only if every date uses the same fixed-width
 * format. Finders return the first row of a date-sorted query, or null. Every write sets ymStatus,
 * adjusts recordNewMask (bit 1 for start, bit 2 for end), sets haslocalchange to 1 and calls
 * createOrUpdate. resolveYMState combines a preloaded list with these finders to label a single
 * day.
 */
package com.telvenor.ylyh.base.util;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.datamodel.Record;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds only static helpers and keeps no state of its own. Each call reads app.user and
 * app.dbHelper when it runs, so results follow whatever user is current at that moment.
 */
public class YMStateUtil {

    private static final String TAG = Logger2.getTag(YMStateUtil.class);

    /**
     * Returns the user's marked records (ymStatus not 0) with startDate <= date <= endDate, both
     * ends inclusive. If the query throws, the error is logged and null is returned rather than an
     * empty list, so callers must check for null before iterating.
     */
    public static List<Record> queryRecordsInRange(String startDate, String endDate, YlyhApplication app) {
        List<Record> list = null;
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = daoRecord.queryBuilder();
            Where<Record, String> where = qb.where();

            where.and(where.eq("uid", app.user.suid), where.le("date", endDate),
                    where.ge("date", startDate), where.ne("ymStatus", 0));
            qb.setWhere(where);
            // The ascending order matters: resolveYMState's scan assumes that the first record
            // dated after the target day is the nearest one.
            qb.orderBy("date", true);
            list = qb.query();
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return list;
    }

    /**
     * Labels one day. If the day's own record has status 1, 2 or 3, it returns START, END or BOTH
     * directly. Otherwise it finds the nearest marked record on or before the day and the nearest
     * one after it. These come from the sorted list, from the two caller-supplied records, or from
     * fresh queries when a supplied record is null or lies on the wrong side. It returns BETWEEN
     * only when the earlier record is status 1 and the later one is status 2. Every other case
     * gives OUTSIDE, including a both-record on either side or a thrown error.
     */
    public static YMSTATE resolveYMState(String date, List<Record> list, YlyhApplication app, Record recordOfDay, Record latestStartOrBothDBefore, Record earliestEndOrBothAfter) {
        YMSTATE state = YMSTATE.OUTSIDE;
        try {
            // A null recordOfDay, or one with status 0, falls through to the neighbour search
            // below.
            if (recordOfDay != null) {
                if (recordOfDay.ymStatus == 1) {
                    return YMSTATE.START;
                } else if (recordOfDay.ymStatus == 2) {
                    return YMSTATE.END;
                } else if (recordOfDay.ymStatus == 3) {
                    return YMSTATE.BOTH;
                }
            }

            Record beforeRecord = null;
            Record afterRecord = null;

            // The list must be sorted ascending. The loop overwrites beforeRecord until it reaches
            // the first later date, then breaks. Example: with list dates d3 (status 1) and d10
            // (status 2) and target d6, beforeRecord is d3 and afterRecord is d10. A null list
            // throws here and the catch returns OUTSIDE.
            for (Record r : list) {
                if (date.compareTo(r.date) < 0) {
                    afterRecord = r;
                    break;
                } else {
                    beforeRecord = r;
                }
            }

            // When the caller passes no later neighbour, it is fetched as the earliest marked
            // record strictly after the date (asc true, equal false).
            if (earliestEndOrBothAfter == null) {
                earliestEndOrBothAfter = YMStateUtil.findEarliestRecordAfter(date, app, true, false);
            }

            // When the caller passes no earlier neighbour, it is fetched as the latest marked
            // record strictly before the date.
            if (latestStartOrBothDBefore == null) {
                latestStartOrBothDBefore = YMStateUtil.findLatestRecordBefore(date, app, false);
            }

            // If the list holds nothing on or before the date, the earlier neighbour comes from
            // the supplied record. A supplied record dated after the target is replaced by a fresh
            // strictly-before query.
            if (beforeRecord == null) {
                if (latestStartOrBothDBefore != null && date.compareTo(latestStartOrBothDBefore.date) < 0) {
                    beforeRecord = YMStateUtil.findLatestRecordBefore(date, app, false);
                } else {
                    beforeRecord = latestStartOrBothDBefore;
                }
                // A later record found in the list takes precedence over the supplied one. A
                // supplied later record dated before the target is re-queried so that it lies
                // after the target.
                if (afterRecord != null) {
                    earliestEndOrBothAfter = afterRecord;
                } else if (earliestEndOrBothAfter != null && date.compareTo(earliestEndOrBothAfter.date) > 0) {
                    earliestEndOrBothAfter = YMStateUtil.findEarliestRecordAfter(date, app, true, false);
                }
            } else {
                // The same rule for the later neighbour applies when the list already produced an
                // earlier record.
                if (afterRecord != null) {
                    earliestEndOrBothAfter = afterRecord;
                } else if (earliestEndOrBothAfter != null && date.compareTo(earliestEndOrBothAfter.date) > 0) {
                    earliestEndOrBothAfter = YMStateUtil.findEarliestRecordAfter(date, app, true, false);
                }
            }

            // Example: the earlier record has status 1 and the later has status 2, so the result
            // is BETWEEN. If the earlier record has status 3, the result stays OUTSIDE.
            if (beforeRecord != null && beforeRecord.ymStatus == 1 && earliestEndOrBothAfter != null && earliestEndOrBothAfter.ymStatus == 2) {
                state = YMSTATE.BETWEEN;
            }
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
            state = YMSTATE.OUTSIDE;
        }
        return state;
    }

    /**
     * 查询<=某天且ymstatus不为0的最后一条记录
     */
    public static Record findLatestRecordBefore(String date, YlyhApplication app, boolean equal) {
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = daoRecord.queryBuilder();
            Where<Record, String> where = qb.where();
            // When equal is true the bound is <= and includes the day itself; when false it is a
            // strict <. Sorting descending makes queryForFirst return the newest match. The method
            // returns null when nothing matches or on error.
            if (equal) {
                where.and(where.eq("uid", app.user.suid), where.le("date", date), where.ne("ymStatus", 0));
            } else {
                where.and(where.eq("uid", app.user.suid), where.lt("date", date), where.ne("ymStatus", 0));
            }
            qb.setWhere(where);
            qb.orderBy("date", false);
            return qb.queryForFirst();
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return null;
    }

    /**
     * 查询<=某天且有经期结束标记的最后一条记录
     */
    public static Record findLatestEndOrBothBefore(String date, YlyhApplication app, boolean equal) {
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = daoRecord.queryBuilder();
            Where<Record, String> where = qb.where();
            // Only end (2) and both (3) rows count. The equal flag picks <= or <, and the
            // descending sort yields the newest such row.
            if (equal) {
                where.eq("uid", app.user.suid).and().le("date", date).and().in("ymStatus", 2, 3);
            } else {
                where.eq("uid", app.user.suid).and().lt("date", date).and().in("ymStatus", 2, 3);
            }
            qb.setWhere(where);
            qb.orderBy("date", false);
            return qb.queryForFirst();
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return null;
    }

    /**
     * 查询日期date之后第一条经期记录
     */
    public static Record findEarliestRecordAfter(String date, YlyhApplication app, boolean asc, boolean equal) {
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = daoRecord.queryBuilder();
            Where<Record, String> where = qb.where();
            // The equal flag picks >= or >. The asc flag decides which end of the matches comes
            // back: true gives the earliest marked record after the date, and false gives the
            // latest marked record of all those after it.
            if (equal) {
                where.and(where.eq("uid", app.user.suid), where.ge("date", date), where.ne("ymStatus", 0));
            } else {
                where.and(where.eq("uid", app.user.suid), where.gt("date", date), where.ne("ymStatus", 0));
            }
            qb.setWhere(where);
            qb.orderBy("date", asc);
            return qb.queryForFirst();
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Counts rows with status 2 only (both-rows are not counted) dated on or before the date. The
     * Where obtained from qb.where() is already attached to qb, so countOf applies it. The method
     * returns false when the count is zero or when the query fails.
     */
    public static boolean hasEndRecordOnOrBefore(String date, YlyhApplication app) {
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = daoRecord.queryBuilder();
            Where<Record, String> where = qb.where();
            where.eq("uid", app.user.suid).and().le("date", date).and().eq("ymStatus", 2);
            if (qb.countOf() > 0) {
                return true;
            }
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return false;
    }

    //找到某天之前最后一次来月经结束
    public static Record findLatestEndBefore(String date, YlyhApplication app, boolean equal) {
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = daoRecord.queryBuilder();
            // Pure end rows (status 2) only, on or before the date when equal is true and strictly
            // before otherwise. The newest match is returned.
            if (equal) {
                qb.where().eq("uid", app.user.suid).and().le("date", date).and().eq("ymStatus", 2);
            } else {
                qb.where().eq("uid", app.user.suid).and().lt("date", date).and().eq("ymStatus", 2);
            }
            qb.orderBy("date", false);
            return qb.queryForFirst();
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return null;
    }

    //找到>=某天的第一次来月经结束
    public static Record findFirstEndAfter(String date, YlyhApplication app) {
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = daoRecord.queryBuilder();
            // Inclusive lower bound and status 2 only. The ascending sort returns the earliest end
            // on or after the date.
            qb.where().eq("uid", app.user.suid).and().ge("date", date).and().eq("ymStatus", 2);
            qb.orderBy("date", true);
            return qb.queryForFirst();
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return null;
    }

    //找到某天之前第一次来月经结束
    public static Record findEarliestEndOrBothAfter(String date, YlyhApplication app, boolean equal) {
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = daoRecord.queryBuilder();
            // The filter is an upper bound (<= or <) and the sort is ascending, so the result is
            // the user's oldest status 2 or 3 record on or before the date.
            if (equal) {
                qb.where().eq("uid", app.user.suid).and().le("date", date).and().in("ymStatus", 2, 3);
            } else {
                qb.where().eq("uid", app.user.suid).and().lt("date", date).and().in("ymStatus", 2, 3);
            }
            qb.orderBy("date", true);
            return qb.queryForFirst();
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return null;
    }

    //找到>=某天的第一次来月经开始标记
    public static Record findFirstStartAfter(String date, YlyhApplication app) {
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = daoRecord.queryBuilder();
            // Inclusive lower bound and status 1 only, so a both-row (3) is never returned. The
            // earliest match comes first.
            qb.where().eq("uid", app.user.suid).and().ge("date", date).and().eq("ymStatus", 1);
            qb.orderBy("date", true);
            return qb.queryForFirst();
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return null;
    }

    //查找某天之后来月经开始标记
    public static Record findEarliestStartOrBothFrom(String date, YlyhApplication app, boolean equal) {
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = daoRecord.queryBuilder();
            // Status 1 or 3. The equal flag picks >= or >, and the ascending sort gives the
            // nearest start at or after the date.
            if (equal) {
                qb.where().eq("uid", app.user.suid).and().ge("date", date).and().in("ymStatus", 1, 3);
            } else {
                qb.where().eq("uid", app.user.suid).and().gt("date", date).and().in("ymStatus", 1, 3);
            }
            qb.orderBy("date", true);
            return qb.queryForFirst();
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return null;
    }

    //找到>=某天且早于lastYMDateStr的第一次来月经开始
    public static Record findFirstStartInCurrentPeriod(String date, YlyhApplication app) {
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = daoRecord.queryBuilder();
            // The window is half-open: date <= d < app.user.lastYMDateStr. If lastYMDateStr is not
            // after the date, nothing can match and null is returned.
            qb.where().eq("uid", app.user.suid).and().ge("date", date).and().lt("date", app.user.lastYMDateStr).and().eq("ymStatus", 1);
            qb.orderBy("date", true);
            return qb.queryForFirst();
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return null;
    }

    //找到某天之前最后一次来月经开始
    public static Record findLatestStartBefore(String date, YlyhApplication app) {
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = daoRecord.queryBuilder();
            // Inclusive upper bound and status 1 only. clearEndInPeriod uses this row's date as
            // the lower edge of its search window.
            qb.where().eq("uid", app.user.suid).and().le("date", date).and().eq("ymStatus", 1);
            qb.orderBy("date", false);
            return qb.queryForFirst();
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return null;
    }

    //找到某天之前最后一次来月经开始
    public static Record findLatestStartOrBothBefore(String date, YlyhApplication app, boolean equal) {
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = daoRecord.queryBuilder();
            if (equal) {
                // Status 1 or 3, with <= or < chosen by equal. The descending sort gives the
                // nearest earlier start.
                qb.where().eq("uid", app.user.suid).and().le("date", date).and().in("ymStatus", 1, 3);
            } else {
                qb.where().eq("uid", app.user.suid).and().lt("date", date).and().in("ymStatus", 1, 3);
            }
            qb.orderBy("date", false);
            return qb.queryForFirst();
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return null;
    }

    /**
     * 查询一个月所有记录
     */
    public static List<Record> queryRecordsOfMonth(String monthStr, YlyhApplication app) {
        // Builds text bounds from the month prefix: prefix P gives P01 through P31, inclusive.
        // Because the comparison is textual, this also covers shorter months, since days past
        // their end simply have no rows. monthStr must therefore be the leading part of the stored
        // date format.
        String startDate = monthStr + "01";
        String endDate = monthStr + "31";
        List<Record> list = YMStateUtil.queryRecordsInRange(startDate, endDate, app);
        return list;
    }

    /**
     * 查找开始标记数量
     */
    public static int countStartOrBothRecords(YlyhApplication app) {
        // Counts the user's status 1 and 3 rows. The long count is cast to int, and 0 is returned
        // on error.
        int n = 0;
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = daoRecord.queryBuilder();
            qb.where().eq("uid", app.user.suid).and().in("ymStatus", 1, 3);
            qb.orderBy("date", false);
            n = (int) qb.countOf();
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return n;
    }

    public static Record findLatestStartOrBothOnOrBefore(String date, YlyhApplication app, boolean equal) {
        try {
            Dao<Record, String> dao = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = dao.queryBuilder();
            Where<Record, String> where = qb.where();
            // Selects the same rows as findLatestStartOrBothBefore, but expresses the status test
            // as an OR of two equalities instead of an IN list.
            if (equal) {
                where.and(where.eq("uid", app.user.suid), where.le("date", date), where.or(where.eq("ymStatus", 1), where.eq("ymStatus", 3)));
            } else {
                where.and(where.eq("uid", app.user.suid), where.lt("date", date), where.or(where.eq("ymStatus", 1), where.eq("ymStatus", 3)));
            }
            qb.setWhere(where);
            qb.orderBy("date", false);
            return qb.queryForFirst();
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return null;
    }

    public static Record findEarliestStartOrBothAfter(String date, YlyhApplication app, boolean equal) {
        try {
            Dao<Record, String> dao = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = dao.queryBuilder();
            Where<Record, String> where = qb.where();

            // The equal flag picks >= or >. isWithinMensesDays calls this with equal true, so a
            // start on the day itself counts.
            if (equal) {
                where.and(where.eq("uid", app.user.suid), where.ge("date", date), where.or(where.eq("ymStatus", 1), where.eq("ymStatus", 3)));
            } else {
                where.and(where.eq("uid", app.user.suid), where.gt("date", date), where.or(where.eq("ymStatus", 1), where.eq("ymStatus", 3)));
            }
            qb.setWhere(where);
            qb.orderBy("date", true);
            return qb.queryForFirst();
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return null;

    }

    //删除经期开始标记
    public static boolean clearLatestStart(String date, YlyhApplication app) {
        // Clears the newest pure start (status 1, not 3) on or before the date. It returns true
        // only when a row was found and written, and false when no row matches or on error.
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = app.dbHelper.getRecordDao().queryBuilder();
            qb.where().eq("uid", app.user.suid).and().eq("ymStatus", 1).and().le("date", date);
            qb.orderBy("date", false);
            Record record = qb.queryForFirst();
            if (record != null) {
                record.ymStatus = 0;
                // ANDing with ~1 removes only the start bit. Example: a mask of 3 becomes 2, so
                // the end bit survives.
                record.recordNewMask = record.recordNewMask & (~1);
                record.haslocalchange = 1;
                daoRecord.createOrUpdate(record);
                return true;
            }
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return false;
    }

    //删除经期结束标记
    public static boolean clearEndInPeriod(String date, YlyhApplication app) {
        // The search window runs from the latest status 1 row on or before the date up to the date
        // itself, and the newest status 2 row in it is cleared. With no such start, reading
        // startRecord.date throws inside the try, so the method logs the error and returns false.
        Record startRecord = YMStateUtil.findLatestStartBefore(date, app);
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = app.dbHelper.getRecordDao().queryBuilder();
            qb.where().eq("uid", app.user.suid).and().eq("ymStatus", 2).and().le("date", date).and().ge("date", startRecord.date);
            qb.orderBy("date", false);
            Record record = qb.queryForFirst();
            if (record != null) {
                record.ymStatus = 0;
                // Unlike clearLatestStart, this also resets recordYMEnd along with the status and
                // the end bit.
                record.recordYMEnd = false;
                record.recordNewMask = record.recordNewMask & (~2);
                record.haslocalchange = 1;
                daoRecord.createOrUpdate(record);
                return true;
            }
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return false;
    }

    public static void clearFirstEndAfter(String date, YlyhApplication app) {
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = daoRecord.queryBuilder();
            // Resets the earliest status 2 row on or after the date in the same way as
            // clearEndInPeriod, but reports nothing back.
            qb.where().eq("ymStatus", 2).and().eq("uid", app.user.suid).and().ge("date", date);
            qb.orderBy("date", true);
            Record record = qb.queryForFirst();
            if (record != null) {
                record.ymStatus = 0;
                record.recordYMEnd = false;
                record.recordNewMask = record.recordNewMask & (~2);
                record.haslocalchange = 1;
                daoRecord.createOrUpdate(record);
            }
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
    }

    public static void downgradeEndInPeriod(String date, YlyhApplication app) {
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = daoRecord.queryBuilder();
            qb.where().in("ymStatus", 2, 3).and().eq("uid", app.user.suid)
                    .and().le("date", date).and().ge("date", app.user.ymPeriod.lastYMStartDate);
            // The window runs from app.user.ymPeriod.lastYMStartDate through the date, and the
            // ascending sort picks the earliest status 2 or 3 row in it. A both-row drops to a
            // start (1), and an end row drops to 0.
            qb.orderBy("date", true);
            Record record = qb.queryForFirst();
            if (record != null) {
                if (record.ymStatus == 3) {//同时来了，去掉结束
                    record.ymStatus = 1;
                    // A both-record keeps its start, so it keeps the start bit and loses the end bit.
                    record.recordNewMask |= 1;
                    record.recordNewMask = record.recordNewMask & (~2);
                } else { // ymStatus == 2
                    record.ymStatus = 0;
                    record.recordNewMask = record.recordNewMask & (~2);
                }
                record.haslocalchange = 1;
                daoRecord.createOrUpdate(record);
            }
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
    }

    //月经开始标记
    public static void markStartDate(String date, YlyhApplication app) {
        try {
            // A record's id is the user id followed by the date string. That lets queryForId find
            // an existing day row, or a new one take the same key.
            String id = app.user.suid + date;
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            Record record = daoRecord.queryForId(id);
            if (record == null) {
                record = new Record();
                record.id = id;
                record.date = date;
                record.suid = app.user.suid;
            }
            record.ymStatus = 1;
            // ORing keeps any end bit already set: a mask of 2 becomes 3. recordYMEnd is left as
            // it was.
            record.recordNewMask |= 1;
            record.ymPeriodState = 0;
            record.haslocalchange = 1;
            app.dbHelper.getRecordDao().createOrUpdate(record);
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
    }

    /**
     * Same writes as markStartDate, but the caller supplies the record instead of a lookup. When
     * null is passed, a fresh object is built with the suid+date id, and createOrUpdate then
     * overwrites any existing row that has that id.
     */
    public static void saveStartRecord(String date, Record record, YlyhApplication app) {
        try {
            if (record == null) {
                record = new Record();
                record.id = app.user.suid + date;
                record.date = date;
                record.suid = app.user.suid;
            }
            record.ymStatus = 1;
            record.recordNewMask |= 1;
            record.ymPeriodState = 0;
            record.haslocalchange = 1;
            app.dbHelper.getRecordDao().createOrUpdate(record);
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
    }

    public static void markBothDate(String date, YlyhApplication app) {
        try {
            String id = app.user.suid + date;
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            Record record = daoRecord.queryForId(id);
            if (record == null) {
                record = new Record();
                record.id = id;
                record.date = date;
                record.suid = app.user.suid;
            }
            // A both-day sets both mask bits, so the mask is at least 3 afterwards whatever it
            // held before.
            record.ymStatus = 3;
            record.recordNewMask |= 1;
            record.recordNewMask |= 2;
            record.ymPeriodState = 0;
            record.haslocalchange = 1;
            app.dbHelper.getRecordDao().createOrUpdate(record);
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
    }

    public static void saveBothRecord(String date, Record record, YlyhApplication app) {
        try {
            // Mirrors markBothDate with a caller-supplied record. A null argument is built fresh
            // under the suid+date id.
            if (record == null) {
                record = new Record();
                record.id = app.user.suid + date;
                record.date = date;
                record.suid = app.user.suid;
            }
            record.ymStatus = 3;
            record.recordNewMask |= 1;
            record.recordNewMask |= 2;
            record.ymPeriodState = 0;
            record.haslocalchange = 1;
            app.dbHelper.getRecordDao().createOrUpdate(record);
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
    }

    //月经开始标记的变更
    public static void markRecordAsStart(Record record, YlyhApplication app) {
        // Turns an existing record into a start and clears recordYMEnd. A null record throws at
        // the first assignment, and the error is only logged.
        try {
            record.ymStatus = 1;
            record.recordYMEnd = false;
            record.recordNewMask |= 1;
            record.ymPeriodState = 0;
            record.haslocalchange = 1;
            app.dbHelper.getRecordDao().createOrUpdate(record);
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
    }

    //月经结束标记
    public static void markEndDate(String date, YlyhApplication app) {
        try {
            String id = app.user.suid + date;
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            Record record = daoRecord.queryForId(id);
            if (record == null) {
                record = new Record();
                record.id = id;
                record.date = date;
                record.suid = app.user.suid;
            }
            record.ymStatus = 2;
            // The mask is assigned, not ORed, so any start bit is dropped: 3 becomes 2.
            // lastYMEndDate in memory is updated before the write, so it changes even if
            // createOrUpdate then fails.
            record.recordNewMask = 2;
            record.ymPeriodState = 0;
            record.haslocalchange = 1;
            app.user.ymPeriod.lastYMEndDate = date;
            app.dbHelper.getRecordDao().createOrUpdate(record);
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
    }

    /**
     * Performs exactly the same steps as markEndDate, including assigning the mask to 2 and
     * updating lastYMEndDate.
     */
    public static void markEndDateForced(String date, YlyhApplication app) {
        try {
            String id = app.user.suid + date;
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            Record record = daoRecord.queryForId(id);
            if (record == null) {
                record = new Record();
                record.id = id;
                record.date = date;
                record.suid = app.user.suid;
            }
            record.ymStatus = 2;
            record.recordNewMask = 2;
            record.ymPeriodState = 0;
            record.haslocalchange = 1;
            app.user.ymPeriod.lastYMEndDate = date;
            app.dbHelper.getRecordDao().createOrUpdate(record);
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
    }

    public static void saveEndRecord(String date, Record record, YlyhApplication app) {
        try {
            if (record == null) {
                record = new Record();
                record.id = app.user.suid + date;
                record.date = date;
                record.suid = app.user.suid;
            }
            record.ymStatus = 2;
            // Unlike markEndDate, this ORs the end bit, so an existing start bit stays: a mask of
            // 1 becomes 3 while the status becomes 2.
            record.recordNewMask |= 2;
            record.ymPeriodState = 0;
            record.haslocalchange = 1;
            app.user.ymPeriod.lastYMEndDate = date;
            app.dbHelper.getRecordDao().createOrUpdate(record);
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
    }

    /**
     * Writes the record as a both-day and returns the same object, even when the write fails. A
     * null record throws at the first assignment, so null is returned.
     */
    public static Record saveBothRecordWithEnd(Record record, YlyhApplication app, boolean isMarkedEnd) {
        try {
            // 同时来了，保存结束标记isMarkedEnd
            record.recordYMEnd = isMarkedEnd;
            record.ymStatus = 3;
            // The end bit is cleared even though the status is 3; the end is carried by
            // recordYMEnd instead. Example: a mask of 3 becomes 1.
            record.recordNewMask &= (~2);
            record.ymPeriodState = 0;
            record.haslocalchange = 1;
            app.dbHelper.getRecordDao().createOrUpdate(record);
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return record;
    }

    /**
     * START, END and BOTH mirror a day's own ymStatus of 1, 2 and 3. BETWEEN and OUTSIDE describe
     * where an unmarked day sits relative to its neighbours.
     */
    public enum YMSTATE {
        START, END, BETWEEN, OUTSIDE, BOTH
    }


    public static void clearEndOrFallback(YlyhApplication app, String date) {
        // The fallback runs whenever clearEndInPeriod returns false: no end in the window, no
        // start before the date, or an error. In that case the earliest end on or after the date
        // is cleared instead.
        boolean cleared = clearEndInPeriod(date, app);
        if (!cleared) {
            clearFirstEndAfter(date, app);
        }
    }

    /**
     * Returns 2 for any state other than OUTSIDE. For OUTSIDE it returns 1 when isWithinMensesDays
     * is true and 0 otherwise; typeForDate is not read.
     */
    public static int resolveCycleCode(final int[] typeForDate, final String date, final YMSTATE bxState, YlyhApplication app) {
        int state = 2;
        if (YMSTATE.OUTSIDE != bxState) {
            state = 2;
        } else {
            if (isWithinMensesDays(date, app)) {
                state = 1;
            } else {
                state = 0;
            }
        }
        return state;
    }

    public static boolean isWithinMensesDays(final String date, YlyhApplication app) {
        try {
            // Returns true when no status 1 or 3 row exists on or after the date, or when
            // DateUtil.daysBetweenStrings(start.date, date) exceeds mensesDays - 1. Example: with
            // mensesDays 5, a result of 4 gives false and 5 gives true. Errors give false.
            Record start = YMStateUtil.findEarliestStartOrBothAfter(date, app, true);
            if (start == null
                    || DateUtil.daysBetweenStrings(start.date, date, AppConstants.DATE_FORMAT_YYYYMMDD) > app.user.ymPeriod.mensesDays - 1) {
                return true;
            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        return false;
    }

    //检查是否可以标记经期结束
    public static int checkCanMarkEnd(final String date, final Record recordOfDate, YlyhApplication app) {
        // Returns 1 when an end may be marked and 0 when it may not. It returns 0 when there is no
        // status 1 or 3 row on or before the date, when there is no record for the day, or when
        // the day is already an end or both-row with recordYMEnd true. A both-row on the day
        // itself satisfies the start check, because the search is inclusive.
        int result = 1;

        Record startBefore = YMStateUtil.findLatestStartOrBothOnOrBefore(date, app, true);
        //之前无开始标记，不能标记结束
        if (startBefore == null) {
            result = 0;
        } else {
            // 如果此天无记录，或记录为end或both且recordYMEnd为true，则不能标记
            if (recordOfDate == null || (recordOfDate.recordYMEnd &&
                    (recordOfDate.ymStatus == 2 || recordOfDate.ymStatus == 3))) {
                result = 0;
            }
        }
        return result;
    }

    public static Record findStartRecordDaysBefore(final int daysBack, final String date, YlyhApplication app) {
        Record record = null;
        try {
            //坚持时间-1，才为周期开始时
            Calendar cal = Calendar.getInstance();
            cal.setTime(AppConstants.DATE_FORMAT_YYYYMMDD.parse(date));
            // Steps back daysBack - 1 days: daysBack 1 stays on the same day, and daysBack 5 goes
            // four days earlier. Calendar handles month and year rollover. A date string that
            // fails to parse is caught, and null is returned.
            cal.add(Calendar.DAY_OF_MONTH, -(daysBack - 1));
            String startDate = AppConstants.DATE_FORMAT_YYYYMMDD.format(cal.getTime());

            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = daoRecord.queryBuilder();
            // Only an exact date match with status 1 counts. A both-row on that day is not
            // returned.
            qb.where().eq("uid", app.user.suid).and().eq("date", startDate).and().eq("ymStatus", 1);
            qb.orderBy("date", false);
            record = qb.queryForFirst();
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return record;
    }

    /**
     * 经期开始至经期结束的时间间隔，大于周期天数，则是在下一个周期中
     */
    public static int classifyCycleGap(final String startDate, final String endDate, YlyhApplication app) {
        // Today's string comes from the device clock and the formatter's time zone. The date
        // comparisons against it below are textual.
        String todayStr = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());

        int ret = 1;
        // The result is 1 whenever endDate is not after startDate in text order. Otherwise it is 2
        // when endDate is after today, or when DateUtil.daysBetweenStrings(endDate, startDate)
        // reaches app.user.ymCycle. Example: with ymCycle 28, a value of 28 gives 2, while 27 with
        // endDate not after today gives 1.
        if (endDate.compareTo(startDate) > 0
                && (endDate.compareTo(startDate) < 0 || endDate.compareTo(todayStr) > 0
                || DateUtil.daysBetweenStrings(endDate, startDate, AppConstants.DATE_FORMAT_YYYYMMDD) >= app.user.ymCycle)) {
            ret = 2;
        } else {
            ret = 1;
        }
        return ret;
    }

    public static String findLastEndDate(YlyhApplication app) {
        String latestEndDate = null;
        try {
            Dao<Record, String> daoRecord = app.dbHelper.getRecordDao();
            QueryBuilder<Record, String> qb = daoRecord.queryBuilder();
            qb.where().eq("uid", app.user.suid).and().eq("ymStatus", 2);
            qb.orderBy("date", false);
            // When the user has no status 2 row, queryForFirst yields null and reading .date
            // throws, so the catch logs the error and the method returns null.
            Record latestEnd = qb.queryForFirst();
            latestEndDate = latestEnd.date;
        } catch (Exception er) {
            Logger2.logError(TAG, er.getLocalizedMessage());
        }
        return latestEndDate;
    }

    // The names HistoryNoteActivity uses for the queries and changes above.
    public static Record findAfterRecord(String date, YlyhApplication app, boolean asc, boolean equal) {
        return findEarliestRecordAfter(date, app, asc, equal);
    }

    public static Record findBeforeRecord(String date, YlyhApplication app, boolean equal) {
        return findLatestRecordBefore(date, app, equal);
    }

    /**
     * Delegates to clearLatestStart, so only a pure start row (status 1) is cleared, never a
     * both-row.
     */
    public static boolean removeYmCome(String date, YlyhApplication app) {
        return clearLatestStart(date, app);
    }

    /**
     * Delegates straight to clearEndInPeriod, without the fallback that clearEndOrFallback adds.
     */
    public static boolean removeYmGo(String date, YlyhApplication app) {
        return clearEndInPeriod(date, app);
    }
}
