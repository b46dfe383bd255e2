/*
 * Lazily builds one shared OkHttpClient with 60-second connect, write and read timeouts. Its
 * interceptor stamps each request with user id, authorization, version, app name and device id
 * headers. It stores any Authorization header in the reply as the session id, then closes any
 * reply whose status is not 200 and throws an ApiException.
 */
package com.telvenor.ylyh.net.retrofit;

import com.telvenor.library.utils.DeviceUtils;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.datamodel.User;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientHelper {
    private static OkHttpClient client;
    private static int timeoutSeconds = 60;


    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .addInterceptor(createHeaderInterceptor()).build();

        }
        return client;
    }

    public static Interceptor createHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request;
                User user = YlyhApplication.getInstance().user;
                Request original = chain.request();
                // header() replaces any header of the same name set earlier by the caller. With no
                // logged-in user, an empty yuid is sent.
                request = original.newBuilder().header("yuid", user == null ? "" : "" + user.suid)
                        .header("Authorization", TelvenorApplication.getInstance().getAuthorization())
                        .header("version", "7.0.0")
                        .header("app_name", "ylyh")
                        .header("imei", DeviceUtils.getDeviceId2(YlyhApplication.getInstance().getBaseContext()))
                        .build();
                Response response = chain.proceed(request);
                // A login reply carries the new session token in this header.
                String token = response.header("Authorization");
                // Runs for every reply and before the status check, so a failed reply that carries
                // the header still updates the session id.
                if (token != null) {
                    TelvenorApplication.getInstance().setSessionId(token);
                }
                //失败的时候
                if (response.code() != 200) {
                    // Any status other than exactly 200 fails, e.g. 404 yields "404:网络错误！". The
                    // reply is closed before the throw so its connection is released.
                    logFailedRequest(request, response);
                    response.close();
                    throw new ApiException(response.code() + ":网络错误！");
                }
                return response;
            }
        };
    }

    public static void logFailedRequest(Request request, Response response) {
    }
}
