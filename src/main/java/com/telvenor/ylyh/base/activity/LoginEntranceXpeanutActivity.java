/*
 * Runs the welcome and login entrance screen: a three-page swipe carousel of LoginViewFragment
 * pages with a row of indicator dots, a tip image shown for a short time, and a one-off POST that
 * reports the app being opened with an encoded device id. The login and try buttons, whether
 * tapped here or forwarded from a carousel fragment through OnActionTaken, start LoginActivity or
 * PregnantDiseaseTestActivity for a result. onActivityResult then picks the next screen and
 * usually finishes this one. Entry and exit are logged as app statistics, with the time between
 * onStart and onDestroy reported in seconds.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.LoginViewFragment;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.DeviceIdUtil;
import com.umeng.analytics.MobclickAgent;

public class LoginEntranceXpeanutActivity extends YlyhBaseFragmentActivity implements
        LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>, View.OnClickListener,
        FragmentBacic.OnActionListener {
    Context mContext;
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell a
     * login return from a disease-test return.
     */
    private static final int RESULT_LOGIN_ENTRANCE = 1001;
    private static final int RESULT_TESTDISEASE = 1003;// 检测

    /**
     * Holds only the most recently created dot; the full set lives in imageViews, which
     * onPageSelected reads.
     */
    ImageView imageView;
    ImageView imgTips;
    // 点集合
    ImageView[] imageViews;

    LoaderManager loaderManager;
    /**
     * Name of a boolean extra read from the launching intent in initViewPager; when it is absent
     * the value is false.
     */
    public static final String LOTOUTKEY = "logout_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Fetched before uploadOpenApp runs, because that method restarts its loader through this
        // field.
        loaderManager = getSupportLoaderManager();
        setContentView(R.layout.activity_login_entrance_xpeanut);
        // 轮播图
        initViewPager(); // 初始化ViewPager及小圆点
        // Must run after initViewPager, which looks up imgTips; called earlier, the field would
        // still be null.
        seedEnteance();
        uploadOpenApp();
    }

    private void initViewPager() {
        // 在Xml布局文件中的点布局
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.viewGroup);
        // The three dots must match ImageAdapter.getCount(), which returns 3. Change both together,
        // or onPageSelected will index past the array.
        imageViews = new ImageView[3];
        // 循环生成小圆点
        for (int i = 0; i < 3; i++) {
            imageView = new ImageView(mContext);
            // Each dot is 12 dp square, converted to pixels for the current screen, while the
            // horizontal padding of 10 is in raw pixels.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dpToPx(mContext, 12.0F),
                    DensityUtil.dpToPx(mContext, 12.0F)));
            imageView.setPadding(10, 0, 10, 0);
            imageViews[i] = imageView;
            // 选择显示的图片
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.scrollview_dot_active);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.scrollview_dot_normal);
            }
            viewGroup.addView(imageView);
        }
        imgTips = (ImageView) findViewById(R.id.login_using_ylyh_tip);
        // ViewPager初始化
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        ImageAdapter imageAdapter = new ImageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(imageAdapter);
        // 设置页面切换事件
        viewPager.setOnPageChangeListener(new MyListener());
        // The page listener is set first, so jumping to the last page also fires onPageSelected
        // and moves the active dot.
        boolean logout = getIntent().getBooleanExtra(LOTOUTKEY, false);
        if (logout) {
            // Index 2 is the last page, the login page, so a logout return opens on it.
            viewPager.setCurrentItem(2, true);
        }
    }

    /**
     * Shows the login tip and hides it again after eight seconds.
     */
    public void seedEnteance() {
        imgTips.setVisibility(View.VISIBLE);
        // 200 out of 255 leaves the tip's background partly transparent.
        imgTips.getBackground().setAlpha(200);
        // The delayed hide runs even if a tap has already hidden the tip; setting GONE twice has
        // no further effect.
        imgTips.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgTips.setVisibility(View.GONE);
            }
        }, 8 * 1000);
    }

    private void uploadOpenApp() {

        String deviceinfo = CommonUtils.getDeviceInfo(mContext);
        String deviceCode = DeviceIdUtil.encodeDeviceId(deviceinfo);
        // The open-app report is sent only when encoding produced a non-empty id; otherwise
        // nothing is requested.
        if (!TextUtils.isEmpty(deviceCode)) {
            Bundle bundleParams = new Bundle();
            bundleParams.putString("device_id", deviceCode);
            Bundle args = new Bundle();
            args.putParcelable("ARGS_URI",
                    Uri.parse("http://api.service.example/dym/avatar/openApp"));
            args.putParcelable("ARGS_PARAMS", bundleParams);
            // Id 1057 must match the case in onCreateLoader; restartLoader drops any earlier
            // loader with that id and starts a new one.
            loaderManager.restartLoader(1057, args, this);
        }
    }

    @Override
    public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle args) {
        // Any other id, or null args, yields a null loader.
        if (args != null) {
            Uri uri = args.getParcelable("ARGS_URI");
            switch (id) {
                case 1057:
                    Bundle params = args.getParcelable("ARGS_PARAMS");
                    return new RESTLoader(this, RESTLoader.HTTPVerb.POST, uri, params, false);
            }
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader, RESTLoader.RESTResponse data) {
        int id = loader.getId();
        // The response is ignored. Destroying the loader keeps LoaderManager from delivering the
        // old result again when the activity is recreated.
        loaderManager.destroyLoader(id);
    }

    @Override
    public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // These two branches launch the same screens with the same request codes and events as
        // OnActionTaken, so both entry points end in onActivityResult.
        if (id == R.id.peanut_btn_login) {
            MobclickAgent.onEvent(this, "X007");
            Intent login = new Intent(mContext, LoginActivity.class);
            startActivityForResult(login, RESULT_LOGIN_ENTRANCE);
        } else if (id == R.id.peanut_btn_try) {
            MobclickAgent.onEvent(this, "X001-105");
            Intent intent = new Intent(mContext, PregnantDiseaseTestActivity.class);
            startActivityForResult(intent, RESULT_TESTDISEASE);
        } else if (id == R.id.login_using_ylyh_tip) {
            imgTips.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cases are chosen by request code; only RESULT_OK moves on, so a cancelled child leaves
        // this screen open.
        switch (requestCode) {
            case RESULT_TESTDISEASE:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoadingActivity.class);
                    intent.putExtra("getmethod", true);
                    startActivity(intent);
                    finish();
                }
                break;
            case RESULT_LOGIN_ENTRANCE:
                if (resultCode == RESULT_OK) {
                    // Female users go straight to HomeActivity without looking at any returned
                    // extras.
                    if (CommonUtils.isFemaleUser()) {
                        Intent intent = new Intent(mContext, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent mIntent = null;
                        if (data != null) {
                            String tizhicode = data.getStringExtra("tizhicode");
                            // getDoubleExtra falls back to 0, so a missing score counts as no
                            // score. For example, tizhicode "A" with no score goes to
                            // LoadingActivity, and only a non-empty code with a non-zero score
                            // opens YMFirstResultActivity.
                            Double score = data.getDoubleExtra("score", 0d);
                            if (!TextUtils.isEmpty(tizhicode) && score != 0d) {
                                mIntent = new Intent(mContext, YMFirstResultActivity.class);
                                mIntent.putExtra("tizhicode", tizhicode);
                                mIntent.putExtra("score", score);
                            }
                            startActivity(mIntent != null ? mIntent : new Intent(mContext, LoadingActivity.class));
                            finish();
                        } else {
                            // When no data comes back and the user is not pregnant, the disease
                            // test opens again and this screen stays. Its RESULT_OK later lands in
                            // the RESULT_TESTDISEASE case.
                            if (!application.isPregnant) {
                                Intent intent = new Intent(mContext, PregnantDiseaseTestActivity.class);
                                startActivityForResult(intent, RESULT_TESTDISEASE);
                            } else {
                                mIntent = new Intent(mContext, LoadingActivity.class);
                                startActivity(mIntent);
                                finish();
                            }
                        }
                    }
                }
                break;
            default:
                // Any other request code that returns RESULT_OK simply closes this screen.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    /**
     * Holds the start time in milliseconds until onDestroy overwrites it with the elapsed seconds.
     * For example, a start at 1,000,000 ms and an exit at 1,045,500 ms gives 45, since integer
     * division truncates.
     */
    long stayTime = 0;

    @Override
    protected void onStart() {
        stayTime = System.currentTimeMillis();
        String action = "enter";
        String source;
        // A true "start" extra logs an empty source; any other launch logs "login".
        boolean start = getIntent().getBooleanExtra("start", false);
        if (start) {
            source = "";
        } else {
            source = "login";
        }
        application.addAppStatistic("WelcomePage", action, source, null);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        String action = "exit";
        application.addAppStatistic("WelcomePage", action, String.valueOf(stayTime), null);
        super.onDestroy();
    }

    /**
     * Serves one LoginViewFragment per page. FragmentStatePagerAdapter can drop off-screen pages
     * and recreate them through getItem.
     */
    public class ImageAdapter extends FragmentStatePagerAdapter {
        public ImageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments are numbered from 1, so pages 0 to 2 get 1 to 3; 3 is the login page.
            return LoginViewFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    class MyListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // The dot at the selected index is marked active and every other dot normal; arg0 must
            // stay below imageViews.length.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[arg0].setBackgroundResource(R.drawable.scrollview_dot_active);
                if (arg0 != i) {
                    imageViews[i].setBackgroundResource(R.drawable.scrollview_dot_normal);
                }

            }
        }
    }

    @Override
    public void OnActionTaken(Bundle bundle, String actionTag) {
        // Only actions tagged by LoginViewFragment are handled. A params_key of "login" or "try"
        // starts the matching screen, and any other key is ignored.
        if (actionTag.equals(LoginViewFragment.TAG)) {
            if (bundle != null && bundle.getString("params_key").equals("login")) {
                MobclickAgent.onEvent(this, "X007");
                Intent login = new Intent(mContext, LoginActivity.class);
                startActivityForResult(login, RESULT_LOGIN_ENTRANCE);
            } else if (bundle != null && bundle.getString("params_key").equals("try")) {
                MobclickAgent.onEvent(this, "X001-105");
                Intent intent = new Intent(mContext, PregnantDiseaseTestActivity.class);
                startActivityForResult(intent, RESULT_TESTDISEASE);
            }
        }
    }
}
