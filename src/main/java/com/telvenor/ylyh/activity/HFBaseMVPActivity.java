package com.telvenor.ylyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.telvenor.library.activity.BaseMvpActivity;
import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.util.AnalyticsUtils;
import com.umeng.socialize.UMShareAPI;

/**
 * MVP counterpart of HFBaseActivity with the same lifecycle duties. Changes to one usually belong
 * in the other.
 */
public abstract class HFBaseMVPActivity<V, T extends BasePresenter<V>> extends BaseMvpActivity<V, T> {
    TelvenorApplication application;
    AppSettings settings;
    /**
     * Other names subclasses use for this screen and for the application.
     */
    Activity activity = this;
    TelvenorApplication app;
    TelvenorApplication profileHolder;
    TelvenorApplication userProfileHolder;
    ImageLoader2 imageLoader = ImageLoader2.getInstance();
    private boolean resumedOnce;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        application = TelvenorApplication.getInstance();
        // Registration happens before settings is set here, unlike HFBaseActivity. Both still
        // finish before super.onCreate.
        application.registerActivity(this);
        settings = AppSettings.getInstance();
        app = profileHolder = userProfileHolder = application;
        super.onCreate(savedInstanceState);
        // The data hooks run once the views are bound and the listeners set.
        onPrepare();
        initData();
        initState();
        loadData();
        refreshView();
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        application.removeActivity(this);
        onRelease();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.onActivityResume(this);
        // Later resumes mean the screen became visible again.
        if (resumedOnce) {
            onVisible();
            onResume2();
        }
        resumedOnce = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.onActivityPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The presenter comes from whichever of these the screen overrides.
     */
    @Override
    public T initPresenter() {
        return createPresenter();
    }

    public T createPresenter() {
        return (T) createDelegate();
    }

    public BasePresenter createDelegate() {
        return null;
    }

    // Hooks of the screens. Subclasses override the names they use; each group runs in the
    // order onCreate gives: extras, layout, views, listeners, then data.

    @Override
    public void initIntent() {
        super.initIntent();
        readIntentExtras();
    }

    public void readIntentExtras() {
    }

    @Override
    protected void loadViewLayout() {
        initLayout();
        initContentView();
        bindLayout();
        if (isImmersive()) {
            setTransparentForImageView(null);
        } else if (!isCustomStatusBar()) {
            setStatusBar();
        }
    }

    protected void initLayout() {
    }

    protected void initContentView() {
    }

    protected void bindLayout() {
    }

    @Override
    protected void initView() {
        initViews();
    }

    protected void initViews() {
    }

    @Override
    public void setListener() {
        initListener();
        initListeners();
        setListeners();
        bindListeners();
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void setListeners() {
    }

    public void bindListeners() {
    }

    @Override
    public void initLogic() {
    }

    public void onPrepare() {
    }

    protected void initData() {
    }

    public void initState() {
    }

    public void loadData() {
    }

    public void refreshView() {
    }

    public void refreshData() {
    }

    public void onVisible() {
    }

    public void onResume2() {
    }

    public void onRelease() {
    }

    /**
     * Any of these returning false turns swipe-back off.
     */
    @Override
    public boolean getSwipeBackEnable() {
        return canGoBack() && hasBackAction() && isBackEnabled() && isSwipeBackEnabled();
    }

    public boolean canGoBack() {
        return true;
    }

    public boolean hasBackAction() {
        return true;
    }

    public boolean isBackEnabled() {
        return true;
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    public boolean hasTitleBar() {
        return true;
    }

    public boolean showTitleBar() {
        return true;
    }

    public boolean shouldShowTitleBar() {
        return true;
    }

    public boolean isCustomStatusBar() {
        return false;
    }

    public boolean isImmersive() {
        return false;
    }

    /**
     * The length of the code a screen takes, for screens that take one.
     */
    public int getMaxLength() {
        return 0;
    }

    /**
     * A screen with a title bar gets a tinted status bar; one without lays its content under a
     * transparent bar.
     */
    public void setStatusBar() {
        if (hasTitleBar() && showTitleBar() && shouldShowTitleBar()) {
            setColorForSwipeBack();
        } else {
            setTransparentForImageView(null);
        }
    }

    public void initStatusBar() {
        setStatusBar();
    }

    public void initTitleBar() {
        setupViews();
        setStatusBar();
    }

    /**
     * The layout's title bar goes back with its left button.
     */
    protected void setupViews() {
        View titleBar = findViewById(R.id.title_bar);
        if (titleBar instanceof HFTitleBar) {
            ((HFTitleBar) titleBar).setOnLeftClickListener(this);
        }
    }

    protected void bindViews() {
        setupViews();
    }

    protected void initBaseView() {
        setupViews();
    }

    /**
     * States are the loading overlay's styles; the reload button calls reload, onRetry and
     * onRefresh.
     */
    public void showState(int state) {
        showLoading(state);
    }

    public void showLoading() {
        showLoading(0);
    }

    @Override
    public void showLoading(int isShow) {
        super.showLoading(isShow);
        onLoadingShow();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        onLoadingHide();
    }

    public void onLoadingShow() {
    }

    public void onLoadingHide() {
    }

    @Override
    public void reLoadData() {
        reload();
        onRetry();
        onRefresh();
    }

    public void reload() {
    }

    public void onRetry() {
    }

    public void onRefresh() {
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public boolean isNetworkAvailable() {
        return checkNetworkState();
    }

    public boolean isNetworkConnected() {
        return checkNetworkState();
    }

    public void hideKeyboard(EditText editText) {
        hideSoftKeyboard(editText);
    }

    public void hideInputMethod() {
        closeSoftInput();
    }

    /**
     * A signed-in (registered) user.
     */
    public boolean isLoggedIn() {
        return application.getUserProfile() != null && application.getUserProfile().isRegister();
    }

    /**
     * Runs after the screen finished itself on success.
     */
    public void afterFinish() {
    }

    /**
     * The current profile, for the screens that reach it statically.
     */
    static class UserProfileHolder {
        static UserProfile getProfile() {
            return TelvenorApplication.getInstance().getUserProfile();
        }
    }
}
