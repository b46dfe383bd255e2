package com.telvenor.library.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {
	/**
	 * Off by default; nothing is logged until setEnabled(true). Null or empty messages are always
	 * dropped.
	 */
	private static  boolean enabled =false;


	public static boolean isEnabled() {
		return enabled;
	}


	public static void setEnabled(boolean enabled) {
		LogUtils.enabled = enabled;
	}

	public static String makeTag(Class<?> cls) {
		return "telvenor_" + cls.getSimpleName();
	}

	public static String makeLogTag(Class<?> cls) {
		return makeTag(cls);
	}

	public static void log(String tag, String info) {
		debug(tag, info);
	}

	public static void d(String tag, String info) {
		debug(tag, info);
	}

	public static void e(String tag, String info) {
		error(tag, info);
	}

	/**
	 * Log information in verbose mode.
	 * 
	 * @param tag
	 *            Tag.
	 * @param info
	 *            Info.
	 */
	public static void verbose(String tag, String info) {
		if (enabled&&!TextUtils.isEmpty(info)) {
			Log.v(tag, info);
		}
	}

	/**
	 * Log information in debug mode.
	 * 
	 * @param tag
	 *            Tag.
	 * @param info
	 *            Info.
	 */
	public static void debug(String tag, String info) {
		if (enabled&&!TextUtils.isEmpty(info)) {
			Log.d(tag, info);
		}
	}

	/**
	 * Log information in information mode.
	 * 
	 * @param tag
	 *            Tag.
	 * @param info
	 *            Info.
	 */
	public static void info(String tag, String info) {
		if (enabled&&!TextUtils.isEmpty(info)) {
			
	        // Splits into 1000-character pieces, e.g. 2500 characters logs 0-1000, 1000-2000 and
	        // 2000-2500. A length that is an exact multiple of 1000 ends with an empty piece.
	        for (int i = 0; i <= info.length() / 1000; i++) {
	            int start = i * 1000;
	            int end = (i + 1) * 1000;
	            end = end > info.length() ? info.length() : end;
	            Log.i(tag, info.substring(start, end));
	        }			
		}
	}

	/**
	 * Log information in warning mode.
	 * 
	 * @param tag
	 *            Tag.
	 * @param info
	 *            Info.
	 */
	public static void warn(String tag, String info) {
		if (enabled&&!TextUtils.isEmpty(info)) {
			
	        for (int i = 0; i <= info.length() / 1000; i++) {
	            int start = i * 1000;
	            int end = (i + 1) * 1000;
	            end = end > info.length() ? info.length() : end;
	            Log.w(tag, info.substring(start, end));
	        }
		}
	}

	/**
	 * Log information in error mode.
	 * 
	 * @param tag
	 *            Tag.
	 * @param info
	 *            Info.
	 */
	public static void error(String tag, String info) {
		if (enabled&&!TextUtils.isEmpty(info)) {
			Log.e(tag, info);
		}
	}

	/**
	 * The throwable is logged only when info is non-empty.
	 */
	public static void errorWithException(String tag, String info, Throwable throwable) {
		if (enabled&&!TextUtils.isEmpty(info)) {
			Log.e(tag, info, throwable);
		}
	}
}
