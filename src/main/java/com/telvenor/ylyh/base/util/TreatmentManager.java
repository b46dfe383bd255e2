/*
 * Keeps the current user's conditioning plan in the local ORMLite database. importTreatments
 * parses a TreatmentPeriod JSON with four phase groups. It first retires the user's valid
 * MyTreatment rows through clearValidRecords, which also cancels their alarms. It then saves each
 * Treatment with its steps, each YaoShan and each PianFang, and writes one new MyTreatment row per
 * item, tagged with a phase code. Afterwards scheduleNotifications sets a 20:30 time on up to
 * three treatment-type rows per index and schedules alarms for the index that matches today's
 * period state. The DAOs and the context are fetched once by the singleton constructor and shared
 * by every method.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.datamodel.MyTreatment;
import com.telvenor.ylyh.datamodel.PianFang;
import com.telvenor.ylyh.datamodel.Treatment;
import com.telvenor.ylyh.datamodel.TreatmentStep;
import com.telvenor.ylyh.datamodel.YaoShan;
import com.telvenor.ylyh.model.AlarmTime;
import com.telvenor.ylyh.model.TreatmentPeriod;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * 功能说明： 保存我的调理信息
 * <p>
 */
public class TreatmentManager {
    private static final String TAG = Logger2.getTag(TreatmentManager.class);
    /**
     * Created by the first getInstance call and never replaced afterwards.
     */
    private static TreatmentManager instance;
    private YlyhApplication app;
    /**
     * DAOs from the application's database helper, assigned once in the constructor and used by
     * the methods below.
     */
    private Dao<Treatment, String> treatmentDao;
    private Dao<TreatmentStep, String> treatmentStepDao;
    private Dao<YaoShan, String> yaoShanDao;
    private Dao<PianFang, String> pianFangDao;
    /**
     * MyTreatment rows use an Integer key, unlike the String keys of the content tables; this
     * class only creates and updates rows here and never deletes them.
     */
    private Dao<MyTreatment, Integer> myTreatmentDao;
    /**
     * Used to cancel and schedule alarms; it is the context from the first getInstance call.
     */
    private Context context;

    private TreatmentManager(Context context) {
        this.context = context;
        app = YlyhApplication.getInstance();
        // A SQLException is only logged, so any DAO whose getter runs after the failing one stays
        // null.
        try {
            treatmentDao = app.dbHelper.getTreatmentDao();
            treatmentStepDao = app.dbHelper.getTreatmentStepDao();
            yaoShanDao = app.dbHelper.getYaoShanDao();
            pianFangDao = app.dbHelper.getPianFangDao();
            myTreatmentDao = app.dbHelper.getMyTreatmentDao();
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }

    }

    /**
     * Lazy singleton: the context given on the first call is kept, and the argument of every later
     * call is ignored.
     */
    public static TreatmentManager getInstance(Context context) {
        if (null == instance) {
            instance = new TreatmentManager(context);
        }
        return instance;
    }

