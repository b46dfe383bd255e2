/*
 * Builds three lists on the home page: today's tasks from ThingsManager for the phase in
 * periodState[0], the unread notifications from NotificationCache, and the feed from FeedCache
 * with extra notice rows added in front. The lists are redrawn on create, on a new intent, after
 * an OK activity result, on handler messages and on the update broadcast. All server calls go
 * through request, which restarts a RESTLoader under a fixed id. onLoadFinished destroys that
 * loader, stores the reply through the caches and redraws. Feed sync is a chain: local changes are
 * uploaded first if there are any, then the list is fetched, then the feed is redrawn.
 * OnActionTaken dispatches dialog results by tag.
 */
package com.telvenor.ylyh.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.adapter.FeedListAdapter;
import com.telvenor.ylyh.base.adapter.HomeTodoListAdapter;
import com.telvenor.ylyh.base.adapter.NotificationAdapter;
import com.telvenor.ylyh.base.data.FeedCache;
import com.telvenor.ylyh.base.data.NotificationCache;
import com.telvenor.ylyh.base.fragment.AlertPricacyPass;
import com.telvenor.ylyh.base.fragment.FinishMethodView;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.GeneralNote;
import com.telvenor.ylyh.base.fragment.MethodFourPeriodView;
import com.telvenor.ylyh.base.fragment.NotePricacy;
import com.telvenor.ylyh.base.fragment.NoteUserLogin;
import com.telvenor.ylyh.base.fragment.SettingFragment;
import com.telvenor.ylyh.base.fragment.SharePage;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.service.UploadService;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.ThingsManager;
import com.telvenor.ylyh.base.util.UserLoader;
import com.telvenor.ylyh.base.util.YmCalculateUtil;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.library.utils.ShareHelper;
import com.telvenor.ylyh.datamodel.FeedData;
import com.telvenor.ylyh.datamodel.NotificationContent;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.model.ResultUploadContent;
import com.telvenor.ylyh.model.YMPeriod;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Home page of the older version: today's tasks, the notification inbox and the feed, with the
 * person center (SettingFragment) opened from the header. Loader ids: 1005 user info (partner),
 * 1062 feed upload, 1063 feed list, 1064 notifications.
 */
