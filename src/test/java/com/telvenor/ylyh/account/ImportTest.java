/*
 * Drives the profile screen's import of an older-version account from start to finish. Accounts
 * and records are first put on the stub server through Steps' HTTP calls. The app is then driven
 * by clicks and typed fields, and the outcome is checked on screen, in the app's stored profile
 * and on the server. The first test covers a wrong password and then the conflict screen; the
 * second covers the import-code path, where no choice appears.
 */
package com.telvenor.ylyh.account;

import android.app.Activity;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.ImportActivity;
import com.telvenor.ylyh.activity.ProfileActivity;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Import the records of an older-version account from the profile screen. */
@RunWith(AppRunner.class)
public class ImportTest {

    /** Wrong password told; then the conflict with the account's own records: the old account's replace them. */
    @Test
    public void oldAccountRecordsReplaceAccountRecords() throws Exception {
        String oldToken = Steps.oldAccount("j4-old@mail.example", "old-pw");
        int oldDay = DateUtils.addDays(DateUtils.today(), -40);
        // The old API takes an absolute path and the bare "OAuth2" scheme. The record lies 40 days
        // back, so the final check can tell it apart from the account's own record of today by the
        // id the import gives it.
        Steps.post("/dym/record/setQueryYmdtl", "ymdata=[{\"date\":" + oldDay + ",\"ymStatus\":1}]", "OAuth2 " + oldToken);
        String token = Steps.account("tel", "13900040031", "secret1");
        Steps.post("record/upload/", "data={\"menses\":[{\"hfid\":\"j4-own\",\"date\":" + DateUtils.today()
                + ",\"type\":1,\"status\":1}]}", token);

        Activity activity = Steps.go(Steps.welcome(), "登录");
        Host.type(activity, R.id.select_account, "13900040031");
        Host.type(activity, R.id.select_password, "secret1");
        // Signs in, picks tab 3 by its index in the TabWidget, then opens the profile and its
        // import entry.
        activity = Steps.go(activity, "登录,tab3,个人资料,导入数据");
        Host.type(activity, R.id.select_mail, "j4-old@mail.example");
        Host.type(activity, R.id.select_password, "old-pw2");
        // old-pw2 is not the registered old-pw, so the server refuses: the toast appears and
        // ImportActivity stays open for another try.
        activity = Steps.go(activity, "开始导入");
        assertEquals("E-mail或密码错误", Host.toast());
        assertEquals(ImportActivity.class, activity.getClass());

        Host.type(activity, R.id.select_password, "old-pw");
        activity = Steps.go(activity, "开始导入");
        // The conflict screen counts the account's own period records, which is the single record
        // uploaded above.
        assertTrue(Host.texts(activity).toString().contains("账户内月经记录1条"));
        activity = Steps.go(activity, "使用账户数据");
        assertEquals(ProfileActivity.class, activity.getClass());
        assertFalse(Host.texts(activity).contains("导入数据"));
        assertTrue(TelvenorApplication.getInstance().getLocalUserProfile().isImport());
        String records = Steps.post("record/download/", null, token);
        // After the choice, the server holds the imported record and no longer the account's own
        // j4-own one; the whole reply serves as the assertion's message.
        assertTrue(records, records.contains("imp" + oldDay + "m") && !records.contains("j4-own"));
    }

    /** Import by the old account's import code into an account without records: no choice to make. */
    @Test
    public void importByCode() throws Exception {
        Steps.oldAccount("j4-code@mail.example", "old-pw");
        Steps.account("tel", "13900040032", "secret1");
        Activity activity = Steps.go(Steps.welcome(), "登录");
        Host.type(activity, R.id.select_account, "13900040032");
        Host.type(activity, R.id.select_password, "secret1");
        activity = Steps.go(activity, "登录,tab3,个人资料,导入数据,使用导入码导入");
        // The import code is read from the stub server, which issued it for the old account. The
        // new account has no records, so the import finishes straight back on the profile screen.
        Host.type(activity, R.id.select_import_code, StubServer.shared().importCode("j4-code@mail.example"));
        activity = Steps.go(activity, "开始导入");
        assertEquals(ProfileActivity.class, activity.getClass());
        assertFalse(Host.texts(activity).contains("导入数据"));
    }
}
