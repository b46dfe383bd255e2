/*
 * Plays a treatment as a paged, timed sequence of steps. Steps for the treatment ID in the
 * launching intent are read from the local database and sorted by their order. If none are stored,
 * they are fetched from the server and saved, and updatePage runs again through the handler. Each
 * page shows one step's image, its text and a countdown. When a countdown ends, the pager moves to
 * the next step, and selecting that page starts a new countdown. After the last step the activity
 * closes with RESULT_OK unless it was opened in scan mode. Launches from a notification also add
 * points and statistics, may ask for the privacy password, and record that the treatment was
 * finished.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.data.IntegralManager;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.ImageCache;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.ThingsDataSaver;
import com.telvenor.ylyh.base.util.ThingsManager;
import com.telvenor.ylyh.base.util.YmCalculateUtil;
import com.telvenor.ylyh.base.view.GifView;
import com.telvenor.ylyh.datamodel.MyTreatmentRecord;
import com.telvenor.ylyh.datamodel.TreatmentStep;
import com.telvenor.ylyh.model.Request_ThingsParam;
import com.telvenor.ylyh.model.ThingsDetailRoot;
import com.umeng.analytics.MobclickAgent;

import java.net.HttpURLConnection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TreatmentPlayActivity extends YlyhBaseFragmentActivity implements LoaderManager
        .LoaderCallbacks<RESTLoader.RESTResponse>, ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = Logger2.getTag(TreatmentPlayActivity.class);
    /**
     * Request code for the privacy password screen; onActivityResult closes this activity unless
     * that screen reports a correct password.
     */
    private static final int TREATMENTPRIVACYPASSWORD = 1001;
    /**
     * Message code that makes the handler rebuild the pages after server data has been saved.
     */
    private static final int UPDATE_PAGE = 1002;
    private TextView tvTitle = null;
    private TextView tvDetail = null;//详情
    private TextView tvTime = null;//次数 或 时间
    private ViewGroup viewPoints = null;
    private ViewPager viewPager = null;
    private String treatmentID;//选中提醒的id(由通知栏或intent 传入)
    boolean fromNotification = false;
    boolean isSos = false;
    /**
     * Holds the resume timestamp in milliseconds from onResume until onPause, which then
     * overwrites it with the seconds spent on screen.
     */
    Long stayTime;
    /**
     * Tracks whether the step text was last faded in (true) or out (false); the goneTextDesc click
     * flips it.
     */
    boolean isVisable = true;//详情是否显示
    Animation animationContent;//详情淡入
    Animation animationShadow;
    Animation animationOut;
    TreatmentCountDownTimer timeCountUtil;//倒计时工具类
    /**
     * When true, finishing the last step leaves the activity open on its finish text instead of
     * closing it.
     */
    boolean scanTreatment = false;
    boolean isNoShowNoteUser = true;
    SoundPool soundPool;
    float oldTouchValue;
    Context context;
    /**
     * Steps of the current treatment, sorted by ascending order; a page's position in the pager is
     * its index here.
     */
    List<TreatmentStep> stepList;
    private ImageView imageView;
    private ImageView[] imageViews;
    /**
     * One image URL per step, in the same order as stepList; its size is the adapter's page count
     * and bounds the move to the next step.
     */
    ArrayList<String> urlList = new ArrayList<String>();

    /*文案相关*/
    String titleFormat;
    String timeCountFormatRepeat;
    String timeCountFormatLast;
    String timeCountFormatSingleFenMiao;
    String timeCountFormatSingleFen;
    String timeCountFormatSingleMiao;

    /**
     * Seconds per repetition in count mode, derived as total duration divided by times; 0 selects
     * time mode in onTick.
     */
    private int duration = 0;// 为次数模式，每一步的持续时间
    /**
     * Repetitions still left after the current one in count mode.
     */
    private int timesCounter = 1;
    /**
     * Seconds to show on the next tick; counts down to 0 and is refilled from duration while
     * repetitions remain.
     */
    private int timerCounter = 100;

    FrameLayout loadingViewLayout;


    /**
     * Sends updatePage through the message queue, so a page rebuild asked for by a loader callback
     * runs as a separate step on this handler's thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATE_PAGE:
                    updatePage();
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatmentplay);
        context = this;
        // Pool for the completion sound that onFinish plays; onDestroy releases it.
        soundPool = new SoundPool(10, android.media.AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(this, R.raw.ok, 1);
        Intent intent = getIntent();
        if (intent != null) {
            // Points are only added when the screen was opened from a reminder notification.
            if (intent.getBooleanExtra("notification", false)) {
                // 增加积分记录
                IntegralManager.getInstance().addIntegral("openappfromremind");
            }
        }
        // Views and formats must exist before initData and updatePage, because updatePage fills
        // the views and starts timers that write into tvTime.
        initView();
        initData(getIntent());
        updatePage();
    }

    private void initView() {
        loadingViewLayout = (FrameLayout) findViewById(R.id.loading_layout);
        // Once the user has dismissed the note text, it stays hidden on later launches because the
        // choice is saved in the settings.
        isNoShowNoteUser = application.settings.isNoteUserHidden();
        if (isNoShowNoteUser) {
            findViewById(R.id.noteusertextdes).setVisibility(View.GONE);
        }
        scanTreatment = getIntent().getBooleanExtra("scanTreatment", false);
        isSos = getIntent().getBooleanExtra("sosMethod", false);
        tvTitle = (TextView) findViewById(R.id.header_title);
        tvDetail = (TextView) findViewById(R.id.text_detail);
        tvTime = (TextView) findViewById(R.id.text_time);
        viewPoints = (ViewGroup) findViewById(R.id.viewGroup);
        // 加载动画
        animationContent = AnimationUtils.loadAnimation(context, R.anim.alphain);

        animationShadow = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_shadow);
        animationOut = AnimationUtils.loadAnimation(context, R.anim.alphaout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(this);
        titleFormat = getString(R.string.stepplay_title);
        timeCountFormatRepeat = getString(R.string.stepplay_timecountrepeat);
        timeCountFormatLast = getString(R.string.stepplay_timecountlast);
        timeCountFormatSingleFenMiao = getString(R.string.stepplay_timecountsinglefenmiao);
        timeCountFormatSingleFen = getString(R.string.stepplay_timecountsinglefen);
        timeCountFormatSingleMiao = getString(R.string.stepplay_timecountsinglemiao);
    }


    /**
     * Reads the treatment ID from the given intent but the notification flag from getIntent();
     * onNewIntent calls setIntent first so that both values come from the same intent.
     */
    private void initData(Intent intent) {
        treatmentID = intent.getStringExtra("treatmentID");// 选中的键身方法ID，由外部Intent传入

        fromNotification = getIntent().getBooleanExtra("notification", false);
        if (fromNotification) {
            application.addAppExitStatistic(true);// 加入进入离开时间统计，内置原因为来自于通知栏
            application.addAppStartStatistic("ByLocalPush");
            // Shows the password screen only when a privacy password is set and the app was last
            // active less than 30 seconds ago.
            if (!TextUtils.isEmpty(application.settings.getPrivacyPassword()) && System
                    .currentTimeMillis() - YlyhApplication.lastActiveTime < 30 * 1000) {// 判断是否有隐私密码
                Intent intent2 = new Intent(this, PrivacyPasswordActivity.class);
                // The literal 1001 equals TREATMENTPRIVACYPASSWORD, so the result is handled by
                // that case in onActivityResult.
                startActivityForResult(intent2, 1001);
            }
        }
    }

    private void updatePage() {

        if (!TextUtils.isEmpty(treatmentID)) {
            try {
                // Loads every stored step whose ZTREATMENTID column matches; an empty result means
                // the steps have not been downloaded yet.
                stepList = application.dbHelper.getTreatmentStepDao().queryForEq("ZTREATMENTID", treatmentID);
                if (stepList == null || stepList.size() == 0) {
                    // The old countdown is stopped so it does not keep advancing pages that are
                    // about to be replaced.
                    if (timeCountUtil != null) {
                        timeCountUtil.cancel();
                    }
                    if (NetworkHelper.isNetworkConnected(context)) {
                        // The server reply arrives in onLoadFinished, which saves the steps and
                        // posts UPDATE_PAGE, so this method runs again and then finds rows.
                        getThingsDetail(treatmentID);
                    } else {
                        Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                    return;
                } else {
                    // Sorts in ascending order; for example, steps with order 3, 1, 2 become pages
                    // 1, 2, 3.
                    Collections.sort(stepList, new Comparator() {
                        @Override
                        public int compare(Object o, Object o1) {
                            return compareByOrder((TreatmentStep) o, (TreatmentStep) o1);
                        }

                        public int compareByOrder(TreatmentStep o1, TreatmentStep o2) {
                            return o1.order - o2.order;
                        }
                    });

                }
            } catch (SQLException e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }

            // If the query threw, stepList keeps its previous value, so the pages are rebuilt from
            // those earlier steps.
            if (stepList != null) {
                // 重新填充前清除上一次的页面和指示点
                urlList.clear();
                viewPoints.removeAllViews();
                imageViews = new ImageView[stepList.size()];
                for (int i = 0; i < stepList.size(); i++) {
                    imageView = new ImageView(this);
                    // Each indicator dot is 12 by 12 pixels with a 10 pixel left gap; the first
                    // dot starts highlighted to match page 0.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
                    params.setMargins(10, 0, 0, 0);
                    imageView.setLayoutParams(params);
                    imageViews[i] = imageView;
                    if (i == 0) {
                        imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
                    } else {
                        imageViews[i].setBackgroundResource(R.drawable.page_indicator);
                    }
                    viewPoints.addView(imageViews[i]);
                }
                for (TreatmentStep step : stepList) {
                    String imgUrl;
                    // Picks the image source in this order: acupoint GIF, then meridian GIF, then
                    // the step's own image name.
                    if (!TextUtils.isEmpty(step.xuewei)) {
                        imgUrl = String.format("http://img.health-app.example/data/xuewei/%s_4.gif", step.xuewei);
                    } else if (!TextUtils.isEmpty(step.meridian)) {
                        imgUrl = String.format("http://img.health-app.example/data/xuewei/%s.gif", step.meridian);
                    } else {
                        imgUrl = String.format("http://img.health-app.example/data/jiankangrenwu/%s", step.img);
                    }
                    if (!TextUtils.isEmpty(imgUrl))
                        urlList.add(imgUrl);
                }


                ViewPager vp = (ViewPager) findViewById(R.id.viewPager);
                StepPageAdapter adapter = new StepPageAdapter();
                // A new adapter is set on every rebuild, so the pager recreates its pages from the
                // refreshed urlList.
                vp.setAdapter(adapter);

                // 手动执行第一页的页面内容填充
                showPage(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Header back button: clears the pager field and, for a notification launch, opens the
        // home screen only if it is not already active, then closes.
        if (viewId == R.id.header_btn_left) {
            if (viewPager != null) {
                viewPager = null;
            }
            if (fromNotification) {// 来自通知栏,如果没有启动的话
                if (!HomeActivity.active) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("notification", true);
                    startActivity(intent);
                }
            }
            finish();
        } else if (viewId == R.id.text_time) {
            startActivity(new Intent(this, MethodDetailActivity.class));
        } else if (viewId == R.id.goneTextDesc) {
            // Toggles the step text between fading out and fading in; the first fade-out also
            // hides the note for good by saving that choice in the settings.
            if (isVisable) {
                isVisable = false;
                if (!isNoShowNoteUser) {
                    isNoShowNoteUser = true;
                    application.settings.hideNoteUser();
                    TextView tv = (TextView) findViewById(R.id.noteusertextdes);
                    tv.setVisibility(View.GONE);
                }
                tvDetail.startAnimation(animationOut);
            } else {
                isVisable = true;
                tvDetail.startAnimation(animationContent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (viewPager != null) {
            viewPager = null;
        }
        // Unlike the header button, back always starts the home screen for notification launches,
        // whether or not it is already active.
        if (fromNotification) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.putExtra("notification", true);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    /**
     * 滑动View时执行
     **/
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * 滑动View时执行
     **/
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * 页面选择
     **/
    @Override
    public void onPageSelected(int position) {
        // Rebuilds the text, title and countdown for the chosen step, then moves the highlighted
        // dot to the same position.
        showPage(position);
        showImage(position);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from writing to views or moving pages
        // after the activity is gone.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        super.onDestroy();
    }

    /**
     * Counts down one step. With times of 0 it shows the remaining time; otherwise it splits the
     * total duration into equal repetitions and shows the repetitions left and the seconds in the
     * current one.
     */
    private class TreatmentCountDownTimer extends CountDownTimer {

        /**
         * @param times    count 为循环次数，等于0为时间模式
         * @param duration 为倒计时总时长(秒)
         */
        public TreatmentCountDownTimer(int times, int duration) {

            // Runs one second longer than the step's duration and ticks once per second; for
            // example, a 30 second step runs 31 seconds.
            super((duration + 1) * 1000, 1000);

            // Time mode; a value above 60 seconds is shown right away in minutes, for example 90
            // gives 1 minute 30, while shorter values first appear on the first tick.
            if (times == 0) {
                TreatmentPlayActivity.this.duration = 0;
                timerCounter = duration;
                if (timerCounter > 60) {// 大于1分钟
                    int fen = timerCounter / 60;
                    int miao = timerCounter % 60;
                    if (miao == 0) {
                        String stringFormat = TreatmentPlayActivity.this.timeCountFormatSingleFen;
                        tvTime.setText(String.format(stringFormat, fen));
                    } else {
                        String stringFormat = TreatmentPlayActivity.this.timeCountFormatSingleFenMiao;
                        tvTime.setText(String.format(stringFormat, fen, miao));
                    }
                }
            } else {
                // Count mode: for example, times 3 and duration 30 give 10 seconds per repetition
                // and 2 repetitions left after this one; integer division drops any remainder, so
                // 25 over 3 gives 8 seconds each.
                timesCounter = times - 1;
                TreatmentPlayActivity.this.duration = duration / times;
                timerCounter = TreatmentPlayActivity.this.duration;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Chooses the text by mode: the last-repetition format when none are left after this
            // one, the repeat format otherwise, and minutes or seconds in time mode.
            if (TreatmentPlayActivity.this.duration > 0) {
                if (timesCounter == 0) {
                    tvTime.setText(String.format(TreatmentPlayActivity.this.timeCountFormatLast, timerCounter));
                } else {
                    tvTime.setText(String.format(TreatmentPlayActivity.this.timeCountFormatRepeat, timesCounter, timerCounter));
                }
            } else {
                // Exactly 60 seconds or less is shown in seconds only; for example, 120 shows as 2
                // minutes with no seconds part.
                if (timerCounter > 60) {// 大于1分钟
                    int fen = timerCounter / 60;
                    int miao = timerCounter % 60;
                    if (miao == 0) {
                        String stringFormat = TreatmentPlayActivity.this.timeCountFormatSingleFen;
                        tvTime.setText(String.format(stringFormat, fen));
                    } else {
                        String stringFormat = TreatmentPlayActivity.this.timeCountFormatSingleFenMiao;
                        tvTime.setText(String.format(stringFormat, fen, miao));
                    }
                } else {
                    tvTime.setText(String.format(TreatmentPlayActivity.this.timeCountFormatSingleMiao, timerCounter));
                }
            }

            timerCounter--;

            // When a repetition's seconds run out and more repetitions remain, the counter is
            // refilled; for example, with 10 seconds per repetition, reaching 0 with 2 left gives
            // 1 left and 10 seconds.
            if (timerCounter <= 0 && timesCounter > 0) {
                timesCounter--;
                timerCounter = TreatmentPlayActivity.this.duration;
            }
        }

        @Override
        public void onFinish() {
            // Plays sound ID 1 from the pool filled in onCreate as a completion cue.
            soundPool.play(1, 1, 1, 0, 0, 1);
            tvTime.setText(R.string.finish);
            int nextIndex = viewPager.getCurrentItem() + 1;
            if (nextIndex < urlList.size()) {
                // Moving the pager calls onPageSelected, which starts the next step's countdown;
                // the dot is also updated here directly.
                viewPager.setCurrentItem(nextIndex, true);
                showImage(nextIndex);
            } else {
                // In scan mode the last step stays on screen showing the finish text.
                if (!scanTreatment) {
                    if (viewPager != null) {
                        viewPager = null;
                    }
                    setResult(RESULT_OK);
                    if (fromNotification) {
                        // Only notification launches record the finished treatment in the database
                        // before returning to the home screen.
                        finishTreatmentUpdateDB();
                        Intent intent = new Intent(TreatmentPlayActivity.this, HomeActivity.class);
                        intent.putExtra("notification", true);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        }
    }

    /**
     * Creates one page per URL in urlList; each page is added to the container on creation and
     * removed when the pager destroys it.
     */
    private class StepPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String url = TreatmentPlayActivity.this.urlList.get(position);
            View v;
            // Shows the no-network placeholder when the URL has no gif, jpg or png ending, or when
            // the image is not cached and there is no connection; a cached image is still shown
            // when offline.
            if (!(url.endsWith("gif") || url.endsWith("GIF") || url.endsWith("jpg") || url.endsWith
                    ("JPG") || url.endsWith("png") || url.endsWith("PNG")) || !ImageCache
                    .isCached
                            (url) &&
                    !NetworkHelper.isNetworkConnected(context)) {
                v = getLayoutInflater().inflate(R.layout.nonetwork, null);
                container.addView(v);
            } else {
                GifView gifView = new GifView(context);
                gifView.setUrl(url, true);
                container.addView(gifView);
                v = gifView;
            }
            return v;
        }
    }

    /**
     * Requires stepList to hold an entry at pos. It always restarts the step text fade-in and
     * marks the text as visible; in SOS mode no countdown is started.
     */
    private void showPage(int pos) {
        TreatmentStep stepDisplay = stepList.get(pos);
        tvDetail.setText(stepDisplay.content);
        isVisable = true;
        tvDetail.startAnimation(animationContent);
        // The title shows a one-based step number out of the total; for example, position 0 of 5
        // steps gives step 1 of 5.
        tvTitle.setText(String.format(titleFormat, pos + 1, stepList.size()));
        if (!isSos) {
            // The previous step's timer is cancelled first, so only one countdown ever drives
            // tvTime and page changes.
            if (timeCountUtil != null) {
                timeCountUtil.cancel();
            }
            if (stepDisplay.times == 0) {
                timeCountUtil = new TreatmentCountDownTimer(0, stepDisplay.duration);
            } else {
                timeCountUtil = new TreatmentCountDownTimer(stepDisplay.times, stepDisplay
                        .duration);
            }

            timeCountUtil.start();
        }
    }

    private void getThingsDetail(String thingsID) {
        Bundle params = new Bundle();
        // The server expects a JSON array of ID and type pairs; it is sent with a single treatment
        // entry.
        List<Request_ThingsParam> fav = new ArrayList<Request_ThingsParam>();
        Request_ThingsParam params2 = new Request_ThingsParam();
        params2._id = thingsID;
        params2.type = "treatment";
        fav.add(params2);
        params.putString("treatment_type_id", JsonHelper.getInstance().toJson(fav));
        Bundle loaderArgs6 = new Bundle();
        loaderArgs6.putParcelable("ARGS_URI", Uri.parse("http://api.health-app.example/dym/treatment/getinfo"));
        loaderArgs6.putParcelable("ARGS_PARAMS", params);
        // restartLoader replaces any running request with the same ID 1035, so only the latest
        // fetch delivers a result.
        loaderManager.restartLoader(1035,
                loaderArgs6, this);
    }


    /**
     * Highlights the dot at currentIndex and resets every other dot; currentIndex must be within
     * the array built in updatePage.
     */
    private void showImage(int currentIndex) {

        for (int i = 0; i < imageViews.length; i++) {
            // 切换页个要显示的页元素
            imageViews[currentIndex].setBackgroundResource(R.drawable.page_indicator_focused);

            // "非"当前页元素，则是uncheck状态
            if (currentIndex != i) {
                imageViews[i].setBackgroundResource(R.drawable.page_indicator);
            }
        }
    }

    private void finishTreatmentUpdateDB() {
        // Today's date as yyyyMMdd is stored as the finish time and used to find the user's
        // current period.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date())
                .toString();
        try {
            int[] timePeroid = YmCalculateUtil.locatePeriodDay(today, application.user
                    .ymPeriod);
            MyTreatmentRecord getSpecial = new MyTreatmentRecord();
            getSpecial.finishTime = today;
            // Only the first value returned by the period lookup is stored in the record.
            getSpecial.peroid = timePeroid[0];
            getSpecial.treatmentID = treatmentID;
            getSpecial.treatmentType = "treatment";
            getSpecial.uid = application.user.suid;
            // createOrUpdate writes a new record or updates the matching one, so a repeated finish
            // does not fail.
            application.dbHelper.getMyTreatmentRecordDao().createOrUpdate(getSpecial);
            application.addAppStatistic("TreatmentPlayActivity", "triggerFinishAction", null, "treatment|" +
                    treatmentID);
            ThingsManager.getInstance().addThingsLog(treatmentID, "treatment");
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Resume and pause are also reported to the analytics agent; the time between them is
        // logged in whole seconds as the stay time.
        stayTime = System.currentTimeMillis();
        application.addAppStatistic("TreatmentPlayActivity", "enter", null, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        application.addAppStatistic("TreatmentPlayActivity", "exit",
                String.valueOf(stayTime), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TREATMENTPRIVACYPASSWORD:
                // Any result other than RESULT_OK with passwordright set to true closes the
                // activity, including a missing result intent.
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        finish();
                        return;
                    }
                    boolean isRight = data.getBooleanExtra("passwordright", false);
                    if (!isRight) {
                        finish();
                        return;
                    }
                } else {
                    finish();
                    return;
                }

                break;
            default:
                break;
        }
    }

    @Override
    public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle args) {
        // Only loader ID 1035 is built: a POST to the URI and with the parameters set in
        // getThingsDetail; other IDs or missing arguments return null.
        if (args != null) {
            Uri action = (Uri) args.getParcelable("ARGS_URI");
            Bundle bundleArgs = (Bundle) args.getParcelable("ARGS_PARAMS");
            switch (id) {
                case 1035:
                    return new RESTLoader(this, RESTLoader.HTTPVerb.POST, action, bundleArgs);

            }
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader, RESTLoader.RESTResponse data) {
        if (loader == null || data == null) {
            return;
        }
        // Non-200 replies are ignored and their loader is not destroyed; an empty 200 body saves
        // nothing and does not refresh the pages.
        if (HttpURLConnection.HTTP_OK == data.getCode()) {
            String responseStr = data.getData();
            Logger2.logVerbose(TAG, responseStr);
            switch (loader.getId()) {
                case 1035:
                    if (!TextUtils.isEmpty(responseStr)) {
                        ThingsDetailRoot portion = JsonHelper.getInstance().fromJson
                                (responseStr, ThingsDetailRoot.class);
                        ThingsDataSaver.saveThingsDetail(application, portion);
                        handler.sendEmptyMessage(UPDATE_PAGE);
                    }
                    break;
            }
            // The loader is destroyed after a 200 reply so its cached result is not delivered
            // again, for example after a configuration change.
            loaderManager.destroyLoader(loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the new intent, so initData reads the new
        // notification flag along with the new treatment ID before the pages are rebuilt.
        setIntent(intent);
        if (intent != null) {
            initData(intent);
            updatePage();
        }
    }
}
