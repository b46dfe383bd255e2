/*
 * Base fragment that builds its view once. onCreateView inflates through initLayout, binds with
 * ButterKnife, then calls initView, setListener and initLogic, and returns the cached root on
 * every later call. initArguments runs in onCreate. Loading calls are forwarded to the host
 * activity, which must be a BaseActivity.
 */
package com.telvenor.library.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.telvenor.library.activity.BaseActivity;
import com.telvenor.library.utils.ToastUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private InputMethodManager inputMethodManager;

    public Context context;

    protected View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Taken from the host before super.onCreate, so initArguments can already use it.
        context = getActivity();
        super.onCreate(savedInstanceState);
        initArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched on every call, so the keyboard helpers work once onCreateView has run, even when
        // the cached root is reused.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the view is recreated for the same instance, the old root is returned without
        // rebinding or repeating the init steps.
        if (mRootView == null) {
            mRootView = initLayout(inflater, container);
            ButterKnife.bind(this, mRootView);
            initView();
            setListener();
            initLogic();
        }
        return mRootView;
    }

    protected abstract void initArguments();

    protected abstract View initLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void initLogic();

    @Override
    public void onClick(View view) {

    }

    public void showSoftKeyboard(final EditText editText) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        };
        // Behaves like the activity version but runs 500 ms later. The Handler binds to the
        // calling thread's Looper.
        handler.postDelayed(runnable, 500);
    }

    public void hideSoftKeyboard(EditText editText) {
        // inputMethodManager stays null until onCreateView has run.
        if (null == inputMethodManager) {
            return;
        }
        if (inputMethodManager.isActive(editText)) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 关闭软键盘
     */
    public void closeSoftInput() {
        // Throws NullPointerException unless onCreateView has run and the fragment is attached.
        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 显示土丝
     *
     * @param message
     */
    public void showToast(String message) {
        ToastUtils.showToast(context, message);
    }

    /**
     * show Loading
     *
     * @param style loading type
     */
    public void showLoading(int style) {
        ((BaseActivity) getActivity()).showLoading(style);
    }

    /**
     * hide Loading
     */
    public void hideLoading() {
        // Skips the call when detached. Otherwise the host must be a BaseActivity, or the cast
        // fails.
        if (null != getActivity()) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    public void onFavorite(int isFavorite) {
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onPause() {
        super.onPause();

    }
}