    /**
     * 从json数据导入调理信息
     */
    public boolean importTreatments(String json) {
        // Empty input still retires the valid records and cancels their alarms, but does not reset
        // ThingsManager, and it reports false.
        if (TextUtils.isEmpty(json)) {
            clearValidRecords();
            return false;
        } else {
            // Old rows are retired before anything is parsed, so a payload that parses to null
            // also leaves the user with no valid records while returning false.
            clearValidRecords();
            ThingsManager.getInstance().resetAllThings();
        }
        TreatmentPeriod treatmentPeriod=JsonHelper.getInstance().fromJson(json,TreatmentPeriod.class);
        // The four phase groups below are processed the same way; only the phase code given to the
        // add*Record helpers differs: jingqian 3, xingjing 0, jinghou 1, pailuan 2.
        if(null!=treatmentPeriod){
            //经前
            if(null!=treatmentPeriod.jingqian){
                // Null or empty arrays are skipped, so a phase may contribute only some of the
                // three kinds.
                if(null!=treatmentPeriod.jingqian.treatment&&0<treatmentPeriod.jingqian.treatment.length){
                    for (Treatment treatment:treatmentPeriod.jingqian.treatment){
                        treatment.isValid=1;
                        // The MyTreatment row is created before the Treatment is saved, so it
                        // exists even if the save below fails.
                        addTreatmentRecord(treatment, 3);
                        try {
                            treatmentDao.createOrUpdate(treatment);
                            // If step is null, the loop throws NullPointerException, which the
                            // catch logs after the Treatment itself has been saved.
                            for (TreatmentStep s : treatment.step) {
                                // Steps with zero duration are not stored; each remaining step is
                                // linked to its parent through both treatmentID and the treatment
                                // reference before it is saved.
                                if(0!=s.duration){
                                    s.treatmentID = treatment.treatmentid;
                                    s.treatment=treatment;
                                    treatmentStepDao.createOrUpdate(s);
                                }
                            }
                        }catch (Exception e){
                            // A failure is logged per item, and the loop goes on with the next
                            // treatment.
                            Logger2.logError(TAG, e.getMessage());
                        }
                    }
                }
                if(null!=treatmentPeriod.jingqian.yaoshan&&0<treatmentPeriod.jingqian.yaoshan.length){
                    for(YaoShan yaoShan:treatmentPeriod.jingqian.yaoshan){
                        // Same pattern for YaoShan: mark it valid, add its MyTreatment record,
                        // then createOrUpdate; a failure is logged and that item is skipped.
                        yaoShan.isValid=1;
                        addYaoShanRecord(yaoShan,3);
                        try{
                            yaoShanDao.createOrUpdate(yaoShan);
                        }catch (Exception e){
                            Logger2.logError(TAG, e.getMessage());
                        }
                    }
                }
                if(null!=treatmentPeriod.jingqian.pianfang&&0<treatmentPeriod.jingqian.pianfang.length){
                    for(PianFang pianFang:treatmentPeriod.jingqian.pianfang){
                        // Same pattern for PianFang, with its own record type.
                        pianFang.isValid=1;
                        addPianFangRecord(pianFang,3);
                        try{
                            pianFangDao.createOrUpdate(pianFang);
                        }catch (Exception e){
                            Logger2.logError(TAG, e.getMessage());
                        }
                    }
                }
            }
            //行经
            if(null!=treatmentPeriod.xingjing){
                if(null!=treatmentPeriod.xingjing.treatment&&0<treatmentPeriod.xingjing.treatment.length){
                    for (Treatment treatment:treatmentPeriod.xingjing.treatment){
                        treatment.isValid=1;
                        // Phase code 0 for xingjing; the body matches the jingqian block above.
                        addTreatmentRecord(treatment, 0);
                        try {
                            treatmentDao.createOrUpdate(treatment);
                            for (TreatmentStep s : treatment.step) {
                                if(0!=s.duration){
                                    s.treatmentID = treatment.treatmentid;
                                    s.treatment=treatment;
                                    treatmentStepDao.createOrUpdate(s);
                                }
                            }
                        }catch (Exception e){
                            Logger2.logError(TAG, e.getMessage());
                        }
                    }
                }
                if(null!=treatmentPeriod.xingjing.yaoshan&&0<treatmentPeriod.xingjing.yaoshan.length){
                    for(YaoShan yaoShan:treatmentPeriod.xingjing.yaoshan){
                        yaoShan.isValid=1;
                        addYaoShanRecord(yaoShan, 0);
                        try{
                            yaoShanDao.createOrUpdate(yaoShan);
                        }catch (Exception e){
                            Logger2.logError(TAG, e.getMessage());
                        }
                    }
                }
                if(null!=treatmentPeriod.xingjing.pianfang&&0<treatmentPeriod.xingjing.pianfang.length){
                    for(PianFang pianFang:treatmentPeriod.xingjing.pianfang){
                        pianFang.isValid=1;
                        addPianFangRecord(pianFang, 0);
                        try{
                            pianFangDao.createOrUpdate(pianFang);
                        }catch (Exception e){
                            Logger2.logError(TAG, e.getMessage());
                        }
                    }
                }
            }
            //经后
            if(null!=treatmentPeriod.jinghou){
                if(null!=treatmentPeriod.jinghou.treatment&&0<treatmentPeriod.jinghou.treatment.length){
                    for (Treatment treatment:treatmentPeriod.jinghou.treatment){
                        treatment.isValid=1;
                        // Phase code 1 for jinghou.
                        addTreatmentRecord(treatment, 1);
                        try {
                            treatmentDao.createOrUpdate(treatment);
                            for (TreatmentStep s : treatment.step) {
                                if(0!=s.duration){
                                    s.treatmentID = treatment.treatmentid;
                                    s.treatment=treatment;
                                    treatmentStepDao.createOrUpdate(s);
                                }
                            }
                        }catch (Exception e){
                            Logger2.logError(TAG, e.getMessage());
                        }
                    }
                }
                if(null!=treatmentPeriod.jinghou.yaoshan&&0<treatmentPeriod.jinghou.yaoshan.length){
                    for(YaoShan yaoShan:treatmentPeriod.jinghou.yaoshan){
                        yaoShan.isValid=1;
                        addYaoShanRecord(yaoShan, 1);
                        try{
                            yaoShanDao.createOrUpdate(yaoShan);
                        }catch (Exception e){
                            Logger2.logError(TAG, e.getMessage());
                        }
                    }
                }
                if(null!=treatmentPeriod.jinghou.pianfang&&0<treatmentPeriod.jinghou.pianfang.length){
                    for(PianFang pianFang:treatmentPeriod.jinghou.pianfang){
                        pianFang.isValid=1;
                        addPianFangRecord(pianFang, 1);
                        try{
                            pianFangDao.createOrUpdate(pianFang);
                        }catch (Exception e){
                            Logger2.logError(TAG, e.getMessage());
                        }
                    }
                }
            }
            //排卵
            if(null!=treatmentPeriod.pailuan){
                if(null!=treatmentPeriod.pailuan.treatment&&0<treatmentPeriod.pailuan.treatment.length){
                    for (Treatment treatment:treatmentPeriod.pailuan.treatment){
                        treatment.isValid=1;
                        // Phase code 2 for pailuan.
                        addTreatmentRecord(treatment, 2);
                        try {
                            treatmentDao.createOrUpdate(treatment);
                            for (TreatmentStep s : treatment.step) {
                                if(0!=s.duration){
                                    s.treatmentID = treatment.treatmentid;
                                    s.treatment=treatment;
                                    treatmentStepDao.createOrUpdate(s);
                                }
                            }
                        }catch (Exception e){
                            Logger2.logError(TAG, e.getMessage());
                        }
                    }
                }
                if(null!=treatmentPeriod.pailuan.yaoshan&&0<treatmentPeriod.pailuan.yaoshan.length){
                    for(YaoShan yaoShan:treatmentPeriod.pailuan.yaoshan){
                        yaoShan.isValid=1;
                        addYaoShanRecord(yaoShan, 2);
                        try{
                            yaoShanDao.createOrUpdate(yaoShan);
                        }catch (Exception e){
                            Logger2.logError(TAG, e.getMessage());
                        }
                    }
                }
                if(null!=treatmentPeriod.pailuan.pianfang&&0<treatmentPeriod.pailuan.pianfang.length){
                    for(PianFang pianFang:treatmentPeriod.pailuan.pianfang){
                        pianFang.isValid=1;
                        addPianFangRecord(pianFang,2);
                        try{
                            pianFangDao.createOrUpdate(pianFang);
                        }catch (Exception e){
                            Logger2.logError(TAG, e.getMessage());
                        }
                    }
                }
            }

            // Runs only after every phase is stored, because it reads the newly created
            // MyTreatment rows back from the database.
            scheduleNotifications();
            // ThingsManager was reset before parsing; this call runs only when the payload parsed,
            // after all rows and alarms are written.
            ThingsManager.getInstance().importTreatments();
            return true;
        }
        // Reached when the JSON parses to null; clearing and the ThingsManager reset have already
        // happened.
        return false;
    }

