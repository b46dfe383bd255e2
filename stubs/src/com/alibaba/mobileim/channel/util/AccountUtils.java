// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): account id helpers. An IM
// id carries an app prefix of 8 characters before the user's own id.
package com.alibaba.mobileim.channel.util;

public class AccountUtils {
    private static final int PREFIX_LENGTH = 8;

    public static String getShortUserID(String longUserId) {
        if (longUserId == null || longUserId.length() <= PREFIX_LENGTH) {
            return longUserId;
        }
        return longUserId.substring(PREFIX_LENGTH);
    }
}
