/*
 * Moves the user's last period start forward to the latest record found after it, if there is one,
 * and shifts the stored period by the day difference between the two dates.
 */
package com.telvenor.ylyh.base.util;

import android.text.TextUtils;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.data.RecordRepository;
import com.telvenor.ylyh.datamodel.Record;
import com.telvenor.ylyh.datamodel.User;

public class UserInfoUtil {

    private static final String TAG = Logger2.getTag(UserInfoUtil.class);

    /**
     * 更新用户上次月经日期
     */
    public static void updateLastYmDate() {
        YlyhApplication application = YlyhApplication.getInstance();
        User user = application.user;

        if (TextUtils.isEmpty(user.lastYMDateStr)) {
            return;
        }

        // The lookup is skipped when lastYMDateStr is empty, because it serves as the reference
        // date.
        Record latestRecord = RecordRepository.getInstance().getLatestRecordAfter(user.lastYMDateStr);

        if (latestRecord != null) {

            // The day count that daysBetweenStrings returns for the new and old start dates is
            // what adjustPeriod uses to shift the period.
            int balanceFix = DateUtil.daysBetweenStrings(latestRecord.date, user.lastYMDateStr, AppConstants.DATE_FORMAT_YYYYMMDD);
            user.lastYMDateStr = latestRecord.date;
            // Without ymPeriod, lastYMDateStr is still changed on the in-memory user, but the
            // period is not adjusted and updateUser is not called.
            if (user.ymPeriod != null) {
                // The old end date belongs to the previous period, so it is cleared once the start
                // moves to the newer record.
                user.ymPeriod.lastYMEndDate = "";
                user.ymPeriod.lastYMStartDate = latestRecord.date;
                user.hasLocalChange = 1;
                Logger2.logVerbose(TAG, "UserInfoUtil=updateLastYmDate=has_local_change = 1");
                user.ymPeriod = YmCalculateUtil.adjustPeriod(user.ymPeriod, balanceFix);
                application.updateUser();
            }

        }

    }


}