    /**
     * 添加药膳方的调理方案记录
     */
    private void addYaoShanRecord(YaoShan yaoShan,int muiYMPeriodState){
        // Each call inserts a new row with create rather than createOrUpdate; the copies left by
        // earlier imports remain, flagged isValid 0 by clearValidRecords.
        MyTreatment myTreatment=new MyTreatment();
        myTreatment.methodID=yaoShan.yaoshanId;
        myTreatment.methodName=yaoShan.name;
        myTreatment.methodScore=yaoShan.score;
        myTreatment.methodTagID=yaoShan.tagID;
        myTreatment.methodYMPeriodState=muiYMPeriodState;
        // Rows belong to the signed-in user; clearValidRecords and scheduleNotifications filter on
        // this uid.
        myTreatment.uid=app.user.suid;
        myTreatment.isValid=1;
        // iType 0 with methodType yaoshan; addPianFangRecord uses 1 with pianfang and
        // addTreatmentRecord uses 2 with treatment. clearValidRecords cancels alarms by
        // methodType, and scheduleNotifications selects only treatment rows.
        myTreatment.iType=0;
        myTreatment.methodType="yaoshan";
        try{
            myTreatmentDao.create(myTreatment);
        }catch (SQLException e){
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 添加调理方法的调理方案记录
     */
    private void addTreatmentRecord(Treatment treatment,int mMeasYMPeriodState){
        MyTreatment myTreatment=new MyTreatment();
        myTreatment.methodID=treatment.treatmentid;
        myTreatment.methodName=treatment.methodName;
        myTreatment.methodScore=treatment.score;
        myTreatment.methodTagID=treatment.tagID;
        // Only treatment records carry isNightTask and a feeling.
        myTreatment.isNightTask=treatment.isNightTask;
        // feeling takes the first checkpoint entry; with no checkpoints, it keeps MyTreatment's
        // default.
        if(null!=treatment.checkpoint&&0<treatment.checkpoint.length){
            myTreatment.feeling=treatment.checkpoint[0];
        }
        myTreatment.methodYMPeriodState=mMeasYMPeriodState;
        myTreatment.uid=app.user.suid;
        myTreatment.isValid=1;
        myTreatment.iType=2;
        myTreatment.methodType="treatment";
        try{
            myTreatmentDao.create(myTreatment);
        }catch (SQLException e){
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 添加偏方的调理方案记录
     */
    private void addPianFangRecord(PianFang pianFang,int measYMPeriodState){
        MyTreatment myTreatment=new MyTreatment();
        myTreatment.methodID=pianFang.pfid;
        myTreatment.methodName=pianFang.pfname;
        myTreatment.methodScore=pianFang.score;
        myTreatment.methodTagID=pianFang.tagID;
        myTreatment.methodYMPeriodState=measYMPeriodState;
        myTreatment.uid=app.user.suid;
        myTreatment.isValid=1;
        myTreatment.iType=1;
        myTreatment.methodType="pianfang";
        try{
            myTreatmentDao.create(myTreatment);
        }catch (SQLException e){
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 清除有效的调理记录
     */
    public void clearValidRecords() {
        try {
            // Selects this user's valid rows of every method type.
            List<MyTreatment> myTreatmentList = myTreatmentDao.queryBuilder().where().eq("uid", app.user.suid)
                    .and().eq("isValid", 1).query();
            for (MyTreatment myTreatment : myTreatmentList) {
                // The alarm is cancelled with the same methodID and methodType pair that
                // scheduleAt receives, before the row is marked invalid.
                AlarmScheduler.cancelTask(context,myTreatment.methodID,myTreatment.methodType);
                myTreatment.isValid = 0;
                // Rows are kept and flagged 0 rather than deleted.
                myTreatmentDao.update(myTreatment);
            }
        } catch (Exception e) {
            // Any failure ends the loop; rows handled before it stay invalid, with their alarms
            // cancelled.
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    private void scheduleNotifications() {
        try{
            // index runs from 0 to 3 and is compared with both the methodYMCycle column and
            // today's period state.
            for (int index = 0; index < 4; ++index) {
               // Only valid treatment-type rows of the current user are picked, so yaoshan and
               // pianfang rows never get a time or an alarm here.
               List<MyTreatment>  tempTreatments=this.myTreatmentDao.queryBuilder().where().eq("methodYMCycle", index).and().eq("isValid",1).and().eq("uid", this.app.user.suid).and().eq("methodType", "treatment").query();
               if (tempTreatments != null && tempTreatments.size() > 0) {
                   // Derived from today's date, formatted with DATE_FORMAT_YYYYMMDD, and the
                   // user's ymPeriod. For example, if it returns 2, only the rows found for index
                   // 2 get alarms, while rows for 0, 1 and 3 only get doTime 20:30 saved.
                   int currentPeriodState = YmCalculateUtil.periodStateOn(AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date()), this.app.user.ymPeriod);
                   // At most the first three rows per index are handled, each the same way:
                   // notifications re-enabled, doTime 20:30, an alarm if the index matches, then
                   // saved. A fourth or later row is left unchanged.
                   MyTreatment treatment1 = tempTreatments.get(0);
                   treatment1.stopNotification = 0;
                   treatment1.doTime="20:30";
                   if (index == currentPeriodState) {
                       AlarmTime alarmTime = new AlarmTime();
                       alarmTime.hour=20;
                       alarmTime.minute=30;
                       // The AlarmTime of 20 hours and 30 minutes matches the doTime string
                       // written above.
                       AlarmScheduler.scheduleAt(this.context, alarmTime, treatment1.methodID, treatment1.methodType, Boolean.valueOf(false));
                   }
                   // Saved whether or not an alarm was set.
                   this.myTreatmentDao.update(treatment1);
                   if (tempTreatments.size() > 1) {
                       MyTreatment treatment2 = tempTreatments.get(1);
                       treatment2.stopNotification = 0;
                       treatment2.doTime="20:30";
                       if (index == currentPeriodState) {
                           AlarmTime alarmTime = new AlarmTime();
                           alarmTime.hour=20;
                           alarmTime.minute=30;
                           AlarmScheduler.scheduleAt(this.context, alarmTime, treatment2.methodID, treatment2.methodType, Boolean.valueOf(false));
                       }
                       this.myTreatmentDao.update(treatment2);
                   }
                   if (tempTreatments.size() > 2) {
                       MyTreatment treatment3 = tempTreatments.get(2);
                       treatment3.stopNotification = 0;
                       treatment3.doTime="20:30";
                       if (index == currentPeriodState) {
                           AlarmTime alarmTime = new AlarmTime();
                           alarmTime.hour=20;
                           alarmTime.minute=30;
                           AlarmScheduler.scheduleAt(this.context, alarmTime, treatment3.methodID, treatment3.methodType, Boolean.valueOf(false));
                       }
                       this.myTreatmentDao.update(treatment3);
                   }
               }
            }
        }catch (Exception e){
            // Any query or update failure is logged and ends scheduling for the remaining indexes.
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }
}
