// Stand-in for the Youzan shop SDK (not served on Maven Central): the hosted shop is a vendor service
// that is not rebuilt, so there is no shop session to sync the token into.
package com.youzan.sdk;

import android.content.Context;

public class YouzanSDK {

    public static void sync(Context context, YouzanToken token) {
    }
}
