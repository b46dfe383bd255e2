/*
 * Opens and versions the app's SQLite database through ORMLite, hands out a cached DAO for each
 * entity table, and fills reference tables from bundled JSON assets. Callers get the shared helper
 * from getInstance and must pair every such call with close, because a reference count decides
 * when the connection really closes and when the cached DAOs and the singleton are dropped.
 * onCreate builds each entity's table and imports the bundled data. onUpgrade moves an older file
 * forward through cumulative, version-gated steps that create tables, ALTER columns and re-import
 * assets. Each import parses one asset with JsonHelper and writes every parsed row with
 * createOrUpdate through the matching lazy getter, inline on the caller's thread.
 */
package com.telvenor.ylyh.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.AssetReader;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.SymptomDataUtil;
import com.telvenor.ylyh.base.util.ThingsManager;
import com.telvenor.ylyh.base.util.YMResultUtil;
import com.telvenor.ylyh.datamodel.AppIntegral;
import com.telvenor.ylyh.datamodel.AppStatistics;
import com.telvenor.ylyh.datamodel.CustomTask;
import com.telvenor.ylyh.datamodel.ErrorLog;
import com.telvenor.ylyh.datamodel.FeedData;
import com.telvenor.ylyh.datamodel.FeedSwtich;
import com.telvenor.ylyh.datamodel.Focus;
import com.telvenor.ylyh.datamodel.InvitationCodeRecords;
import com.telvenor.ylyh.datamodel.JianKangRenWu;
import com.telvenor.ylyh.datamodel.MCNews;
import com.telvenor.ylyh.datamodel.MattersandtagReview;
import com.telvenor.ylyh.datamodel.MySymptom;
import com.telvenor.ylyh.datamodel.MySymptomRecord;
import com.telvenor.ylyh.datamodel.MyTestRecord;
import com.telvenor.ylyh.datamodel.MyTreatment;
import com.telvenor.ylyh.datamodel.MyTreatmentRecord;
import com.telvenor.ylyh.datamodel.NotificationContent;
import com.telvenor.ylyh.datamodel.PianFang;
import com.telvenor.ylyh.datamodel.Record;
import com.telvenor.ylyh.datamodel.RomanticContent;
import com.telvenor.ylyh.datamodel.SocialInfo;
import com.telvenor.ylyh.datamodel.SymptomCompare;
import com.telvenor.ylyh.datamodel.SymptomCompareBinary;
import com.telvenor.ylyh.datamodel.SymptomFeedBack;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.datamodel.ThingsLogBook;
import com.telvenor.ylyh.datamodel.ThingsRepeat;
import com.telvenor.ylyh.datamodel.Treatment;
import com.telvenor.ylyh.datamodel.TreatmentStep;
import com.telvenor.ylyh.datamodel.User;
import com.telvenor.ylyh.datamodel.Userybinfo;
import com.telvenor.ylyh.datamodel.Userybtest;
import com.telvenor.ylyh.datamodel.YBMatterMaster;
import com.telvenor.ylyh.datamodel.YMPeriodChangeSet;
import com.telvenor.ylyh.datamodel.YMQuestion;
import com.telvenor.ylyh.datamodel.YMResultBinary;
import com.telvenor.ylyh.datamodel.YaoShan;
import com.telvenor.ylyh.datamodel.YunchengYiji;
import com.telvenor.ylyh.model.MCNewsRoot;
import com.telvenor.ylyh.model.MatterMasterRoot;
import com.telvenor.ylyh.model.RomanticContentRoot;
import com.telvenor.ylyh.model.SymptomFeedBackRoot;
import com.telvenor.ylyh.model.YMJsonRoot;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;


