package com.telvenor.ylyh.mvp.presenter;

import android.text.TextUtils;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.db.manager.MensesRecordManager;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.entity.user.UserYMRecord;
import com.telvenor.ylyh.mvp.view.AddInfoMvpView;
import com.telvenor.ylyh.net.api.ApiClient;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.utils.CacheHelper;

import rx.Observer;

/**
 * Saves the first profile data: birthday, cycle length, period length ("28天" as shown) and the
 * start of the last period, which is also recorded as a period start.
 */
public class AddInfoPresenter extends BasePresenter<AddInfoMvpView> {

    public void saveInfo(String birthday, String cycle, String mensesDays, String lastMenses) {
        if (TextUtils.isEmpty(birthday) || TextUtils.isEmpty(cycle) || TextUtils.isEmpty(mensesDays)
                || TextUtils.isEmpty(lastMenses)) {
            ToastUtils.showToast(context, "请填写完整的信息");
            return;
        }
        TelvenorApplication application = TelvenorApplication.getInstance();
        UserProfile profile = application.getUserProfile();
        profile.setBirthday(DateUtils.toBirthday(birthday));
        profile.setCycleLength(Float.valueOf(cycle.replace("天", "")));
        profile.setMenstruationLength(Float.valueOf(mensesDays.replace("天", "")));
        int lastDate = DateUtils.parseDate(lastMenses);
        profile.setLastYmday(lastDate);
        application.saveUserProfile();
        UserYMRecord latest = MensesRecordManager.getInstance().getLatestRecord();
        if (latest == null || latest.getDate() < lastDate) {
            MensesRecordManager.getInstance().recordMensesStart(lastDate);
        }
        application.recalculateMenses();
        uploadProfile(profile);
        if (isViewAttached()) {
            getView().navigateAfterLogin();
        }
    }

    /**
     * The server keeps the same profile, so a later login finds it complete. A failure is left to
     * the next change.
     */
    private void uploadProfile(UserProfile profile) {
        ApiClient.getInstance().updateProfile(CacheHelper.profileParams(profile), new Observer<UserProfile>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(UserProfile userProfile) {
            }
        });
    }
}
