/*
 * Stores the signed-in user's notifications in a local ORMLite table, filled from two sources:
 * saveNotifications loads them from a server JSON response, and createNotification builds local
 * ones for a fixed set of types. Two flags control display: status 1 marks a notification as
 * current, and isRead records whether it has been opened. markRead, markAllRead and
 * markShowLoveRead set isRead, while resetStatus sets status to 0 to hide everything current. The
 * list and count queries only look at status 1 rows, and every query and bulk update filters on
 * app.user.suid.
 */
package com.telvenor.ylyh.base.data;

import android.content.Context;
import android.text.TextUtils;

import com.telvenor.ylyh.base.DateConfig;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.YmEggUtil;
import com.telvenor.ylyh.datamodel.NotificationContent;
import com.telvenor.ylyh.model.NotificationContentRoot;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * 通知信息缓存 单例实现 Use : NotificationCache.getInstance()
 */
public class NotificationCache {
    private static final String TAG = Logger2.getTag(NotificationCache.class);
    static NotificationCache instance;
    YlyhApplication app = YlyhApplication.getInstance();
    /**
     * Stays null if the DAO cannot be fetched; the constructor only logs that error.
     */
    Dao<NotificationContent, String> notificationDao;

    private NotificationCache() {

        try {
            notificationDao = app.dbHelper.getNotificationContentDao();
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    public static synchronized NotificationCache getInstance() {
        if (instance == null) {
            instance = new NotificationCache();
        }

        return instance;
    }

    /**
     * Ignores status and isRead, so a hidden or already read row still counts as found.
     */
    public NotificationContent findNotification(String notificationType, String dependDate) {
        try {
            QueryBuilder<NotificationContent, String> queryBuilder = notificationDao.queryBuilder();
            if (!TextUtils.isEmpty(dependDate)) {
                queryBuilder.where().eq("suid", app.user.suid).and().eq("notificationType", notificationType).and().eq("dependDate", dependDate);
            } else {
                // With an empty dependDate the date filter is dropped and the first row of that
                // type is returned, whatever date it carries.
                queryBuilder.where().eq("suid", app.user.suid).and().eq("notificationType", notificationType);
            }
            return queryBuilder.queryForFirst();
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());

        }
        return null;
    }

    /**
     * 保存本地通知 需要当前YM的数据
     */
    public void createNotification(String typeId, String notificationType, String notificationTitle, Context context) {
        try {
            // Only these seven types are handled; any other type writes nothing.
            if ("DYM_EVALUTE_METHOD".equals(notificationType)
                    || "DYM_REQUEST_PREGNENT".equals(notificationType)
                    || "DYM_WARNING_YMTEST".equals(notificationType)
                    || "DYM_FEEDBACK_NOTIFICATION".equals(notificationType)
                    || "DYM_SEED_NOTIFICATION".equals(notificationType)
                    || "DYM_OVULATIAON_NOTIFICATION".equals(notificationType)
                    || TextUtils.equals("DYM_AFTER_OVULATION_NOTIFICATION", notificationType)) {
                // Today's date formatted for the id below, so the same type can get one row per
                // day.
                String format = DateConfig.DATE_FORMAT_YYYYMMDD.format(new Date());
                NotificationContent notificationContent = new NotificationContent();
                notificationContent.isRead = false;
                // The id joins suid, type and today's date in DATE_FORMAT_YYYYMMDD. A second call for the
                // same type on the same day therefore replaces the earlier row through
                // createOrUpdate rather than adding a new one.
                notificationContent.id = app.user.suid + notificationType + "-" + format;
                String content = "";
                if ("DYM_EVALUTE_METHOD".equals(notificationType)) {
                    content = "方法好不好，谁用谁知道。小伙伴们都等着你的评价呢。";
                    // dependDate links the row to a value of the current user: the last YM date
                    // here, the ymTestTime for the YMTEST warning, and the expected time for the
                    // seed type. The other types leave it unset.
                    notificationContent.dependDate = app.user.lastYMDateStr;
                } else if ("DYM_REQUEST_PREGNENT".equals(notificationType)) {
                    content = "亲，人品爆发了！居然获得了备孕功能的内测资格！马上试试吧！不要太高调哦。";
                } else if ("DYM_WARNING_YMTEST".equals(notificationType)) {
                    content = context.getString(R.string.dymwarningymtest);
                    notificationContent.dependDate = app.user.ymTestTime + "";
                }else if("DYM_FEEDBACK_NOTIFICATION".equals(notificationType)){
                    content = "我们相信，表扬是进步他爹，吐槽乃成功之母。点击开始反馈吧！";
                }else if("DYM_SEED_NOTIFICATION".equals(notificationType)){
                    content = "悄悄告诉你，今天到了你设置的播种期时间！如果你觉得自己的身体已经准备好了，那就进入播种期吧！";
                    notificationContent.dependDate = ExpectTimeUtil.getInstance().getExpectTime();
                }else if("DYM_OVULATIAON_NOTIFICATION".equals(notificationType)){
                    content = "你的最佳受孕期到来了，这几天最好都要爱爱哦，尤其不能错过"+YmEggUtil.estimateOvulationDate(app)+"日。" +
                            "散发你的魅力，轻松小勾引，不要让老公有太大压力哦。";
                } else if(TextUtils.equals("DYM_AFTER_OVULATION_NOTIFICATION",notificationType)){
                    content = "排卵后一天，还是有机会受孕的，把握时机。";
                }

                notificationContent.content = content;
                notificationContent.notificationTitle = notificationTitle;
                // Stored in seconds since the epoch; getUnreadNotifications sorts on this column,
                // newest first.
                notificationContent.time = new Date().getTime() / 1000;
                // Setting status 1 again also brings back a row with the same id that resetStatus
                // had hidden.
                notificationContent.status = 1;
                notificationContent.suid = app.user.suid;
                notificationContent.notificationType = notificationType;
                notificationContent.typeId = typeId;
                notificationDao.createOrUpdate(notificationContent);

            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }


    public void saveNotifications(String json) {
        if (!TextUtils.isEmpty(json)) {
            // An empty json string skips parsing, and an empty unreadNotifications list writes
            // nothing.
            NotificationContentRoot root = JsonHelper.getInstance().fromJson(json, NotificationContentRoot.class);
            if (root != null && root.unreadNotifications != null && root.unreadNotifications.size() > 0) {
                for (NotificationContent content : root.unreadNotifications) {
                    // The try sits inside the loop, so one failing row is logged and the rest are
                    // still saved.
                    try {
                        // Every server item is forced to current, unread and owned by the current
                        // user, whatever the JSON said.
                        content.status = 1;
                        content.isRead = false;
                        content.suid = app.user.suid;
                        notificationDao.createOrUpdate(content);
                    } catch (Exception e) {
                        Logger2.logError(TAG, e.getLocalizedMessage());
                    }
                }
            }
        }
    }


    /**
     * 更新所有的通知为已读
     */
    public void markAllRead() {
        try {
            UpdateBuilder<NotificationContent, String> updateBuilder = notificationDao.updateBuilder();
            // Only current, unread rows of this user are changed; hidden rows keep their isRead
            // value.
            updateBuilder.where().eq("suid", app.user.suid).and().eq("status", 1).and().eq("isRead", false);
            updateBuilder.updateColumnValue("isRead", true);
            updateBuilder.update();
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }


    public void markRead(NotificationContent content) {
        try {
            // Skips the database write when the row is already read; a null argument throws inside
            // the try and is only logged.
            if(!content.isRead){
                content.isRead = true;
                // update matches on the object's id, so it changes nothing unless that row is
                // already stored.
                notificationDao.update(content);
            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }


    /**
     * 获取所有已经有效的通知记录
     */
    public List<NotificationContent> getUnreadNotifications() {
        List<NotificationContent> resultList = null;
        try {
            QueryBuilder<NotificationContent, String> queryBuilder = notificationDao.queryBuilder();
            // Returns read and unread rows alike; only status and suid filter them, despite the
            // method name.
            queryBuilder.where().eq("suid", app.user.suid).and().eq("status", 1);
            queryBuilder.orderBy("time", false);
            resultList = queryBuilder.query();
        } catch (SQLException exception) {
            Logger2.logError(TAG, exception.getLocalizedMessage());
        }
        return resultList;
    }


    /**
     * 获取未读消息的条数
     */
    public int countUnread() {
        int count = 0;
        try {
            QueryBuilder<NotificationContent, String> queryBuilder = notificationDao.queryBuilder();
            queryBuilder.where().eq("suid", app.user.suid).and().eq("status", 1).and().eq("isRead", false);
            // Loads the matching rows and counts the list, so a failure or an empty result gives
            // 0.
            List<NotificationContent> list = queryBuilder.query();
            if(list != null && list.size() > 0) {
                count = list.size();
            }
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        return count;
    }

    /**
     * 将秀恩爱相关的提示信息设为已读
     */
    public void markShowLoveRead() {
        try {
            UpdateBuilder<NotificationContent, String> updateBuilder = notificationDao.updateBuilder();
            updateBuilder
                    .where()
                    .eq("suid", app.user.suid)
                    .and()
                    .eq("status", 1)
                    .and()
                    .eq("isRead", false)
                    .and()
                    .eq("notificationType", "showlove");
            updateBuilder.updateColumnValue("isRead", true);
            updateBuilder.update();
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 重置消息通知，表示以前的通知全部隐藏 下次出现新的通知才会显示出来
     */
    public void resetStatus() {
        try {
            UpdateBuilder<NotificationContent, String> updateBuilder = notificationDao.updateBuilder();
            // Once reset, these rows drop out of getUnreadNotifications and countUnread, but
            // findNotification still finds them because it ignores status.
            updateBuilder.where().eq("suid", app.user.suid).and().eq("status", 1);
            updateBuilder.updateColumnValue("status", 0);
            updateBuilder.update();
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }
}