public class HomeActivity extends YlyhBaseFragmentActivity implements FragmentBacic.OnActionListener,
        LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>, View.OnClickListener {
    /**
     * Must match the action the receiver is registered for in onCreate.
     */
    private static final String ACTION_UPDATE = "com.telvenor.ylyh.base.update";
    private static final int LOADER_USERINFO = 1005;
    /**
     * Feed upload is the only loader id sent as a POST; all the others are GET.
     */
    private static final int LOADER_FEED_UPLOAD = 1062;
    private static final int LOADER_FEED_LIST = 1063;
    private static final int LOADER_NOTIFICATION = 1064;

    /**
     * True while the home page is started; alarms and method pages open it only when it is not.
     */
    public static boolean active = false;

    /**
     * Today's date, computed once in onCreate and reused by every later refresh.
     */
    String todayDate;
    /**
     * Result of locatePeriodDay for today. Element 0 is used as the task phase, and the whole
     * array is handed to the feed adapter.
     */
    int[] periodState;
    /**
     * Set only by refreshFeeds(true) from the connection check and by a failed feed reply.
     * refreshFeeds(false) keeps the value, so the nonet row stays until the next server refresh.
     */
    boolean netFailed;
    FeedListAdapter feedListAdapter;
    HomeTodoListAdapter todoListAdapter;
    NotificationAdapter notificationAdapter;
    /**
     * Created only in openPersonCenter. The settings, login-note, privacy and logout branches of
     * OnActionTaken use it, so they assume the person center has been opened.
     */
    SettingFragment settingFragment;
    TextView notificationTitle;

    /**
     * 1012 a task was finished, 2022 a notification was read, 2012 the pregnancy-prep prompt,
     * 2024 the seeding-date notice.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1012) {
                // Redraws from the local feed table only; no request is made.
                refreshFeeds(false);
            } else if (msg.what == 2022) {
                updateNotifications();
            } else if (msg.what == 2012) {
                startActivity(new Intent(HomeActivity.this, PregnantDiseaseTestActivity.class));
            } else if (msg.what == 2024) {
                startActivity(new Intent(HomeActivity.this, PreparationPlanActivity.class));
            }
        }
    };

    /**
     * AlarmReceiver broadcasts ACTION_UPDATE when it adds a notification while the home page runs.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without this extra set to true change nothing.
            if (intent.getBooleanExtra("refreshNotification", false)) {
                updateNotifications();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.tab1);
        findViewById(R.id.header_btn_left).setOnClickListener(this);
        notificationTitle = (TextView) findViewById(R.id.home_notification_title);
        todayDate = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());
        // The current period is updated first, then today's place in it is located.
        YMPeriod period = UserLoader.updateCurrentPeriod();
        periodState = YmCalculateUtil.locatePeriodDay(todayDate, period);

        // The lists start empty and are filled by the update calls below.
        todoListAdapter = new HomeTodoListAdapter(periodState[0], new ArrayList<Things>(), this, application,
                todayDate, true, getSupportFragmentManager());
        ((FixedListView) findViewById(R.id.home_todo_list)).setAdapter(todoListAdapter);
        notificationAdapter = new NotificationAdapter(new ArrayList<NotificationContent>(), this);
        ((FixedListView) findViewById(R.id.notification_list)).setAdapter(notificationAdapter);
        feedListAdapter = new FeedListAdapter(this, new ArrayList<FeedData>(), periodState);
        ((FixedListView) findViewById(R.id.feed_list)).setAdapter(feedListAdapter);

        // Registered here and unregistered in onDestroy, so it also receives broadcasts while the
        // page is stopped.
        registerReceiver(updateReceiver, new IntentFilter(ACTION_UPDATE));
        // The local lists are drawn first. refreshFeeds(true) then starts the feed upload or list
        // request, and loadNotifications fetches the server inbox.
        updateMyTaskList();
        updateNotifications();
        refreshFeeds(true);
        loadNotifications();
        if (getIntent().getBooleanExtra("showsiqi", false)) {
            new MethodFourPeriodView().show(getSupportFragmentManager(), MethodFourPeriodView.TAG);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    protected void onStop() {
        active = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it. Only the local lists are redrawn here;
        // nothing is fetched.
        setIntent(intent);
        updateMyTaskList();
        updateNotifications();
        refreshFeeds(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_btn_left) {
            openPersonCenter();
        }
    }

    /**
     * Reloads today's tasks of the current phase.
     */
    public void updateMyTaskList() {
        todoListAdapter.setContent(periodState[0],
                ThingsManager.getInstance().buildThingsContent(periodState[0], true, todayDate).list);
        todoListAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads the inbox from the notification table and shows the unread count in its title.
     */
    public void updateNotifications() {
        notificationAdapter.updateContent(NotificationCache.getInstance().getUnreadNotifications());
        notificationAdapter.notifyDataSetChanged();
        // The inbox title is formatted with the unread count.
        notificationTitle.setText(getString(R.string.home_notifications, NotificationCache.getInstance().countUnread()));
    }

    /**
     * Redraws the feed from the feed table. With fromServer the local feed changes are also
     * uploaded and the feed downloaded (the list is redrawn on the reply); offline, or when that
     * fails, a "nonet" row offers to try again.
     */
    public void refreshFeeds(boolean fromServer) {
        if (fromServer) {
            // This is the only place netFailed is set from the connection state. When offline, no
            // upload or list request is made.
            netFailed = !NetworkHelper.isNetworkConnected(this);
            if (!netFailed) {
                uploadFeeds();
            }
        }
        // Row order is nonet, then no_register, then special feeds, then normal feeds, and null
        // cache results are skipped. For example, an offline user with an empty email and three
        // normal feeds gets five rows.
        List<FeedData> feeds = new ArrayList<FeedData>();
        if (netFailed) {
            feeds.add(buildFeed("nonet", R.string.net_error, R.string.nonetpleasesetting));
        }
        // Reads application.user, so a signed-in user must be loaded.
        if (TextUtils.isEmpty(application.user.email)) {
            feeds.add(buildFeed("no_register", R.string.unregisteruser, R.string.registertiptext));
        }
        List<FeedData> special = FeedCache.getInstance().getSpecialFeeds();
        if (special != null) {
            feeds.addAll(special);
        }
        List<FeedData> normal = FeedCache.getInstance().getNormalFeeds();
        if (normal != null) {
            feeds.addAll(normal);
        }
        feedListAdapter.setContent(feeds, periodState);
        feedListAdapter.notifyDataSetChanged();
    }

    private FeedData buildFeed(String type, int text, int detail) {
        FeedData feed = new FeedData();
        feed.type = type;
        feed.text = getString(text);
        feed.detail_text = getString(detail);
        return feed;
    }

    /**
     * Opens the person center.
     */
    public void openPersonCenter() {
        // A new fragment is made on each call and replaces the one held in the field.
        settingFragment = SettingFragment.newInstance();
        settingFragment.show(getSupportFragmentManager(), SettingFragment.TAG);
    }

    /**
     * Uploads the local records and reloads the user's partner from the server.
     */
    public void syncUserData() {
        Intent upload = new Intent(this, UploadService.class);
        upload.putExtra("upload", UploadService.UPLOADDATA);
        upload.putExtra(UploadService.SYNC_DATA, true);
        // The upload service starts whether or not there is a connection; only the partner request
        // depends on it.
        startService(upload);
        if (NetworkHelper.isNetworkConnected(this)) {
            request(LOADER_USERINFO, "http://hi.example/dym/record/getinfo", null);
        }
    }

    private void uploadFeeds() {
        String json = FeedCache.getInstance().getLocalChangesJson();
        // A null result means there are no local changes, so the list is fetched directly.
        // Otherwise the list is fetched after the upload reply arrives.
        if (json != null) {
            Bundle params = new Bundle();
            params.putString("feeds", json);
            request(LOADER_FEED_UPLOAD, "http://hi.example/dym/feed/upload", params);
        } else {
            request(LOADER_FEED_LIST, "http://hi.example/dym/feed/list", null);
        }
    }

    private void loadNotifications() {
        if (NetworkHelper.isNetworkConnected(this)) {
            request(LOADER_NOTIFICATION, "http://hi.example/dym/notification/list", null);
        }
    }

    private void request(int id, String url, Bundle params) {
        Bundle args = new Bundle();
        args.putParcelable("ARGS_URI", Uri.parse(url));
        args.putParcelable("ARGS_PARAMS", params);
        // restartLoader drops any running loader with the same id, so a repeated call replaces the
        // earlier request rather than queueing behind it.
        loaderManager.restartLoader(id, args, this);
    }

    @Override
    public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle args) {
        Uri uri = args.getParcelable("ARGS_URI");
        Bundle params = args.getParcelable("ARGS_PARAMS");
        RESTLoader.HTTPVerb verb = id == LOADER_FEED_UPLOAD ? RESTLoader.HTTPVerb.POST : RESTLoader.HTTPVerb.GET;
        return new RESTLoader(this, verb, uri, params);
    }

    @Override
    public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader, RESTLoader.RESTResponse response) {
        int id = loader.getId();
        // Destroyed on finish, so the next request under this id builds a fresh loader.
        loaderManager.destroyLoader(id);
        // A reply counts as good only when it is not null, has code 200 and has non-empty data.
        boolean ok = response != null && response.getCode() == 200 && !TextUtils.isEmpty(response.getData());
        if (id == LOADER_USERINFO) {
            if (ok) {
                // The partner and the pregnancy date are both read from the same reply.
                UserLoader.refreshPartner(response.getData());
                UserLoader.updatePregnantedDate(response.getData());
            }
        } else if (id == LOADER_NOTIFICATION) {
            if (ok) {
                NotificationCache.getInstance().saveNotifications(response.getData());
                updateNotifications();
            }
        } else if (id == LOADER_FEED_UPLOAD && ok) {
            ResultUploadContent result = JsonHelper.getInstance().fromJson(response.getData(), ResultUploadContent.class);
            // Changes are marked uploaded only on code "1000", but the list is fetched either way.
            // A failed upload reply skips this branch, reaches the else branch below and sets
            // netFailed.
            if (result != null && "1000".equals(result.code)) {
                FeedCache.getInstance().markUploaded(result);
            }
            request(LOADER_FEED_LIST, "http://hi.example/dym/feed/list", null);
        } else {
            // Reached by any list reply and by a failed upload. A good list reply is saved; every
            // other case sets netFailed and shows the nonet row.
            if (id == LOADER_FEED_LIST && ok) {
                FeedCache.getInstance().saveFeeds(response.getData());
            } else {
                netFailed = true;
            }
            refreshFeeds(false);
        }
    }

    @Override
    public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI gets every result so its authorization and share flows can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Any OK result, such as the 2001 registration, redraws all three lists from local data.
        if (resultCode == RESULT_OK) {
            updateMyTaskList();
            updateNotifications();
            refreshFeeds(false);
        }
    }

    @Override
    public void OnActionTaken(Bundle bundle, String tag) {
        if (FinishMethodView.TAG.equals(tag)) {
            Things things = (Things) bundle.getSerializable(FinishMethodView.KEY_BUNDLE);
            // isShare is checked first, so a bundle that sets both flags only shares.
            if (bundle.getBoolean("isShare", false)) {
                SharePage share = SharePage.newInstance(this);
                // The text is chosen by isPregnant and formatted with the treatment from the
                // bundle.
                share.shareContent = getString(application.isPregnant ? R.string.sharesymptomyb : R.string.sharesymptom,
                        bundle.getString("treatment"));
                share.show(getSupportFragmentManager(), SharePage.TAG);
            } else if (bundle.getBoolean("isEvaluate", false)) {
                // A user without an email is asked to log in instead of opening the evaluation
                // page.
                if (TextUtils.isEmpty(application.user.email)) {
                    new NoteUserLogin().show(getSupportFragmentManager(), NoteUserLogin.TAG);
                } else {
                    Intent intent = new Intent(this, WriteFeelActivity.class);
                    intent.putExtra("things", things);
                    startActivity(intent);
                }
            }
        } else if (SettingFragment.TAG.equals(tag)) {
            // The platform name is upper-cased to match a SHARE_MEDIA constant. valueOf throws if
            // the name matches no constant.
            final SHARE_MEDIA platform = SHARE_MEDIA.valueOf(bundle.getString("platform").toUpperCase(Locale.US));
            UMShareAPI.get(this).doOauthVerify(this, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA media) {
                }

                @Override
                public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                    // Only a completed authorization marks the platform as bound; an error or a
                    // cancel changes nothing.
                    settingFragment.setOauthCheck(platform, true);
                }

                @Override
                public void onError(SHARE_MEDIA media, int action, Throwable t) {
                }

                @Override
                public void onCancel(SHARE_MEDIA media, int action) {
                }
            });
        } else if (NoteUserLogin.TAG.equals(tag)) {
            if (bundle.getBoolean("unbind", false)) {
                SHARE_MEDIA platform = SHARE_MEDIA.valueOf(bundle.getString("platform").toUpperCase(Locale.US));
                // Unbinding removes the stored authorization and clears the check in the person
                // center. Otherwise registration opens with request code 2001.
                ShareHelper.deleteAuthorization(this, platform);
                settingFragment.setOauthCheck(platform, false);
            } else {
                startActivityForResult(new Intent(this, RegisterActivity.class), 2001);
            }
        } else if (AlertPricacyPass.TAG.equals(tag)) {
            settingFragment.setPricacyPass(true);
        } else if (NotePricacy.TAG.equals(tag)) {
            if (bundle.getBoolean("okcancel", false)) {
                // Confirming clears the privacy password to an empty string and turns the switch
                // off.
                application.settings.setPrivacyPassword("");
                settingFragment.setPricacyPass(false);
            } else {
                startActivityForResult(new Intent(this, RegisterActivity.class), 2001);
            }
        } else if (GeneralNote.TAG.equals(tag)) {
            logout();
        }
    }

    /**
     * Signs the user out and returns to the entrance page.
     */
    private void logout() {
        // The authorizations are removed first, then the login data and the uid are cleared. The
        // uid is cleared here because setLogoutData does not do it. After that the entrance page
        // opens and the home page finishes.
        settingFragment.deleteAuth();
        application.setLogoutData();
        application.settings.setUid("");
        Intent intent;
        // The entrance page is chosen by the app-name check. The Xpeanut variant also receives
        // LOTOUTKEY set to true.
        if (CommonUtils.isPeanutAppName(this)) {
            intent = new Intent(this, LoginEntranceXpeanutActivity.class);
            intent.putExtra(LoginEntranceXpeanutActivity.LOTOUTKEY, true);
        } else {
            intent = new Intent(this, LoginEntranceActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
