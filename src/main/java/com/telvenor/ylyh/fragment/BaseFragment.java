/*
 * Maps each lifecycle step of the library base fragment onto one or more empty hooks, so a
 * subclass may override whichever name it uses and that hook is still called. onCreate fills the
 * shared fields, then runs the library's onCreate; initLayout builds the root view and runs the
 * prepare hooks; initView, setListener and initLogic each call their hooks in a fixed order;
 * resume, pause and destroy call the show, hide and release hooks after the library's own
 * handling.
 */
package com.telvenor.ylyh.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.entity.menses.Menses;
import com.telvenor.ylyh.entity.user.UserProfile;

/**
 * Base of the live app's fragments. The library base builds the view once; this class calls the
 * hooks its subclasses override, in the order: arguments, layout, views, listeners, then data.
 * The application and the settings are reachable under the field names subclasses use.
 */
public abstract class BaseFragment extends com.telvenor.library.fragment.BaseFragment {
    Activity activity;
    View rootView;
    /**
     * All application fields name one object and all settings fields another; they are set
     * together in onCreate and stay null before it.
     */
    TelvenorApplication application;
    TelvenorApplication cycleHelper;
    TelvenorApplication sessionManager;
    TelvenorApplication userData;
    AppSettings settings;
    AppSettings accountManager;
    AppSettings privacyStore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        activity = getActivity();
        application = cycleHelper = sessionManager = userData = TelvenorApplication.getInstance();
        settings = accountManager = privacyStore = AppSettings.getInstance();
        // Runs after the fields are set, so they are already filled while the library's onCreate
        // executes.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initArguments() {
        parseArguments();
    }

    protected void parseArguments() {
    }

    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        // rootView is assigned before onPrepare and onPrepareData, so both hooks can already use
        // it.
        rootView = createView(inflater, container);
        onPrepare();
        onPrepareData();
        return rootView;
    }

    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return createContentView(inflater, container);
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflateView(inflater, container);
    }

    /**
     * Returns null unless overridden; a subclass supplies its layout by overriding createView,
     * createContentView or this method, and overriding an outer one skips the inner ones.
     */
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initView() {
        initViews();
        onInitViews();
    }

    protected void onPrepare() {
    }

    protected void onPrepareData() {
    }

    protected void initViews() {
    }

    protected void onInitViews() {
    }

    @Override
    protected void setListener() {
        // Each of the four listener hooks runs, in this order.
        initListener();
        initListeners();
        bindListeners();
        onBindListeners();
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    protected void onBindListeners() {
    }

    @Override
    protected void initLogic() {
        // Data hooks run in this sequence; setupWheels comes after both refresh hooks and before
        // onFirstShow and onLazyLoad.
        onViewReady();
        initData();
        loadData();
        refreshData();
        onRefreshData();
        setupWheels();
        onFirstShow();
        onLazyLoad();
    }

    protected void onViewReady() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void refreshData() {
    }

    protected void onRefreshData() {
    }

    protected void setupWheels() {
    }

    protected void onFirstShow() {
    }

    protected void onLazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageHide();
    }

    protected void onPageShow() {
    }

    protected void onPageHide() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after the library's onDestroy has finished.
        onReleaseData();
    }

    protected void onReleaseData() {
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void dismissLoading() {
        hideLoading();
    }

    /**
     * The current profile, cycle and record day, for the fragments that reach them statically.
     */
    static class CycleHelper {
        /**
         * Each getter reads the application singleton at call time; nothing is cached in this
         * class.
         */
        static UserProfile getUserProfile() {
            return TelvenorApplication.getInstance().getUserProfile();
        }

        static Menses getMenses() {
            return TelvenorApplication.getInstance().getMenses();
        }

        static int getRecordDate() {
            return TelvenorApplication.getInstance().getRecordDate();
        }
    }
}
