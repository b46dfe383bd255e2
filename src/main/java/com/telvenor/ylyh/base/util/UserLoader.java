/*
 * Applies user data from a server JSON payload to the application's in-memory user and local
 * database. loadUser parses a UserLoad and saves its sub-records. It turns the test detail string
 * into per-phase tag lists and serious tag IDs, replaces app.user, recomputes and persists the
 * period with YmCalculateUtil, then sets or clears the partner. refreshPartner and
 * updatePregnantedDate compare a fresh payload with app state, save only on change and report
 * whether anything changed. updateCurrentPeriod rebuilds app.user.ymPeriod from the user's stored
 * cycle fields. Every method is static, and state is shared only through YlyhApplication.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.datamodel.MyTestRecord;
import com.telvenor.ylyh.datamodel.User;
import com.telvenor.ylyh.model.UserLoad;
import com.telvenor.ylyh.model.YMPeriod;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明： 读取用户信息
 * <p/>
 */
public class UserLoader {
    private static final String TAG = Logger2.getTag(UserLoader.class);

    /**
     * Does nothing for empty json. When password and suid are non-empty, their trimmed values
     * override the parsed ones. isRefreshing skips the completeness check, so partial data is
     * still applied.
     */
    public static void loadUser(String json, YlyhApplication app,
                                String password, String suid, Context context, boolean isRefreshing) {


        if (!TextUtils.isEmpty(json)) {
            Logger2.logVerbose(TAG, json);
            UserLoad userLoad = JsonHelper.getInstance().fromJson(json,
                    UserLoad.class);
            // When not refreshing, a null payload, an empty or 0000-00-00 birthday, or a zero
            // ymCycle counts as incomplete. The existing app.user is then flagged hasLocalChange 1
            // and saved, and nothing from the payload is applied.
            if (!isRefreshing && (null == userLoad || TextUtils.isEmpty(userLoad.birthday) ||
                    TextUtils.equals(userLoad.birthday, "0000-00-00") || 0 == userLoad.ymCycle)) {
                Logger2.logVerbose(TAG, "GetUserUtil=getUser= user == null ==has_local_change = 1");
                app.user.hasLocalChange = 1;
                app.updateUser();
            } else {
                // When refreshing, a null payload or an empty suid also reaches this point and is
                // ignored.
                if (null != userLoad && !TextUtils.isEmpty(userLoad.suid)) {
                    if (!TextUtils.isEmpty(password)) {
                        userLoad.password = password.trim();
                    }
                    if (!TextUtils.isEmpty(suid)) {
                        userLoad.loginname = suid.trim();
                    }

                    if (null != userLoad.ybtest) {
                        try {
                            // Height and weight come from ybtest, replacing the top-level values,
                            // only when ybtest is present.
                            userLoad.height = userLoad.ybtest.height;
                            userLoad.weight = userLoad.ybtest.weight;
                            app.dbHelper.getYbTestDao()
                                    .createOrUpdate(userLoad.ybtest);
                        } catch (SQLException e) {
                            Logger2.logError(TAG, e.getLocalizedMessage());
                        }
                    }
                    if (null != userLoad.ybinfo) {
                        try {
                            app.dbHelper.getYbInfoDao()
                                    .createOrUpdate(userLoad.ybinfo);
                            // Runs only after ybinfo has been saved; a save failure skips it.
                            app.calculateCurrentState();
                        } catch (SQLException e) {
                            Logger2.logError(TAG, e.getLocalizedMessage());
                        }
                    }
                    // Only a test with a non-empty detail fills ymTest and the tag fields;
                    // otherwise seriousTagIDs and periodTag0..3 keep their parsed values.
                    if (null != userLoad.test && !TextUtils.isEmpty(userLoad.test.detail)) {
                        userLoad.ymTestTime = userLoad.test.testtime;
                        userLoad.ymTest = userLoad.test.detail;
                        try {
                            MyTestRecord testRecord = new MyTestRecord();
                            testRecord.detail = userLoad.ymTest;
                            testRecord.uid = userLoad.suid;
                            testRecord.testAnswer = userLoad.ymTest;
                            testRecord.tizhiCode = userLoad.ymType;
                            testRecord.tizhiName = ConstitutionUtil.getPatternName(userLoad.ymType, context);
                            testRecord.totalScore = userLoad.test.score;
                            testRecord.testTime = userLoad.test.testtime;
                            testRecord.has_local_change=0;
                            // createIfNotExists leaves an existing matching record untouched;
                            // errors here are logged and do not stop the tag parsing below.
                            app.dbHelper.getMyTestRecordDao().createIfNotExists(testRecord);
                        } catch (Exception e) {
                            Logger2.logError(TAG, e.getLocalizedMessage());
                        }
                        // detail is read as a flat map of "tagType":count pairs: braces are
                        // stripped, then it is split on commas and colons. Each key without its
                        // quotes, and each count, must parse as an integer, or Integer.valueOf
                        // throws out of loadUser. Example: {"5":2,"7":0,"9":1} gives tag 5 count
                        // 2, tag 7 count 0 and tag 9 count 1.
                        String testRecord = userLoad.ymTest.replace("{", "");
                        testRecord = testRecord.replace("}", "");
                        String[] typeNumStrs = testRecord.split(",");

                        ArrayList<String> tagList1 = new ArrayList<String>();
                        ArrayList<String> tagList2 = new ArrayList<String>();
                        ArrayList<String> tagList3 = new ArrayList<String>();
                        ArrayList<String> tagList4 = new ArrayList<String>();
                        ArrayList<Integer> tiliList = new ArrayList<Integer>();

                        for (String typeNumStr : typeNumStrs) {
                            String[] typeNum = typeNumStr.split(":");
                            int tagType = Integer.valueOf(typeNum[0].replace(
                                    "\"", ""));
                            int tagNum = Integer.valueOf(typeNum[1]);
                            // Zero counts are skipped. In the example, tags 5 and 9 go into all
                            // four phase lists, and only 5, whose count is above 1, goes into
                            // tiliList, so seriousTagIDs becomes [5].
                            if (tagNum > 0) {
                                String tag = app.ymTagMap.get(tagType);

                                // tagList1 to tagList4 feed periodTag0 to periodTag3 and pair with
                                // the MENSTRUAL, POSTMENSTRUAL, OVULATION and PREMENSTRUAL ID
                                // lists in that order.
                                addTagIfRoom(tagList1, AppConstants.MENSTRUAL_PHASE_TAG_IDS, tagType, tag);
                                addTagIfRoom(tagList2, AppConstants.POSTMENSTRUAL_PHASE_TAG_IDS, tagType, tag);
                                addTagIfRoom(tagList3, AppConstants.OVULATION_PHASE_TAG_IDS, tagType, tag);
                                addTagIfRoom(tagList4, AppConstants.PREMENSTRUAL_PHASE_TAG_IDS, tagType, tag);

                                if (tagNum > 1) {
                                    tiliList.add(tagType);
                                }
                            }
                        }

                        int count = tiliList.size();
                        // With no count above 1, seriousTagIDs keeps its parsed value.
                        if (count > 0) {
                            userLoad.seriousTagIDs = new int[count];
                            for (int i = 0; i < userLoad.seriousTagIDs.length; i++) {
                                userLoad.seriousTagIDs[i] = tiliList.get(i);
                            }
                        }
                        // Each phase keeps at most three names; an empty list gives null.
                        userLoad.periodTag0 = limitTags(tagList1);
                        userLoad.periodTag1 = limitTags(tagList2);
                        userLoad.periodTag2 = limitTags(tagList3);
                        userLoad.periodTag3 = limitTags(tagList4);
                    }
                    if (null != userLoad.tizhitest && !TextUtils.isEmpty(userLoad.tizhitest.tizhi)) {
                        userLoad.zyTestTime = userLoad.tizhitest.testtime;
                        userLoad.zyTizhiCode = userLoad.tizhitest.tizhi;
                    }
                    // From here app.user is the parsed object, so the ymPeriod below is the one
                    // from the payload, or a new one if it is absent.
                    app.user = userLoad;

                    YMPeriod ymPeriod = app.user.ymPeriod;
                    if (null == ymPeriod) {
                        ymPeriod = new YMPeriod();
                    }
                    // The last start date is also written to settings.
                    ymPeriod.lastYMStartDate = userLoad.lastYMDateStr;
                    //保存到一个配置的文件中
                    app.settings.setLastYMDate(userLoad.lastYMDateStr);
                    ymPeriod.periodDays = app.user.ymCycle;
                    ymPeriod.mensesDays = app.user.mensesDays;
                    ymPeriod.longPeriodDays = userLoad.longest;
                    ymPeriod.shortPeriodDays = userLoad.shortest;
                    // adjustPeriod receives the cycle length as its second argument, and its
                    // result replaces the period.
                    app.user.ymPeriod = YmCalculateUtil.adjustPeriod(ymPeriod, ymPeriod.periodDays);

                    // Fills currentMensesDays only when the payload left it 0 and the adjusted
                    // period has an end date: the DateUtil day count between lastYMEndDate and
                    // lastYMStartDate, plus one.
                    if(0==app.user.currentMensesDays&&!TextUtils.isEmpty(app.user.ymPeriod.lastYMEndDate)){
                            int currentDays=DateUtil.daysBetweenStrings(app.user.ymPeriod.lastYMEndDate,app.user.ymPeriod.lastYMStartDate,AppConstants.DATE_FORMAT_YYYYMMDD)+1;
                            app.user.currentMensesDays=currentDays;
                    }

                    //更新本地的数据
                    app.updateUser();

                    // With a partner, its suid is stored in settings and the feed switch is
                    // reloaded; without one, both the local partner and the stored suid are
                    // cleared.
                    if (null != userLoad.partner) {
                        app.partner = userLoad.partner;
                        app.settings.setPartnerSuid(userLoad.partner.suid);
                        app.updatePartnerUser();
                        FeedManager.getInstance().loadFeedSwitch();
                    } else {
                        app.partner = null;
                        app.settings.setPartnerSuid("");
                    }
                }
            }

        }
    }

