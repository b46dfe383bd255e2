/*
 * Drives a held method's page through Robolectric the way a user would, and checks what each path
 * leaves behind: the day's finish record and finish view, the play screen's steps and timer, the
 * posted feeling and its vote, and the saved reminder with its alarm. Each test first signs a user
 * in and holds a method by its id. It then hands that method to the activity in the intent extra
 * the page reads. Later checks read state back through the record utility, the repository, the
 * REST loader or the scheduled alarm, not only from the screen.
 */
package com.telvenor.ylyh.prep;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.MethodDetailActivity;
import com.telvenor.ylyh.base.activity.MethodSettingsActivity;
import com.telvenor.ylyh.base.activity.TreatmentActivity;
import com.telvenor.ylyh.base.activity.TreatmentPlayActivity;
import com.telvenor.ylyh.base.activity.WriteFeelActivity;
import com.telvenor.ylyh.base.fragment.FinishMethodView;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.TreatmentRecordUtil;
import com.telvenor.ylyh.base.util.TreatmentRepository;
import com.telvenor.ylyh.datamodel.Things;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A held method's page (TreatmentActivity) as today's list opens it, its playback, feelings and votes. */
@RunWith(AppRunner.class)
public class TreatmentTest {

    /**
     * Today as the yyyyMMdd key that the record lookups below are asked with, taken from the
     * device clock in the default zone.
     */
    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /** "完成" records today's finish; the page opened again shows the method finished for today. */
    @Test
    public void finishingTodayIsRecorded() throws Exception {
        YlyhApplication app = Prep.user("A", Prep.FIVE_FOUND);
        Things method = Prep.hold("302");
        Activity page = Prep.start(TreatmentActivity.class, new Intent().putExtra("things", method));
        assertTrue(Prep.shows(page, "疏通经络，缓解痛经"));
        // No record exists yet, so the later true can only come from the tap.
        assertFalse(TreatmentRecordUtil.hasTreatmentRecord(app, "302", today()));
        page = Prep.tap(page, "完成");
        assertTrue(TreatmentRecordUtil.hasTreatmentRecord(app, "302", today()));
        // The finish tap also adds the finish fragment under its tag; the cast is needed because
        // only the support activity has that fragment manager.
        assertTrue(((android.support.v4.app.FragmentActivity) page).getSupportFragmentManager()
                .findFragmentByTag(FinishMethodView.TAG) != null);
        // A fresh page for the same method must read today's record on its own: the finish layout
        // shows and the finish button is hidden.
        page = Prep.start(TreatmentActivity.class, new Intent().putExtra("things", method));
        assertTrue(page.findViewById(R.id.layout_finish).isShown());
        assertFalse(page.findViewById(R.id.btn_finish).isShown());
    }

    /** "开始" plays the steps; the how-to opens from the timer; when the time runs out the method is finished. */
    @Test
    public void guidedPlaybackFinishesTheMethod() throws Exception {
        YlyhApplication app = Prep.user("A", Prep.FIVE_FOUND);
        Activity page = Prep.start(TreatmentActivity.class, new Intent().putExtra("things", Prep.hold("308")));
        Activity play = Prep.tap(page, "开始");
        assertEquals(TreatmentPlayActivity.class, play.getClass());
        // The play screen counts steps from one, and this method has two.
        assertTrue(Prep.shows(play, "第1步（共2步）"));
        assertTrue(Prep.shows(play, "肚脐下三寸"));
        // Tapping the timer text opens the how-to; finishing it returns to the play screen, whose
        // timer keeps running on the main looper.
        Activity howTo = Prep.tap(play, R.id.text_time);
        assertEquals(MethodDetailActivity.class, howTo.getClass());
        howTo.finish();
        // idleFor moves the paused main looper's clock forward: 32 s reach step two, and a further
        // 602 s end the method.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertTrue(Prep.shows(play, "第2步（共2步）"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(602));
        assertTrue(play.isFinishing());
        // Settling after the play screen finishes brings the page back to the front, where the
        // finish layout now shows.
        Host.settle(play);
        assertTrue(TreatmentRecordUtil.hasTreatmentRecord(app, "308", today()));
        assertTrue(page.findViewById(R.id.layout_finish).isShown());
    }

