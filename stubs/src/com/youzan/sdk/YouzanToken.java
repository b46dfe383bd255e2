// Stand-in for the Youzan shop SDK (not served on Maven Central): the shop session the app's server
// hands out (access token and the shop cookie).
package com.youzan.sdk;

import org.json.JSONObject;

public class YouzanToken {
    private final String accessToken;
    private final String cookieKey;
    private final String cookieValue;

    public YouzanToken(JSONObject json) {
        accessToken = json.optString("access_token");
        cookieKey = json.optString("cookie_key");
        cookieValue = json.optString("cookie_value");
    }
}
