/*
 * Keeps the user's seven record tables in step with the server through ApiClient. upload reads
 * every UPLOAD_DATA entry and looks up its row in the table its data type names; found rows go
 * into per-table lists and missing ids go into deleted. The entries sent are removed once the
 * server accepts them. download hands the server's Records to merge, which writes the server rows
 * and deletes local rows the server lacks, leaving any id still queued alone. When something
 * changes, the cycle is recalculated and the calendar refreshed. Both do nothing when no user
 * profile is set.
 */
package com.telvenor.ylyh.util;

import com.j256.ormlite.dao.Dao;
import com.telvenor.library.utils.GsonUtils;
import com.telvenor.library.utils.LogUtils;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.db.manager.SyncTypes;
import com.telvenor.ylyh.db.manager.UserDatabaseHelper;
import com.telvenor.ylyh.entity.user.UploadData;
import com.telvenor.ylyh.entity.user.UserMood;
import com.telvenor.ylyh.entity.user.UserOvulation;
import com.telvenor.ylyh.entity.user.UserSexual;
import com.telvenor.ylyh.entity.user.UserSymptom;
import com.telvenor.ylyh.entity.user.UserTemperature;
import com.telvenor.ylyh.entity.user.UserWeight;
import com.telvenor.ylyh.entity.user.UserYMRecord;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.net.api.ApiClient;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observer;

/**
 * Keeps the signed-in user's records in step with the server. upload sends the records changed
 * here (queued in UPLOAD_DATA; a queued id with no row left was deleted); download takes the
 * server's records, except those changed here and not uploaded yet.
 */
public class SyncManager {
    private static final String TAG = LogUtils.makeTag(SyncManager.class);
    /**
     * Created lazily by getInstance.
     */
    private static SyncManager instance;
    /**
     * Shared with the upload callbacks: set before the request, cleared by onCompleted or onError,
     * so a second upload is refused while one is in flight.
     */
    private boolean uploading;

    /**
     * Every record table, as sent and received: one list per table and the deleted ids.
     */
    public static class Records {
        public List<UserYMRecord> menses = new ArrayList<UserYMRecord>();
        public List<UserSymptom> symptoms = new ArrayList<UserSymptom>();
        public List<UserTemperature> temperatures = new ArrayList<UserTemperature>();
        public List<UserWeight> weights = new ArrayList<UserWeight>();
        public List<UserMood> moods = new ArrayList<UserMood>();
        public List<UserOvulation> ovulations = new ArrayList<UserOvulation>();
        public List<UserSexual> sexuals = new ArrayList<UserSexual>();
        public List<String> deleted = new ArrayList<String>();

        /**
         * The list of the table a data type (SyncTypes) names.
         */
        List list(int dataType) {
            // Any value that is not matched, SEXUAL included, returns sexuals.
            switch (dataType) {
                case SyncTypes.MENSES:
                    return menses;
                case SyncTypes.SYMPTOM:
                    return symptoms;
                case SyncTypes.TEMPERATURE:
                    return temperatures;
                case SyncTypes.WEIGHT:
                    return weights;
                case SyncTypes.MOOD:
                    return moods;
                case SyncTypes.OVULATION:
                    return ovulations;
                default:
                    return sexuals;
            }
        }
    }

    /**
     * Indexed by SyncTypes value with slot 0 empty. The order must match list() so that dao(type)
     * and records.list(type) name the same table, and a value outside 0 to 7 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final Class[] TABLES = {null, UserYMRecord.class, UserSymptom.class, UserTemperature.class,
            UserWeight.class, UserMood.class, UserOvulation.class, UserSexual.class};

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    private static UserDatabaseHelper helper() {
        return TelvenorApplication.getInstance().getDatabaseHelper();
    }

    /**
     * Every table is reached through a Dao keyed by the String hfid.
     */
    private static Dao<Object, String> dao(int dataType) throws SQLException {
        return helper().getDao(TABLES[dataType]);
    }

