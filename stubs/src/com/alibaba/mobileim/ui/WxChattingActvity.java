// Stand-in for the Alibaba mobile IM SDK's chat screen (not served on Maven Central): the IM
// service is a vendor service that is not rebuilt, so the chat screen closes as soon as it opens.
// The manifest declares it with an intent filter for ACTION.
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.os.Bundle;

public class WxChattingActvity extends Activity {
    public static final String ACTION = "com.alibaba.mobileim.action.CHATTING";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
