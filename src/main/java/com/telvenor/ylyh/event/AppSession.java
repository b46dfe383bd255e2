package com.telvenor.ylyh.event;

import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.entity.push.PushBean;
import com.telvenor.ylyh.entity.user.UserProfile;

/**
 * The main screen's view of the session: the pending push, the user, the stored record-panel
 * state, and leaving the app. An instance is also posted when the main tab changes.
 */
public class AppSession {
    private static int recordButtonState;

    /**
     * The record-panel state stored by the last session.
     */
    public static int loadSetting() {
        return AppSettings.getInstance().getRecordButtonState();
    }

    public static void applySetting(int state) {
        recordButtonState = state;
    }

    public static void setRecordButtonState(int state) {
        recordButtonState = state;
        AppSettings.getInstance().setRecordButtonState(state);
    }

    public static PushBean getPushBean() {
        return TelvenorApplication.getInstance().getPushBean();
    }

    public static void setPushBean(PushBean pushBean) {
        TelvenorApplication.getInstance().setPushBean(pushBean);
    }

    public static UserProfile getUserProfile() {
        return TelvenorApplication.getInstance().getUserProfile();
    }

    public static void onAppExit() {
        TelvenorApplication.getInstance().exitApp();
    }
}