/**
 * One shared helper exists per process while at least one getInstance reference is open. The DAO
 * fields below start null, are filled by their getters on first use, and are reset to null when
 * the last reference closes.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Log tag for every error path here; caught failures are logged and not rethrown, so callers
     * see no exception from them.
     */
    private static final String TAG = Logger2.getTag(DatabaseHelper.class);
    private static final String DB_NAME = "ylyh.db";
    /**
     * Passed to the base open helper. When the stored database version is lower, onUpgrade runs
     * with the stored value as oldVersion, so raising this number needs a matching if (oldVersion
     * < N) step in onUpgrade.
     */
    private static final int DB_VERSION = 20;

    /**
     * The helper handed out by getInstance. close sets it back to null once the count reaches
     * zero, so the next getInstance builds a new one.
     */
    private static DatabaseHelper instance = null;
    /**
     * Number of getInstance calls not yet matched by close. Example: two callers take the helper
     * (count 2); the first close drops it to 1 and changes nothing, the second drops it to 0 and
     * really closes the connection.
     */
    private static final AtomicInteger instanceCount = new AtomicInteger(0);

    /**
     * Kept for reading bundled assets and for the upgrade steps that need a Context, namely
     * DatabaseHelper2.getInstance and YMResultUtil.loadResultRoot.
     */
    private Context context;
    /**
     * Cached DAOs, one per entity class. onUpgrade often calls a getter and then uses the field
     * directly, so a field is null until its getter has run at least once since construction or
     * the last full close.
     */
    private Dao<Focus, Integer> focusDao = null;
    private Dao<Record, String> recordDao = null;
    private Dao<User, String> userDao = null;
    private Dao<YMQuestion, Integer> ymQuestionDao = null;
    private Dao<SymptomCompare, Integer> symptomCompareDao = null;
    private Dao<SymptomCompareBinary, Integer> symptomCompareBinaryDao = null;
    private Dao<YunchengYiji, String> yunchengYijiDao = null;
    private Dao<Treatment, String> treatmentDao = null;
    private Dao<TreatmentStep, String> treatmentStepDao = null;
    private Dao<MyTestRecord, Integer> myTestRecordDao = null;
    private Dao<MyTreatmentRecord, Integer> myTreatmentRecordDao = null;
    private Dao<SocialInfo, Integer> socialInfoDao = null;
    private Dao<YaoShan, String> yaoShanDao = null;
    private Dao<MyTreatment, Integer> myTreatmentDao = null;
    private Dao<PianFang, String> pianFangDao = null;
    private Dao<AppStatistics, Integer> appStatisticsDao = null;
    private Dao<YMPeriodChangeSet, Integer> ymPeriodChangeSetDao = null;
    private Dao<YMResultBinary, String> ymResultBinaryDao = null;
    private Dao<ErrorLog, Integer> errorLogDao = null;
    private Dao<SymptomFeedBack, Integer> symptomFeedBackDao = null;

    private Dao<Things, String> thingsDao = null;
    private Dao<ThingsRepeat, Integer> thingsRepeatDao = null;
    private Dao<ThingsLogBook, String> thingsLogBookDao = null;

    private Dao<MySymptom, Integer> mySymptomDao = null;
    private Dao<MySymptomRecord, String> mySymptomRecordDao = null;

    private Dao<MattersandtagReview, String> mattersAndTagReviewDao = null;

    private Dao<MCNews, String> mcNewsDao = null;
    private Dao<YBMatterMaster,String> ybMatterMasterDao = null;
    private Dao<Userybinfo, String> userYbInfoDao = null;
    private Dao<Userybtest, Integer> userYbTestDao = null;
    private Dao<JianKangRenWu, String> jianKangRenWuDao = null;
    private Dao<CustomTask, Integer> customTaskDao = null;
    private Dao<FeedData, Integer> feedDataDao = null;
    private Dao<FeedSwtich, Integer> feedSwitchDao = null;

    private Dao<NotificationContent, String> notificationContentDao = null;
    private Dao<RomanticContent, Integer> romanticContentDao = null;
    private Dao<InvitationCodeRecords, Integer> invitationCodeRecordsDao = null;

    private Dao<AppIntegral, Integer> appIntegralDao = null;

    public DatabaseHelper(Context context) {
        // The file name comes from the string resource R.string.dbname and the version from
        // DB_VERSION. Building the helper directly bypasses the reference count, so shared use
        // goes through getInstance.
        super(context, context.getString(R.string.dbname), null, DB_VERSION);
        this.context = context;
    }

    /**
     * Synchronized on the class, the same lock close takes, so creating, counting and releasing
     * the singleton cannot interleave. Only the first call's context is kept; later contexts are
     * ignored until close resets the instance.
     */
    public synchronized static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }

        // Counted on every call, including the one that creates the instance, so each caller owns
        // exactly one close.
        instanceCount.incrementAndGet();
        return instance;
    }

    /**
     * Runs when no database exists yet: creates each entity's table, then loads the bundled
     * reference data. All steps share one try, so an SQLException from any table creation skips
     * every later step and is only logged.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // IfNotExists means a table that is already there is left alone instead of making this
            // call fail.
            TableUtils.createTableIfNotExists(connectionSource, User.class);
            TableUtils.createTableIfNotExists(connectionSource, Record.class);
            TableUtils.createTableIfNotExists(connectionSource, Focus.class);
            TableUtils.createTableIfNotExists(connectionSource, YMQuestion.class);
            TableUtils.createTableIfNotExists(connectionSource, YunchengYiji.class);
            TableUtils.createTableIfNotExists(connectionSource, Treatment.class);
            TableUtils.createTableIfNotExists(connectionSource, TreatmentStep.class);
            TableUtils.createTableIfNotExists(connectionSource, MyTestRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, MyTreatmentRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, SocialInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, YaoShan.class);
            TableUtils.createTableIfNotExists(connectionSource, MyTreatment.class);
            TableUtils.createTableIfNotExists(connectionSource, PianFang.class);
            TableUtils.createTableIfNotExists(connectionSource, AppStatistics.class);
            TableUtils.createTableIfNotExists(connectionSource, YMPeriodChangeSet.class);
            TableUtils.createTableIfNotExists(connectionSource, SymptomCompareBinary.class);
            TableUtils.createTableIfNotExists(connectionSource, YMResultBinary.class);
            TableUtils.createTableIfNotExists(connectionSource, ErrorLog.class);

            TableUtils.createTableIfNotExists(connectionSource, Things.class);
            TableUtils.createTableIfNotExists(connectionSource, ThingsRepeat.class);
            TableUtils.createTableIfNotExists(connectionSource, ThingsLogBook.class);
            TableUtils.createTableIfNotExists(connectionSource, MySymptom.class);
            TableUtils.createTableIfNotExists(connectionSource, MySymptomRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, MattersandtagReview.class);
            TableUtils.createTableIfNotExists(connectionSource, MCNews.class);
            TableUtils.createTableIfNotExists(connectionSource, YBMatterMaster.class);
            TableUtils.createTableIfNotExists(connectionSource, Userybinfo.class);
            TableUtils.createTableIfNotExists(connectionSource, Userybtest.class);
            TableUtils.createTableIfNotExists(connectionSource, JianKangRenWu.class);
            TableUtils.createTableIfNotExists(connectionSource, CustomTask.class);
            TableUtils.createTableIfNotExists(connectionSource, FeedData.class);
            TableUtils.createTableIfNotExists(connectionSource, FeedSwtich.class);
            TableUtils.createTableIfNotExists(connectionSource, NotificationContent.class);
            TableUtils.createTableIfNotExists(connectionSource, RomanticContent.class);
            TableUtils.createTableIfNotExists(connectionSource, AppIntegral.class);
            TableUtils.createTableIfNotExists(connectionSource, SymptomCompare.class);
            TableUtils.createTableIfNotExists(connectionSource, SymptomFeedBack.class);
            TableUtils.createTableIfNotExists(connectionSource, InvitationCodeRecords.class);

            // A fresh install gets the same bundled data an upgraded one has.
            importQuestionFile("YBQuestion.json", 1);
            // Runs after the YBQuestion.json import, so where both files carry the same question
            // id, the stored row ends with this file's testType 0.
            importQuestionFile("YlyhQuestion.json", 0);
            // These imports come after all tables above exist, because each writes through the DAO
            // of a table created in this method.
            importMcNews();
            importMatterMasters();
            importSymptomFeedBacks();
            importRomanticContents();
            // Runs last, once every table and import above is in place.
            YMResultUtil.loadResultRoot(context);
        } catch (SQLException e) {
            // Logged only: onCreate returns normally, so the base helper still records the
            // database as created at DB_VERSION and onCreate does not run again.
            Logger2.logErrorWithThrowable(TAG, e.getMessage(), e);
        }
    }

    /**
     * Brings an older file up to DB_VERSION by running every step whose guard matches oldVersion,
     * in ascending order, so one call can run many steps. Example: oldVersion 16 runs the <17,
     * <18, <19 and <20 steps; oldVersion 7 runs the ==7 step and every step from <9 up. newVersion
     * is not read.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Only a file at exactly version 1 takes this step; MyTreatment and Treatment are
            // dropped with their rows and rebuilt from the current entity classes. This step and
            // the next have no inner catch, so an SQLException here goes straight to the outer
            // catch and no later step runs.
            if (oldVersion == 1) {
                TableUtils.dropTable(connectionSource, MyTreatment.class, true);
                TableUtils.dropTable(connectionSource, Treatment.class, true);
                TableUtils.createTableIfNotExists(connectionSource, MyTreatment.class);
                TableUtils.createTableIfNotExists(connectionSource, Treatment.class);
            }
            if (oldVersion < 3) {
                // SymptomCompareBinary is rebuilt empty and then refilled from DatabaseHelper2's
                // DAO, so the plain create calls below start from an empty table.
                TableUtils.dropTable(connectionSource, SymptomCompareBinary.class, true);
                TableUtils.createTableIfNotExists(connectionSource, SymptomCompareBinary.class);
                DatabaseHelper2 databaseHelper2 = DatabaseHelper2.getInstance(context);
                try {
                // Reads every row from the other helper into memory before this helper's DAO is
                // fetched for the copy.
                List<SymptomCompareBinary> list = databaseHelper2.getSymptomCompareBinaryDao().queryForAll();
                // Fills the cached symptomCompareBinaryDao field, which the loop then uses
                // directly; without this call the field would still be null.
                getSymptomCompareBinaryDao();
                for (SymptomCompareBinary apc : list) {
                    symptomCompareBinaryDao.create(apc);
                }
                // YMQuestion rows are merged with createOrUpdate because that table is kept, so a
                // row already present with the same id is updated instead of failing.
                List<YMQuestion> ymquestions = databaseHelper2.getYmQuestionDao().queryForAll();
                getYMQuestionDao();
                for (YMQuestion q : ymquestions) {
                    ymQuestionDao.createOrUpdate(q);
                }
                } finally {
                    // Releases the second helper even when a copy fails; the exception then
                    // continues to the outer catch.
                    databaseHelper2.close();
                }
            }
            // From here on each step has its own catch, so a failure is logged and later version
            // steps still run, while the rest of the failing step's statements are skipped.
            if (oldVersion < 4) {
                try {
                    // The getter must run first: it fills userDao, on which executeRaw is then
                    // called. executeRaw sends the SQL as written; SQLite rejects ADD COLUMN for a
                    // column that already exists, and that error lands in the catch below.
                    getUserDao();
                    userDao.executeRaw("ALTER TABLE ZUSER ADD COLUMN currentYMDelayDays INTEGER DEFAULT 0;");
                } catch (Exception e) {
                    Logger2.logError(TAG,e.getLocalizedMessage());
                }
            }
            if (oldVersion < 5) {
                try {
                    TableUtils.createTableIfNotExists(connectionSource, ErrorLog.class);
                } catch (Exception e) {
                    Logger2.logError(TAG,e.getLocalizedMessage());
                }
            }
            if (oldVersion < 6) {
                try {
                    TableUtils.createTableIfNotExists(connectionSource, SymptomFeedBack.class);
                    // The import follows the table creation so createOrUpdate has a table to write
                    // into.
                    importSymptomFeedBacks();
                } catch (Exception e) {
                    Logger2.logError(TAG,e.getLocalizedMessage());
                }
            }
            if (oldVersion < 7) {
                try {
                    TableUtils.createTableIfNotExists(connectionSource, Things.class);
                    TableUtils.createTableIfNotExists(connectionSource, ThingsRepeat.class);
                    TableUtils.createTableIfNotExists(connectionSource, ThingsLogBook.class);
                    // Fills myTreatmentDao before ThingsManager.importTreatments() runs, and only
                    // after the three Things tables exist.
                    getMyTreatmentDao();
                    ThingsManager.getInstance().importTreatments();
                    getRecordDao();
                    // Both Record columns must exist before updateRecordMasks writes
                    // recordNewMask; recordDao was filled just above. If either ALTER throws, the
                    // mask copy and the ZUSER column below are skipped as well.
                    recordDao.executeRaw("ALTER TABLE ZRECORD ADD COLUMN recordNewMask INTEGER DEFAULT 0;");
                    recordDao.executeRaw("ALTER TABLE ZRECORD ADD COLUMN recordOvulation INTEGER DEFAULT 0;");
                    updateRecordMasks();
                    getUserDao();
                    // Existing ZUSER rows get 0 for this column until written again.
                    userDao.executeRaw("ALTER TABLE ZUSER ADD COLUMN egg_prepare_days INTEGER DEFAULT 0;");
                } catch (Exception e) {
                    Logger2.logError(TAG,e.getLocalizedMessage());
                }
            }
            // Only a file at exactly version 7 takes this step; files below 7 got the Things
            // tables and the treatment import in the step above during this same upgrade. The DAO
            // fields for treatments and things are filled before ThingsManager resets and
            // re-imports them.
            if (oldVersion == 7) {
                try {
                    getMyTreatmentDao();
                    getThingsDao();
                    getThingsRepeatDao();
                    ThingsManager.getInstance().resetAllThings();
                    ThingsManager.getInstance().importTreatments();
                } catch (Exception e) {
                    Logger2.logError(TAG,e.getLocalizedMessage());
                }
            }
            if (oldVersion < 9) {
                try {
                    getRecordDao();
                    recordDao.executeRaw("ALTER TABLE ZRECORD ADD COLUMN symptomRecord TEXT DEFAULT NULL;");
                    recordDao.executeRaw("ALTER TABLE ZRECORD ADD COLUMN defecate BOOLEAN DEFAULT FALSE;");
                    // Gets recordDao only after both new ZRECORD columns exist; an ALTER failure
                    // skips it and the two table creations after it.
                    SymptomDataUtil.updateRecordSymptomStrings(recordDao);
                    TableUtils.createTableIfNotExists(connectionSource, MySymptom.class);
                    TableUtils.createTableIfNotExists(connectionSource, MySymptomRecord.class);
                } catch (Exception e) {
                    Logger2.logError(TAG,e.getLocalizedMessage());
                }
            }

            if (oldVersion < 10) {
                // Only old versions 8 and 9 pass this test (7 > 7 is false). It has its own catch,
                // so a failure here does not skip the ZTREATMENT, ZPIANFANG and ZYAOSHAN columns
                // below.
                if(oldVersion>7){
                    try {
                        getThingsDao();
                        thingsDao.executeRaw("ALTER TABLE ZTHINGS ADD COLUMN star TEXT DEFAULT 0;");
                    }catch (Exception e) {
                        Logger2.logError(TAG,e.getLocalizedMessage());
                    }
                }
                try {
                    getTreatmentDao();
                    treatmentDao.executeRaw("ALTER TABLE ZTREATMENT ADD COLUMN category NONE DEFAULT NULL;");
                    getPianFangDao();
                    pianFangDao.executeRaw("ALTER TABLE ZPIANFANG ADD COLUMN category NONE DEFAULT NULL;");
                    pianFangDao.executeRaw("ALTER TABLE ZPIANFANG ADD COLUMN cycle NONE DEFAULT NULL;");
                    pianFangDao.executeRaw("ALTER TABLE ZPIANFANG ADD COLUMN shortId TEXT DEFAULT NULL;");
                    getYaoShanDao();
                    yaoShanDao.executeRaw("ALTER TABLE ZYAOSHAN ADD COLUMN ysid TEXT DEFAULT NULL;");
                    yaoShanDao.executeRaw("ALTER TABLE ZYAOSHAN ADD COLUMN category NONE DEFAULT NULL;");
                } catch (Exception e) {
                    Logger2.logError(TAG,e.getLocalizedMessage());
                }
            }

            if(oldVersion < 11) {
                try {
                    getUserDao();
                    // Existing ZUSER rows read 0.0 for height and weight and NULL for disease
                    // until written again.
                    userDao.executeRaw("ALTER TABLE ZUSER ADD COLUMN height REAL DEFAULT 0.0;");
                    userDao.executeRaw("ALTER TABLE ZUSER ADD COLUMN weight REAL DEFAULT 0.0;");
                    userDao.executeRaw("ALTER TABLE ZUSER ADD COLUMN disease NONE DEFAULT NULL;");

                    getYaoShanDao();
                    yaoShanDao.executeRaw("ALTER TABLE ZYAOSHAN ADD COLUMN matters NONE DEFAULT NULL;");

                    getPianFangDao();
                    pianFangDao.executeRaw("ALTER TABLE ZPIANFANG ADD COLUMN matters NONE DEFAULT NULL;");

                    getTreatmentDao();
                    treatmentDao.executeRaw("ALTER TABLE ZTREATMENT ADD COLUMN matters NONE DEFAULT NULL;");

                    getYMQuestionDao();
                    // The question columns are added before the two imports below, since
                    // importQuestionFile stores testType on every row it writes and needs that
                    // column.
                    ymQuestionDao.executeRaw("ALTER TABLE ZYMQUESTION ADD COLUMN testType INTEGER DEFAULT 0;");
                    ymQuestionDao.executeRaw("ALTER TABLE ZYMQUESTION ADD COLUMN readyMonth INTEGER DEFAULT 0;");
                    ymQuestionDao.executeRaw("ALTER TABLE ZYMQUESTION ADD COLUMN dimensionForYBReport INTEGER DEFAULT 0;");
                    ymQuestionDao.executeRaw("ALTER TABLE ZYMQUESTION ADD COLUMN matters NONE DEFAULT NULL;");
                    ymQuestionDao.executeRaw("ALTER TABLE ZYMQUESTION ADD COLUMN pregnantexp NONE DEFAULT NULL;");

                    importQuestionFile("YBQuestion.json",1);
                    importQuestionFile("YlyhQuestion.json",0);


                    // These tables are created before importMcNews and importMatterMasters, which
                    // write into the MCNews and YBMatterMaster tables.
                    TableUtils.createTableIfNotExists(getConnectionSource(),MCNews.class);
                    TableUtils.createTableIfNotExists(getConnectionSource(),YBMatterMaster.class);
                    TableUtils.createTableIfNotExists(getConnectionSource(),Userybinfo.class);
                    TableUtils.createTableIfNotExists(getConnectionSource(),Userybtest.class);
                    TableUtils.createTableIfNotExists(getConnectionSource(),JianKangRenWu.class);
                    TableUtils.createTableIfNotExists(getConnectionSource(),CustomTask.class);
                    TableUtils.createTableIfNotExists(getConnectionSource(),FeedData.class);
                    TableUtils.createTableIfNotExists(getConnectionSource(),FeedSwtich.class);

                    importMcNews();
                    importMatterMasters();

                }catch (Exception e) {
                    Logger2.logError(TAG,e.getLocalizedMessage());
                }
            }

            if(oldVersion < 12) {
                try {
                    // The inner catch lets the NotificationContent table still be created when the
                    // ALTER throws.
                    try {
                        getMattersAndTagReviewDao();
                        mattersAndTagReviewDao.executeRaw("ALTER TABLE ZMATTERSANDTAGREVIEW ADD COLUMN status INTEGER DEFAULT 0;");
                    }catch (Exception e) {
                        Logger2.logError(TAG,e.getLocalizedMessage());
                    }

                    TableUtils.createTableIfNotExists(getConnectionSource(),NotificationContent.class);
                }catch (Exception e) {
                    Logger2.logError(TAG,e.getLocalizedMessage());
                }
            }

            if(oldVersion < 13){
                try{
                    TableUtils.createTableIfNotExists(connectionSource,RomanticContent.class);
                    // The import follows the table creation in the same try; a failed creation
                    // skips the import.
                    importRomanticContents();
                }catch (Exception e){
                    Logger2.logError(TAG, e.getLocalizedMessage());
                }
            }

            if(oldVersion<14){
                try{
                    getYMQuestionDao();
                    // importQuestionFile fetches its DAO itself. Re-running both imports updates
                    // rows by id from the current asset files; question rows whose ids are not in
                    // the files stay as they are.
                    importQuestionFile("YBQuestion.json",1);
                    importQuestionFile("YlyhQuestion.json",0);
                }catch (Exception e){
                    Logger2.logError(TAG, e.getLocalizedMessage());
                }
            }
            if(oldVersion<15){
                try{
                    getNotificationContentDao();
                    // This is the step's first statement, so if it throws, the gender columns, the
                    // question import and both content reloads below are all skipped for this
                    // upgrade.
                    notificationContentDao.executeRaw("ALTER TABLE ZNOTIIFCATION ADD COLUMN url NONE DEFAULT NULL;");
                    getUserDao();
                    userDao.executeRaw("ALTER TABLE ZUSER ADD COLUMN gender INTEGER DEFAULT 0;");
                    getYMQuestionDao();
                    importQuestionFile("YBQuestion.json",1);
                    // Only files already at 13 or 14 had ZROMANTICCONTENT before this upgrade; for
                    // older ones the <13 step created it in this same upgrade from the entity
                    // class. Example: oldVersion 12 skips the ALTER, oldVersion 14 runs it.
                    if(oldVersion>=13){
                        getRomanticContentDao();
                        romanticContentDao.executeRaw("ALTER TABLE ZROMANTICCONTENT ADD COLUMN gender INTEGER DEFAULT 0;");
                    }
                    // Clearing before importing leaves the table holding exactly the rows in the
                    // asset file, unlike the createOrUpdate-only imports, which keep rows missing
                    // from the file.
                    TableUtils.clearTable(connectionSource,RomanticContent.class);
                    importRomanticContents();
                    getYMResultBinaryDao();
                    // YMResultBinary is emptied first, and YMResultUtil.loadResultRoot then runs
                    // with the context against the empty table.
                    TableUtils.clearTable(connectionSource,YMResultBinary.class);
                    YMResultUtil.loadResultRoot(context);
                }catch (Exception e){
                    Logger2.logError(TAG, e.getLocalizedMessage());
                }
            }
            if(oldVersion <16){
                try{
                    TableUtils.createTableIfNotExists(connectionSource, InvitationCodeRecords.class);
                    getRomanticContentDao();
                    // Cleared and re-imported again here, so a file upgraded from below 15 fills
                    // this table three times in one upgrade (<13, <15, <16); after each clear only
                    // the latest import's rows remain.
                    TableUtils.clearTable(connectionSource,RomanticContent.class);
                    importRomanticContents();
                    getYMQuestionDao();
                    importQuestionFile("YBQuestion.json",1);

                }catch (Exception e){
                    Logger2.logError(TAG, e.getLocalizedMessage());
                }
            }
            if(oldVersion <17){
                try {
                    getUserDao();
                    // Three ZUSER columns in one step; if the first ALTER throws, the other two
                    // are not added during this upgrade.
                    userDao.executeRaw("ALTER TABLE ZUSER ADD COLUMN pregnantedDate NONE DEFAULT NULL;");
                    userDao.executeRaw("ALTER TABLE ZUSER ADD COLUMN averageMensDay REAL DEFAULT 0.0;");
                    userDao.executeRaw("ALTER TABLE ZUSER ADD COLUMN averageYmCycle REAL DEFAULT 0.0;");
                }catch (Exception e){
                    Logger2.logError(TAG, e.getLocalizedMessage());
                }
            }
            if(oldVersion<18){
                try{
                    getYMQuestionDao();
                    importQuestionFile("YBQuestion.json",1);
                    importQuestionFile("YlyhQuestion.json",0);
                    getYbMatterMasterDao();
                    importMatterMasters();
                    getMcNewsDao();
                    // ymExplain is added before importMcNews so the re-import runs against the
                    // table with the new column.
                    mcNewsDao.executeRaw("ALTER TABLE ZMENSENCENEWS ADD COLUMN ymExplain NONE DEFAULT NULL;");
                    importMcNews();
                    getUserYbInfoDao();
                    // Added last, so a failure in any earlier statement of this step also skips
                    // this column.
                    userYbInfoDao.executeRaw("ALTER TABLE ZUSERYBINFO ADD COLUMN READYDAYS INTEGER DEFAULT 0;");
                }catch (Exception e){
                    Logger2.logError(TAG, e.getLocalizedMessage());
                }
            }
            if(oldVersion<19) {
                try{
                    getRecordDao();
                    // Existing ZRECORD rows get FALSE for recordYMEnd until written again.
                    recordDao.executeRaw("ALTER TABLE ZRECORD ADD COLUMN recordYMEnd BOOLEAN DEFAULT FALSE;");
                }catch (Exception e){
                    Logger2.logError(TAG, e.getLocalizedMessage());
                }
            }
            if(oldVersion<20){
                try{
                    // Latest step, matching DB_VERSION 20; a file already at 19 runs only this
                    // block.
                    TableUtils.createTableIfNotExists(connectionSource, AppIntegral.class);
                }catch (Exception e){
                    Logger2.logError(TAG, e.getLocalizedMessage());
                }
            }
        } catch (SQLException e) {
            // Reached only by SQLExceptions from the version 1 and <3 steps, since every later
            // step catches its own. onUpgrade then returns normally, so the base helper still
            // records the new version and those steps do not run again.
            Logger2.logErrorWithThrowable(TAG, e.getMessage(), e);
        }
    }

    /**
     * Copies each record's mask into the new mask column and marks the record as locally changed.
     */
    private void updateRecordMasks() {
        // Needs recordDao already filled and the recordNewMask column added; onUpgrade does both
        // before calling this. One try covers the whole loop, so the first failing record stops
        // the copy and records written before it keep their new mask.
        try {
            List<Record> records = recordDao.queryForAll();
            for (Record r : records) {
                r.haslocalchange = 1;
                // Example: a record with recordmask 5 ends with recordNewMask 5 and haslocalchange
                // 1, and createOrUpdate updates it in place by its id.
                r.recordNewMask = r.recordmask;
                recordDao.createOrUpdate(r);
            }
        } catch (Exception e) {
            Logger2.logError(TAG,e.getLocalizedMessage());
        }
    }

    @Override
    public void close() {
        // Locks on the class like getInstance, so a release cannot interleave with a new reference
        // being handed out. Only the call that brings the count to zero closes the base helper and
        // clears the caches and the singleton; earlier calls only decrement.
        synchronized (DatabaseHelper.class) {
        if (instanceCount.decrementAndGet() == 0) {
            super.close();
            // Clearing matters for code still holding this helper: its next getter call asks
            // getDao again instead of returning a DAO tied to the closed connection.
            focusDao = null;
            recordDao = null;
            userDao = null;
            ymQuestionDao = null;
            symptomCompareDao = null;
            yunchengYijiDao = null;
            treatmentDao = null;
            treatmentStepDao = null;
            myTestRecordDao = null;
            myTreatmentRecordDao = null;
            socialInfoDao = null;
            yaoShanDao = null;
            myTreatmentDao = null;
            pianFangDao = null;
            appStatisticsDao = null;
            ymPeriodChangeSetDao = null;
            symptomCompareBinaryDao = null;
            ymResultBinaryDao = null;
            errorLogDao = null;
            symptomFeedBackDao = null;
            thingsDao = null;
            thingsRepeatDao = null;
            thingsLogBookDao = null;
            mySymptomDao = null;
            mySymptomRecordDao = null;
            mattersAndTagReviewDao = null;
            mcNewsDao = null;
            ybMatterMasterDao = null;
            userYbInfoDao = null;
            userYbTestDao = null;
            jianKangRenWuDao = null;
            customTaskDao = null;
            feedDataDao = null;
            feedSwitchDao = null;
            notificationContentDao = null;
            romanticContentDao = null;
            invitationCodeRecordsDao = null;
            appIntegralDao = null;
            instance = null;
        }
        }
    }
    /**
     * Reads YMQuestion.json and writes each parsed question with createOrUpdate, leaving testType
     * as parsed, unlike importQuestionFile. The Thread subclass only wraps the work: run() is
     * called directly, not start(), so everything happens synchronously on the calling thread and
     * is finished when this method returns.
     */
    public void importYmQuestions(){
        Thread strThread = new Thread() {
            @Override
            public void run() {
                String json = readAsset("YMQuestion.json");
                YMJsonRoot tags = JsonHelper.getInstance().fromJson(json,
                        YMJsonRoot.class);
                // A null parse result writes nothing; an empty tags array also writes nothing and
                // deletes no existing rows.
                if (tags != null) {
                    if (tags.tags.length > 0) {
                        try {
                            Dao<YMQuestion, Integer> dao = getYMQuestionDao();
                            for (YMQuestion t : tags.tags) {
                                dao.createOrUpdate(t);
                            }
                        } catch (SQLException e) {
                            // A failing write stops the loop; questions written before it stay,
                            // since no transaction surrounds the loop.
                            Logger2.logError(TAG,e.getLocalizedMessage());
                        }
                    }
                }
            }
        };

        strThread.run();
    }
    /**
     * Same pattern for MCTypeMaster.json into the MCNews table; onCreate and the <11 and <18
     * upgrade steps call it.
     */
    public void importMcNews(){
        Thread strThread = new Thread() {
            @Override
            public void run() {
                String json = readAsset("MCTypeMaster.json");
                MCNewsRoot mcnews = JsonHelper.getInstance().fromJson(json,
                        MCNewsRoot.class);
                if (mcnews != null) {
                    if (mcnews.data.size() > 0) {
                        try {
                            Dao<MCNews, String> dao = getMcNewsDao();
                            for (MCNews t : mcnews.data) {
                                // createOrUpdate keys on the id: an id already in the table is
                                // updated, a new one inserted, and rows missing from the file
                                // stay.
                                dao.createOrUpdate(t);
                            }
                        } catch (SQLException e) {
                            Logger2.logError(TAG,e.getLocalizedMessage());
                        }
                    }
                }
            }
        };

        strThread.run();
    }
    /**
     * Same pattern for MatterMaster.json into the YBMatterMaster table; onCreate and the <11 and
     * <18 upgrade steps call it.
     */
    public void importMatterMasters(){
        Thread strThread = new Thread() {
            @Override
            public void run() {
                String json = readAsset("MatterMaster.json");
                MatterMasterRoot matters = JsonHelper.getInstance().fromJson(json,
                        MatterMasterRoot.class);
                if (matters != null) {
                    if (matters.data.size() > 0) {
                        try {
                            Dao<YBMatterMaster, String> dao = getYbMatterMasterDao();
                            for (YBMatterMaster t : matters.data) {
                                dao.createOrUpdate(t);
                            }
                        } catch (SQLException e) {
                            Logger2.logError(TAG,e.getLocalizedMessage());
                        }
                    }
                }
            }
        };

        strThread.run();
    }


    /**
     * Imports one question asset and stamps every row's testType with the given type before
     * writing, so the number records which file a row came from; callers here pass 1 for
     * YBQuestion.json and 0 for YlyhQuestion.json.
     */
    public void importQuestionFile(final String filename, final int type) {

        Thread strThread = new Thread() {
            @Override
            public void run() {
                String json = readAsset(filename);
                YMJsonRoot tags = JsonHelper.getInstance().fromJson(json,
                        YMJsonRoot.class);
                if (tags != null) {
                    if (tags.tags.length > 0) {
                        try {
                            Dao<YMQuestion, Integer> dao = getYMQuestionDao();
                            for (YMQuestion t : tags.tags) {
                                // Set on the parsed object before createOrUpdate, so an update
                                // replaces the stored testType too, not only the other fields.
                                t.testType = type;
                                dao.createOrUpdate(t);
                            }
                        } catch (SQLException e) {
                            Logger2.logError(TAG,e.getLocalizedMessage());
                        }
                    }
                }
            }
        };

        // Called directly like the other imports, so the next statement in onUpgrade or onCreate
        // sees every row this import wrote.
        strThread.run();
    }

    /**
     * Writes the rows from symptomfeedback.json into the SymptomFeedBack table; onCreate and the
     * <6 upgrade step call it.
     */
    public void importSymptomFeedBacks() {

        Thread strThread = new Thread() {
            @Override
            public void run() {
                String json = readAsset("symptomfeedback.json");
                SymptomFeedBackRoot tags = JsonHelper.getInstance().fromJson(json, SymptomFeedBackRoot.class);
                if (tags != null) {
                    // An empty list writes nothing and removes nothing already stored.
                    if (tags.symptems.size() > 0) {
                        try {
                            Dao<SymptomFeedBack, Integer> dao = getSymptomFeedBackDao();
                            for (SymptomFeedBack t : tags.symptems) {
                                dao.createOrUpdate(t);
                            }
                        } catch (SQLException e) {
                            Logger2.logError(TAG,e.getLocalizedMessage());
                        }
                    }
                }
            }
        };

        strThread.run();
    }

    /**
     * Reads romaticcontent.json into the RomanticContent table and, unlike the other imports, also
     * checks that the parsed list is not null. onCreate and the <13, <15 and <16 steps call it;
     * the last two clear the table first, so there it ends with exactly the file's rows.
     */
    public void importRomanticContents() {

        Thread strThread = new Thread() {
            @Override
            public void run() {
                String json = readAsset("romaticcontent.json");
                RomanticContentRoot tags = JsonHelper.getInstance().fromJson(json, RomanticContentRoot.class);
                if (tags != null && tags.data != null) {
                    if (tags.data.size() > 0) {
                        try {
                            Dao<RomanticContent, Integer> dao = getRomanticContentDao();
                            for (RomanticContent t : tags.data) {
                                dao.createOrUpdate(t);
                            }
                        } catch (SQLException e) {
                            Logger2.logError(TAG,e.getLocalizedMessage());
                        }
                    }
                }
            }
        };

        strThread.run();
    }
    /**
     * Every import reads its asset through this method with the context stored at construction.
     */
    private String readAsset(String filename){
        return AssetReader.readAssetText(context, filename);
    }

    /**
     * Each getter follows this pattern: the first call asks the base helper's getDao for the
     * entity's DAO and caches it in the field, and later calls return the cached one until close
     * clears it.
     */
    public Dao<Focus, Integer> getFocusDao() throws SQLException {
        if (focusDao == null) {
            focusDao = getDao(Focus.class);
        }
        return focusDao;
    }

    /**
     * onUpgrade calls this before its raw ZUSER statements so that userDao is set when executeRaw
     * runs.
     */
    public Dao<User, String> getUserDao() throws SQLException {
        if (userDao == null) {
            userDao = getDao(User.class);
        }
        return userDao;
    }

    /**
     * updateRecordMasks and the ZRECORD upgrade statements use recordDao directly, so this getter
     * has to have run before them.
     */
    public Dao<Record, String> getRecordDao() throws SQLException {
        if (recordDao == null) {
            recordDao = getDao(Record.class);
        }
        return recordDao;
    }

    public Dao<YMQuestion, Integer> getYMQuestionDao() throws SQLException {
        if (ymQuestionDao == null) {
            ymQuestionDao = getDao(YMQuestion.class);
        }
        return ymQuestionDao;
    }

    public Dao<SymptomCompare, Integer> getSymptomCompareDao() throws SQLException {
        if (symptomCompareDao == null) {
            symptomCompareDao = getDao(SymptomCompare.class);
        }
        return symptomCompareDao;
    }

    /**
     * The <3 upgrade step calls this only to fill the field it then uses for the copied rows.
     */
    public Dao<SymptomCompareBinary, Integer> getSymptomCompareBinaryDao() throws SQLException {
        if (symptomCompareBinaryDao == null) {
            symptomCompareBinaryDao = getDao(SymptomCompareBinary.class);
        }
        return symptomCompareBinaryDao;
    }

    public Dao<YunchengYiji, String> getYunchengYijiDao() throws SQLException {
        if (yunchengYijiDao == null) {
            yunchengYijiDao = getDao(YunchengYiji.class);
        }
        return yunchengYijiDao;
    }

    public Dao<Treatment, String> getTreatmentDao() throws SQLException {
        if (treatmentDao == null) {
            treatmentDao = getDao(Treatment.class);
        }
        return treatmentDao;
    }

    public Dao<TreatmentStep, String> getTreatmentStepDao() throws SQLException {
        if (treatmentStepDao == null) {
            treatmentStepDao = getDao(TreatmentStep.class);
        }
        return treatmentStepDao;
    }

    public Dao<MyTestRecord, Integer> getMyTestRecordDao() throws SQLException {
        if (myTestRecordDao == null) {
            myTestRecordDao = getDao(MyTestRecord.class);
        }
        return myTestRecordDao;
    }

    public Dao<MyTreatmentRecord, Integer> getMyTreatmentRecordDao() throws SQLException {
        if (myTreatmentRecordDao == null) {
            myTreatmentRecordDao = getDao(MyTreatmentRecord.class);
        }
        return myTreatmentRecordDao;
    }

    public Dao<SocialInfo, Integer> getSocialInfoDao() throws SQLException {
        if (socialInfoDao == null) {
            socialInfoDao = getDao(SocialInfo.class);
        }
        return socialInfoDao;
    }

    public Dao<YaoShan, String> getYaoShanDao() throws SQLException {
        if (yaoShanDao == null) {
            yaoShanDao = getDao(YaoShan.class);
        }
        return yaoShanDao;
    }

    public Dao<MyTreatment, Integer> getMyTreatmentDao() throws SQLException {
        if (myTreatmentDao == null) {
            myTreatmentDao = getDao(MyTreatment.class);
        }
        return myTreatmentDao;
    }

    public Dao<PianFang, String> getPianFangDao() throws SQLException {
        if (pianFangDao == null) {
            pianFangDao = getDao(PianFang.class);
        }
        return pianFangDao;
    }

    public Dao<AppStatistics, Integer> getAppStatisticsDao() throws SQLException {
        if (appStatisticsDao == null) {
            appStatisticsDao = getDao(AppStatistics.class);
        }
        return appStatisticsDao;
    }

    public Dao<YMPeriodChangeSet, Integer> getYMPeriodChangeSetDao() throws SQLException {
        if (ymPeriodChangeSetDao == null) {
            ymPeriodChangeSetDao = getDao(YMPeriodChangeSet.class);
        }
        return ymPeriodChangeSetDao;
    }

    public Dao<YMResultBinary, String> getYMResultBinaryDao() throws SQLException {
        if (ymResultBinaryDao == null) {
            ymResultBinaryDao = getDao(YMResultBinary.class);
        }
        return ymResultBinaryDao;
    }

    public Dao<ErrorLog, Integer> getErrorLogDao() throws SQLException {
        if (errorLogDao == null) {
            errorLogDao = getDao(ErrorLog.class);
        }
        return errorLogDao;
    }

    public Dao<SymptomFeedBack, Integer> getSymptomFeedBackDao() throws SQLException {
        if (symptomFeedBackDao == null) {
            symptomFeedBackDao = getDao(SymptomFeedBack.class);
        }
        return symptomFeedBackDao;
    }

    public Dao<Things, String> getThingsDao() throws SQLException {
        if (thingsDao == null) {
            thingsDao = getDao(Things.class);
        }
        return thingsDao;
    }

    public Dao<ThingsRepeat, Integer> getThingsRepeatDao() throws SQLException {
        if (thingsRepeatDao == null) {
            thingsRepeatDao = getDao(ThingsRepeat.class);
        }
        return thingsRepeatDao;
    }

    public Dao<ThingsLogBook, String> getThingsLogBookDao() throws SQLException {
        if (thingsLogBookDao == null) {
            thingsLogBookDao = getDao(ThingsLogBook.class);
        }
        return thingsLogBookDao;
    }

    public Dao<MySymptom, Integer> getMySymptomDao() throws SQLException {
        if (mySymptomDao == null) {
            mySymptomDao = getDao(MySymptom.class);
        }
        return mySymptomDao;
    }

    public Dao<MySymptomRecord, String> getMySymptomRecordDao() throws SQLException {
        if (mySymptomRecordDao == null) {
            mySymptomRecordDao = getDao(MySymptomRecord.class);
        }
        return mySymptomRecordDao;
    }

    public Dao<MattersandtagReview, String> getMattersAndTagReviewDao() throws SQLException {
        if (mattersAndTagReviewDao == null) {
            mattersAndTagReviewDao = getDao(MattersandtagReview.class);
        }
        return mattersAndTagReviewDao;
    }

    public Dao<MCNews,String>getMcNewsDao() throws  SQLException{
        if(mcNewsDao==null){
            mcNewsDao = getDao(MCNews.class);
        }
        return mcNewsDao;
    }

    public Dao<YBMatterMaster,String>getYbMatterMasterDao() throws SQLException{
        if(ybMatterMasterDao==null){
            ybMatterMasterDao=getDao(YBMatterMaster.class);
        }
        return ybMatterMasterDao;
    }
    public Dao<Userybinfo,String>getUserYbInfoDao() throws SQLException{
        if(userYbInfoDao==null){
            userYbInfoDao = getDao(Userybinfo.class);
        }
        return userYbInfoDao;
    }

    public Dao<Userybtest,Integer>getUserYbTestDao() throws SQLException{
        if(userYbTestDao==null){
            userYbTestDao = getDao(Userybtest.class);
        }
        return userYbTestDao;
    }

    public Dao<JianKangRenWu,String>getJianKangRenWuDao() throws SQLException{
        if(jianKangRenWuDao==null){
            jianKangRenWuDao=getDao(JianKangRenWu.class);
        }
        return jianKangRenWuDao;
    }

    public Dao<CustomTask,Integer>getCustomTaskDao() throws SQLException{
        if(customTaskDao==null){
            customTaskDao=getDao(CustomTask.class);
        }
        return customTaskDao;
    }

    public Dao<FeedData,Integer>getFeedDataDao() throws SQLException{
        if(feedDataDao==null){
            feedDataDao = getDao(FeedData.class);
        }
        return feedDataDao;
    }
    public Dao<FeedSwtich,Integer>getFeedSwitchDao()throws SQLException{
        if(feedSwitchDao==null){
            feedSwitchDao=getDao(FeedSwtich.class);
        }
        return feedSwitchDao;
    }
    public Dao<NotificationContent,String>getNotificationContentDao()throws SQLException{
        if(notificationContentDao==null){
            notificationContentDao = getDao(NotificationContent.class);
        }
        return notificationContentDao;
    }

    /**
     * importRomanticContents writes through this DAO, whose id type is Integer.
     */
    public Dao<RomanticContent,Integer>getRomanticContentDao() throws SQLException{
        if(romanticContentDao==null){
            romanticContentDao = getDao(RomanticContent.class);
        }
        return romanticContentDao;
    }
    public Dao<InvitationCodeRecords,Integer> getInvitationCodeRecordsDao() throws SQLException{
        if(invitationCodeRecordsDao==null){
            invitationCodeRecordsDao = getDao(InvitationCodeRecords.class);
        }
        return invitationCodeRecordsDao;
    }

    /**
     * Backs the table created by the <20 upgrade step and by onCreate.
     */
    public Dao<AppIntegral,Integer> getAppIntegralDao() throws SQLException{
        if(appIntegralDao==null){
            appIntegralDao = getDao(AppIntegral.class);
        }
        return appIntegralDao;
    }

    // The names some callers use for the getters above.
    public Dao<MCNews, String> getMCNewsDao() throws SQLException {
        // Delegates, so both names share the single cached mcNewsDao rather than holding separate
        // DAOs.
        return getMcNewsDao();
    }

    public Dao<MattersandtagReview, String> getMattersandtagReviewDao() throws SQLException {
        return getMattersAndTagReviewDao();
    }

    /**
     * Same cached question DAO that importQuestionFile writes through.
     */
    public Dao<YMQuestion, Integer> getQuestionDao() throws SQLException {
        return getYMQuestionDao();
    }

    public Dao<MyTestRecord, Integer> getTestRecordDao() throws SQLException {
        return getMyTestRecordDao();
    }

    /**
     * getUserybinfoDao and getYbInfoDao both return the one cached DAO of getUserYbInfoDao, so
     * either name sees the same instance.
     */
    public Dao<Userybinfo, String> getUserybinfoDao() throws SQLException {
        return getUserYbInfoDao();
    }

    public Dao<Userybinfo, String> getYbInfoDao() throws SQLException {
        return getUserYbInfoDao();
    }

    /**
     * getUserybtestDao and getYbTestDao both return the one cached DAO of getUserYbTestDao.
     */
    public Dao<Userybtest, Integer> getUserybtestDao() throws SQLException {
        return getUserYbTestDao();
    }

    public Dao<Userybtest, Integer> getYbTestDao() throws SQLException {
        return getUserYbTestDao();
    }

    /**
     * Delegates to getYbMatterMasterDao, the DAO that importMatterMasters writes through.
     */
    public Dao<YBMatterMaster, String> getYBMatterMasterDao() throws SQLException {
        return getYbMatterMasterDao();
    }
}