    /**
     * After finishing, "写感受" posts a feeling, shared to WeChat friends too, that shows among the page's comments;
     * a vote on it is kept.
     */
    @Test
    public void feelingIsPostedSharedAndVoted() throws Exception {
        Prep.user("A", Prep.FIVE_FOUND);
        Activity page = Prep.start(TreatmentActivity.class, new Intent().putExtra("things", Prep.hold("302")));
        Prep.tap(page, "完成");
        Activity feel = Prep.tap(page, "确定");
        assertEquals(WriteFeelActivity.class, feel.getClass());
        Host.type(feel, R.id.feelcontent, "按完很舒服");
        Prep.tap(feel, "分享到朋友圈");
        // The share result is set only for the tap that posts. The finally clears it, so no other
        // test gets a canned WeChat result, even when the tap throws.
        UMShareAPI.setTestResult(SHARE_MEDIA.WEIXIN, new java.util.HashMap<String, String>());
        Activity back;
        try {
            back = Prep.tap(feel, R.id.btn_ok);
        } finally {
            UMShareAPI.setTestResult(SHARE_MEDIA.WEIXIN, null);
        }
        // The toast text begins with a space, so the match must include it.
        assertTrue(Prep.toasts().contains(" 分享成功"));
        assertEquals(page, back);
        assertTrue(Prep.shows(page, "按完很舒服"));
        assertTrue(Prep.shows(page, "1人评价"));
        Prep.tap(page, R.id.votebutton);
        assertTrue(Prep.shows(page, "取消赞"));

        // The comment list is asked of the server directly, for the same treatment id, to see that
        // the feeling and the vote were stored and not only drawn; the list itself is the failure
        // message.
        Bundle params = new Bundle();
        params.putString("treatment_id", "302");
        String list = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.GET, Uri.parse("http://hi.example/dym/comment/list"),
                params, true, "test").getData();
        assertTrue(list, list.contains("\"content\":\"按完很舒服\"") && list.contains("\"isVoted\":true"));
    }

    /** Reminder settings as today's list opens them: the reminder turned on at 21:15 is saved and its alarm set. */
    @Test
    public void reminderSettingsSetTheMethodsAlarm() throws Exception {
        Prep.user("A", Prep.FIVE_FOUND);
        Things walk = Prep.hold("301");
        // The method starts with no reminder, so the later true comes from these taps.
        assertFalse(walk.is_remind);
        Activity settings = Prep.start(MethodSettingsActivity.class, new Intent().putExtra("task", walk));
        Prep.tap(settings, R.id.notification_check);
        Prep.tap(settings, R.id.changedotimelayout);
        Prep.wheel(settings, R.id.time_hour, 21);
        // Wheel indexes are not always the value shown: hour index 21 shows as 21, but minute
        // index 3 shows as 15.
        Prep.wheel(settings, R.id.time_minute, 3);
        Prep.tap(settings, R.id.btn_ok);
        assertTrue(Prep.shows(settings, "21:15"));
        Prep.tap(settings, R.id.header_btn_left);
        assertTrue(settings.isFinishing());
        Things saved = TreatmentRepository.loadThings("301", "jiankangrenwu");
        assertTrue(saved.is_remind);
        assertEquals("21:15", saved.hour + ":" + saved.minute);
        java.util.Calendar at = java.util.Calendar.getInstance();
        // The alarm is found by the treatment key plus the method id, and its trigger time is read
        // back in the default zone.
        at.setTimeInMillis(Prep.alarm("treatment:301").triggerAtTime);
        // Compares minutes after midnight, 21 * 60 + 15 = 1275, so the alarm's date does not
        // matter.
        assertEquals(21 * 60 + 15, at.get(java.util.Calendar.HOUR_OF_DAY) * 60 + at.get(java.util.Calendar.MINUTE));
    }
}
