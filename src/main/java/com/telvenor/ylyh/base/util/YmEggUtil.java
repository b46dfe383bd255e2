/*
 * Reads and updates ovulation data for the app's single user. Record rows are filtered by the
 * user's suid and a recordOvulation value and queried through the ORMLite DAO.
 * updateEggPrepareDays stores the day count from the last start to a recorded date as
 * egg_prepare_days. The estimate methods add that value, or a fallback from
 * YmCalculateUtil.adjustedStateLengths, to lastYMStartDate. Query failures are logged and become
 * an empty, false or null result.
 */
package com.telvenor.ylyh.base.util;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.datamodel.Record;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class YmEggUtil {

  private static final String TAG = Logger2.getTag(YmEggUtil.class);

  /**
   * 查询下一次排卵日
   */
  public static String nextOvulationDate(YlyhApplication application) {
    try {
      Dao<Record, String> dao = application.dbHelper.getRecordDao();
      QueryBuilder<Record, String> builder = dao.queryBuilder();
      // Takes the first recordOvulation == 1 record, in ascending date order, on or after the last
      // menses end date.
      builder.where().eq("uid", application.user.suid)
          .and().ge("date", application.user.ymPeriod.lastYMEndDate)
          .and().eq("recordOvulation", 1);
      builder.orderBy("date", true);
      Record record = builder.queryForFirst();
      if (record != null) {
        return record.date;
      }
    } catch (Exception e) {
      Logger2.logError(TAG, e.getLocalizedMessage());
    }
    // Also returned when no record matches.
    return "";
  }

  /**
   * 处理卵泡准备期：hasOvulationBetween
   */

  public static boolean updateEggPrepareDays(String lastYm, String recordDate, YlyhApplication application) {

        boolean updated = true;
        // 判断排卵期
        if (recordDate.compareTo(lastYm) > 0) {
          final int days = DateUtil.daysBetweenStrings(recordDate,
                  lastYm, AppConstants.DATE_FORMAT_YYYYMMDD);

              // If any ovulation record (value 1 or 2) lies strictly between lastYMEndDate and
              // recordDate, egg_prepare_days is left as is and false is returned.
              if (hasOvulationBetween(application, application.user.ymPeriod.lastYMEndDate, recordDate)) {
                  return false;
              } else if (days < application.user.ymPeriod.periodDays) {
                  application.user.egg_prepare_days = days;
                  application.user.hasLocalChange = 1;
                  Logger2.logVerbose(TAG,"YMEggUtil=updateYmeggData == 0=has_local_change = 1");
                  application.updateUser();
                  return updated;
              }

        }
    return false;
    }

  /**
   *
   * @param endDate exclusive lower bound
   * @return whether has ovulation date between endDate and targetDate
   */
  private static boolean hasOvulationBetween(YlyhApplication application, String endDate, String targetDate) {
    boolean ovulationDateExist = false;
    try {
      Dao<Record, String> dao = application.dbHelper.getRecordDao();
      QueryBuilder<Record, String> builder = dao.queryBuilder();
      // Both date bounds are exclusive; a query failure reads as no ovulation.
      Where<Record, String> where = builder.where();
      where.eq("uid", application.user.suid)
              .and().lt("date", targetDate)
              .and().gt("date", endDate)
              .and().in("recordOvulation", 1, 2);
      ovulationDateExist = builder.queryForFirst() != null;
    } catch (Exception e) {
      Logger2.logError(TAG, e.getLocalizedMessage());
    }
    return ovulationDateExist;
  }

  // 判断recordDate是否为排卵日
    public static boolean isOvulationDay(YlyhApplication application, String lastYM, String recordDate){
        // 卵泡准备期
        int eggPrepareDay = application.user.egg_prepare_days;
        // 间隔day
        int gapBetweenEgg = DateUtil.daysBetweenStrings(lastYM, recordDate, AppConstants.DATE_FORMAT_YYYYMMDD);
        // 周期天数
        int elseDays = application.user.ymPeriod.periodDays;
        if(eggPrepareDay==0){
            // Without egg_prepare_days, ovulation sits 14 days before each cycle end: for
            // periodDays 28, gaps of 14 or 42 give 28 or 56, both multiples. A periodDays of 0
            // throws ArithmeticException.
            return (gapBetweenEgg + 14) % application.user.ymPeriod.periodDays == 0;
        }else {
            // Otherwise the day egg_prepare_days into any cycle matches: periodDays 30,
            // egg_prepare_days 16 and a gap of 16 give (14 + 16) % 30 == 0.
            return (elseDays - eggPrepareDay + gapBetweenEgg) % elseDays == 0;
        }
    }

  /**
   * @param from
   * @param to
   * @return ovulation records between from and to, or null on error
   */
  public static List<Record> queryOvulationRecords(YlyhApplication theApp, String from, String to) {
      List<Record> records = null;
    try {
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
      Dao<Record, String> dao = theApp.dbHelper.getRecordDao();
      QueryBuilder<Record, String> builder = dao.queryBuilder();
      // Inclusive at both ends and limited to recordOvulation == 1; returns null, not an empty
      // list, on error.
      Where<Record, String> where = builder.where();
      where.eq("uid", theApp.user.suid)
          .and().ge("date", from)
          .and().le("date", to)
          .and().eq("recordOvulation", 1);

      records = builder.query();
    } catch (Exception e) {
      Logger2.logError(TAG, e.getLocalizedMessage());
    }
    return records;
  }

  /**
   * 预测下次排卵日
   * @param application
   * @return
   */
  public static String estimateOvulationDate(YlyhApplication application){
    try{
      SimpleDateFormat usFormatDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
      int egg_prepare_days = 0;
      // The fallback is menses plus phase 1 plus 5 days, matching adjustPeriod's 5 days between
      // phase 2's start and ovulation: lengths 5, 4, 10, 9 give 14.
      if(application.user.egg_prepare_days > 0) {
        egg_prepare_days = application.user.egg_prepare_days;
      } else {
        int[] divLen = YmCalculateUtil.adjustedStateLengths(usFormatDate.format(new Date()), application.user.ymPeriod);
        egg_prepare_days = divLen[0] + divLen[1] + 5;
      }
      // The result is lastYMStartDate plus that offset; null when parsing or anything else throws.
      Calendar cal = Calendar.getInstance();
      //使用给定的 Date 设置此 Calendar 的时间。
      cal.setTime(usFormatDate.parse(application.user.ymPeriod.lastYMStartDate));
      //add()/roll()增加/减少日期中的年/月/日
      cal.add(Calendar.DAY_OF_YEAR, egg_prepare_days);
      // Formatted with DATE_FORMAT_MONTH_DAY_CN. estimateOvulationDateText computes the same date but
      // returns it as yyyyMMdd.
      String date=AppConstants.DATE_FORMAT_MONTH_DAY_CN.format(cal.getTime());
      return date;
    }catch (Exception e){
      Logger2.logError(TAG, e.getLocalizedMessage());
    }
    return null;
  }
  /**
   * 预测下次排卵日
   * @param application
   * @return
   */
  public static String estimateOvulationDateText(YlyhApplication application){

    try{
      SimpleDateFormat usFormatDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
      int egg_prepare_days = 0;
      // Uses the same offset rule as estimateOvulationDate.
      if(application.user.egg_prepare_days > 0) {
        egg_prepare_days = application.user.egg_prepare_days;
      } else {
        int[] divLen = YmCalculateUtil.adjustedStateLengths(usFormatDate.format(new Date()), application.user.ymPeriod);
        egg_prepare_days = divLen[0] + divLen[1] + 5;
      }
      Calendar cal = Calendar.getInstance();

      cal.setTime(usFormatDate.parse(application.user.ymPeriod.lastYMStartDate));

      cal.add(Calendar.DAY_OF_YEAR, egg_prepare_days);
      // Returned in the yyyyMMdd form the dates were parsed from.
      String date=usFormatDate.format(cal.getTime());
      return date;
    }catch (Exception e){
      Logger2.logError(TAG, e.getLocalizedMessage());
    }
    return null;
  }
}
