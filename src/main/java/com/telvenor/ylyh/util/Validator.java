package com.telvenor.ylyh.util;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks of form input: mainland phone numbers, 6-digit codes, e-mail and ID card numbers.
 */
public class Validator {

    public static boolean isPhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && text.matches("^1\\d{10}$");
    }

    public static boolean isMobile(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isVerifyCode(String text) {
        return !TextUtils.isEmpty(text) && text.matches("^\\d{6}$");
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * 15 digits, or 17 digits and a digit or X.
     */
    public static boolean isIdNumber(String text) {
        return !TextUtils.isEmpty(text) && text.matches("^(\\d{15}|\\d{17}[\\dXx])$");
    }
}
