/*
 * Declares the callbacks presenters use to drive loading state, toasts and favorite results.
 */
package com.telvenor.library.mvp;

public interface BaseView {

    void showLoading(int state);

    void hideLoading();

    void showToast(String msg);

    void onFavorite(int fixed);
}
