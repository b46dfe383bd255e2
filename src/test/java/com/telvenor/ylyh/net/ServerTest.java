/*
 * Runs the app's ApiClient against the StubServer through sign-up, login and one refused request.
 * Each call is handed a Host.Result, and the test reads what the call delivered into it through
 * Host.await or Host.awaitDone. The steps share one phone number and one form map, so their order
 * matters: the code must be sent before registering, and registering must come before login.
 */
package com.telvenor.ylyh.net;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.entity.Code;
import com.telvenor.ylyh.entity.credits.Credits;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.net.api.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's own client, pointed by ServerConfig at the server stand-in. */
@RunWith(AppRunner.class)
public class ServerTest {

    @Test
    public void registerLoginAndWrongPassword() throws Exception {
        // The same number keys the code lookup in StubServer, so registration uses exactly the
        // code the stub issued for this sendCode call.
        String tel = "13800000001";
        Map<String, String> send = new HashMap<String, String>();
        send.put("tel", tel);
        send.put("img_code", "");
        send.put("imei", "test");
        Host.Result<HttpResult<Code>> sent = new Host.Result<HttpResult<Code>>();
        ApiClient.getInstance().sendCode(send, sent);
        assertEquals(200000, Host.await(sent).getCode());

        Map<String, String> account = new HashMap<String, String>();
        account.put("tel", tel);
        // lastCode only has a value for this number because the sendCode step above ran first.
        account.put("code", StubServer.shared().lastCode(tel));
        account.put("password", "secret1");
        Host.Result<HttpResult<UserProfile>> registered = new Host.Result<HttpResult<UserProfile>>();
        ApiClient.getInstance().register(account, registered);
        assertEquals(200000, Host.await(registered).getCode());

        // Dropping the code turns the registration form into a login form of tel and password
        // only.
        account.remove("code");
        Host.Result<HttpResult<UserProfile>> login = new Host.Result<HttpResult<UserProfile>>();
        ApiClient.getInstance().login(account, login);
        HttpResult<UserProfile> ok = Host.await(login);
        assertEquals(200000, ok.getCode());
        assertEquals(tel, ok.getData().getTel());

        // Only the password changes from the successful login, so the 400101 refusal can come from
        // the password alone.
        account.put("password", "wrong");
        Host.Result<HttpResult<UserProfile>> refused = new Host.Result<HttpResult<UserProfile>>();
        ApiClient.getInstance().login(account, refused);
        assertEquals(400101, Host.await(refused).getCode());
    }

    @Test
    public void errorCodeReachesOnError() throws Exception {
        Host.Result<Credits> result = new Host.Result<Credits>();
        ApiClient.getInstance().fetchCredits(result);
        // The call fails, so the error lands in result.error. awaitDone waits for completion
        // without expecting data. The test signs nobody in first, so the server's message is
        // expected as the exception message.
        Host.awaitDone(result);
        assertTrue(result.error != null && "请先登录".equals(result.error.getMessage()));
    }
}
