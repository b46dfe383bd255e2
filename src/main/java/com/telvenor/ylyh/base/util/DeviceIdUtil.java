package com.telvenor.ylyh.base.util;

import com.telvenor.library.utils.Md5Utils;

/**
 * One hash (Md5Utils.md5: lowercase hex MD5) under the names the older version's callers use:
 * passwords (applied twice), device ids, the error-log sign and image cache file names.
 */
public class DeviceIdUtil {

    public static String encode(String value) {
        return Md5Utils.md5(value);
    }

    public static String encodeString(String value) {
        return encode(value);
    }

    public static String encodeDeviceId(String value) {
        return encode(value);
    }

    public static String encrypt(String value) {
        return encode(value);
    }

    public static String digest(String value) {
        return encode(value);
    }

    public static String hashValue(String value) {
        return encode(value);
    }

    public static String toFileKey(String url) {
        return encode(url);
    }

    public static String toFileName(String url) {
        return encode(url);
    }
}
