/*
 * Opens a separate ORMLite SQLite database that holds symptom comparison and question tables,
 * shared through a reference-counted singleton. Each getInstance call adds one to the count and
 * each close removes one. The database closes, the cached DAOs are dropped and the singleton is
 * cleared only when the count returns to zero, so every getInstance must be matched by exactly one
 * close.
 */
package com.telvenor.ylyh.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.datamodel.SymptomCompareBinary;
import com.telvenor.ylyh.datamodel.YMQuestion;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The database of versions before 3, which kept the symptom comparisons and the questions apart.
 * DatabaseHelper copies both tables from it when it upgrades from such a version.
 */
public class DatabaseHelper2 extends OrmLiteSqliteOpenHelper {
    private static final String TAG = Logger2.getTag(DatabaseHelper2.class);
    private static final String DB_NAME = "ylyhdata.db";
    private static final int DB_VERSION = 1;

    private static DatabaseHelper2 instance;
    /**
     * Counts the getInstance calls not yet matched by a close. It is static, so it survives the
     * instance being cleared.
     */
    private static final AtomicInteger instanceCount = new AtomicInteger(0);

    private Dao<SymptomCompareBinary, Integer> symptomCompareBinaryDao;
    private Dao<YMQuestion, Integer> ymQuestionDao;

    private DatabaseHelper2(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public synchronized static DatabaseHelper2 getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper2(context);
        }
        instanceCount.incrementAndGet();
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // IfNotExists makes creation harmless when a table is already present. A failure is
            // logged, not rethrown, which leaves the database without that table.
            TableUtils.createTableIfNotExists(connectionSource, SymptomCompareBinary.class);
            TableUtils.createTableIfNotExists(connectionSource, YMQuestion.class);
        } catch (SQLException e) {
            Logger2.logErrorWithThrowable(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public Dao<SymptomCompareBinary, Integer> getSymptomCompareBinaryDao() throws SQLException {
        // Each DAO is fetched once and cached. close clears the cache, so a reopened helper builds
        // fresh DAOs.
        if (symptomCompareBinaryDao == null) {
            symptomCompareBinaryDao = getDao(SymptomCompareBinary.class);
        }
        return symptomCompareBinaryDao;
    }

    public Dao<YMQuestion, Integer> getYmQuestionDao() throws SQLException {
        if (ymQuestionDao == null) {
            ymQuestionDao = getDao(YMQuestion.class);
        }
        return ymQuestionDao;
    }

    @Override
    public void close() {
        // Locks the same class monitor that the static synchronized getInstance uses. A close and
        // a getInstance therefore cannot interleave between the decrement and the clearing of
        // instance.
        synchronized (DatabaseHelper2.class) {
            if (instanceCount.decrementAndGet() == 0) {
                super.close();
                symptomCompareBinaryDao = null;
                ymQuestionDao = null;
                instance = null;
            }
        }
    }
}
