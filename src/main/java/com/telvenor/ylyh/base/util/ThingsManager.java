/*
 * Keeps a signed-in user's scheduled items ("things") in the local ORMLite database, reads them
 * for display and sync, and changes them. Each Things row is keyed by uid + type + type_id, and
 * ThingsRepeat rows point back to it by the same uid, task_type and task_id, so most reads query
 * the repeat table first and then load each thing with queryForId on that composed key. Write
 * methods set has_local_change to 1. The getUnsynced*Json methods gather those flagged rows as
 * JSON, and markSynced clears the flag on the rows the server sends back. Every database method
 * catches its own exceptions and logs them; list readers then return null, JSON builders return
 * null or "", and writers stop part way.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.data.ThingsRepository;
import com.telvenor.ylyh.datamodel.MyTreatment;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.datamodel.ThingsLogBook;
import com.telvenor.ylyh.datamodel.ThingsRepeat;
import com.telvenor.ylyh.model.AlarmTime;
import com.telvenor.ylyh.model.ListThingsContent;
import com.telvenor.ylyh.model.MethodStatics;
import com.telvenor.ylyh.model.MethodStaticsRoot;
import com.telvenor.ylyh.model.Request_ThingsParam;
import com.telvenor.ylyh.model.ThingsExtend;
import com.telvenor.ylyh.model.ThingsRoot;
import com.telvenor.ylyh.model.TreatmentManagement;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ThingsManager {

    /**
     * These two type ids are handled apart from the rest: buildThingsContent moves them to the end
     * of the list, getActiveThings drops them, and saveThingsExtend turns reminders off for the
     * first one.
     */
    public static final String EXCLUDED_TYPE_ID_1 = "5233d8fbc1e849147f000001";
    public static final String EXCLUDED_TYPE_ID_2 = "522ae55ec1e849ae06000001";

    private static final String TAG = Logger2.getTag(ThingsManager.class);
    /**
     * A lazily created shared instance. The constructor also refills the static app and DAO
     * fields, so those fields depend on getInstance or new having run at least once.
     */
    public static ThingsManager instance = null;
    static YlyhApplication app;
    public static Dao<Things, String> thingsDao;
    public static Dao<ThingsRepeat, Integer> thingsRepeatDao;
    public static Dao<ThingsLogBook, String> thingsLogBookDao;

    /**
     * Period value of the rows that the weekly, daily, monthly and custom-task queries read, and
     * of the rows getTreatmentManagements lists. getActiveThings leaves it out, while the
     * per-period readers add it to the caller's period.
     */
    private int defaultPeriod = 9;

    /**
     * DAOs are fetched in the order repeat, things, logbook. If one lookup throws, the exception
     * is only logged, and that DAO and the ones after it stay as they were, which is null on first
     * use.
     */
    public ThingsManager() {
        app = YlyhApplication.getInstance();
        try {
            thingsRepeatDao = app.dbHelper.getThingsRepeatDao();
            thingsDao = app.dbHelper.getThingsDao();
            thingsLogBookDao = app.dbHelper.getThingsLogBookDao();
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
        }
    }

    public static ThingsManager getInstance() {
        if (instance == null) {
            instance = new ThingsManager();
        }
        return instance;
    }

    /**
     * Example: the period has 5 things, 2 of them with an excluded type_id, and showall is false.
     * all becomes the 3 others followed by the 2 excluded ones, noUseMethodSize is 5, and list
     * holds only the first 2 of the 3 others. If the query fails or finds nothing, list is an
     * empty list and noUseMethodSize is left unset.
     */
    public ListThingsContent buildThingsContent(int currentPeriod, boolean showall, String countDate) {
        ListThingsContent content = new ListThingsContent();
        List<Things> all = null;
        List<Things> things = getThingsForPeriod(currentPeriod);
        all = new ArrayList<Things>();

        if (things != null && things.size() > 0) {
            // Two passes instead of a sort: the first keeps the usual items in query order, and
            // the second appends the excluded types, so they only show once the usual items are
            // used up.
            for (Things t : things) {
                if (!TextUtils.equals(t.type_id, EXCLUDED_TYPE_ID_1) && !TextUtils.equals(t.type_id, EXCLUDED_TYPE_ID_2)) {
                    all.add(t);
                }
            }
            for (Things t : things) {
                if (TextUtils.equals(t.type_id, EXCLUDED_TYPE_ID_1) || TextUtils.equals(t.type_id, EXCLUDED_TYPE_ID_2)) {
                    all.add(t);
                }
            }

            int sum = all.size();
            int notRecorded = 0;
            // noUseMethodSize is the count before truncation, so it can be larger than the number
            // of items shown; countDate is passed through but the count does not look at it.
            notRecorded = countAll(all, countDate);
            content.noUseMethodSize = notRecorded;

            List<Things> target = new ArrayList<Things>();
            if (showall) {
                target.addAll(all);
            } else {
                // Collapsed view: at most the first two entries of the reordered list, or all of
                // them when there are one or two.
                if (all != null && sum > 2) {
                    for (int i = 0; i < 2; i++) {
                        target.add(all.get(i));
                    }
                } else if (all != null && sum <= 2 && sum > 0) {
                    for (Things t : all) {
                        target.add(t);
                    }
                }
            }
            all = target;
        }
        content.list = all;
        return content;
    }

    /**
     * Counts the things for which TreatmentRecordUtil reports no treatment record of their type_id
     * on countDate. A null or empty list gives 0.
     */
    private int countNotRecorded(List<Things> things, String countDate) {
        int count = 0;
        if (things != null && things.size() > 0) {
            for (Things t : things) {
                if (!TreatmentRecordUtil.hasTreatmentRecord(app, t.type_id, countDate)) {
                    count += 1;
                }
            }
        }
        return count;
    }

    private int countAll(List<Things> things, String countDate) {
        int count = 0;
        count = things.size();
        return count;
    }

    /**
     * Returns the things due today in the given period or in defaultPeriod. Dates are fixed-width
     * yyyyMMdd strings, so the le/ge bounds select repeats whose start..end range contains today.
     * groupBy on task_id gives one repeat row per task, and that row's week, month and is_repeat
     * flags decide whether the thing is added.
     */
    public List<Things> getThingsForPeriod(int period) {
        List<Things> things = null;
        try {
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            String currentDate = dateformat.format(new Date());
            String uid = app.user.suid;
            QueryBuilder<ThingsRepeat, Integer> builder = thingsRepeatDao.queryBuilder();
            Where<ThingsRepeat, Integer> where = builder.where();

            where.and(where.eq("uid", uid), where.eq("status", 1),
                    where.le("start", currentDate), where.ge("end", currentDate),
                    where.in("period", period, defaultPeriod)
            );
            builder.setWhere(where);
            builder.groupBy("task_id");
            List<ThingsRepeat> shouldDos = builder.query();
            things = new ArrayList<Things>();
            for (ThingsRepeat s : shouldDos) {

                Calendar startCalendar = Calendar.getInstance();
                // s.start is parsed with AppConstants.dateFormat. A parse failure throws into the
                // outer catch, which makes the whole result null, not just this row.
                startCalendar.setTime(AppConstants.dateFormat.parse(s.start));

                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTime(new Date());

                // Weekly rule: included only when the start date and today fall on the same
                // weekday, for example a start on a Monday matches every Monday.
                if(s.week == 1 && s.is_repeat==1){
                    if(startCalendar.get(Calendar.DAY_OF_WEEK) == currentCalendar.get(Calendar.DAY_OF_WEEK)){
                        Things t = thingsDao.queryForId(uid + s.task_type + s.task_id);
                        if (t != null) {
                            things.add(t);
                        }
                    }
                }
                // Monthly rule: included only when day-of-month matches, so a start on the 31st
                // never matches in months with fewer days.
                if(s.month == 1 && s.is_repeat==1){
                    if(startCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH)){
                        Things t = thingsDao.queryForId(uid + s.task_type + s.task_id);
                        if (t != null) {
                            things.add(t);
                        }
                    }
                }
                // Repeating with neither week nor month set counts as daily and is always included
                // while the date range holds.
                if(s.month==0 && s.week==0 && s.is_repeat==1){
                    Things t = thingsDao.queryForId(uid + s.task_type + s.task_id);
                    if (t != null) {
                        things.add(t);
                    }
                }
                // One-off entries (is_repeat 0) are included on every day of their start..end
                // range.
                if(s.is_repeat==0){
                    Things t = thingsDao.queryForId(uid + s.task_type + s.task_id);
                    if (t != null) {
                        things.add(t);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
            things = null;
        }
        return things;
    }

    /**
     * Like getThingsForPeriod, but only for the exact period given (defaultPeriod is not added)
     * and with no weekday or day-of-month check, so every task whose range contains today is
     * returned.
     */
    public List<Things> getThingsByPeriod(int period) {
        List<Things> things = null;
        try {
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            String currentDate = dateformat.format(new Date());
            String uid = app.user.suid;
            QueryBuilder<ThingsRepeat, Integer> builder = thingsRepeatDao.queryBuilder();
            Where<ThingsRepeat, Integer> where = builder.where();

            where.and(where.eq("uid", uid), where.eq("status", 1),
                    where.le("start", currentDate), where.ge("end", currentDate),
                    where.in("period", period)
            );
            builder.setWhere(where);
            builder.groupBy("task_id");
            List<ThingsRepeat> shouldDos = builder.query();
            things = new ArrayList<Things>();
            for (ThingsRepeat s : shouldDos) {
                Things t = thingsDao.queryForId(uid + s.task_type + s.task_id);
                if (t != null) {
                    things.add(t);
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
            things = null;
        }
        return things;
    }

    /**
     * Returns every Things row in the table for any uid, or null if the query throws.
     */
    public List<Things> getAllThings() {
        List<Things> things = null;
        try {
            things = thingsDao.queryForAll();
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
            things = null;
        }
        return things;
    }

    /**
     * Builds the request for items whose details are not stored yet. Each active thing that
     * ThingsRepository reports as lacking detail becomes an {_id: type_id, type} entry. Returns
     * null when the active query fails or when every item already has detail, so callers can skip
     * the request.
     */
    public String buildThingsParamsJson() {
        List<Request_ThingsParam> list = new ArrayList<Request_ThingsParam>();
        List<Things> all = ThingsManager.getInstance().getActiveThings();
        if (all == null) {
            return null;
        }
        for (Things thing : all){
            if(!ThingsRepository.getInstance().hasThingsDetail(thing)){
                Request_ThingsParam param = new Request_ThingsParam();
                param._id = thing.type_id;
                param.type = thing.type;
                list.add(param);
            }
        }
        if(list == null || list.size()==0){
            return null;
        }
        return JsonHelper.getInstance().toJson(list);
    }

    /**
     * Unlike the per-period readers, the end bound here is strict (gt), so a repeat whose end is
     * today is already left out today. There is no weekday or month-day check, and items of both
     * excluded type ids are removed after loading.
     */
    public List<Things> getActiveThings(){
        //当天生效且period不为9的事项, 不包括两个排除的type_id
        List<Things> things = null;
        String currentDate = AppConstants.dateFormat.format(new Date());
        try {
            String uid = app.user.suid;
            QueryBuilder<ThingsRepeat, Integer> builder = thingsRepeatDao.queryBuilder();
            Where<ThingsRepeat, Integer> where = builder.where();
            where.eq("uid", uid).and()
                    .eq("status", 1).and()
                    .le("start", currentDate).and()
                    .ne("period", defaultPeriod).and()
                    .gt("end", currentDate);
            builder.setWhere(where);
            builder.groupBy("task_id");
            List<ThingsRepeat> repeats = builder.query();
            List<Things> tmpThings = new ArrayList<Things>();
            for (ThingsRepeat s : repeats) {
                // Keys the thing as uid + task_type + task_id. This matches the id that
                // saveThingsExtend and importTreatments build from type and type_id, for example
                // uid "u1", type "treatment", id "abc" gives "u1treatmentabc".
                Things t = thingsDao.queryForId(uid + s.task_type + s.task_id);
                if (t != null) {
                    tmpThings.add(t);
                }
            }
            things = new ArrayList<Things>();
            if(tmpThings!=null && tmpThings.size()>0){
                for(Things t : tmpThings){
                    if(!TextUtils.equals(t.type_id, EXCLUDED_TYPE_ID_1) && !TextUtils.equals(t.type_id, EXCLUDED_TYPE_ID_2)){
                        things.add(t);
                    }
                }
            }

        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
            things = null;
        }
        return things;
    }

    /**
     * Lists the period-9 schedule entries without any date bounds. Each entry pairs its thing with
     * the repeat's week, month, is_repeat and start, so the caller can show the repeat rule next
     * to the reminder time and title. Repeats whose thing row is missing are skipped.
     */
    public List<TreatmentManagement> getTreatmentManagements(){
        List<TreatmentManagement> managements = null;
        AppConstants.dateFormat.format(new Date());
        try {
            String uid = app.user.suid;
            QueryBuilder<ThingsRepeat, Integer> builder = thingsRepeatDao.queryBuilder();
            Where<ThingsRepeat, Integer> where = builder.where();
            where.eq("uid", uid).and()
                    .eq("status", 1).and()
                    .eq("period", defaultPeriod);
            builder.setWhere(where);
            builder.groupBy("task_id");
            List<ThingsRepeat> repeats = builder.query();
            managements = new ArrayList<TreatmentManagement>();
            for (ThingsRepeat s : repeats) {
                Things t = thingsDao.queryForId(uid + s.task_type + s.task_id);
                if (t == null) {
                    continue;
                }
                TreatmentManagement management = new TreatmentManagement();
                management.things = t;
                management.doTime = t.doTime;
                management.is_remind = t.is_remind;
                management.title = t.title;
                management.week = s.week;
                management.month = s.month;
                management.is_repeat = s.is_repeat;
                management.start = s.start;
                managements.add(management);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
            managements = null;
        }
        return managements;
    }

    /**
     * Titles of getActiveThings in the same order. The result is an empty list, never null, when
     * the query fails or finds nothing.
     */
    public List<String> getActiveThingTitles(){
        List<String> list = new ArrayList<String>();
        List<Things> things = getActiveThings();
        if(things != null && things.size() > 0){
            for (Things thing:things){
                list.add(thing.title);
            }
        }
        return list;
    }

    /**
     * Titles of getTreatmentManagements. Like getActiveThingTitles, a failed query yields an empty
     * list.
     */
    public List<String> getTreatmentTitles(){
        List<String> list = new ArrayList<String>();
        List<TreatmentManagement> managements = getTreatmentManagements();
        if(managements !=null && managements.size()>0){
            for (TreatmentManagement management : managements){
                list.add(management.title);
            }
        }
        return list;
    }

    /**
     * Counts active things whose type_id differs from the first excluded id. A null list from a
     * failed query gives 0.
     */
    public int countActiveExcludingFirst() {
        int count = 0;
        List<Things> things = getActiveThings();
        if(things !=null && things.size()>0){
            for (Things thing : things){
                if(!thing.type_id.equals(EXCLUDED_TYPE_ID_1)){
                    count += 1;
                }
            }
        }
        return count;
    }

    /**
     * Ends an item for the current user. Alarms are rescheduled before the change and all
     * reminders are scheduled again after it. The active repeat rows for its type and type_id get
     * today as end and delete_date, status 0 and the sync flag, and the thing itself is saved with
     * is_remind false. Any failure is logged and the remaining steps are skipped.
     */
    public void stopThing(Context ctx, Things things) {

        try {
            AlarmScheduler.rescheduleAll(ctx, app);

            String uid = app.user.suid;
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            String currentDate = dateformat.format(new Date());

            // Feed entry kind 3 is written on stopping, while saveThingsExtend writes kind 1 on
            // adding.
            FeedManager.getInstance().addMethodFeed(3,currentDate,things.title);

            UpdateBuilder<ThingsRepeat, Integer> updateBuilder = thingsRepeatDao.updateBuilder();
            // Only status 1 rows are touched, so stopping an already stopped item leaves earlier
            // end dates and delete dates as they are.
            updateBuilder.where().eq("uid", uid).and().eq("task_id", things.type_id).and().eq("task_type", things.type).and().eq("status", 1);
            updateBuilder.updateColumnValue("end", currentDate);
            updateBuilder.updateColumnValue("status", 0);
            updateBuilder.updateColumnValue("delete_date", currentDate);
            updateBuilder.updateColumnValue("has_local_change", 1);
            updateBuilder.update();

            things.is_remind = false;
            thingsDao.update(things);

            AlarmScheduler.scheduleAllReminders(ctx, app);
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
        }

    }

    /**
     * Adds an item for the current user, starting today, with an open end and no repeat rule
     * (is_repeat, week and month all 0). One ThingsRepeat row is created per non-empty period
     * string, then the thing is created or updated under id uid + type + type_id. If no periods
     * are given, and the type does not get the default ones, nothing is written and no feed entry
     * is made.
     */
    public void saveThingsExtend(ThingsExtend extend) {
        try {
            if(TextUtils.equals(extend.type_id, EXCLUDED_TYPE_ID_1)){
                extend.is_remind = false;
            }
            String uid = app.user.suid;
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            String currentDate = dateformat.format(new Date());

            ThingsRepeat repeat = new ThingsRepeat();
            repeat.end = "20991231";
            repeat.is_repeat = 0;
            repeat.month = 0;
            repeat.start = currentDate;
            repeat.week = 0;
            repeat.status = 1;
            repeat.uid = uid;
            repeat.task_type = extend.type;
            repeat.task_id = extend.type_id;
            repeat.has_local_change = 1;

            String[] availablePeriods = extend.availablePeriods;
            // For "jiankangrenwu" with no periods, the periods "0", "1", "2" and "3" are used, so
            // that type is always saved.
            if("jiankangrenwu".equals(extend.type) && (availablePeriods==null || availablePeriods.length==0)) {
                availablePeriods = new String[4];
                for (int i=0; i<4; i++){
                    availablePeriods[i] = String.valueOf(i);
                }
            }

            if(availablePeriods != null && availablePeriods.length > 0){
                FeedManager.getInstance().addMethodFeed(1,currentDate,extend.title);
                // The same repeat object is reused for each period; only peroid changes between
                // create calls. A non-numeric period throws NumberFormatException, which is caught
                // below, leaving the rows created so far but not the thing row.
                for (String i : availablePeriods) {
                    if(!TextUtils.isEmpty(i)){
                        repeat.peroid = Integer.valueOf(i);
                        thingsRepeatDao.create(repeat);
                    }
                }

                extend.id = uid+extend.type+extend.type_id;
                extend.uid = uid;
                extend.status = 1;
                // doTime is built as hour:minute only when both parts are present. Otherwise all
                // three fields are set to a 20:30 default, so the fields always agree.
                if(!TextUtils.isEmpty(extend.hour) && !TextUtils.isEmpty(extend.minute)){
                    extend.doTime = extend.hour + ":" + extend.minute;
                }else{
                    extend.doTime = "20:30";
                    extend.hour = "20";
                    extend.minute = "30";
                }
                extend.has_local_change = 1;
                thingsDao.createOrUpdate(extend);
            }
        } catch (Exception e){
            Logger2.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Returns things for the period or 9 whose repeat starts on or after startTime, with no end
     * bound and no grouping. A task with several matching repeat rows appears several times, and a
     * missing thing adds a null entry.
     */
    public List<Things> getThingsForPeriodFrom(int period, String startTime) {
        List<Things> things = null;
        try {
            String uid = app.user.suid;
            QueryBuilder<ThingsRepeat, Integer> builder = thingsRepeatDao.queryBuilder();
            Where<ThingsRepeat, Integer> where = builder.where();

            where.and(where.eq("uid", uid), where.eq("status", 1),
                    where.ge("start", startTime),
                    where.in("period", period, 9)
            );
            builder.setWhere(where);
            List<ThingsRepeat> shouldDos = builder.query();
            things = new ArrayList<Things>();
            for (ThingsRepeat s : shouldDos) {
                things.add(thingsDao.queryForId(uid + s.task_type + s.task_id));
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
            things = null;
        }
        return things;
    }

    /**
     * For the given yyyyMMdd date, loads things whose repeat range contains it in the period or
     * defaultPeriod, leaving out customtask rows. There is no grouping, so one thing can appear
     * once per matching repeat row.
     */
    public List<Things> getActiveThingsForPeriod(int period, String date) {
        List<Things> things = null;
        try {
            String uid = app.user.suid;
            QueryBuilder<ThingsRepeat, Integer> builder = thingsRepeatDao.queryBuilder();
            Where<ThingsRepeat, Integer> where = builder.where();
            where.and(where.eq("uid", uid), where.eq("status", 1),
                    where.le("start", date), where.ge("end", date),
                    where.in("period", period, defaultPeriod),
                    where.ne("task_type", "customtask")
            );
            builder.setWhere(where);
            List<ThingsRepeat> shouldDos = builder.query();
            things = new ArrayList<Things>();
            for (ThingsRepeat s : shouldDos) {
                Things t = thingsDao.queryForId(uid + s.task_type + s.task_id);
                if (t != null) {
                    things.add(t);
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
            things = null;
        }
        return things;
    }

    /**
     * Returns raw weekly period-9 repeat rows active on the date, with start on or before it and
     * end strictly after it. The caller must still check the weekday itself, as getThingsForPeriod
     * does.
     */
    public List<ThingsRepeat> getWeeklyRepeats(String date) {
        List<ThingsRepeat> repeats = null;
        try {
            String uid = app.user.suid;
            QueryBuilder<ThingsRepeat, Integer> builder = thingsRepeatDao.queryBuilder();
            Where<ThingsRepeat, Integer> where = builder.where();
            where.and(where.eq("uid", uid), where.eq("status", 1),
                    where.le("start", date),
                    where.gt("end", date),
                    where.in("period", 9),
                    where.eq("is_repeat", 1),
                    where.eq("week", 1)
            );
            builder.setWhere(where);
            repeats = builder.query();
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
            repeats = null;
        }
        return repeats;
    }

    /**
     * One-off custom tasks with end on or after the date. start is not bounded here, so tasks that
     * begin later are included too.
     */
    public List<ThingsRepeat> getCustomTaskRepeats(String date) {
        List<ThingsRepeat> repeats = null;
        try {
            String uid = app.user.suid;
            QueryBuilder<ThingsRepeat, Integer> builder = thingsRepeatDao.queryBuilder();
            Where<ThingsRepeat, Integer> where = builder.where();
            where.and(where.eq("uid", uid), where.eq("status", 1),
                    where.ge("end", date),
                    where.eq("period", 9),
                    where.eq("is_repeat", 0),
                    where.eq("task_type", "customtask")
            );
            builder.setWhere(where);
            repeats = builder.query();
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
            repeats = null;
        }
        return repeats;
    }

    /**
     * Daily period-9 repeats (is_repeat 1, week and month 0) whose end is after the date. date
     * only bounds end, so repeats starting in the future are returned too.
     */
    public List<ThingsRepeat> getDailyRepeats(String date) {
        List<ThingsRepeat> repeats = null;
        try {
            String uid = app.user.suid;
            QueryBuilder<ThingsRepeat, Integer> builder = thingsRepeatDao.queryBuilder();
            Where<ThingsRepeat, Integer> where = builder.where();
            where.and(where.eq("uid", uid), where.eq("status", 1),
                    where.gt("end", date),
                    where.in("period", 9),
                    where.eq("is_repeat", 1),
                    where.eq("month", 0),
                    where.eq("week", 0)
            );
            builder.setWhere(where);
            repeats = builder.query();
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
            repeats = null;
        }
        return repeats;
    }

    /**
     * Monthly period-9 repeats whose end is after the date. As with daily ones, start is not
     * checked and matching the day of the month is left to the caller.
     */
    public List<ThingsRepeat> getMonthlyRepeats(String date) {
        List<ThingsRepeat> repeats = null;
        try {
            String uid = app.user.suid;
            QueryBuilder<ThingsRepeat, Integer> builder = thingsRepeatDao.queryBuilder();
            Where<ThingsRepeat, Integer> where = builder.where();
            where.and(where.eq("uid", uid), where.eq("status", 1),
                    where.gt("end", date),
                    where.in("period", 9),
                    where.eq("is_repeat", 1),
                    where.eq("month", 1)
            );
            builder.setWhere(where);
            repeats = builder.query();
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
            repeats = null;
        }
        return repeats;
    }

    /**
     * Sets status 0 and the sync flag on all non-customtask things of the settings uid, then ends
     * their active repeats. The uid here comes from app.settings, not app.user as in the readers.
     * Because resetAllRepeats catches its own errors, a failed repeat update leaves the things
     * already reset.
     */
    public void resetAllThings() {
        try {
            String uid = app.settings.getUid();
            UpdateBuilder<Things, String> builder = thingsDao.updateBuilder();
            builder.where().eq("uid", uid).and().ne("type", "customtask");
            builder.updateColumnValue("status", 0);
            builder.updateColumnValue("has_local_change", 1);
            builder.update();

            resetAllRepeats();
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
        }

    }

    /**
     * Same end-today update as stopThing, applied to every active non-customtask repeat of the
     * user at once.
     */
    private void resetAllRepeats() {
        try {
            String uid = app.settings.getUid();
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            String currentDate = dateformat.format(new Date());
            UpdateBuilder<ThingsRepeat, Integer> builder = thingsRepeatDao.updateBuilder();
            builder.where().eq("uid", uid).and().ne("task_type", "customtask").and().eq("status", 1);
            builder.updateColumnValue("end", currentDate);
            builder.updateColumnValue("status", 0);
            builder.updateColumnValue("delete_date", currentDate);
            builder.updateColumnValue("has_local_change", 1);
            builder.update();
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Copies each valid MyTreatment of the settings uid into a Things row, id uid + methodType +
     * methodID, and a repeating ThingsRepeat row that starts today. Both rows are flagged for
     * sync. A failure on one treatment aborts the loop, so the treatments before it stay imported.
     */
    public void importTreatments() {
        String currentDate = AppConstants.dateFormat.format(new Date());
        String uid = app.settings.getUid();
        try {
            List<MyTreatment> treatments = app.dbHelper.getMyTreatmentDao().queryBuilder().where()
                    .eq("isValid", 1).and().eq("uid", uid).query();

            for (MyTreatment t : treatments) {
                Things things = new Things();
                things.id = uid + t.methodType + t.methodID;
                things.uid = uid;
                things.star = t.methodScore;
                things.type_id = t.methodID;
                things.type = t.methodType;
                things.title = t.methodName;
                // A missing doTime means no chosen time: 20:30 is used, and stopNotification is
                // set on the in-memory treatment so that reminders end up off below.
                if (t.doTime == null) {
                    t.stopNotification = 1;
                    t.doTime = "20:30";
                }
                things.doTime = t.doTime;
                // hour and minute are stored as the string forms of the parsed fields, so they
                // follow doTime.
                AlarmTime alarmTime = AlarmScheduler.parseTime(things.doTime);
                things.hour = String.valueOf(alarmTime.hour);
                things.minute = String.valueOf(alarmTime.minute);

                things.has_local_change = 1;
                // Every imported item is active. Reminders are on only for the "treatment" type
                // and only when notifications were not stopped; the check on stopNotification runs
                // last and overrides the type rule.
                if (t.methodType.equals("treatment")) {
                    things.status = 1;
                    things.is_remind = true;
                } else {
                    things.status = 1;
                    things.is_remind = false;
                }
                if (t.stopNotification == 1) {
                    things.is_remind = false;
                }
                thingsDao.createOrUpdate(things);

                ThingsRepeat repeat = new ThingsRepeat();
                repeat.is_repeat = 1;
                repeat.task_id = t.methodID;
                // The treatment's methodYMPeriodState becomes the repeat period, so imported items
                // fall into the per-period readers rather than the period-9 ones.
                repeat.peroid = t.methodYMPeriodState;
                repeat.task_type = t.methodType;
                repeat.start = currentDate;
                repeat.status = 1;
                repeat.end = "20991231";
                repeat.uid = uid;
                repeat.has_local_change = 1;
                thingsRepeatDao.createOrUpdate(repeat);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * JSON array of the type_id of every non-"other" thing of the user, in query order. Returns
     * null when there are none or the query fails.
     */
    public String getAllThingTypeIdsJson() {
        try {
            QueryBuilder<Things, String> builder = thingsDao.queryBuilder();
            builder.where().eq("uid", app.user.suid).and().ne("type", "other");
            List<Things> all = builder.query();
            if(all !=null  && all.size()>0){
                List<String> list = new ArrayList<String>();
                for (Things t : all){
                    list.add(t.type_id);
                }
                return JsonHelper.getInstance().toJson(list);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Lists type_ids of the four counted types whose getcountDate is not today, meaning their use
     * count has not been refreshed today. Returns null when all are refreshed, none exist, or the
     * query fails.
     */
    public String getUnfinishedTypeIdsJson() {
        try {
            String currentDate = AppConstants.dateFormat.format(new Date());
            QueryBuilder<Things, String> builder = thingsDao.queryBuilder();
            builder.where().eq("uid", app.user.suid).and()
                    .in("type", "jiankangrenwu", "treatment", "pianfang", "yaoshan");
            List<Things> all = builder.query();
            if(all !=null  && all.size()>0){
                List<String> list = new ArrayList<String>();
                for (Things t : all){
                    if(!TextUtils.equals(currentDate, t.getcountDate)){
                        list.add(t.type_id);
                    }
                }
                if(list !=null && list.size()>0){
                    return JsonHelper.getInstance().toJson(list);
                }

            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Same selection as getUnfinishedTypeIdsJson, but as a type_id to type map; two things with
     * the same type_id keep the type of the later one.
     */
    public String getUnfinishedTypeMapJson() {
        try {
            String currentDate = AppConstants.dateFormat.format(new Date());
            QueryBuilder<Things, String> builder = thingsDao.queryBuilder();
            builder.where().eq("uid", app.user.suid).and()
                    .in("type", "jiankangrenwu", "treatment", "pianfang", "yaoshan");
            List<Things> all = builder.query();
            if (all != null && all.size() > 0) {
                Map<String, String> map = new HashMap<String, String>();
                for (Things t : all) {
                    if (!TextUtils.equals(currentDate, t.getcountDate)) {
                        map.put(t.type_id, t.type);
                    }
                }
                if (map != null && map.size() > 0) {
                    return JsonHelper.getInstance().toJson(map);
                }

            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Parses a MethodStaticsRoot from json and, for each entry, writes its count as useCount and
     * today as getcountDate on rows whose task_id equals treatmentId. Setting getcountDate is what
     * removes those items from the unfinished lists above. The update is not limited to the
     * current uid, and one failing update stops the rest.
     */
    public void updateUseCounts(String json) {
        MethodStaticsRoot root = JsonHelper.getInstance().fromJson(json, MethodStaticsRoot.class);
        if (root != null) {
            List<MethodStatics> res = root.data;
            if (res != null && res.size() > 0) {
                try {
                    for (MethodStatics m : res) {
                        UpdateBuilder<Things, String> builder = thingsDao.updateBuilder();
                        builder.where().eq("task_id", m.treatmentId);
                        builder.updateColumnValue("useCount", m.count);
                        builder.updateColumnValue("getcountDate", AppConstants.dateFormat.format(new Date()));
                        builder.update();
                    }
                } catch (Exception e) {
                    Logger2.e(TAG, e.getLocalizedMessage());
                }

            }
        }
    }

    /**
     * Looks only at the first non-"other" thing of the user and treats the whole set as uncounted
     * when its getcountDate is empty or not today. With no such thing, or on error, it answers
     * false.
     */
    public boolean hasUncountedToday() {
        try {
            QueryBuilder<Things, String> builder = thingsDao.queryBuilder();
            builder.where().eq("uid", app.user.suid).and().ne("type", "other");
            Things one = builder.queryForFirst();
            String currentDate = AppConstants.dateFormat.format(new Date());
            if(one !=null){
                return TextUtils.isEmpty(one.getcountDate) || !currentDate.equals(one.getcountDate);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * The logbook id is uid + date + typeId, so there is at most one entry per item per day.
     * Repeated calls on the same day update that entry, marking it again with status 1 and the
     * sync flag, instead of adding new ones.
     */
    public void addThingsLog(String typeId, String type) {
        String currentDate = AppConstants.dateFormat.format(new Date());
        try{
            String logbookId = app.user.suid + currentDate + typeId;
            ThingsLogBook logBook = thingsLogBookDao.queryForId(logbookId);
            if(logBook == null){
                logBook = new ThingsLogBook();
                logBook.date = currentDate;
                logBook.id = logbookId;
            }
            logBook.has_local_change = 1;
            logBook.status = 1;
            logBook.type = type;
            logBook.type_id = typeId;
            logBook.uid = app.user.suid;
            thingsLogBookDao.createOrUpdate(logBook);
        } catch (Exception e){
            Logger2.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Unlike the JSON builders above, the sync readers return "" rather than null when nothing is
     * pending or the query fails.
     */
    public String getUnsyncedThingsJson() {
        try {
            QueryBuilder<Things, String> builder = thingsDao.queryBuilder();
            builder.where().eq("uid", app.user.suid).and().eq("has_local_change", 1);
            List<Things> all = builder.query();
            if(all!=null && all.size()>0){
               return JsonHelper.getInstance().toJson(all);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
        }
        return "";
    }

    public String getUnsyncedRepeatsJson() {
        try {
            QueryBuilder<ThingsRepeat, Integer> builder = thingsRepeatDao.queryBuilder();
            builder.where().eq("uid", app.user.suid).and().eq("has_local_change", 1);
            List<ThingsRepeat> all = builder.query();
            if(all!=null && all.size()>0){
                return JsonHelper.getInstance().toJson(all);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
        }
        return "";
    }

    public String getUnsyncedLogBooksJson() {
        try {
            QueryBuilder<ThingsLogBook, String> builder = thingsLogBookDao.queryBuilder();
            builder.where().eq("uid", app.user.suid).and().eq("has_local_change", 1);
            List<ThingsLogBook> all = builder.query();
            if(all!=null && all.size()>0){
                return JsonHelper.getInstance().toJson(all);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getLocalizedMessage());
        }
        return "";
    }

    /**
     * Clears has_local_change on each returned row: things and logbooks by id, repeats by
     * local_id. Rows the server does not return stay flagged and are sent again next time. Any
     * exception stops the remaining updates, so later rows stay flagged.
     */
    public void markSynced(ThingsRoot root) {
        try{
            List<Things> all = root.things;
            if(all!=null && all.size()>0){
                for(Things t : all){
                    UpdateBuilder<Things, String> builder = thingsDao.updateBuilder();
                    builder.where().eq("id", t.id);
                    builder.updateColumnValue("has_local_change", 0);
                    builder.update();
                }
            }
            List<ThingsRepeat> allRepeats = root.things_repeat;
            if(allRepeats!=null && allRepeats.size()>0){
                for(ThingsRepeat r : allRepeats){
                    UpdateBuilder<ThingsRepeat, Integer> builder = thingsRepeatDao.updateBuilder();
                    builder.where().eq("local_id", r.local_id);
                    builder.updateColumnValue("has_local_change", 0);
                    builder.update();
                }
            }
            List<ThingsLogBook> allLogs = root.things_logbook;
            if(allLogs!=null && allLogs.size()>0){
                for(ThingsLogBook b : allLogs){
                    UpdateBuilder<ThingsLogBook, String> builder = thingsLogBookDao.updateBuilder();
                    builder.where().eq("id", b.id);
                    builder.updateColumnValue("has_local_change", 0);
                    builder.update();
                }
            }
        }catch (Exception e){
            Logger2.e(TAG, e.getLocalizedMessage());
        }

    }
}