    /**
     * Copies at most the first three entries; returns null, not an empty array, for an empty list.
     */
    private static String[] limitTags(ArrayList<String> tagList) {
        String[] limitedTagList = null;
        int count = Math.min(tagList.size(), 3);
        if (count > 0) {
            String[] nTagList = new String[count];
            limitedTagList = tagList.subList(0, count).toArray(nTagList);
        }
        return limitedTagList;
    }

    /**
     * The size check runs before adding, so a list can reach four entries; limitTags trims it to
     * three. Tags in pickTagList go to the front, so of two phase tags the later one ends up
     * first, and a front insert can push an earlier tag beyond the three kept.
     */
    private static void addTagIfRoom(ArrayList<String> tagList, List<Integer> pickTagList, Integer tagIndex, String tagName) {
        if (tagList.size() <= 3) {
            if (pickTagList.contains(tagIndex)) {
                tagList.add(0, tagName);
            } else {
                tagList.add(tagName);
            }
        }
    }


    /**
     * Returns true and stores the incoming partner in four cases: there was none; the local avatar
     * is empty and the new one is not; a non-empty local avatar differs from the new one; or the
     * nicknames differ. An incoming null partner never clears the local one, and unparsable JSON
     * returns false.
     */
    public static boolean refreshPartner(String json) {
        boolean relusut = false;
        UserLoad userLoad = JsonHelper.getInstance().fromJson(json,
                UserLoad.class);
        if (null != userLoad) {
            YlyhApplication app = YlyhApplication.getInstance();
            if (null == app.partner && null != userLoad.partner) {
                setPartner(app, userLoad.partner);
                relusut = true;
            } else if (null != app.partner
                    && TextUtils.isEmpty(app.partner.avatar) &&
                    null != userLoad.partner
                    && !TextUtils.isEmpty(userLoad.partner.avatar)) {
                setPartner(app, userLoad.partner);
                relusut = true;
            } else if (null != app.partner
                    && !TextUtils.isEmpty(app.partner.avatar) &&
                    null != userLoad.partner
                    && !TextUtils.equals(userLoad.partner.avatar,
                    app.partner.avatar)) {
                setPartner(app, userLoad.partner);
                relusut = true;
            } else if (null != app.partner
                    && null != userLoad.partner
                    && !TextUtils.equals(userLoad.partner.nickname,
                    app.partner.nickname)) {
                setPartner(app, userLoad.partner);
                relusut = true;
            }
        }
        return relusut;
    }


