package com.telvenor.ylyh.utils;

import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.net.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/**
 * Keeps the signed-in user's profile in step with the server: the cycle fields edited on the
 * device (birthday, cycle and period length, last period) go up, and the server's copy replaces
 * the stored one. The five method names callers use all do this; the observer (may be null) gets
 * the profile too.
 */
public class CacheHelper {
    private static CacheHelper instance;

    public static synchronized CacheHelper getInstance() {
        if (instance == null) {
            instance = new CacheHelper();
        }
        return instance;
    }

    public void refresh() {
        refresh(null);
    }

    public void refresh(final Observer<UserProfile> observer) {
        final TelvenorApplication application = TelvenorApplication.getInstance();
        if (application.getUserProfile() == null) {
            return;
        }
        UserProfile profile = application.getUserProfile();
        Map<String, String> params = profile.isProfilePerfect() ? profileParams(profile)
                : new HashMap<String, String>();
        ApiClient.getInstance().updateProfile(params, new Observer<UserProfile>() {
            @Override
            public void onCompleted() {
                if (observer != null) {
                    observer.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (observer != null) {
                    observer.onError(e);
                }
            }

            @Override
            public void onNext(UserProfile profile) {
                if (profile != null && application.getUserProfile() != null
                        && profile.getUid() == application.getUserProfile().getUid()) {
                    application.updateUserProfile(profile);
                }
                if (observer != null) {
                    observer.onNext(profile);
                }
            }
        });
    }

    /**
     * The cycle fields the server keeps: birthday, cycle and period length, last period.
     */
    public static Map<String, String> profileParams(UserProfile profile) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("birthday", profile.getRealBirthday());
        params.put("cycle_length", profile.getRealCycleLength() + "");
        params.put("menstruation_length", profile.getRealMenstruationLength() + "");
        params.put("lastymday", profile.getLastYmday() + "");
        return params;
    }

    public void reset(Observer<UserProfile> observer) {
        refresh(observer);
    }

    public void updateProfile(Observer<UserProfile> observer) {
        refresh(observer);
    }

    public void setUserCache(Observer<UserProfile> observer) {
        refresh(observer);
    }
}
