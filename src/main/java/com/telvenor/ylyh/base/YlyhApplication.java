/*
 * Holds the process-wide state the older screens share. onCreate stores the singleton, opens the
 * preferences and the database helper, sets the typefaces, makes the image loader pass every image
 * URI through ServerConfig.url, starts counting started activities, and then loads the question
 * tag map and the signed-in user and partner. loadUsers needs settings and dbHelper to be set
 * first; when a user is found it also computes CURRENTSTATUS and isPregnant and builds listSort.
 * getInstance returns null until onCreate has run. The statistics methods insert AppStatistics
 * rows, and the Volley queue, image cache and executor are each created on first use.
 */
package com.telvenor.ylyh.base;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.telvenor.ylyh.base.database.AppPreferences;
import com.telvenor.ylyh.base.database.DatabaseHelper;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.DeviceIdUtil;
import com.telvenor.ylyh.base.util.ImageCache;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.SymptomDataUtil;
import com.telvenor.ylyh.datamodel.AppStatistics;
import com.telvenor.ylyh.datamodel.User;
import com.telvenor.ylyh.datamodel.Userybinfo;
import com.telvenor.ylyh.datamodel.YMQuestion;
import com.telvenor.ylyh.mall.entity.push.PushBean;
import com.telvenor.ylyh.model.ListSortContent;
import com.telvenor.ylyh.net.ServerConfig;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Application state of the older version: settings, the local database, the signed-in user and
 * partner, the pregnancy-preparation state, the Volley queue and the usage statistics.
 */
public class YlyhApplication extends Application {
    /**
     * Used as the log tag and also as the tag set on every queued Volley request.
     */
    private static final String TAG = Logger2.getTag(YlyhApplication.class);

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static YlyhApplication instance;

    // 启动app的时间
    public static long StartAppTime;
    // 最后一次通过隐私密码的时间
    public static long lastActiveTime;

    public AppPreferences settings;
    public DatabaseHelper dbHelper;
    /**
     * Both stay null when their id setting is empty, the row is missing or the query fails.
     */
    public User user;
    public User partner;
    // 备孕状态：ZUSERYBINFO.status 不为0
    public boolean isPregnant;
    /**
     * The status of the current user's Userybinfo row; it is 0 when there is no user, no row or a
     * query error.
     */
    public int CURRENTSTATUS;
    // 标签id -> 标签名
    public SparseArray<String> ymTagMap = new SparseArray<String>();
    /**
     * Built only when loadUsers finds a user, so it is null otherwise.
     */
    public ListSortContent listSort;

    public Typeface tfNormal;
    public Typeface tfThin;
    public Typeface tfFocus;

    private PushBean pushBean;
    private RequestQueue requestQueue;
    private ImageCache imageCache;
    private ExecutorService executor;
    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so it counts the activities
     * between start and stop.
     */
    private int startedActivities;

