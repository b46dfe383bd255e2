/*
 * Base activity that sets a fixed setup order for subclasses. onCreate calls initIntent, then the
 * framework and swipe-back setup, then loadViewLayout, view binding, initView, setListener and
 * initLogic. It locks the screen to portrait and reads getSwipeBackEnable once to turn the
 * swipe-to-close gesture on or off. A tap on the left frame acts as back. A single LoadingView is
 * added over the content the first time it is needed, and its retry tap calls reLoadData.
 */
package com.telvenor.library.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.telvenor.library.LibraryConstants;
import com.telvenor.library.R;
import com.telvenor.library.utils.DeviceUtils;
import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.library.utils.StatusBarUtil;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.library.widget.LoadingView;

public abstract class BaseActivity extends HFSwipeBackActivity implements View.OnClickListener {
    public Context context;
    public ImageLoader2 glideUtil;
    boolean swipeBackEnable = true;
    public LoadingView loadingView;
    private ConnectivityManager manager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // context and glideUtil are set before initIntent so subclass setup can use them.
        // initIntent runs before super.onCreate, so the inputMethodManager from
        // HFSwipeBackActivity is still null inside it.
        context = this;
        glideUtil = ImageLoader2.getInstance();
        initIntent();
        super.onCreate(savedInstanceState);
        swipeBackEnable = getSwipeBackEnable();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setSwipeBackEnable(swipeBackEnable);
        bindView();
        initData();
    }

    private void bindView() {
        // loadViewLayout must set the content view before ButterKnife.bind, because binding looks
        // views up in the current content; initView then runs with the fields already bound.
        loadViewLayout();
        ButterKnife.bind(this);
        setEdgeFlag(1);
        initView();
    }

    protected abstract void initView();

    protected abstract void loadViewLayout();

    public abstract void setListener();

    public abstract boolean getSwipeBackEnable();

    public abstract void initLogic();

    private void initData() {
        setListener();
        initLogic();
    }

    public abstract void initIntent();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard and applies the input-method leak fix before the base teardown.
        closeSoftInput();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Taps that DeviceUtils.isDoubleClick reports as repeats are dropped. Only frame_left is
        // handled here, so subclasses override this for other ids.
        if (DeviceUtils.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.frame_left) {
            onBackPressed();
        }
    }

    public void showToast(String text) {
        ToastUtils.showToast(this, text);
    }

    public void showLoading(int isShow) {
        // The first call creates the LoadingView, lays it over the content with the window's
        // layout params and wires its retry tap to reLoadData. Later calls reuse that view, reset
        // the style and make it visible again after hideLoading.
        if (loadingView == null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            loadingView = new LoadingView(this);
            getWindow().addContentView(loadingView, params);
            loadingView.setStyle(isShow);
            loadingView.setRefreshListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reLoadData();
                }
            });
        } else {
            loadingView.setStyle(isShow);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called; otherwise the view is kept and only set
        // GONE.
        if (null == loadingView) {
            return;
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Empty hook that the loading view's retry tap calls; override it to reload.
     */
    public void reLoadData() {

    }

    public boolean checkNetworkState() {
        // Returns false when no network is active; otherwise it returns what isAvailable reports.
        manager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() != null) {
            return manager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    public void showSoftKeyboard(final EditText editText) {
        // The Handler binds to the calling thread's Looper, so call this from a thread that has
        // one. Focus and the forced keyboard request run 200 ms later.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                inputMethodManager.showSoftInput(editText,
                        InputMethodManager.SHOW_FORCED);
            }
        };
        handler.postDelayed(runnable, 200);
    }

    public void hideSoftKeyboard(EditText editText) {
        // The manager is null only before onCreate has run, and the window is hidden only while
        // editText is the active input target.
        if (null == inputMethodManager) {
            return;
        }
        if (inputMethodManager.isActive(editText)) {
            inputMethodManager.hideSoftInputFromWindow(
                    editText.getWindowToken(), 0);
        }
    }

    public void onFavorite(int isFavorite) {
    }

    public void setColorForSwipeBack() {
        // Uses a white status bar with DEFAULT_ALPHA (80) on swipe-back screens.
        int statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColorForSwipeBack(this, statusBarColor, LibraryConstants.DEFAULT_ALPHA);
    }

    public void setTransparentForImageView(View view) {
        StatusBarUtil.setTransparentForImageView(this, view);
    }

    public void setTranslucentForImageView(
            View view) {
        StatusBarUtil.setTranslucentForImageView(this, LibraryConstants.DEFAULT_ALPHA, view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
