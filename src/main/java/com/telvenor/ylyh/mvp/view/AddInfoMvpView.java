package com.telvenor.ylyh.mvp.view;

/**
 * Told when the first profile data is saved.
 */
public interface AddInfoMvpView {
    void navigateAfterLogin();
}
