// Stand-in for the Alibaba Baichuan feedback SDK (not served on Maven Central): the hosted feedback
// chat is a vendor service that is not rebuilt, so no feedback page opens.
package com.alibaba.sdk.android.feedback.impl;

public class FeedbackAPI {

    public static void openFeedbackActivity() {
    }
}