    /**
     * Sends the queued changes; the queue entries are removed once the server took them.
     */
    public synchronized void upload() {
        if (uploading || TelvenorApplication.getInstance().getUserProfile() == null) {
            return;
        }
        final List<UploadData> queue;
        Records records = new Records();
        try {
            queue = helper().getUploadDao().queryForAll();
            // An empty queue returns before uploading is set, so nothing stays blocked.
            if (queue.isEmpty()) {
                return;
            }
            for (UploadData item : queue) {
                // The row is looked up by the entry's hfid in the table of its type.
                Object row = dao(item.getDataType()).queryForId(item.getHfid());
                if (row == null) {
                    // No row left means the record was deleted here; only its id is sent, with no
                    // table.
                    records.deleted.add(item.getHfid());
                } else {
                    records.list(item.getDataType()).add(row);
                }
            }
        } catch (SQLException e) {
            // If reading fails, nothing is sent and the flag stays clear.
            LogUtils.error(TAG, e.getLocalizedMessage());
            return;
        }
        // Set only after the queue was read, so every early return leaves it false.
        uploading = true;
        ApiClient.getInstance().uploadRecords(GsonUtils.toJson(records), new Observer<Object>() {
            @Override
            public void onCompleted() {
                uploading = false;
            }

            @Override
            public void onError(Throwable e) {
                uploading = false;
            }

            @Override
            public void onNext(Object result) {
                try {
                    // An entry queued again after it was read stays for the next upload.
                    for (UploadData item : queue) {
                        // The entry is read again by hfid because it may have been re-queued while
                        // the request ran.
                        UploadData now = helper().getUploadDao().queryForId(item.getHfid());
                        // An equal createTime means this is the entry that was sent; a different
                        // one was queued later and stays.
                        if (now != null && now.getCreateTime() == item.getCreateTime()) {
                            helper().getUploadDao().delete(now);
                        }
                    }
                } catch (SQLException e) {
                    // Entries that were not deleted are simply sent again by the next upload.
                    LogUtils.error(TAG, e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Takes the server's records in place of the ones here that are not waiting for upload.
     */
    public void download() {
        if (TelvenorApplication.getInstance().getUserProfile() == null) {
            return;
        }
        ApiClient.getInstance().downloadRecords(new Observer<Records>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Records records) {
                // A null body is ignored; recalculation and the calendar refresh run only when
                // merge reports a change.
                if (records != null && merge(records)) {
                    TelvenorApplication.getInstance().recalculateMenses();
                    EventBusHelper.postCalendarRefresh(true);
                }
            }
        });
    }

    /**
     * True when a record here changed.
     */
    private boolean merge(Records records) {
        boolean changed = false;
        try {
            // Ids still waiting for upload; both loops skip them so local edits are not
            // overwritten.
            Set<String> pending = new HashSet<String>();
            for (UploadData item : helper().getUploadDao().queryForAll()) {
                pending.add(item.getHfid());
            }
            // Walks every type from MENSES to SEXUAL inclusive, relying on their values being
            // consecutive.
            for (int type = SyncTypes.MENSES; type <= SyncTypes.SEXUAL; type++) {
                Dao<Object, String> dao = dao(type);
                Set<String> remote = new HashSet<String>();
                for (Object row : records.list(type)) {
                    String id = dao.extractId(row);
                    remote.add(id);
                    if (!pending.contains(id)) {
                        // Counts as a change when the insert or update touched a row.
                        changed |= dao.createOrUpdate(row).getNumLinesChanged() > 0;
                    }
                }
                // Local rows the server did not send and that are not pending get deleted.
                // Example: the server sends A and B, and here holds A, C and D with D pending; A
                // is updated, C is deleted and D is kept.
                for (Object row : dao.queryForAll()) {
                    String id = dao.extractId(row);
                    if (!remote.contains(id) && !pending.contains(id)) {
                        dao.delete(row);
                        changed = true;
                    }
                }
            }
        } catch (SQLException e) {
            // An error stops the merge part way; changes already written are still reported.
            LogUtils.error(TAG, e.getLocalizedMessage());
        }
        return changed;
    }
}
