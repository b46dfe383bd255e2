/*
 * Hex-encodes the MD5 digest of a string's UTF-8 bytes; null input or any failure yields null.
 */
package com.telvenor.library.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String md5(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(string.getBytes("UTF-8"));
            StringBuilder hashString = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Pads bytes below 0x10 so each takes two characters, e.g. 0x0a gives "0a" and not
                // "a", keeping the result 32 characters long.
                if ((b & 0xFF) < 0x10) {
                    hashString.append("0");
                }
                hashString.append(Integer.toHexString(b & 0xFF));
            }
            return hashString.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        } catch (Exception e) {
        }
        return null;
    }
    public static String md5Upper(String string) {
        return md5(string)!=null?md5(string).toUpperCase():null;
    }
}
