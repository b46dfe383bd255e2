/*
 * Works out menstrual-cycle figures for the app's single user. adjustPeriod blends each finished
 * cycle into a running average kept on application.user, then splits the averaged cycle into four
 * phase lengths in YMPeriod.periodStateLength. The date lookups count days from the last start
 * date modulo periodDays to get a cycle day. They then walk the cumulative phase lengths from
 * adjustedStateLengths, which reshapes the stored lengths when the user has entered a current
 * menses length. resolveLastYMEndDate reads and writes Record rows through the ORMLite DAO, and
 * user changes are persisted by calling updateUser.
 */
package com.telvenor.ylyh.base.util;

import android.text.TextUtils;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.datamodel.Record;
import com.telvenor.ylyh.model.YMPeriod;
import com.j256.ormlite.dao.Dao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class YmCalculateUtil {

    private static final String TAG = Logger2.getTag(YmCalculateUtil.class);
    // milliseconds per day
    public static final long MILLIS_PER_DAY = 24 * 3600 * 1000;


    /**
     * Captured once when the class loads, so the application instance must already exist by then;
     * every method reads or writes user state through this shared reference.
     */
    private static YlyhApplication application = YlyhApplication.getInstance();

    // update mensesDays & periodDays & periodStateLength

    /**
     * Recalculates the average cycle and the phase lengths of the given period.
     *
     * @param ymPeriod period to adjust, may be null
     * @param currentCycle length of the cycle that just ended
     * @return YMPeriod object
     */
    public static YMPeriod adjustPeriod(YMPeriod ymPeriod, int currentCycle) {
        // 有可能会为空
        if(ymPeriod == null) {
            return null;
        }
        // check if currentCycle not accurate
        if(ymPeriod.periodDays < 22) {
            // Periods shorter than 22 days are returned untouched, without capping menses or
            // recomputing phases.
            return ymPeriod;
        }

        // origin periodDays
        int originPeriodDays = ymPeriod.periodDays;
        // The cap matters because mensesDays is used below as the lower bound for the ovulation
        // phase and as phase 0's length.
        if (ymPeriod.mensesDays > 7) {
            ymPeriod.mensesDays = 7;
        }

        int periodDays = originPeriodDays;
        // Only cycles from 22 days up to just under twice the current length are blended in; a
        // 60-day cycle against 28 leaves the average, longest and shortest unchanged.
        if (currentCycle >= 22 && currentCycle < originPeriodDays * 2) {
            if(application.user.averageYmCycle == 0) { // settingAverageYmPeriod
                // With no stored average, the period's own length seeds it at a weight of 7 to 1:
                // periodDays 28 and currentCycle 36 give (196 + 36) / 8 = 29.0, so periodDays
                // becomes 29.
                double XaverageYMCycle = (periodDays * 7 + currentCycle) / 8.0;
                periodDays = (int) Math.round(XaverageYMCycle);

                if(application.user.averageYmCycle != XaverageYMCycle){
                    application.user.averageYmCycle = XaverageYMCycle;
                    application.user.hasLocalChange = 1;
                    Logger2.logVerbose(TAG,"YMCalculateUtil=settingAverageYmPeriod == 0=has_local_change = 1");
                }

                application.updateUser();
            } else {
                // The stored average keeps its fraction between calls while periodDays is rounded:
                // an average of 28.5 and a cycle of 30 give (199.5 + 30) / 8 = 28.6875, stored as
                // is and rounded to 29.
                float settingAverageYmPeriod = (float) (application.user.averageYmCycle * 7 + currentCycle) / 8;
                periodDays = Math.round(settingAverageYmPeriod);

                // The local-change flag is set only when the value moved, but updateUser runs on
                // both branches.
                if(application.user.averageYmCycle != settingAverageYmPeriod){
                    application.user.averageYmCycle = settingAverageYmPeriod;
                    application.user.hasLocalChange = 1;
                    Logger2.logVerbose(TAG,"YMCalculateUtil=settingAverageYmPeriod != 0=has_local_change = 1");
                }
                application.updateUser();
            }

            // compare with the longest and shortest
            if (currentCycle > ymPeriod.longPeriodDays) {
                ymPeriod.longPeriodDays = currentCycle;
            } else if (currentCycle < ymPeriod.shortPeriodDays) {
                ymPeriod.shortPeriodDays = currentCycle;
            }

        }
        // update periodDays
        ymPeriod.periodDays = periodDays;

        int egg_prepare_days = application.user.egg_prepare_days;

        // Phase boundaries below are millisecond offsets from the cycle start, turned back into
        // whole days with daysBetween.
        long cycle = MILLIS_PER_DAY * periodDays;
        // 卵泡准备期 & M1 & M2 & M3
        long dateAfterOvulation, dateBeforeOvulation;
        // cycle minus this value is the ovulation offset: egg_prepare_days from the start when
        // that is set, otherwise 14 days before the cycle end.
        long ovulationMinusPrevious = (egg_prepare_days > 0 ? periodDays - egg_prepare_days : 14) * MILLIS_PER_DAY;  // 14 days by default

        // Phase 2 begins 5 days before the ovulation offset: periodDays 28 with no
        // egg_prepare_days gives 28 - 14 - 5 = 9 days.
        dateBeforeOvulation = cycle - ovulationMinusPrevious > 5 || egg_prepare_days == 0
                ? cycle - ovulationMinusPrevious - 5 * MILLIS_PER_DAY
                : -cycle + ovulationMinusPrevious;
        // Phase 2 ends 4 days after ovulation, 18 days in the same example.
        dateAfterOvulation = cycle - ovulationMinusPrevious + 4 * MILLIS_PER_DAY;

        // the ovulation phase starts no earlier than the end of menses
        if (dateBeforeOvulation < MILLIS_PER_DAY * ymPeriod.mensesDays) {
            // Raising the boundary to mensesDays makes phase 1 come out as zero instead of
            // negative.
            dateBeforeOvulation = MILLIS_PER_DAY * ymPeriod.mensesDays;
        }

        long firstD = MILLIS_PER_DAY * ymPeriod.mensesDays;

        long firstMinusOne = firstD - MILLIS_PER_DAY;
        // Phase 1 equals the boundary minus mensesDays: with menses 5 and the 9-day boundary, (9 -
        // 4) - 1 = 4.
        ymPeriod.periodStateLength[1] = (int) daysBetween(dateBeforeOvulation, firstMinusOne) - 1;

        // The +1 counts both ends: (18 - 9) + 1 = 10.
        ymPeriod.periodStateLength[2] = (int) daysBetween(dateAfterOvulation, dateBeforeOvulation) + 1;
        // The remainder of the cycle is (28 - 18) - 1 = 9, so 5 + 4 + 10 + 9 = 28 = periodDays.
        // With egg_prepare_days 16, periodDays 30 and menses 5, the phases come out 5, 6, 10, 9.
        ymPeriod.periodStateLength[3] = (int) daysBetween(cycle, dateAfterOvulation) - 1;
        ymPeriod.periodStateLength[0] = ymPeriod.mensesDays;

        //  lastYMEndDate
        ymPeriod.lastYMEndDate = resolveLastYMEndDate(ymPeriod.lastYMEndDate, ymPeriod.lastYMStartDate);

        return ymPeriod;
    }
    // return Days between d1 and d2
    public static long daysBetween(long d1, long d2) {
        // Integer division truncates toward zero: 1.5 days gives 1, and -1.5 gives -1.
        return (d1 - d2) / MILLIS_PER_DAY;
    }

    // 返回cycleDay  从1开始
    public static int cycleDay(String lastYm, String todayDate, int periodDays){
        int cycle = DateUtil.daysBetweenStrings(todayDate, lastYm,
                AppConstants.DATE_FORMAT_YYYYMMDD);

        // The cycle day is 1-based and wraps every periodDays: 30 days after the start with
        // periodDays 28 gives 30 % 28 + 1 = 3. A periodDays of 0 throws ArithmeticException.
        int cycleDay = cycle % periodDays + 1;
        return cycleDay;
    }
    // 返回调整之后的 cycleDay
    public static int adjustedCycleDay(String lastYm, String todayDate, int periodDays){

        // Days from start onward are shifted so the cycle's last day always maps to 27: periodDays
        // 32 gives start 19, and day 32 becomes 32 - 5 = 27.
        int start = periodDays - 14 + 1;
        int cycleDay = cycleDay(lastYm, todayDate, periodDays);
        if (start > 14) {
            if (cycleDay >= 14) {
                // In long cycles, days 14 up to start - 1 all collapse to 13; with periodDays 32,
                // days 14 to 18 return 13.
                if(cycleDay >= 14 && cycleDay < start){
                    cycleDay = 13;
                }else{
                    cycleDay -= start - 14;
                }
            }
        } else if(cycleDay >= start){
            cycleDay += 14 - start;
        }
        return cycleDay;
    }
    /**
     *
     * @param lastYm, calc period from this date
     * @param targetDate, calc state at this date
     * @return the state [0, 1, 2, 3] in which the targetDate belongs, if not found or not valid then -1
     *
     * state : [M, M1, M2, M3]
     */
    public static int periodStateAt(String lastYm, String targetDate, YMPeriod ymPeriod){

        // The strings are compared lexically, so this means "earlier" only when both dates share
        // one fixed-width format; an earlier target returns -1.
        if(targetDate.compareTo(lastYm) < 0){
            return -1;
        }
        int[] adjustedPeriodState = YmCalculateUtil.adjustedStateLengths(targetDate, ymPeriod);

        int cycleDay = YmCalculateUtil.cycleDay(lastYm,targetDate,ymPeriod.periodDays);
        int state = -1;
        int totalDays = 0;
        // Phases cover consecutive day ranges: with lengths 5, 4, 10, 9, days 1-5 are phase 0, 6-9
        // phase 1, 10-19 phase 2 and 20-28 phase 3. A zero-length phase never matches, and a day
        // past the sum leaves -1.
        for (int i = 0; i < 4; i++) {
            if (cycleDay > totalDays && cycleDay <= totalDays + adjustedPeriodState[i]) {
                state = i;
                break;
            }
            totalDays += adjustedPeriodState[i];
        }

        return state;
    }

    public static int periodStateOn(String targetDate, YMPeriod ymPeriod){
        return periodStateAt(ymPeriod.lastYMStartDate, targetDate, ymPeriod);
    }

    /**
     * Same walk as periodStateAt, but it also returns the 1-based day within the phase: cycle day
     * 12 with lengths 5, 4, 10, 9 gives {2, 3}.
     */
    private static int[] locatePeriodStateAt(String lastYm, String targetDate,
                                          int periodDays, int[] adjustedPeriodState) {
        int[] result = new int[]{-1, -1};
        if(targetDate.compareTo(lastYm) < 0){
            return result;
        }
        int cycleDay = DateUtil.daysBetweenStrings(targetDate, lastYm,
                AppConstants.DATE_FORMAT_YYYYMMDD) % periodDays + 1;

        int totalDays = 0;
        for (int i = 0; i < 4; i++) {
            if (cycleDay > totalDays && cycleDay <= totalDays + adjustedPeriodState[i]) {
                result[0] = i;
                result[1] = cycleDay - totalDays;
                break;
            }
            totalDays += adjustedPeriodState[i];
        }
        return result;
    }

    public static int[] locatePeriodStateOn(String targetDate, YMPeriod ymPeriod){
        return locatePeriodStateAt(ymPeriod.lastYMStartDate, targetDate, ymPeriod.periodDays,
                YmCalculateUtil.adjustedStateLengths(targetDate, ymPeriod));
    }
    // 根据开始day计算经期恢复阶段代
    public static int[] adjustedStateLengths(String targetDate, YMPeriod ymPeriod){
        // Works on a copy, so the period's stored lengths are never changed here.
        int[] adjustedPeriodState = new int[4];
        System.arraycopy(ymPeriod.periodStateLength, 0, adjustedPeriodState, 0, 4);
        int updateRestoreDay = application.user.currentMensesDays;
        int diffBetween = DateUtil.daysBetweenStrings(targetDate,ymPeriod.lastYMStartDate,
                AppConstants.DATE_FORMAT_YYYYMMDD);

        // Applies only when currentMensesDays is positive and the target is within periodDays of
        // the last start; otherwise the copied lengths are returned unchanged.
        if(updateRestoreDay > 0 && diffBetween <= ymPeriod.periodDays){
            int differ = updateRestoreDay - adjustedPeriodState[0];
            // 更新月经期
            adjustedPeriodState[0] = updateRestoreDay;

            int eggPrepareDays = application.user.egg_prepare_days;
            // 更新卵泡准备期
            if(eggPrepareDays == 0){
                // Without egg_prepare_days, phase 1 absorbs the change in menses length, spilling
                // into phase 2 and then phase 3 once it is used up, so the total stays periodDays.
                // Lengths 5, 4, 10, 9 with currentMensesDays 12 give differ 7; phase 1 drops to 0
                // and phase 2 loses 3, giving 12, 0, 7, 9.
                if(differ <= 0){
                    adjustedPeriodState[1] -= differ;
                }else{
                    int differNew = differ - adjustedPeriodState[1];
                    if(differNew > 0){
                        int differChangeLute = differNew - adjustedPeriodState[2];
                        if(differChangeLute > 0){
                            adjustedPeriodState[3] -= differChangeLute;
                            adjustedPeriodState[2] = 0;
                            adjustedPeriodState[1] = 0;
                        }else{
                            adjustedPeriodState[2] -= differNew;
                            adjustedPeriodState[1] = 0;
                        }
                    }else{
                        adjustedPeriodState[1] -= differ;
                    }
                }
            }else{
                // With egg_prepare_days set, phase 2 starts 5 days before ovulation and phase 3
                // takes whatever remains: egg_prepare_days 16, menses 5 and periodDays 30 give 5,
                // 6, 10, 9.
                if(eggPrepareDays > application.user.currentMensesDays + 5){
                    adjustedPeriodState[1] = eggPrepareDays-5 - application.user.currentMensesDays;

                    adjustedPeriodState[2] = 10;

                }else{
                    // When ovulation comes within 5 days of the menses end, phase 1 vanishes and
                    // phase 2 shrinks: egg_prepare_days 8 with menses 5 gives 8 - 5 + 5 = 8.
                    adjustedPeriodState[1] = 0;
                    adjustedPeriodState[2] = eggPrepareDays  - application.user.currentMensesDays + 5;
                }
                adjustedPeriodState[3] = ymPeriod.periodDays - (adjustedPeriodState[0] + adjustedPeriodState[1] + adjustedPeriodState[2]);
            }
        }
        return adjustedPeriodState;
    }

    // return tuple (periodState, stateCycleDay, cycleDay)
    public static int[] periodDayLocation(String ymStartDate, String targetDate,
                                          int periodDays, int[] adjustedPeriodState) {
        // Holds {phase, day within phase, adjusted cycle day}. Entries stay -1 when the target
        // precedes the start, falls past the summed lengths, or a date fails to parse.
        int[] result = new int[]{-1, -1, -1};

        try {
            if(targetDate.compareTo(ymStartDate) >= 0){
                Date date1 = AppConstants.DATE_FORMAT_YYYYMMDD.parse(targetDate);
                Date date2 = AppConstants.DATE_FORMAT_YYYYMMDD.parse(ymStartDate);
                long diff = date1.getTime() - date2.getTime();

                // Rounding the millisecond gap to whole days stops a 23- or 25-hour day at a clock
                // change from shifting the count.
                int cycleDay = (int) Math.round((double) diff / MILLIS_PER_DAY) % periodDays + 1;
                int totalDays = 0;
                for (int i = 0; i < 4; i++) {
                    if (cycleDay > totalDays && cycleDay <= totalDays + adjustedPeriodState[i]) {
                        result[0] = i;
                        result[1] = cycleDay - totalDays;
                        break;
                    }
                    totalDays += adjustedPeriodState[i];
                }

                // The third value uses the same remapping as adjustedCycleDay.
                int period = periodDays - 14 + 1;
                if (period > 14) {
                    if (cycleDay < 14) {
                        result[2] = cycleDay;
                    } else if(cycleDay >= 14 && cycleDay < period){
                        result[2] = 13;
                    }else{
                        result[2] = cycleDay - (period - 14);
                    }

                } else if(cycleDay < period){
                    result[2] = cycleDay;
                }else {
                    result[2] = cycleDay + 14 - period;
                }
            }
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return result;
    }

    public static int[] locatePeriodDay(String targetDate, YMPeriod ymPeriod){
        return periodDayLocation(ymPeriod.lastYMStartDate, targetDate, ymPeriod.periodDays,
                YmCalculateUtil.adjustedStateLengths(targetDate, ymPeriod));
    }

    public static Date addDays(Date date, int days){
        // The int day count is multiplied by the long constant, so the offset is computed in long.
        return new Date(date.getTime() + days * MILLIS_PER_DAY);
    }

    public static Date dateAfterFirstTwoStates(Date d, int[] periodStateLength){
        // For a cycle start d, this is the first day of phase 2: with lengths 5, 4, 10, 9 it is d
        // plus 9 days, cycle day 10.
        return new Date(d.getTime() + (periodStateLength[0] + periodStateLength[1]) * MILLIS_PER_DAY);
    }

    public static Date dateAfterThreeStates(Date startDate, int[] periodStateLength){
        // The -1 lands on the last day of phase 2: d plus 18 days, cycle day 19.
        return new Date(startDate.getTime() + (periodStateLength[0] + periodStateLength[1] + periodStateLength[2] - 1) * MILLIS_PER_DAY);
    }
    // return startDate + (periodDays - 14)
    public static Date shiftDateByCycle(Date startDate, int periodDays){
        // periodDays 28 gives a date 14 days after startDate.
        return new Date(startDate.getTime() + MILLIS_PER_DAY * (periodDays - 14));
    }

    public static String blankValue() {
        return "";
    }

    /**
     * With no end date, one is found or derived, then stored in both the Record table and
     * application.user.ymPeriod. With a date given, it only makes sure that date's Record has an
     * end status. Exceptions are logged, and the date as far as resolved is returned.
     */
    public static String resolveLastYMEndDate(String lastYMEndDate, String lastYMStartDate){
        Record end;
        try {
            if(TextUtils.isEmpty(lastYMEndDate)) {
                // Record ids are the user's suid joined to the date string.
                String beNuraDateAfterStart = application.user.suid + lastYMStartDate;
                Dao<Record, String> dao = application.dbHelper.getRecordDao();
                Record record = dao.queryForId(beNuraDateAfterStart);
                // A status-3 record on the start date itself ends the menses that same day;
                // otherwise the record from YMStateUtil.findEarliestRecordAfter is checked.
                if (record != null && record.ymStatus == 3) {
                    end = record;
                } else {
                    end = YMStateUtil.findEarliestRecordAfter(lastYMStartDate,
                            application, true, false);
                }
                if (end != null && (end.ymStatus == 2 || end.ymStatus == 3)) {
                    lastYMEndDate = end.date;
                } else {
                    SimpleDateFormat dateFormat = AppConstants.DATE_FORMAT_YYYYMMDD;
                    Date date = dateFormat.parse(lastYMStartDate);
                    long time = date.getTime();
                    // Falls back to start plus mensesDays - 1 days, so mensesDays 5 puts the end 4
                    // days after the start; this reads application.user.ymPeriod, not the period
                    // passed to adjustPeriod.
                    int lastYMEndDateCount = application.user.ymPeriod.mensesDays - 1;
                    date.setTime( time+ (lastYMEndDateCount * MILLIS_PER_DAY));
                    lastYMEndDate = dateFormat.format(date);
                    String lastYMEndBuff = application.user.suid + lastYMEndDate;
                    dao = application.dbHelper.getRecordDao();
                    end = dao.queryForId(lastYMEndBuff);
                    // With mensesDays 1, the derived end equals the start, so saveBothRecord is
                    // used instead of saveEndRecord.
                    if (application.user.ymPeriod.mensesDays == 1) {
                        YMStateUtil.saveBothRecord(lastYMEndDate, end, application);
                    } else {
                        YMStateUtil.saveEndRecord(lastYMEndDate, end, application);
                    }
                }
                application.user.ymPeriod.lastYMEndDate = lastYMEndDate;
                application.updateUser();

            }else{
                end = application.dbHelper.getRecordDao().queryForId(application.user.suid + lastYMEndDate);
                // A missing record, or one whose status is neither 2 nor 3, gets an end record
                // written for the given date.
                if (end == null || (end.ymStatus != 2 && end.ymStatus != 3)) {
                    if(application.user.ymPeriod.mensesDays == 1){
                        YMStateUtil.saveBothRecord( lastYMEndDate,end,application);
                    }else {
                        YMStateUtil.saveEndRecord(lastYMEndDate, end, application);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        return lastYMEndDate;
    }



    // The name HistoryNoteActivity uses for adjustPeriod.
    public static YMPeriod calculatePeriod(YMPeriod ymPeriod, int currentCycle) {
        return adjustPeriod(ymPeriod, currentCycle);
    }
}
