/*
 * Robolectric tests of the partner module. Accounts are created through OldUser, and profileOf
 * reads an account's profile from the server under that account's own token. A link counts as made
 * when each profile carries a partner object with the other account's uid. The tests cover
 * entering a code, which succeeds once and is refused the second time. They also check that a code
 * waits for an avatar, and that a love message picked on the show-love page reaches the partner's
 * inbox.
 */
package com.telvenor.ylyh.oldhome;

import android.app.Activity;
import android.content.Intent;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.InviteSendActivity;
import com.telvenor.ylyh.base.activity.LinkManfriendActivity;
import com.telvenor.ylyh.base.activity.ShowLoveActivity;
import com.telvenor.ylyh.base.activity.UploadHeaderPicActivity;
import com.telvenor.ylyh.base.activity.VerifyInvitationCodeActivity;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.UserLoader;
import com.telvenor.ylyh.model.ResultContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The partner (xman) module: linking by invitation code, and showing love to the partner. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PartnerTest {

    /**
     * OldUser.call swaps in the given token for this one request and restores the device's own
     * token afterwards.
     */
    private static String profileOf(ResultContent account) {
        return OldUser.call(account.accesstoken, RESTLoader.HTTPVerb.GET, "/dym/record/getinfo", null);
    }

    /** She types his invitation code (link partner → enter code); the server links the two accounts. */
    @Test
    public void invitationCodeLinksTwoAccounts() throws Exception {
        ResultContent him = OldUser.account("link", "小明");
        ResultContent her = OldUser.signIn("code");
        // With an avatar set, confirming sends the code; codeWaitsForAnAvatar shows the path
        // without one.
        YlyhApplication.getInstance().user.avatar = "http://img.example/her.png";

        Activity link = Host.settle(Host.launch(new Intent(RuntimeEnvironment.getApplication(), LinkManfriendActivity.class)));
        assertTrue(Host.click("输入邀请码", link));
        Activity verify = Host.settle(link);
        Host.type(verify, R.id.redeemCodeEditText, OldHomeTest.codeOf(him));
        assertTrue(Host.click("确定", verify));
        // Success moves on to InviteSendActivity and shows the success toast.
        assertEquals(InviteSendActivity.class, Host.settle(verify).getClass());
        assertEquals("关联成功", Host.toast());
        // The link is recorded in both directions: each profile's partner user_id is the other
        // account's uid.
        assertTrue(profileOf(him).contains("\"partner\":{\"user_id\":\"" + her.uid + "\""));
        assertTrue(profileOf(her).contains("\"partner\":{\"user_id\":\"" + him.uid + "\""));

        // the same code again: the server's refusal is shown and the screen stays
        verify = Host.settle(Host.launch(new Intent(RuntimeEnvironment.getApplication(), VerifyInvitationCodeActivity.class)
                .putExtra("invitationcode", OldHomeTest.codeOf(him))));
        assertTrue(Host.click("确定", verify));
        // settle returning the same activity means nothing was launched after the refusal.
        assertEquals(verify, Host.settle(verify));
        assertEquals("邀请码无效或已被使用", Host.toast());
    }

    /** Without an avatar the code is not sent: the avatar upload opens first. */
    @Test
    public void codeWaitsForAnAvatar() throws Exception {
        ResultContent him = OldUser.account("wait", "小明");
        // signIn builds a fresh User with no avatar.
        OldUser.signIn("noavatar");
        Activity verify = Host.settle(Host.launch(new Intent(RuntimeEnvironment.getApplication(), VerifyInvitationCodeActivity.class)
                .putExtra("invitationcode", OldHomeTest.codeOf(him))));
        assertTrue(Host.click("确定", verify));
        assertEquals(UploadHeaderPicActivity.class, Host.settle(verify).getClass());
        assertEquals("请先上传头像！", Host.toast());
        // His profile has no partner object, which shows the code never reached the server.
        assertTrue(!profileOf(him).contains("\"partner\""));
    }

    /** A love message picked on the show-love page reaches the partner's inbox. */
    @Test
    public void showLoveReachesThePartner() throws Exception {
        ResultContent him = OldUser.account("love", "小明");
        ResultContent her = OldUser.signIn("lover");
        android.os.Bundle redeem = new android.os.Bundle();
        redeem.putString("redeemCode", OldHomeTest.codeOf(him));
        // Here she redeems his code, the reverse of the home test; refreshPartner then loads him
        // from her profile so the show-love page has someone to address.
        OldUser.call(her.accesstoken, RESTLoader.HTTPVerb.POST, "/dym/moduleperms/redeem", redeem);
        UserLoader.refreshPartner(profileOf(her));

        Activity love = Host.settle(Host.launch(new Intent(RuntimeEnvironment.getApplication(), ShowLoveActivity.class)));
        // The send button names the partner by his nickname, which proves the partner was loaded.
        assertTrue(Host.texts(love).contains("发送给小明"));
        assertTrue(Host.click("今天辛苦了，抱抱你", love));
        Host.settle(love);
        // Picking a message opens a confirmation; only this second click sends it.
        assertTrue(Host.click("确定", love));
        Host.settle(love);
        // Read with his token, so the message is checked in the partner's own inbox.
        String inbox = OldUser.call(him.accesstoken, RESTLoader.HTTPVerb.GET, "/dym/notification/list", null);
        assertTrue(inbox, inbox.contains("\"type\":\"showlove\"") && inbox.contains("今天辛苦了，抱抱你"));
    }
}
