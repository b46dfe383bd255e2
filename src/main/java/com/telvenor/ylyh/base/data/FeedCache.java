/*
 * Keeps the signed-in user's feed items in a local ORMLite table and tracks which ones still need
 * uploading. saveFeeds replaces the synced rows with a server response, markLocalChange sets
 * has_local_change to 1, getLocalChangesJson turns the flagged rows into JSON for upload, and
 * markUploaded clears the flag once the server confirms them. Every query and write is scoped to
 * app.user.suid, so the user must be set before any call. The read methods split the visible feeds
 * into two disjoint groups by type, each sorted newest first.
 */
package com.telvenor.ylyh.base.data;

import android.text.TextUtils;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.datamodel.FeedData;
import com.telvenor.ylyh.model.FeedRootContent;
import com.telvenor.ylyh.model.ResultUploadContent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

public class FeedCache {
    private static final String TAG = Logger2.getTag(FeedCache.class);
    /**
     * Created lazily by the synchronized getInstance, so only one instance exists per process.
     */
    static FeedCache instance;
    YlyhApplication app = YlyhApplication.getInstance();
    /**
     * Stays null if fetching the DAO fails in the constructor; that error is only logged.
     */
    Dao<FeedData, Integer> feedDao;

    private FeedCache() {
        try {
            feedDao = app.dbHelper.getFeedDataDao();
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    public static synchronized FeedCache getInstance() {
        if (instance == null) {
            instance = new FeedCache();
        }

        return instance;
    }

    public void saveFeeds(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                // 优先删除已同步的数据
                clearSyncedFeeds();
                // Parsing happens after the delete, so a non-empty response that holds no feeds
                // still removes every synced row and leaves only rows with pending local changes.
                FeedRootContent root = JsonHelper.getInstance().fromJson(response, FeedRootContent.class);
                if (root != null && root.feeds != null && root.feeds.size() > 0) {
                    for (FeedData feed : root.feeds) {
                        // Stamping the current suid is what lets the suid-scoped queries below
                        // find these rows.
                        feed.suid = app.user.suid;
                        // createOrUpdate matches on the Integer id, so an existing row with the
                        // same id is overwritten, including a locally changed row kept by
                        // clearSyncedFeeds.
                        feedDao.createOrUpdate(feed);
                    }
                }
            }
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    private void clearSyncedFeeds() {
        try {
            DeleteBuilder<FeedData, Integer> deleteBuilder = feedDao.deleteBuilder();
            // Only rows flagged 0 are removed, so local edits not yet uploaded survive a refresh.
            deleteBuilder.where().eq("has_local_change", 0).and().eq("suid", app.user.suid);
            deleteBuilder.delete();
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }


    public void markLocalChange(FeedData data) {
        try {
            if (data != null) {
                // Flag 1 is what getLocalChangesJson selects; createOrUpdate inserts the object if
                // its id is not stored yet.
                data.has_local_change = 1;
                feedDao.createOrUpdate(data);
            }
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    public String getLocalChangesJson() {
        try {
            QueryBuilder<FeedData, Integer> queryBuilder = feedDao.queryBuilder();
            queryBuilder.where().eq("suid", app.user.suid).and().eq("has_local_change", 1);
            List<FeedData> list = queryBuilder.query();
            // Returns null rather than an empty JSON array when nothing is pending or the query
            // fails.
            if (list != null && list.size() > 0) {
                String json = JsonHelper.getInstance().toJson(list);
                return json;
            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }

        return null;
    }


    public List<FeedData> getSpecialFeeds() {

        List<FeedData> list = null;
        try {
            list = querySpecialFeeds();
            return list;
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        return list;
    }


    public List<FeedData> getNormalFeeds() {
        List<FeedData> result = null;
        try {
            QueryBuilder<FeedData, Integer> queryBuilder = feedDao.queryBuilder();
            // Excludes exactly the three types that querySpecialFeeds includes, so the two lists
            // together cover every visible feed of the user.
            queryBuilder.where().eq("suid", app.user.suid).and().eq("isShow", true).and().notIn("type", "today_feel", "yiji", "food_recommend");
            // false means descending, so the newest createtime comes first.
            queryBuilder.orderBy("createtime", false);
            result = queryBuilder.query();
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }

        return result;
    }

    public List<FeedData> querySpecialFeeds() {
        List<FeedData> result = null;
        try {
            QueryBuilder<FeedData, Integer> queryBuilder = feedDao.queryBuilder();
            queryBuilder.where().eq("suid", app.user.suid).and().eq("isShow", true).and()
                    .in("type", "today_feel", "yiji", "food_recommend");
            queryBuilder.orderBy("createtime", false);
            result = queryBuilder.query();
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }

        return result;
    }

    public FeedData findFeed(String info_time, String type) {
        FeedData data = null;
        try {
            QueryBuilder<FeedData, Integer> queryBuilder = feedDao.queryBuilder();
            queryBuilder.where().eq("suid", app.user.suid).and().eq("info_time", info_time).and()
                    .eq("type", type).and().eq("isShow", true);
            // Returns null when no visible feed matches suid, info_time and type.
            data = queryBuilder.queryForFirst();
            if (data != null) {
                // The flag is set only on the returned object; nothing is written here, so the
                // stored row changes only when the caller saves it, for example through
                // markLocalChange.
                data.has_local_change = 1;
            }
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        return data;
    }

    public void markUploaded(ResultUploadContent model) {

        try {

            UpdateBuilder<FeedData, Integer> updateBuilder = feedDao.updateBuilder();
            // Clears the flag on the rows whose localid is in model.localid and that belong to the
            // current user, so getLocalChangesJson stops returning them.
            updateBuilder.where().in("localid", model.localid).and().eq("suid", app.user.suid);
            updateBuilder.updateColumnValue("has_local_change", 0);
            updateBuilder.update();
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }
}