    public static YlyhApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // settings and dbHelper must be set here, before loadTagMap and loadUsers use them.
        settings = AppPreferences.getInstance(this);
        dbHelper = DatabaseHelper.getInstance(this);
        tfNormal = Typeface.DEFAULT;
        tfThin = Typeface.create("sans-serif-light", Typeface.NORMAL);
        tfFocus = Typeface.DEFAULT_BOLD;
        // Images of the older version come from the server the one address setting names.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        // The URI is passed through ServerConfig.url first, so the image is
                        // fetched from whatever address that returns.
                        return super.getStreamFromNetwork(ServerConfig.url(imageUri), extra);
                    }
                }).build());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        loadTagMap();
        loadUsers();
    }

    /**
     * 读取当前用户和伴侣
     */
    private void loadUsers() {
        // An empty uid or partner suid means none is set, and the query for it is skipped.
        try {
            Dao<User, String> userDao = dbHelper.getUserDao();
            String uid = settings.getUid();
            if (uid.length() > 0) {
                user = userDao.queryForId(uid);
            }
            String partnerSuid = settings.getPartnerSuid();
            if (partnerSuid.length() > 0) {
                partner = userDao.queryForId(partnerSuid);
            }
        } catch (SQLException e) {
            // On a query error the error is logged and user and partner keep their current values,
            // which are null on the first load.
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        if (user != null) {
            calculateCurrentState();
            listSort = SymptomDataUtil.buildSortContent(this);
        }
    }

    private void loadTagMap() {
        try {
            // SparseArray.put replaces an earlier entry, so when two questions share a tagID the
            // later row's tag wins.
            for (YMQuestion question : dbHelper.getYMQuestionDao().queryForAll()) {
                ymTagMap.put(question.tagID, question.tag);
            }
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 计算当前的备孕状态
     */
    public void calculateCurrentState() {
        // Reset first, so a missing user, a missing row and a failing query all end with 0 and
        // isPregnant false.
        CURRENTSTATUS = 0;
        if (user != null) {
            try {
                Userybinfo info = dbHelper.getUserYbInfoDao().queryForId(user.suid);
                if (info != null) {
                    CURRENTSTATUS = info.status;
                }
            } catch (SQLException e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
        }
        // For example, status 2 gives isPregnant true, and status 0 gives false.
        isPregnant = CURRENTSTATUS != 0;
    }

    public void updateUser() {
        saveUser(user);
    }

    public void updatePartnerUser() {
        saveUser(partner);
    }

    private void saveUser(User u) {
        if (u != null) {
            try {
                // createOrUpdate inserts the row or updates it by its id; a null user is ignored
                // and a failure is only logged.
                dbHelper.getUserDao().createOrUpdate(u);
            } catch (SQLException e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * 退出当前账号的登录状态（切换账号前）
     */
    public void setLogoutData() {
        // The in-memory user and the stored uid are not cleared here; HomeActivity.logout clears
        // the uid itself.
        settings.setLoggedIn(false);
        settings.setAccessToken("");
        settings.setPartnerSuid("");
        partner = null;
    }

    /**
     * Every Volley request of the older version goes to the server the one address setting names.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            // Created on the first request; the rewriter passes each request URL through
            // ServerConfig.url before the connection is made.
            requestQueue = Volley.newRequestQueue(this, new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return ServerConfig.url(originalUrl);
                }
            }));
        }
        // Every request carries the same tag, TAG.
        request.setTag(TAG);
        requestQueue.add(request);
    }

    /**
     * 记录页面统计：page 页面名，action 动作（enter/exit...），value 和 extra 附加信息
     */
    public void addAppStatistic(String page, String action, String value, String extra) {
        Map<String, String> info = new HashMap<String, String>();
        info.put("page", page);
        info.put("value", value);
        info.put("extra", extra);
        // The action goes into its own column and the other three values are stored as JSON; for
        // example, page "home", action "enter" gives a row with action "enter" and actioninfo
        // holding the keys page, value and extra.
        saveStatistic(action, JsonHelper.getInstance().toJson(info));
    }

    /**
     * 记录启动方式（ByUserManually, ByLocalPush ...）
     */
    public void addAppStartStatistic(String startMethod) {
        saveStatistic("appStart", startMethod);
    }

    /**
     * 记录上一次使用的时长（秒）
     */
    public void addAppExitStatistic(boolean restart) {
        // Nothing is written unless restart is true and StartAppTime has been set. For example, a
        // start at 1000000 ms and now 1125500 ms gives 125500 / 1000 = 125 seconds, with the
        // remainder dropped.
        if (restart && StartAppTime > 0) {
            saveStatistic("appExit", String.valueOf((System.currentTimeMillis() - StartAppTime) / 1000));
        }
    }

    private void saveStatistic(String action, String actionInfo) {
        AppStatistics statistics = new AppStatistics();
        statistics.action = action;
        statistics.actioninfo = actionInfo;
        statistics.actiontime = AppConstants.DATE_FORMAT_TIMESTAMP.format(new Date());
        // The row is stamped with the current time in DATE_FORMAT_TIMESTAMP and with the encoded
        // device info.
        statistics.deviceid = DeviceIdUtil.encodeDeviceId(CommonUtils.getDeviceInfo(this));
        try {
            dbHelper.getAppStatisticsDao().create(statistics);
        } catch (SQLException e) {
            // A failed insert is only logged, so that statistic is lost.
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    public void setPushBean(PushBean pushBean) {
        this.pushBean = pushBean;
    }

    /**
     * 是否有界面在前台
     */
    public boolean isAlive() {
        // True while at least one activity is between onStart and onStop.
        return startedActivities > 0;
    }

    public ImageCache getImageCache() {
        if (imageCache == null) {
            imageCache = new ImageCache();
        }
        return imageCache;
    }

    public ExecutorService getExecutor() {
        if (executor == null) {
            // A two-thread pool, created on the first call and reused by every later caller.
            executor = Executors.newFixedThreadPool(2);
        }
        return executor;
    }
}
