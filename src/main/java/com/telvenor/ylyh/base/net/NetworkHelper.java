/*
 * Static helpers for networking. getNetworkType and isNetworkConnected query the system
 * ConnectivityManager for the active network, and readEntity reads an HTTP response body as UTF-8
 * text. isResponseOk judges a RESTLoader response, and buildRequestHeaders builds the app name,
 * version and authorization headers. The class keeps no state; header values come from the
 * application singleton's settings.
 */
package com.telvenor.ylyh.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.Base64Util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

public class NetworkHelper {
	
	// 其他类型网络
	public static final int NETWORK_OTHER = 1000;
	// 未联网（移动网络也返回此值）
	public static final int NETWORK_NONE = 1001;
	// 离线（未联网）
	public static final int NETWORK_OFFLINE = NETWORK_NONE;
	// wifi 网络
	public static final int NETWORK_WIFI = 1002;
	
	private static final String TAG = AppLogger.getTag(NetworkHelper.class);
	
	/**
	 * Returns NETWORK_NONE when there is no ConnectivityManager, no active network, or the active
	 * network is not available; otherwise the active network's type picks one of the constants
	 * above.
	 */
	public static int getNetworkType(Context context) {
		int type = NETWORK_NONE;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (cm == null) return type;
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) return type;
		
		if (info.isAvailable()) {
			switch (info.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				type = NETWORK_WIFI;
				break;
			case ConnectivityManager.TYPE_MOBILE:
				type = NETWORK_NONE;
				break;
			default:
				type = NETWORK_OTHER;
				break;
			}
		}
		
		return type;
	}
	
	/**
	 * Gives false when there is no manager or no active network, so callers need no null checks.
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean isConnected = false;
		
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (cm == null) return isConnected;
		NetworkInfo info = cm.getActiveNetworkInfo();
		
		if (info == null) return isConnected;
		isConnected = info.isConnected();
		
		return isConnected;
	}
	
	public static String readEntity(HttpEntity entity) {
		// getContentLength is -1 when the length is unknown. Zero, negative or over-10000 values
		// fall back to 10000, which sizes both the StringBuffer and the read buffer. This caps
		// only the chunk size: the loop reads to end of stream, so a 50000-char body arrives in
		// chunks of at most 10000.
		int contentLength = (int) entity.getContentLength();
		if (contentLength <= 0 || contentLength > 10000) { // 设定最大
			contentLength = 10000;
		}
		StringBuffer sb = new StringBuffer(contentLength);
		InputStreamReader reader = null;
		// Any failure is logged and the text read so far is returned, possibly empty; the finally
		// block closes the reader on every path.
		try {
			reader = new InputStreamReader(entity.getContent(), "UTF-8");
			char[] buffer = new char[contentLength];
			int len;
			while ((len = reader.read(buffer, 0, buffer.length)) > 0) {
				sb.append(buffer, 0, len);
			}
		} catch (UnsupportedEncodingException e) {
			AppLogger.logError(TAG, e.getMessage());
		} catch (IllegalStateException e) {
			AppLogger.logError(TAG, e.getMessage());
		} catch (IOException e) {
			AppLogger.logError(TAG, e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					AppLogger.logError(TAG, e.getMessage());
				}
			}
		}
		return sb.toString();
	}

	public static boolean isResponseOk(RESTLoader.RESTResponse resp) {
		String data = resp.getData();
		int code = resp.getCode();
		// False only when the body is empty and the code is not 200: an empty body with 200 gives
		// true, and so does a non-empty body with 500.
		return (TextUtils.isEmpty(data) && code != 200) ? false : true;
	}
	
	public static Map<String, String> buildRequestHeaders(Context context, boolean auth) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("appname", context.getString(R.string.appname_telvenor));
		headers.put("version", YlyhApplication.getInstance().settings.getAppVersion());
		
		// Basic 认证的内容为 base64 编码
		String authorization = "Basic ";
		// With auth the header carries the stored access token; without it, the Basic value is the
		// Base64 of id and secret joined by a colon.
		if (auth) {
			authorization = "OAuth2 " + YlyhApplication.getInstance().settings.getAccessToken();
		} else {
			String appID = "YOUR_APP_ID";
			String appSecret = "YOUR_APP_SECRET";
			String authToken = Base64Util.encode((appID + ":" + appSecret).getBytes());
			authorization += authToken;
		}

		headers.put("AUTHORIZATION", authorization);
		return headers;
	}
}
