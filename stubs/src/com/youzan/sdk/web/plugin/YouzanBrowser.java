// Stand-in for the Youzan shop SDK's browser (not served on Maven Central, older SDK line): the
// hosted shop is a vendor service that is not rebuilt. This is a plain WebView that loads the URLs
// it is given; no shop page script runs here to raise the subscribed events.
package com.youzan.sdk.web.plugin;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.youzan.sdk.event.AbsAuthEvent;
import com.youzan.sdk.event.AbsChooserEvent;
import com.youzan.sdk.event.AbsShareEvent;

public class YouzanBrowser extends WebView implements YouzanClient {

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void subscribe(AbsAuthEvent event) {
    }

    @Override
    public void subscribe(AbsChooserEvent event) {
    }

    @Override
    public void subscribe(AbsShareEvent event) {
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
    public boolean isReceiveFileForWebView(int requestCode, Intent data) {
        return false;
    }
}