    /**
     * Rebuilds from lastYMDateStr, ymCycle and mensesDays. longPeriodDays and shortPeriodDays are
     * not set here, so an existing period keeps its values and a new one keeps YMPeriod's
     * defaults.
     */
    public static YMPeriod updateCurrentPeriod() {
        YlyhApplication app = YlyhApplication.getInstance();
        //重新计算当前的生理周期数据
        YMPeriod currentPeriod = app.user.ymPeriod;
        if (null == currentPeriod) {
            currentPeriod = new YMPeriod();
        }
        currentPeriod.lastYMStartDate = app.user.lastYMDateStr;
        currentPeriod.periodDays = app.user.ymCycle;
        currentPeriod.mensesDays = app.user.mensesDays;
        currentPeriod = YmCalculateUtil.adjustPeriod(
                currentPeriod, currentPeriod.periodDays);
        app.user.ymPeriod = currentPeriod;
        //更新本地的数据
        app.updateUser();
        return currentPeriod;
    }

    /**
     * 刷新怀孕日期
     */
    public static boolean updatePregnantedDate(String json) {
        // json must parse to a non-null UserLoad. TextUtils.equals treats two nulls as equal, so
        // only a real change is copied, flagged hasLocalChange 1, saved and reported as true.
        boolean isNewUser = false;
        YlyhApplication app = YlyhApplication.getInstance();
        UserLoad userLoad = JsonHelper.getInstance().fromJson(json,
                UserLoad.class);
        //更新日期
        if (!TextUtils.equals(app.user.pregnantedDate, userLoad.pregnantedDate)) {
            isNewUser = true;
            app.user.pregnantedDate = userLoad.pregnantedDate;
            app.user.hasLocalChange = 1;
            Logger2.logVerbose(TAG,
                    "UserUtil=isRefreshPregnanted()=has_local_change = 1");
            app.updateUser();
        }
        return isNewUser;
    }

    /**
     * Unlike loadUser, this neither stores the partner suid in settings nor reloads the feed
     * switch.
     */
    private static void setPartner(YlyhApplication app, User partner) {
        app.partner = partner;
        app.updatePartnerUser();
    }
}
