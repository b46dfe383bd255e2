/*
 * Runs one HTTP request through HttpURLConnection on a background thread and keeps the
 * RESTResponse for later deliveries. The loader callbacks cache the last result and reload only
 * when nothing is cached or the content has changed. The static excuteRequest methods reach the
 * same execute path directly, always with multipart off. execute builds the URL and body from the
 * Bundle, adds the headers and user agent, and turns any IOException into a code-0 response.
 */
package com.telvenor.ylyh.base.net;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.MultipartParser;
import com.telvenor.ylyh.model.MultipartContent;
import com.telvenor.ylyh.net.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Loader for one request of the older version to its server. GET sends the params in the query,
 * POST as a form (or, for a multipart request, a "key:file path" value as a file part named key).
 * Requests carry NetworkHelper's headers, and go to the server the one address setting names.
 */
public class RESTLoader extends AsyncTaskLoader<RESTLoader.RESTResponse> {
    private static final String TAG = Logger2.getTag(RESTLoader.class);
    private static final String BOUNDARY = "----ylyhFormBoundary";

    public enum HTTPVerb {
        GET,
        POST
    }

    /**
     * HTTP status code (0 when the request could not be made) and body text.
     */
    public static class RESTResponse {
        private int code;
        private String data;

        public RESTResponse(int code, String data) {
            this.code = code;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getData() {
            return data;
        }
    }

    /**
     * These request settings are fixed at construction, so every reload repeats the same request.
     */
    private HTTPVerb verb;
    private Uri action;
    private Bundle params;
    private boolean auth;
    private boolean multipart;
    /**
     * The last delivered result, kept so that a restart can deliver it again without a new
     * request.
     */
    private RESTResponse response;

    public RESTLoader(Context context, HTTPVerb verb, Uri action, Bundle params) {
        this(context, verb, action, params, true);
    }

    public RESTLoader(Context context, HTTPVerb verb, Uri action, Bundle params, boolean auth) {
        this(context, verb, action, params, auth, false);
    }

    public RESTLoader(Context context, HTTPVerb verb, Uri action, Bundle params, boolean auth, boolean multipart) {
        super(context);
        this.verb = verb;
        this.action = action;
        this.params = params;
        this.auth = auth;
        this.multipart = multipart;
    }

    @Override
    public RESTResponse loadInBackground() {
        // The user agent is read from the application's settings when the load runs, so a version
        // saved after construction is still used.
        return execute(verb, action, params, auth, YlyhApplication.getInstance().settings.getUserAgent(),
                getContext(), multipart);
    }

    @Override
    public void deliverResult(RESTResponse data) {
        response = data;
        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        // A cached result is handed over at once. A new request runs only when nothing is cached
        // or onContentChanged has been signalled.
        if (response != null) {
            deliverResult(response);
        }
        if (response == null || takeContentChanged()) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        // The cache is dropped after cancelling, so the next start always issues a fresh request.
        response = null;
    }

    public static RESTResponse excuteRequest(HTTPVerb verb, Uri action, Bundle params, boolean auth, String userAgent) {
        return excuteRequest(verb, action, params, auth, userAgent, YlyhApplication.getInstance());
    }

    public static RESTResponse excuteRequest(HTTPVerb verb, Uri action, Bundle params, boolean auth, String userAgent, Context context) {
        return execute(verb, action, params, auth, userAgent, context, false);
    }

    private static RESTResponse execute(HTTPVerb verb, Uri action, Bundle params, boolean auth, String userAgent,
                                        Context context, boolean multipart) {
        HttpURLConnection connection = null;
        try {
            // The action is resolved against the configured server first, and then a GET query is
            // appended. Example: if the resolved URL ends in "?x=1" and the params are k=v, the
            // URL ends in "?x=1&k=v"; without an existing "?" it gets "?k=v".
            String url = ServerConfig.url(action.toString());
            String query = encodeParams(params);
            if (verb == HTTPVerb.GET && query.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts are in milliseconds: 15 seconds to connect and 30 to read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            for (Map.Entry<String, String> header : NetworkHelper.buildRequestHeaders(context, auth).entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (!TextUtils.isEmpty(userAgent)) {
                // Set after the shared headers, so it replaces any User-Agent those headers
                // included.
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (verb == HTTPVerb.POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                byte[] body;
                if (multipart) {
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    body = buildMultipart(params);
                } else {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    // For a plain POST, the same encoded query string that GET would use becomes
                    // the body.
                    body = query.getBytes("UTF-8");
                }
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            // Responses with status 400 and above carry their body on the error stream. A null
            // stream gives an empty body rather than a failure.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new RESTResponse(code, in == null ? "" : new String(readAll(in), "UTF-8"));
        } catch (IOException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
            // Any I/O failure, including a refused connection or a timeout, yields code 0 with
            // null data. This differs from the empty string returned for a reply with no body.
            return new RESTResponse(0, null);
        } finally {
            if (connection != null) {
                // The connection is released on both the success and the failure paths.
                connection.disconnect();
            }
        }
    }

    private static String encodeParams(Bundle params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                // Null values are skipped entirely, and other values are converted with
                // String.valueOf. Example: {page: 2, q: "a b"} encodes as page=2&q=a+b, in the
                // Bundle's key order.
                if (value == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static byte[] buildMultipart(Bundle params) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (params != null) {
            for (String key : params.keySet()) {
                String value = String.valueOf(params.get(key));
                MultipartContent content = MultipartParser.parseMultipartContent(value);
                // The parsed value is treated as a path. It becomes a file part only when that
                // path names an existing regular file; otherwise the raw Bundle value is sent as a
                // text field named by the Bundle key.
                File file = content.value == null ? null : new File(content.value);
                out.write(("--" + BOUNDARY + "\r\n").getBytes("UTF-8"));
                if (file != null && file.isFile()) {
                    out.write(("Content-Disposition: form-data; name=\"" + content.key + "\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    // readAll closes the file stream after copying it.
                    out.write(readAll(in));
                } else {
                    out.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n" + value).getBytes("UTF-8"));
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
        }
        // The closing boundary ends with two dashes. It is written even when there are no params,
        // which gives a body that holds only the terminator.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // Copies 4 KB chunks until read reports the end of the stream, then closes the stream, so
        // callers must not reuse it.
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }
}
