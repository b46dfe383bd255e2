/*
 * Sends locally changed health records, user settings, device details and error logs to a remote
 * HTTP service from a background IntentService, and saves some data the server returns.
 * onHandleIntent reads the "upload" extra and runs either one upload method or a fixed sequence of
 * them. Each upload method either queries rows whose local-change column is 1 or asks a manager
 * for unsynced JSON, posts the result through RESTLoader, and passes the response to
 * handleResponse with a request code. For a 200 response whose parsed code is "1000",
 * handleResponse clears the matching flags or tables so the same data is not sent again. Some
 * handlers start further uploads, so custom tasks are sent before things and symptom names before
 * symptom records.
 */
package com.telvenor.ylyh.base.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.data.CustomTaskManager;
import com.telvenor.ylyh.base.data.IntegralManager;
import com.telvenor.ylyh.base.data.YbRecordUtil;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.AlarmScheduler;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.DeviceIdUtil;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.SymptomDataUtil;
import com.telvenor.ylyh.base.util.ThingsDataSaver;
import com.telvenor.ylyh.base.util.ThingsManager;
import com.telvenor.ylyh.datamodel.AppIntegral;
import com.telvenor.ylyh.datamodel.AppStatistics;
import com.telvenor.ylyh.datamodel.ErrorLog;
import com.telvenor.ylyh.datamodel.MySymptom;
import com.telvenor.ylyh.datamodel.MySymptomRecord;
import com.telvenor.ylyh.datamodel.MyTestRecord;
import com.telvenor.ylyh.datamodel.MyTreatmentRecord;
import com.telvenor.ylyh.datamodel.Record;
import com.telvenor.ylyh.datamodel.Userybinfo;
import com.telvenor.ylyh.datamodel.Userybtest;
import com.telvenor.ylyh.model.CustomRoot;
import com.telvenor.ylyh.model.ModulePermsCheckRoot;
import com.telvenor.ylyh.model.MySymptomID;
import com.telvenor.ylyh.model.PushResponse;
import com.telvenor.ylyh.model.RecordRoot;
import com.telvenor.ylyh.model.RecordUtil;
import com.telvenor.ylyh.model.ResultContent;
import com.telvenor.ylyh.model.ResultMysymtpom;
import com.telvenor.ylyh.model.ResultYbContent;
import com.telvenor.ylyh.model.ThingsDetailRoot;
import com.telvenor.ylyh.model.ThingsRoot;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class UploadService extends IntentService {
    /**
     * Used as the log tag and, through the constructor, as the name of the worker thread.
     */
    private static final String TAG = Logger2.getTag(UploadService.class);
    /**
     * These are the values accepted in the "upload" string extra; onHandleIntent compares them
     * with equals, so an unmatched value does nothing.
     */
    public static final String UPLOADNICKNAME = "uploadnickname";
    public static final String UPLAOD_RECORD = "uploadRecord";
    public static final String UPLOADDATA = "uploaddata";
    public static final String UPLOADDEVICES = "uploaddevices";
    public static final String UPLOADUSER = "uploaduser";
    public static final String UPLOADPUSHDATA = "uploadpushdata";
    public static final String UPLOADDATA_BACKGROUND = "uploaddata_background";
    public static final String CHANGE_USERRECORD = "changeuserrecord";
    public static final String GET_THINGSDETAIL = "getthingsdetail";
    /**
     * This is not an action but a boolean extra key; it is read only for UPLOADDATA, where it
     * selects syncRecord instead of uploadRecord.
     */
    public static final String SYNC_DATA = "syncdata";
    public static final String UPLOADUSERYBINFO = "uploaduserybinfo";
    /**
     * Set in onCreate, which runs before any intent reaches onHandleIntent; every method reads
     * user, settings and dbHelper through this field.
     */
    private YlyhApplication application;
    /**
     * Read once in onCreate and passed to every request except the error log upload, which sends
     * an empty agent.
     */
    private String userAgent;

    /**
     * IntentService uses this name for its single worker thread and handles queued intents on it
     * one at a time, so one service instance does not run two upload passes at once.
     */
    public UploadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Almost every branch below reads application.user, so with no user the intent is dropped
        // and nothing is sent.
        if (application.user == null) {
            return;
        }
        // A missing extra gives null, which matches no branch.
        String action = intent.getStringExtra("upload");
        // The steps run one after another on this worker thread. A step that finds nothing to send
        // makes no request, and a failed request leaves its local-change flags set, so that data
        // is picked up again by a later pass.
        if (UPLOADDATA.equals(action)) {
            uploadUser();
            uploadCompleteTreatment();
            // With SYNC_DATA set, syncRecord posts even when no record has changed, so case 1013
            // can still save records returned by the server. Without it, uploadRecord posts only
            // when there are changes.
            if (intent.getBooleanExtra(SYNC_DATA, false)) {
                syncRecord();
            } else {
                uploadRecord();
            }

            uploadTestData();
            uploadDevices();
            uploadStatistics();
            uploadnickName();
            uploadErrorLog();
            uploadMySymptom();
            uploadUserYbInfo();
            uploadUserYbTest();
            uploadCustomTask();
            uploadAppinfo();
        } else if (UPLOADUSER.equals(action)) {
            uploadUser();
        } else if (UPLOADNICKNAME.equals(action)) {
            uploadnickName();
        } else if (UPLOADDATA_BACKGROUND.equals(action)) {
            // run() is called directly rather than on a new thread, so the task runs synchronously
            // on this worker thread.
            BackgroundUploadTask backgroundUploadTask = new BackgroundUploadTask();
            backgroundUploadTask.run();
        } else if (CHANGE_USERRECORD.equals(action)) {
            changeUserRecord();
        } else if (GET_THINGSDETAIL.equals(action)) {
            // Detail data is requested before statistics. Each of the two requests is skipped when
            // its id list is empty.
            getThingsDetail();
            getStatisticsNum();
        } else if (UPLAOD_RECORD.equals(action)) {
            uploadRecord();
        } else if (UPLOADPUSHDATA.equals(action)) {
            // This is the only branch that checks the network here, because uploadPushData has no
            // check of its own.
            if (NetworkHelper.isNetworkConnected(UploadService.this)) {
                // The "data" extra must hold a PushResponse. If it is missing, the value is null,
                // and the exception raised inside uploadPushData is caught and logged there.
                uploadPushData((PushResponse) intent.getSerializableExtra("data"));
            }
        } else if (UPLOADUSERYBINFO.equals(action)) {
            uploadUserYbInfo();
        }

    }

    /**
     * Requests details for the thing types that ThingsManager lists; case 1035 of handleResponse
     * stores the reply.
     */
    private void getThingsDetail() {
        Bundle params = new Bundle();
        // An empty JSON string means there are no type ids, and no request is made.
        String id = ThingsManager.getInstance().buildThingsParamsJson();
        if (!TextUtils.isEmpty(id)) {
            params.putString("treatment_type_id", id);
            RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST, Uri.parse("http://hi.service.example/dym/treatment/getinfo"), params
                    , true, userAgent, this);
            // Case 1035 saves the parsed detail whenever the body parses, without checking a
            // result code.
            handleResponse(1035, response);
        }


    }

    /**
     * Requests usage statistics for unfinished types; case 1030 passes the raw response body to
     * ThingsManager.updateUseCounts.
     */
    private void getStatisticsNum() {
        Bundle params = new Bundle();
        String id = ThingsManager.getInstance().getUnfinishedTypeIdsJson();
        // The treatmentids list is required for the request, while the per-type map is added only
        // when it is non-empty.
        if (!TextUtils.isEmpty(id)) {
            params.putString("treatmentids", id);
            String idWithNum = ThingsManager.getInstance().getUnfinishedTypeMapJson();
            if (!TextUtils.isEmpty(idWithNum)) {
                params.putString("treatmentidswithtype", idWithNum);
            }
            RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST, Uri.parse("http://hi.service.example/dym/statistics/treatmentStat"), params
                    , true, userAgent, this);
            handleResponse(1030, response);
        }


    }

    /**
     * For each record with an empty id, sets the id to suid followed by date and ORs bits into
     * recordNewMask from the fields the record holds. It then saves the record with haslocalchange
     * cleared. Records that already have an id are left untouched.
     */
    private void changeUserRecord() {
        try {
            Dao<Record, String> dao = application.dbHelper.getRecordDao();
            List<Record> list = dao.queryBuilder().query();
            if (list != null && list.size() > 0) {
                for (Record record : list) {
                    if (TextUtils.isEmpty(record.id)) {
                        // The id is the plain string concatenation of suid and date, with no
                        // separator.
                        record.id = record.suid + record.date;
                        // Bit meanings: bits 0 and 1 come from ymStatus, bit 2 from symptoms, bit
                        // 3 from fangshi, bit 4 from diary or mood, bit 5 from weight and bit 6
                        // from temperature. Each step ORs into the current mask, so bits that were
                        // already set are kept.
                        if (record.fangshi) {
                            record.recordNewMask = record.recordNewMask | (1 << 3);
                        }
                        if (!TextUtils.isEmpty(record.diary) || !TextUtils.isEmpty(record.mood)) {
                            record.recordNewMask = record.recordNewMask | (1 << 4);
                        }
                        if (record.weight > 0.0) {
                            record.recordNewMask = record.recordNewMask | (1 << 5);
                        }
                        if (record.temperature > 0.0) {
                            record.recordNewMask = record.recordNewMask | (1 << 6);
                        }
                        // ymStatus 1 sets bit 0 (value 1), 2 sets bit 1 (value 2), and 3 sets both
                        // (value 3); any other value sets neither. Example: ymStatus 3 with a
                        // weight of 52.5 and nothing else, on a zero mask, gives 1 + 2 + 32 = 35.
                        if (record.ymStatus == 1) {
                            record.recordNewMask = record.recordNewMask | (1 << 0);
                        }
                        if (record.ymStatus == 2) {
                            record.recordNewMask = record.recordNewMask | (1 << 1);
                        }
                        if (record.ymStatus == 3) {
                            record.recordNewMask = record.recordNewMask | (1 << 0);
                            record.recordNewMask = record.recordNewMask | (1 << 1);
                        }
                        // Bit 2 is set once if any symptom entry is positive, and the loop stops
                        // at the first such entry. A null list, or one holding only zero or
                        // negative values, leaves the bit clear.
                        if (record.symptomList != null && record.symptomList.size() > 0) {
                            for (Integer integer : record.symptomList) {
                                if (integer > 0) {
                                    record.recordNewMask = record.recordNewMask | (1 << 2);
                                    break;
                                }
                            }
                        }
                        // Clearing the flag keeps uploadRecord from sending this rewritten record,
                        // since it selects only rows with haslocalchange 1.
                        record.haslocalchange = 0;
                        dao.createOrUpdate(record);
                    }

                }
            }
        } catch (Exception e) {
            // The catch sits outside the loop, so an exception on one record leaves all later
            // records unconverted, and only the message is logged.
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Both fields are filled here because IntentService calls onCreate before the first
        // onHandleIntent.
        application = YlyhApplication.getInstance();
        userAgent = application.settings.getUserAgent();
    }


    /**
     * Registers the push channel id and push user id for the current user, together with the
     * encoded device id.
     */
    private void uploadPushData(PushResponse data) {
        try {
            // Returns without a request when there is no user or when suid equals "t1001".
            if (application.user == null || TextUtils.equals("t1001", application.user.suid)) {
                return;
            }
            Bundle params = new Bundle();
            params.putString("source", "baidu");
            params.putString("uid", application.user.suid);
            String deviceId = CommonUtils.getDeviceInfo(this);
            // The device info is passed through DeviceIdUtil.encodeDeviceId before sending, the
            // same as in uploadDevices and uploadErrorLog.
            params.putString("device_id", DeviceIdUtil.encodeDeviceId(deviceId));
            params.putString("baidu_channel_id", data.response_params.channel_id);
            params.putString("baidu_user_id", data.response_params.user_id);
            RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST, Uri.parse("http://hi.service.example/dym/user/remoteNotificationReg"), params, true, userAgent, this);
            handleResponse(1044, response);
            // The uploaded flag is set once excuteRequest and handleResponse return, whatever the
            // HTTP status or body. Only an exception thrown before this line leaves it unset.
            application.settings.setPushDataUploaded(true);
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }


    /**
     * Sends every record of the current user with haslocalchange 1 as one JSON array, and makes no
     * request when there are none. Case 1013 clears those flags and stores the records in the
     * response.
     */
    private void uploadRecord() {
        try {
            Dao<Record, String> dao = application.dbHelper.getRecordDao();
            QueryBuilder<Record, String> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("uid", application.user.suid).and().eq("haslocalchange", 1);
            List<Record> recordList = queryBuilder.query();
            if (recordList != null && recordList.size() > 0) {
                String json = JsonHelper.getInstance().toJson(recordList);
                Logger2.logVerbose(TAG, json);
                Bundle params = new Bundle();
                params.putString("ymdata", json);
                // When the stored last-modify value is empty, the client_last_modify_ymdtl
                // parameter is left out.
                String lastUploadTime = application.settings.getLastModifyYmdtl();
                if (!TextUtils.isEmpty(lastUploadTime)) {
                    params.putString("client_last_modify_ymdtl", lastUploadTime);
                }
                RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                        Uri.parse("http://hi.service.example/dym/record/setQueryYmdtl"),
                        params, true, userAgent, this);
                handleResponse(1013, response);
            }

        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }

    }
    /**
     * Posts the same request as uploadRecord to the same endpoint, but always sends it. With no
     * changed records, the body holds only the timestamp, if one is stored, and case 1013 still
     * saves the records the server returns.
     */
    private void syncRecord() {
        try {
            Dao<Record, String> dao = application.dbHelper.getRecordDao();
            QueryBuilder<Record, String> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("uid", application.user.suid).and().eq("haslocalchange", 1);
            List<Record> recordList = queryBuilder.query();
            Bundle params = new Bundle();
            if (recordList != null && recordList.size() > 0) {
                String json = JsonHelper.getInstance().toJson(recordList);
                Logger2.logVerbose(TAG, json);
                params.putString("ymdata", json);
            }
            String lastUploadTime = application.settings.getLastModifyYmdtl();
            if (!TextUtils.isEmpty(lastUploadTime)) {
                params.putString("client_last_modify_ymdtl", lastUploadTime);
            }
            RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                    Uri.parse("http://hi.service.example/dym/record/setQueryYmdtl"),
                    params, true, userAgent, this);
            handleResponse(1013, response);

        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }

    }

    /**
     * Sends treatment records with has_local_change 1. This query has no uid filter, and case 1016
     * likewise clears the flag on every flagged row.
     */
    private void uploadCompleteTreatment() {
        try {
            Dao<MyTreatmentRecord, Integer> dao = application.dbHelper.getMyTreatmentRecordDao();
            QueryBuilder<MyTreatmentRecord, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("has_local_change", 1);
            List<MyTreatmentRecord> list = queryBuilder.query();
            if (list != null && list.size() > 0) {
                String json = JsonHelper.getInstance().toJson(list);
                Bundle params = new Bundle();
                params.putString("treat", json);
                RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                        Uri.parse("http://hi.service.example/dym/treatment/logtreatfinish"),
                        params, true, userAgent, this);
                handleResponse(1016, response);
            }
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }

    }

    /**
     * Sends test records in two groups split by testType, each to its own endpoint with its own
     * request code. Nothing is sent while the network is down.
     */
    private void uploadTestData() {
        if (NetworkHelper.isNetworkConnected(this)) {
            try {
                Dao<MyTestRecord, Integer> dao = application.dbHelper.getMyTestRecordDao();
                QueryBuilder<MyTestRecord, Integer> queryBuilder = dao.queryBuilder();
                // testType 1 goes to the tizhi endpoint with code 1011. The 1011 handler clears
                // only testType 1 rows, so testType 0 rows stay flagged until their own request
                // succeeds.
                queryBuilder.where().eq("uid", application.user.suid).and()
                        .eq("has_local_change", 1).and().eq("testType", 1);
                List<MyTestRecord> recordList = queryBuilder.query();
                if (recordList != null && recordList.size() > 0) {
                    String json = JsonHelper.getInstance().toJson(recordList);
                    Bundle params = new Bundle();
                    params.putString("data", json);
                    RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                            Uri.parse("http://hi.service.example/dym/record/tizhi"),
                            params, true, userAgent, this);
                    handleResponse(1011, response);
                }

            } catch (SQLException e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
            // This group has its own try block, so a database error in the first group does not
            // skip the second.
            try {
                Dao<MyTestRecord, Integer> dao = application.dbHelper.getMyTestRecordDao();
                QueryBuilder<MyTestRecord, Integer> queryBuilder = dao.queryBuilder();
                queryBuilder.where().eq("uid", application.user.suid).and()
                        .eq("has_local_change", 1).and().eq("testType", 0);
                List<MyTestRecord> recordList = queryBuilder.query();
                if (recordList != null && recordList.size() > 0) {
                    String json = JsonHelper.getInstance().toJson(recordList);
                    Bundle params = new Bundle();
                    params.putString("data", json);
                    RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                            Uri.parse("http://hi.service.example/dym/record/ymtest"),
                            params, true, userAgent, this);
                    handleResponse(1008, response);
                }

            } catch (SQLException e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
        }

    }

    /**
     * Custom tasks and things are chained. When unsynced tasks exist, things are sent only from
     * case 1042, after the task ids are updated; if the task request fails, things are not sent in
     * this pass. When there are no unsynced tasks, things are sent immediately.
     */
    private void uploadCustomTask() {
        if (NetworkHelper.isNetworkConnected(this)) {
            Bundle params = new Bundle();
            String json = CustomTaskManager.getInstance().getUnsyncedTasksJson();
            if (!TextUtils.isEmpty(json)) {
                params.putString("custom_tasks", json);
                RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                        Uri.parse("http://hi.service.example/dym/customtask/upload"),
                        params, true, userAgent, this);
                handleResponse(1042, response);
            } else {
                uploadThings();
            }
        }
    }

    /**
     * Combines up to three unsynced parts (things, repeats, logbooks) into one request, leaving
     * out the empty ones. When all three are empty, nothing is sent.
     */
    private void uploadThings() {
        if (NetworkHelper.isNetworkConnected(this)) {
            boolean hasUpload = false;
            Bundle params = new Bundle();
            String json = ThingsManager.getInstance().getUnsyncedThingsJson();
            if (!TextUtils.isEmpty(json)) {
                hasUpload = true;
                params.putString("things", json);
            }
            json = ThingsManager.getInstance().getUnsyncedRepeatsJson();
            if (!TextUtils.isEmpty(json)) {
                hasUpload = true;
                params.putString("things_repeat", json);
            }
            json = ThingsManager.getInstance().getUnsyncedLogBooksJson();
            if (!TextUtils.isEmpty(json)) {
                hasUpload = true;
                params.putString("things_logbook", json);
            }
            // hasUpload is true as soon as at least one part has been added to params.
            if (hasUpload) {
                RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                        Uri.parse("http://hi.service.example/dym/things/upload"),
                        params, true, userAgent, this);
                handleResponse(1031, response);
            }
        }
    }

    /**
     * Symptom names are sent before symptom records. When unsynced names exist, records are sent
     * from case 1032 after local ids are replaced by server ids. When there are none, records are
     * sent now.
     */
    private void uploadMySymptom() {
        if (NetworkHelper.isNetworkConnected(this)) {
            Bundle params = new Bundle();
            String json = SymptomDataUtil.getUnsyncedSymptomJson(application);
            if (!TextUtils.isEmpty(json)) {
                params.putString("add_custom_symptom_name", json);
                RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                        Uri.parse("http://hi.service.example/dym/record/addCustomSymptomNameManage"),
                        params, true, userAgent, this);
                handleResponse(1032, response);
            } else {
                uploadMySymptomRecord();
            }
        }
    }

    /**
     * Sends unsynced YB info as "data"; case 1038 then clears has_local_change on the current
     * user's Userybinfo rows.
     */
    private void uploadUserYbInfo() {
        if (NetworkHelper.isNetworkConnected(this)) {
            Bundle params = new Bundle();
            String json = YbRecordUtil.getInstance().getUnsyncedInfoJson();
            if (!TextUtils.isEmpty(json)) {
                params.putString("data", json);
                RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                        Uri.parse("http://hi.service.example/dym/record/ybinfo"),
                        params, true, userAgent, this);
                handleResponse(1038, response);
            }
        }
    }

    /**
     * Sends unsynced YB tests. Case 1039 does not clear flags; instead it writes each test the
     * server returns with createOrUpdate.
     */
    private void uploadUserYbTest() {
        if (NetworkHelper.isNetworkConnected(this)) {
            Bundle params = new Bundle();
            String json = YbRecordUtil.getInstance().getUnsyncedTestsJson();
            if (!TextUtils.isEmpty(json)) {
                params.putString("data", json);
                RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                        Uri.parse("http://hi.service.example/dym/record/ybtest"),
                        params, true, userAgent, this);
                handleResponse(1039, response);
            }
        }
    }

    /**
     * Also called from case 1032 after the names sync, which is why it checks the network and
     * empty JSON itself.
     */
    private void uploadMySymptomRecord() {
        if (NetworkHelper.isNetworkConnected(this)) {
            Bundle params = new Bundle();
            String json = SymptomDataUtil.getUnsyncedRecordJson(application);
            if (!TextUtils.isEmpty(json)) {
                params.putString("set_custom_symptomlist", json);
                RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                        Uri.parse("http://hi.service.example/dym/record/setCustomSymptomList"),
                        params, true, userAgent, this);
                handleResponse(1033, response);
            }
        }
    }

    /**
     * Sends the user's cycle settings only when hasLocalChange is 1. Case 1007 resets the flag to
     * 0 and saves the user, so the same settings are not sent again.
     */
    private void uploadUser() {
        if (NetworkHelper.isNetworkConnected(this)) {
            if (application.user.hasLocalChange == 1) {
                Bundle params = new Bundle();
                // Empty string fields are left out, while the integer and double fields are always
                // sent, even when they are zero.
                if (!TextUtils.isEmpty(application.user.lastYMDateStr)) {
                    params.putString("lastYimaDay", application.user.lastYMDateStr);
                }
                params.putInt("yimaCycle", application.user.ymCycle);
                params.putInt("yimaDays", application.user.mensesDays);
                if (!TextUtils.isEmpty(application.user.birthday)) {
                    params.putString("birthday", application.user.birthday);
                }
                params.putInt("egg_prepare_days", application.user.egg_prepare_days);
                // The long and short period lengths are sent only when ymPeriod is non-null.
                if (application.user.ymPeriod != null) {
                    params.putInt("longPeriodDays", application.user.ymPeriod.longPeriodDays);
                    params.putInt("shortPeriodDays", application.user.ymPeriod.shortPeriodDays);
                }
                // Type and test are sent as a pair: if either one is empty, neither is sent.
                if (!TextUtils.isEmpty(application.user.ymType) && !TextUtils.isEmpty(application.user.ymTest)) {
                    params.putString("yimaType", application.user.ymType);
                    params.putString("yimaTest", application.user.ymTest);
                }
                // A null pregnancy date is sent as "0", so the field is always present.
                params.putString("pregnantedDate", application.user.pregnantedDate == null ? "0" : application.user.pregnantedDate);
                params.putDouble("averageMensDay", application.user.averageMensDay);
                params.putDouble("averageYmCycle", application.user.averageYmCycle);

                RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                        Uri.parse("http://hi.service.example/dym/record/yminfo"),
                        params, true, userAgent, this);
                handleResponse(1007, response);
            }
        }
    }

    /**
     * Sends the nickname only while needuploadnickname is set and the name is non-empty; case 1024
     * clears the flag and saves the user.
     */
    private void uploadnickName() {
        if (NetworkHelper.isNetworkConnected(this)) {
            if (application.user.needuploadnickname && !TextUtils.isEmpty(application.user.nickname)) {
                Bundle params = new Bundle();
                params.putString("nickname", application.user.nickname);
                RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                        Uri.parse("http://hi.service.example/dym/record/modifynickname"),
                        params, true, userAgent, this);
                handleResponse(1024, response);
            }
        }
    }

    /**
     * Registers model, OS release, app version and encoded device id while settings request it;
     * case 1019 turns that setting off after a "1000" reply.
     */
    private void uploadDevices() {
        if (NetworkHelper.isNetworkConnected(this)) {
            boolean uploaddeviceinfo = application.settings.needUploadDeviceInfo();
            if (uploaddeviceinfo) {
                Bundle params = new Bundle();
                String deviceId = CommonUtils.getDeviceInfo(this);
                // An empty device info string or empty version name is left out of the request.
                if (!TextUtils.isEmpty(deviceId)) {
                    params.putString("deviceid", DeviceIdUtil.encodeDeviceId(deviceId));
                }
                String appVerison = CommonUtils.getVersionName(this);
                if (!TextUtils.isEmpty(appVerison)) {
                    params.putString("appversion", appVerison);
                }
                params.putString("devicename", Build.MODEL);
                params.putString("deviceversion", Build.VERSION.RELEASE);
                RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                        Uri.parse("http://hi.service.example/dym/device/reg"),
                        params, false, userAgent, this);
                handleResponse(1019, response);
            }
        }
    }

    /**
     * Sends the statistics rows flagged with has_local_change 1. On success, case 1020 clears the
     * whole AppStatistics table, including any rows written after this query ran.
     */
    private void uploadStatistics() {
        if (NetworkHelper.isNetworkConnected(this)) {
            try {
                Dao<AppStatistics, Integer> dao = application.dbHelper.getAppStatisticsDao();
                QueryBuilder<AppStatistics, Integer> queryBuilder = dao.queryBuilder();
                List<AppStatistics> list = queryBuilder.where().eq("has_local_change", 1).query();
                if (list != null && list.size() > 0) {
                    Bundle params = new Bundle();
                    String json = JsonHelper.getInstance().toJson(list);
                    params.putString("data", json);
                    RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                            Uri.parse("http://hi.service.example/dym/avatar/event"),
                            params, true, userAgent, this);
                    handleResponse(1020, response);
                }
            } catch (SQLException e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }

        }
    }

    /**
     * Runs only when the network is up and CommonUtils.isPeanutAppName returns true. It sends
     * every AppIntegral row from IntegralManager, and case 1059 clears that table on success.
     */
    private void uploadAppinfo() {
        if (NetworkHelper.isNetworkConnected(this)&&CommonUtils.isPeanutAppName(this)) {
            List<AppIntegral> list = IntegralManager.getInstance().findAllIntegrals();
            if (list != null && list.size() > 0) {
                Bundle params = new Bundle();
                String json = JsonHelper.getInstance().toJson(list);
                params.putString("appinfo", json);
                RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                        Uri.parse("http://hi.service.example/dym/score/getAppInfo"),
                        params, true, userAgent, this);
                handleResponse(1059, response);
            }
        }
    }

    /**
     * Sends all stored error logs to a separate host along with a signature; case 1028 empties the
     * ErrorLog table on success. This method does not check the network first.
     */
    private void uploadErrorLog() {
        try {
            Dao<ErrorLog, Integer> dao = application.dbHelper.getErrorLogDao();
            List<ErrorLog> list = dao.queryForAll();
            if (list != null && list.size() > 0) {
                String errors = JsonHelper.getInstance().toJson(list);
                Logger2.logVerbose(TAG, errors);
                Bundle params = new Bundle();
                params.putString("app", "ylyh");
                String version = CommonUtils.getVersionName(this);
                params.putString("appversion", version);
                params.putString("os", "Android");
                String deviceid = DeviceIdUtil.encodeDeviceId(CommonUtils.getDeviceInfo(this));
                params.putString("deviceid", deviceid);
                // The date is formatted once, so the "date" parameter and the signature input hold
                // the same string.
                String date = AppConstants.DATE_FORMAT_TIMESTAMP.format(new Date());
                params.putString("date", date);
                String keys = "ERROR_LOG_SIGN_KEY_PLACEHOLDER";
                // The signature input joins, in this order, the app name, version, OS, encoded
                // device id, date and key string, then encodes the result. Changing any sent value
                // or this order changes the signature.
                String sign = DeviceIdUtil.encodeDeviceId("ylyh" + version + "Android" + deviceid + date + keys);
                params.putString("sign", sign);
                params.putString("errors", errors);
                // This overload takes no Context and receives an empty user agent, unlike the
                // other requests.
                RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                        Uri.parse("http://avatar.service.example/entrance/errorlog"),
                        params, false, "");
                handleResponse(1028, response);
            }
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Asks the server about the "yb" module. Case 1043 schedules the pregnancy request alarm when
     * the reply has code "1000" and readyToUse set.
     */
    private void requestHasPreparePergnent() {
        Bundle params = new Bundle();
        params.putString("module", "yb");
        RESTLoader.RESTResponse response = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                Uri.parse("http://hi.service.example/dym/user/modulepermscheck"),
                params, true, userAgent, this);
        handleResponse(1043, response);
    }

    /**
     * Acts only on a non-null response with HTTP 200 and a non-empty body; in every other case the
     * local-change flags stay set and the data is sent again on the next pass. Unknown request
     * codes are ignored, and the method runs on the caller's thread.
     */
    public void handleResponse(int requestCode, RESTLoader.RESTResponse response) {
        if (response != null && response.getCode() == 200) {
            String string = response.getData();
            // Most cases act only when the parsed code is "1000"; cases 1030 and 1035 use the body
            // without that check.
            switch (requestCode) {
                case 1007: {
                    if (!TextUtils.isEmpty(string)) {
                        ResultContent resultContent = JsonHelper.getInstance().fromJson(string, ResultContent.class);
                        if (resultContent != null) {
                            if ("1000".equals(resultContent.code)) {
                                // updateUser saves the reset flag, so later passes skip the
                                // uploadUser request until the settings change again.
                                application.user.hasLocalChange = 0;
                                application.updateUser();
                            }
                        }
                    }
                }
                break;
                case 1016: {
                    if (!TextUtils.isEmpty(string)) {
                        ResultContent resultContent = JsonHelper.getInstance().fromJson(string, ResultContent.class);
                        if (resultContent != null) {
                            if ("1000".equals(resultContent.code)) {
                                try {
                                    Dao<MyTreatmentRecord, Integer> dao = application.dbHelper.getMyTreatmentRecordDao();
                                    UpdateBuilder<MyTreatmentRecord, Integer> updateBuilder = dao.updateBuilder();
                                    // Clears every flagged treatment row, matching the unfiltered
                                    // query in uploadCompleteTreatment.
                                    updateBuilder.where().eq("has_local_change", 1);
                                    updateBuilder.updateColumnValue("has_local_change", 0);
                                    updateBuilder.update();
                                } catch (Exception e) {
                                    Logger2.logError(TAG, e.getLocalizedMessage());
                                }
                            }
                        }
                    }
                }
                break;
                case 1013: {
                    if (!TextUtils.isEmpty(string)) {
                        RecordRoot root = JsonHelper.getInstance().fromJson(string, RecordRoot.class);
                        if (root != null) {
                            if ("1000".equals(root.code)) {
                                try {
                                    Dao<Record, String> recordDao = application.dbHelper.getRecordDao();
                                    UpdateBuilder<Record, String> updateBuilder = recordDao.updateBuilder();
                                    // Flags are cleared first, then setRecordToDB writes the
                                    // records from the response. An exception in either step is
                                    // only logged.
                                    updateBuilder.where().eq("uid", application.user.suid).and()
                                            .eq("haslocalchange", 1);
                                    updateBuilder.updateColumnValue("haslocalchange", 0);
                                    updateBuilder.update();
                                    RecordUtil.setRecordToDB(application, root);
                                } catch (Exception e) {
                                    Logger2.logError(TAG, e.getLocalizedMessage());
                                }
                            }
                        }
                    }
                }
                break;
                case 1020: {
                    if (!TextUtils.isEmpty(string)) {
                        ResultContent resultContent = JsonHelper.getInstance().fromJson(string, ResultContent.class);
                        if (resultContent != null) {
                            if ("1000".equals(resultContent.code)) {
                                Dao<AppStatistics, Integer> dao;
                                try {
                                    dao = application.dbHelper.getAppStatisticsDao();
                                    // clearTable deletes every row in the table, not only the rows
                                    // that were uploaded.
                                    TableUtils.clearTable(dao.getConnectionSource(), AppStatistics.class);
                                } catch (SQLException e) {
                                    Logger2.logError(TAG, e.getLocalizedMessage());
                                }

                            }

                        }
                    }
                }
                break;
                case 1008: {
                    if (!TextUtils.isEmpty(string)) {
                        ResultContent resultContent = JsonHelper.getInstance().fromJson(string, ResultContent.class);
                        if (resultContent != null) {
                            if ("1000".equals(resultContent.code)) {
                                try {
                                    Dao<MyTestRecord, Integer> dao = application.dbHelper.getMyTestRecordDao();
                                    UpdateBuilder<MyTestRecord, Integer> updateBuilder = dao.updateBuilder();
                                    updateBuilder.where().eq("uid", application.user.suid).and()
                                            .eq("testType", 0).and().eq("has_local_change", 1);
                                    updateBuilder.updateColumnValue("has_local_change", 0);
                                    updateBuilder.update();
                                } catch (SQLException e) {
                                    Logger2.logError(TAG, e.getLocalizedMessage());
                                }
                            }

                        }
                    }
                }
                break;
                case 1011: {
                    if (!TextUtils.isEmpty(string)) {
                        ResultContent resultContent = JsonHelper.getInstance().fromJson(string, ResultContent.class);
                        if (resultContent != null) {
                            if ("1000".equals(resultContent.code)) {
                                try {
                                    Dao<MyTestRecord, Integer> dao = application.dbHelper.getMyTestRecordDao();
                                    UpdateBuilder<MyTestRecord, Integer> updateBuilder = dao.updateBuilder();
                                    updateBuilder.where().eq("uid", application.user.suid).and()
                                            .eq("testType", 1).and().eq("has_local_change", 1);
                                    updateBuilder.updateColumnValue("has_local_change", 0);
                                    updateBuilder.update();
                                } catch (SQLException e) {
                                    Logger2.logError(TAG, e.getLocalizedMessage());
                                }
                            }

                        }
                    }
                }
                break;
                case 1024: {
                    if (!TextUtils.isEmpty(string)) {
                        ResultContent resultContent = JsonHelper.getInstance().fromJson(string, ResultContent.class);
                        if (resultContent != null) {
                            if ("1000".equals(resultContent.code)) {
                                application.user.needuploadnickname = false;
                                application.updateUser();
                            }
                        }
                    }
                }
                break;
                case 1019: {
                    if (!TextUtils.isEmpty(string)) {
                        ResultContent resultContent = JsonHelper.getInstance().fromJson(string, ResultContent.class);
                        if (resultContent != null) {
                            if ("1000".equals(resultContent.code)) {
                                application.settings.setNeedUploadDeviceInfo(false);
                            }
                        }
                    }
                }
                break;
                case 1028: {
                    if (!TextUtils.isEmpty(string)) {
                        ResultContent resultContent = JsonHelper.getInstance().fromJson(string, ResultContent.class);
                        if (resultContent != null) {
                            if ("1000".equals(resultContent.code)) {
                                Dao<ErrorLog, Integer> dao;
                                try {
                                    dao = application.dbHelper.getErrorLogDao();
                                    // The whole ErrorLog table is emptied, including entries
                                    // logged after the upload began.
                                    TableUtils.clearTable(dao.getConnectionSource(), ErrorLog.class);
                                } catch (SQLException e) {
                                    Logger2.logError(TAG, e.getLocalizedMessage());
                                }
                            }
                        }
                    }
                }
                break;
                case 1030: {
                    if (!TextUtils.isEmpty(string)) {
                        // The raw body is passed on without parsing and without a result-code
                        // check.
                        ThingsManager.getInstance().updateUseCounts(string);
                    }
                }
                break;
                case 1031: {
                    if (!TextUtils.isEmpty(string)) {
                        ThingsRoot root = JsonHelper.getInstance().fromJson(string, ThingsRoot.class);
                        if (root != null) {
                            if ("1000".equals(root.code)) {
                                ThingsManager.getInstance().markSynced(root);
                            }
                        }
                    }
                }
                break;
                case 1035: {
                    if (!TextUtils.isEmpty(string)) {
                        ThingsDetailRoot root = JsonHelper.getInstance().fromJson(string, ThingsDetailRoot.class);
                        if (root != null) {
                            // Saved whenever the body parses into a non-null root; no result code
                            // is checked.
                            ThingsDataSaver.saveThingsDetail(application, root);
                        }
                    }
                }
                break;
                case 1032: {
                    if (!TextUtils.isEmpty(string)) {
                        try {
                            ResultMysymtpom resultMysymtpom = JsonHelper.getInstance().fromJson(string, ResultMysymtpom.class);
                            if (resultMysymtpom != null) {
                                if ("1000".equals(resultMysymtpom.code)) {
                                    Dao<MySymptom, Integer> dao = application.dbHelper.getMySymptomDao();
                                    // Each entry pairs a client symptom id with the id the server
                                    // assigned.
                                    List<MySymptomID> mySymptomIDList = resultMysymtpom.clientid_serverid;
                                    if (mySymptomIDList != null && mySymptomIDList.size() > 0) {
                                        for (MySymptomID mySymptomID : mySymptomIDList) {
                                            // Entries whose two ids already match need no change.
                                            // For each other entry, the row is loaded by its
                                            // client id, its flag is cleared, and its primary key
                                            // is rewritten to the server id with updateId.
                                            if (mySymptomID.client_symptomid != mySymptomID.server_symptomid) {
                                                MySymptom mySymptom = dao.queryForId(mySymptomID.client_symptomid);
                                                mySymptom.has_local_change = 0;
                                                dao.updateId(mySymptom, mySymptomID.server_symptomid);
                                            }
                                        }
                                        // Runs after the row ids are rewritten and before the
                                        // symptom records are uploaded below.
                                        SymptomDataUtil.replaceClientSymptomIds(mySymptomIDList, application);
                                    }
                                    //上传MySymptomRecord
                                    uploadMySymptomRecord();
                                }
                            }
                        } catch (SQLException e) {
                            Logger2.logError(TAG, e.getLocalizedMessage());
                        }


                    }
                }
                break;
                case 1033: {
                    if (!TextUtils.isEmpty(string)) {
                        ResultContent resultContent = JsonHelper.getInstance().fromJson(string, ResultContent.class);
                        if (resultContent != null) {
                            if ("1000".equals(resultContent.code)) {
                                try {
                                    Dao<MySymptomRecord, String> dao = application.dbHelper.getMySymptomRecordDao();
                                    UpdateBuilder<MySymptomRecord, String> updateBuilder = dao.updateBuilder();
                                    updateBuilder.where().eq("uid", application.user.suid)
                                            .and().eq("has_local_change", 1);
                                    updateBuilder.updateColumnValue("has_local_change", 0);
                                    updateBuilder.update();
                                    // After the records are marked as sent, the cached sort
                                    // content on the application is rebuilt.
                                    application.listSort = SymptomDataUtil.buildSortContent(application);
                                } catch (SQLException e) {
                                    Logger2.logError(TAG, e.getLocalizedMessage());
                                }
                            }
                        }
                    }
                }
                break;
                case 1042:
                    if (!TextUtils.isEmpty(string)) {
                        CustomRoot root = JsonHelper.getInstance().fromJson(string, CustomRoot.class);
                        if (root != null) {
                            if ("1000".equals(root.code)) {
                                // Task ids are updated before uploadThings runs, which completes
                                // the chain started in uploadCustomTask.
                                CustomTaskManager.getInstance().updateTaskIdsAfterSync(root.custom_tasks, UploadService.this);
                                uploadThings();
                            }
                        }
                    }
                    break;
                case 1059: {
                    if (!TextUtils.isEmpty(string)) {
                        ResultContent resultContent = JsonHelper.getInstance().fromJson(string, ResultContent.class);
                        if (resultContent != null) {
                            if ("1000".equals(resultContent.code)) {
                                Dao<AppIntegral, Integer> dao;
                                try {
                                    dao = application.dbHelper.getAppIntegralDao();
                                    TableUtils.clearTable(dao.getConnectionSource(), AppIntegral.class);
                                } catch (SQLException e) {
                                    Logger2.logError(TAG, e.getLocalizedMessage());
                                }

                            }

                        }
                    }
                }
                break;
                case 1038: {
                    if (!TextUtils.isEmpty(string)) {
                        ResultContent resultContent = JsonHelper.getInstance().fromJson(string, ResultContent.class);
                        if (resultContent != null) {
                            if ("1000".equals(resultContent.code)) {
                                try {
                                    Dao<Userybinfo, String> dao = application.dbHelper.getUserybinfoDao();
                                    UpdateBuilder<Userybinfo, String> updateBuilder = dao.updateBuilder();
                                    updateBuilder.where().eq("uid", application.user.suid).and().eq("has_local_change",1);
                                    updateBuilder.updateColumnValue("has_local_change",0);
                                    updateBuilder.update();
                                } catch (SQLException e) {
                                    Logger2.logError(TAG, e.getLocalizedMessage());
                                }
                            }
                        }
                    }
                }
                break;
                case 1039: {
                    if (!TextUtils.isEmpty(string)) {
                        ResultYbContent resultContent = JsonHelper.getInstance().fromJson(string, ResultYbContent.class);
                        if (resultContent != null) {
                            if ("1000".equals(resultContent.code)) {
                                try {

                                    // The tests in the server's list are written row by row; a
                                    // null or empty list writes nothing.
                                    if (resultContent.data != null && resultContent.data.size() > 0) {
                                        for (Userybtest userybtest : resultContent.data) {
                                            application.dbHelper.getUserybtestDao().createOrUpdate(userybtest);
                                        }
                                    }
                                } catch (SQLException e) {
                                    Logger2.logError(TAG, e.getLocalizedMessage());
                                }
                            }
                        }
                    }
                }
                break;
                case 1043: {
                    if (!TextUtils.isEmpty(string)) {
                        ModulePermsCheckRoot root = JsonHelper.getInstance().fromJson(string, ModulePermsCheckRoot.class);
                        if (root != null) {
                            // Both the "1000" code and readyToUse are needed before the alarm is
                            // scheduled.
                            if ("1000".equals(root.code) && root.readyToUse) {
                                AlarmScheduler.scheduleRequestPregnant(this);
                            }
                        }
                    }
                }
                break;

            }
        }
    }


    /**
     * Runs a subset of the UPLOADDATA sequence inline for UPLOADDATA_BACKGROUND. It always uses
     * uploadRecord, never syncRecord, and leaves out YB info and tests, custom tasks, things and
     * app info.
     */
    class BackgroundUploadTask implements Runnable {

        @Override
        public void run() {
            // Repeats the null-user check from onHandleIntent, so run() also returns early when
            // called directly.
            if (application.user == null) {
                return;
            }
            uploadUser();
            uploadCompleteTreatment();
            uploadRecord();
            uploadTestData();
            uploadDevices();
            uploadStatistics();
            uploadnickName();
            uploadErrorLog();
            uploadMySymptom();
        }
    }

}
