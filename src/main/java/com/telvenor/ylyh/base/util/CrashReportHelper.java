package com.telvenor.ylyh.base.util;

import com.crashlytics.android.Crashlytics;
import com.telvenor.ylyh.base.YlyhApplication;

/**
 * Tells the crash reporter who the signed-in user is.
 */
public class CrashReportHelper {

    public static void reportUserToCrashlytics() {
        YlyhApplication application = YlyhApplication.getInstance();
        if (application.user != null) {
            Crashlytics.setUserIdentifier(application.user.suid);
        }
    }
}
