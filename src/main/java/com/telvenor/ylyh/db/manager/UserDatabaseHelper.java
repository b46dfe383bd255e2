/*
 * Opens the SQLite database, through ORMLite, that holds the user entities and push tokens,
 * creating every class in TABLES on first open. An upgrade reruns the same creation, and
 * createTableIfNotExists leaves existing tables as they are, so raising DATABASE_VERSION adds new
 * tables but keeps the old columns and data. The DAO getters return the library's DAO for each
 * entity, typed by that entity's id class.
 */
package com.telvenor.ylyh.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.telvenor.ylyh.entity.push.PushToken;
import com.telvenor.ylyh.entity.user.UploadData;
import com.telvenor.ylyh.entity.user.UserMood;
import com.telvenor.ylyh.entity.user.UserOvulation;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.entity.user.UserSexual;
import com.telvenor.ylyh.entity.user.UserSymptom;
import com.telvenor.ylyh.entity.user.UserTemperature;
import com.telvenor.ylyh.entity.user.UserWeight;
import com.telvenor.ylyh.entity.user.UserYMRecord;

import java.sql.SQLException;

/**
 * The live app's own tables (entity/user and entity/push), in a database apart from the older
 * version's.
 */
public class UserDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "telvenor_user.db";
    /**
     * onUpgrade runs only when this number goes above the one stored in the database file.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * An entity missing from this array gets no table, so adding one here is needed before its DAO
     * can be used.
     */
    private static final Class<?>[] TABLES = {UserProfile.class, UserYMRecord.class, UserSymptom.class,
            UserTemperature.class, UserWeight.class, UserMood.class, UserOvulation.class, UserSexual.class,
            UploadData.class, PushToken.class};

    public UserDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // onCreate cannot throw the checked SQLException, so it is wrapped, and a failed
            // create aborts opening the database.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only creates missing tables; nothing is dropped or migrated.
        onCreate(database, connectionSource);
    }

    /**
     * The second type parameter must match the entity's id type: Integer for the profile, String
     * for push tokens and uploads.
     */
    public Dao<UserProfile, Integer> getProfileDao() throws SQLException {
        return getDao(UserProfile.class);
    }

    public Dao<PushToken, String> getPushTokenDao() throws SQLException {
        return getDao(PushToken.class);
    }

    public Dao<UploadData, String> getUploadDao() throws SQLException {
        return getDao(UploadData.class);
    }







}
