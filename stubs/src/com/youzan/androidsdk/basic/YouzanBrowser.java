// Stand-in for the Youzan shop SDK's browser (not served on Maven Central): the hosted shop is a
// vendor service that is not rebuilt. This is a plain WebView that loads the URLs it is given.
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;

public class YouzanBrowser extends WebView {

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Goes back one page when there is one; false when the history is at its start.
     */
    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /**
     * The browser opens no file chooser of its own, so no chosen file is waiting for a result.
     */
    public boolean receiveFile(int requestCode, Intent data) {
        return false;
    }
}
