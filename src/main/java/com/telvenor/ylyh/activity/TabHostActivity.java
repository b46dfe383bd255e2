/*
 * Hosts the app's four-tab main screen, each tab a fragment, and lays a record fragment over it
 * when a matching RecordEvent arrives. Tabs are built in initView from parallel arrays, and
 * initListener reacts to tab switches by posting an AppSession event and calling a per-tab
 * ActivityHelper hook. A push message parked in AppSession is handled and cleared at startup and
 * again on each new intent, which also carries the tab to select. currentRecordType is shared
 * state between the record overlay and back-press handling, where -1 means no overlay is open.
 */
package com.telvenor.ylyh.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.push.PushBean;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.event.AppSession;
import com.telvenor.library.utils.EventBusUtils;
import com.telvenor.ylyh.event.MessageCountEvent;
import com.telvenor.ylyh.event.RecordButtonEvent;
import com.telvenor.ylyh.event.RecordEvent;
import com.telvenor.ylyh.fragment.CalendarFragmentNew;
import com.telvenor.ylyh.fragment.HomeFragment;
import com.telvenor.ylyh.fragment.ProfileFragment;
import com.telvenor.ylyh.fragment.RecordFragment;
import com.telvenor.ylyh.fragment.ShopFragment;
import com.telvenor.ylyh.service.TimeService;
import com.telvenor.ylyh.service.UploadAndDownloadService;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.utils.AppInitializer;
import com.telvenor.ylyh.util.FragmentUtils;
import com.telvenor.ylyh.util.PushHandler;
import com.telvenor.ylyh.util.StartupHelper;
import com.telvenor.ylyh.widget.MyFragmentTabHost;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabHostActivity extends HFBaseActivity {
    @BindView(android.R.id.tabhost)
    MyFragmentTabHost mTabHost;

    private LayoutInflater inflater;

    /**
     * Type of the record overlay now shown, or -1 when none; showRecord sets it, hideRecord resets
     * it, and onBackPressed reads it to choose between closing the overlay and exiting.
     */
    private int currentRecordType = -1;
    /**
     * Window in milliseconds for the second back press to exit; a gap of exactly 2000 still exits,
     * since only a larger gap restarts the prompt.
     */
    private static final int BACK_EXIT_INTERVAL = 2000;
    private long lastBackPressTime = 0;
    private int position;
    static final public String EXTRA_POSITION = "position";
    public static final int REQUEST_WELCOME = 1000;
    RecordFragment recordFragment;
    /**
     * Fragment classes, icons and the tab labels built in initView are read by the same index, so
     * all three must keep the same length and order; index 3 is the tab whose badge updateRedPoint
     * drives.
     */
    private Class fragmentClasses[] = {HomeFragment.class, CalendarFragmentNew.class, ShopFragment.class, ProfileFragment.class};
    private int tabIcons[] = {R.drawable.tab_home, R.drawable.tab_calendar, R.drawable.tab_shop, R.drawable.tab_mine};

    PushBean pushBean;

    @Override
    public boolean hasBackAction() {
        return false;
    }

    @Override
    public void initLogic() {
        UploadAndDownloadService.start(getApplicationContext());
        int num = AppSession.loadSetting();
        AppSession.applySetting(num);
        // A pending push is handled once and then cleared in both the field and AppSession, so
        // neither onNewIntent nor a later start handles it again.
        pushBean = AppSession.getPushBean();
        if (pushBean != null) {
            PushHandler.handlePush(context, pushBean);
            pushBean = null;
            AppSession.setPushBean(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pushBean = AppSession.getPushBean();
        if (pushBean != null) {
            PushHandler.handlePush(context, pushBean);
            pushBean = null;
            AppSession.setPushBean(null);
        }
        // A missing extra selects tab 0, so any intent without a position brings the user back to
        // the first tab.
        position = intent.getIntExtra(EXTRA_POSITION, 0);
        selectTab(position);

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_tabhost);

    }

    @Override
    protected void initView() {
        bindViews();
        inflater = LayoutInflater.from(this);
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        String tabs[] = new String[]{getResources().getString(R.string.tab1), getResources()
                .getString(R.string.tab2), getResources()
                .getString(R.string.tab4), getResources()
                .getString(R.string.tab5)};
        for (int i = 0; i < fragmentClasses.length; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabs[i]).setIndicator(createTabView(i));
            mTabHost.addTab(tabSpec, fragmentClasses[i], null);
            // getChildAt(i) is the indicator just added by addTab, so each tab's background is set
            // right after it is created.
            mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.white);
        }
    }

    private View createTabView(int i) {
        View v = inflater.inflate(R.layout.tab_item_view, null);
        ImageView img = (ImageView) v.findViewById(R.id.imageview);
        img.setImageResource(tabIcons[i]);
        TextView p = (TextView) v.findViewById(R.id.text_point);
        // The badge starts hidden; only updateRedPoint shows it, and only on tab 3.
        p.setVisibility(View.GONE);
        return v;
    }

    @Subscribe
    public void changeRecordButton(RecordButtonEvent event) {
        // Only stores the state in AppSession; with no thread mode given, it runs on whatever
        // thread posted the event.
        AppSession.setRecordButtonState(event.state);
    }

    @Override
    public void initListener() {
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                // Tabs 0, 2 and 3 post a fresh AppSession object to the bus; tab 1 does not.
                switch (mTabHost.getCurrentTab()) {
                    case 0:
                    case 2:
                    case 3:
                        EventBusUtils.post(new AppSession());
                        break;
                }

                if (mTabHost.getCurrentTab() == 0) {
                    ActivityHelper.onHomeTabSelected(context);
                }
                if (mTabHost.getCurrentTab() == 1) {
                    ActivityHelper.onCalendarTabSelected(context);
                }
                if (mTabHost.getCurrentTab() == 2) {
                    ActivityHelper.onShopTabSelected(context);
                }
                if (mTabHost.getCurrentTab() == 3) {
                    ActivityHelper.onProfileTabSelected(context);
                }
            }
        });
    }

    @Override
    public void initData() {
        StartupHelper.check(this, false);
        // updateRedPoint reads tab 3's badge, so this needs the tabs added in initView; a count of
        // 0 leaves the badge up to the profile checks alone.
        updateRedPoint(new MessageCountEvent(0));
        AppInitializer.initialize();
        TimeService.start(context);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, TabHostActivity.class));
    }

    @Override
    public void onBackPressed() {
        // With an overlay open, back posts a close event for its type instead of exiting.
        if (currentRecordType != -1) {
            EventBusUtils.post(new RecordEvent(currentRecordType, false));
        } else {
            // Example: last press at 0 and now 10000 gives 10000 > 2000, so the time is stored and
            // the hint shown; a next press at 11500 gives 1500, so the activity finishes and
            // AppSession is told the app is exiting.
            if (System.currentTimeMillis() - lastBackPressTime > BACK_EXIT_INTERVAL) {
                lastBackPressTime = System.currentTimeMillis();
                showMessage(getString(R.string.back_exit));
            } else {
                finish();
                AppSession.onAppExit();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    // 打开record fragment
    public void showRecord(RecordEvent event) {
        // One RecordFragment is created lazily and reused for every open; data is replaced only
        // when the event carries some, so an event without data keeps the previous data.
        if (recordFragment == null) {
            recordFragment = new RecordFragment();
        }
        recordFragment.setRecordType(event.type);
        if (event.data != null) {
            recordFragment.setRecordData(event.data);
        }
        FragmentUtils.showFragment(R.id.frame_record, getSupportFragmentManager(), recordFragment, R.anim.base_alpha_in, R.anim.base_alpha_out);
        // Set after showing so onBackPressed treats the overlay as open.
        currentRecordType = event.type;
    }

    // 关闭record fragment
    public void hideRecord() {
        FragmentUtils.hideFragment(getSupportFragmentManager(), recordFragment, R.anim.base_alpha_in, R.anim.base_alpha_out);
        // Resetting to -1 sends the next back press through the exit logic again.
        currentRecordType = -1;
    }

    @Subscribe
    public void openOrCloseRecord(RecordEvent event) {
        // Only types 0, 5, 9, 10 and 11 with open set show the overlay; other types and close
        // events are ignored here.
        if (event.type == 0 || event.type == 9 || event.type == 5 || event.type == 10 || event.type == 11) {
            if (event.open) {
                showRecord(event);
            }
        }
    }

    public int getCurrentRecordType() {
        return currentRecordType;
    }

    public void setCurrentRecordType(int currentRecordType) {
        this.currentRecordType = currentRecordType;
    }

    public void selectTab(int position) {
        mTabHost.setCurrentTab(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the screen started with REQUEST_WELCOME returns OK, this activity closes and the
        // welcome screen starts.
        if (requestCode == REQUEST_WELCOME && resultCode == RESULT_OK) {
            finish();
            WelcomeActivity.start(context);
        }
    }

    /**
     * MAIN thread mode is required because updateRedPoint changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagePushIn(MessageCountEvent event) {
        updateRedPoint(event);
    }

    public void updateRedPoint(MessageCountEvent event) {
        // Child 3 is the fourth tab's indicator, and text_point is the badge createTabView made
        // hidden.
        TextView p = (TextView) mTabHost.getTabWidget().getChildAt(3).findViewById(R.id.text_point);
        UserProfile userProfile = AppSession.getUserProfile();
        // The first matching check wins: no profile hides the badge; a count above zero, isYmTest
        // false, or a registered user missing WeChat or phone binding shows it. Example: count 0,
        // isYmTest true, registered, WeChat bound, phone unbound gives visible.
        if (userProfile == null) {
            p.setVisibility(View.GONE);
        } else if (event.count > 0) {
            p.setVisibility(View.VISIBLE);
        } else if (!userProfile.isYmTest()) {
            p.setVisibility(View.VISIBLE);
        } else if (userProfile.isRegister() && (!userProfile.isWechatBind() || !userProfile.isBindPhone())) {
            p.setVisibility(View.VISIBLE);
        } else {
            p.setVisibility(View.GONE);
        }
    }

}
