package com.telvenor.ylyh.mall.net.retrofit;

import com.telvenor.library.utils.DeviceUtils;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.datamodel.User;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds one shared OkHttpClient for all Retrofit instances.
 */
public class HttpClientHelper {
    private static OkHttpClient client;
    private static int timeoutSeconds = 60;


    /**
     * Built on the first call and returned unchanged afterwards. The 60-second value goes to all
     * three builder calls, and the header interceptor is attached here.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().a(timeoutSeconds, TimeUnit.SECONDS)
                    .c(timeoutSeconds, TimeUnit.SECONDS)
                    .b(timeoutSeconds, TimeUnit.SECONDS)
                    .a(createHeaderInterceptor()).c();

        }
        return client;
    }

    /**
     * Stamps every outgoing request with the yuid, Authorization, version, app_name and imei
     * values.
     */
    public static Interceptor createHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request;
                // The user is read per request, so a login or logout takes effect on the next
                // call. With no user, yuid is sent as empty text.
                User user = YlyhApplication.getInstance().user;
                Request original = chain.request();
                request = original.f().b("yuid", user == null ? "" : "" + user.suid)
                        .b("Authorization", "OAuth2 YOUR_API_TOKEN")
                        .b("version", "7.0.0")
                        .b("app_name", "ylyh")
                        .b("imei", DeviceUtils.getDeviceId2(YlyhApplication.getInstance().getBaseContext()))
                        .d();
                // Anything other than status 200 is turned into an ApiException instead of being
                // returned.
                Response response = chain.proceed(request);
                response.b("Authorization");
                //失败的时候
                if (response.c() != 200) {
                    logFailedRequest(request, response);
                    throw new ApiException(response.c() + ":网络错误！");
                }
                return response;
            }
        };
    }

    public static void logFailedRequest(Request request, Response response) {
    }
}
