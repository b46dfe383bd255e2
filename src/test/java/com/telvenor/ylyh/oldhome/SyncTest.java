/*
 * Runs a signed-in user's sync against the stub server. HomeActivity.syncUserData queues service
 * starts, and runUploads starts them through Host.runServices and drains each IntentService's
 * worker looper, so uploads finish before anything is asserted. One test round-trips a period
 * record through the server after wiping the local table. The other feeds push-bind broadcasts and
 * counts the registrations StubServer records.
 */
package com.telvenor.ylyh.oldhome;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.HomeActivity;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.datamodel.Record;
import com.telvenor.ylyh.model.ResultContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's sync: UploadService, as the home's syncUserData starts it. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SyncTest {

    /** Starts the services asked for and waits until their worker threads are done. */
    private static void runUploads() throws Exception {
        // Host.runServices hands back controllers for the started services; only IntentService
        // ones have a worker looper that still needs draining.
        for (ServiceController<?> service : Host.runServices()) {
            if (service.get() instanceof IntentService) {
                // mServiceLooper is IntentService's private field for its worker thread's looper;
                // idling it runs the queued onHandleIntent work on the spot.
                shadowOf((Looper) ReflectionHelpers.getField(service.get(), "mServiceLooper")).idle();
            }
        }
    }

    /** Her period start goes up with the sync; on a phone that holds no records the next sync brings it back. */
    @Test
    public void recordsGoUpAndComeBackToAnEmptyPhone() throws Exception {
        ResultContent her = OldUser.signIn("sync");
        YlyhApplication app = YlyhApplication.getInstance();
        String start = app.user.lastYMDateStr;
        HomeActivity home = (HomeActivity) OldHomeTest.home();
        home.syncUserData();
        runUploads();
        Dao<Record, String> records = app.dbHelper.getRecordDao();
        // No record still flagged HASLOCALCHANGE = 1 means every local change was sent.
        assertEquals(0, records.queryForEq(Record.HASLOCALCHANGE, 1).size());
        String onServer = OldUser.call(her.accesstoken, RESTLoader.HTTPVerb.POST, "/dym/record/queryymdtl", null);
        // The record query uses her own access token and no body; finding the quoted start date in
        // the answer shows the record reached the server.
        assertTrue(onServer, onServer.contains("\"" + start + "\""));

        Record sent = records.queryForEq(Record.DATE, start).get(0);
        // Bit 0 of recordNewMask must be set on the sent record; the restored record is later
        // compared against this same mask.
        assertEquals(1, sent.recordNewMask & 1);
        TableUtils.clearTable(records.getConnectionSource(), Record.class);
        // The emptied table and the reset last-modify value together stand for a phone that has
        // never synced.
        app.settings.setClientLastModifyYmdtl("");
        home.syncUserData();
        runUploads();
        Record back = records.queryForEq(Record.DATE, start).get(0);
        assertEquals(sent.ymStatus, back.ymStatus);
        assertEquals(sent.recordNewMask, back.recordNewMask);
        // A record that came down from the server carries haslocalchange 0, so the next sync would
        // not upload it again.
        assertEquals(0, back.haslocalchange);
    }

    /** The push service's bind answer hands its channel to UploadService, which registers it; one without a channel, not. */
    @Test
    public void pushBindRegistersItsChannel() throws Exception {
        OldUser.signIn("push");
        YlyhApplication app = YlyhApplication.getInstance();
        String registered = "/dym/user/remoteNotificationReg";
        // StubServer.shared() may already hold events from earlier runs, so the count is taken
        // relative to this starting value.
        int before = StubServer.shared().oldEvents(registered);
        // Channel "c1" must add one registration, and the empty channel must then leave the count
        // at before + 1; the same assertion checks both rounds.
        for (String channel : new String[]{"c1", ""}) {
            // The bind response JSON is sent as UTF-8 bytes in the "content" extra, together with
            // "method" set to "method_bind".
            app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE").setPackage(app.getPackageName())
                    .putExtra("method", "method_bind").putExtra("content",
                            ("{\"response_params\":{\"channel_id\":\"" + channel + "\",\"user_id\":\"u1\"}}").getBytes("UTF-8")));
            shadowOf(Looper.getMainLooper()).idle();
            runUploads();
            assertEquals(before + 1, StubServer.shared().oldEvents(registered));
        }
    }
}
