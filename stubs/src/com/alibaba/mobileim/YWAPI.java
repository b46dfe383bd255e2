// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): hands out the IM kit of a
// signed-in user.
package com.alibaba.mobileim;

public class YWAPI {

    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        return new YWIMKit();
    }
}
