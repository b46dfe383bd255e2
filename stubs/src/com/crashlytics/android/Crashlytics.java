// Stand-in for the Crashlytics SDK (not served on Maven Central): crash reporting is a vendor
// service. Nothing is collected or sent.
package com.crashlytics.android;

import android.content.Context;

public class Crashlytics {

    public static void start(Context context) {
    }

    public static void setUserIdentifier(String identifier) {
    }
}
