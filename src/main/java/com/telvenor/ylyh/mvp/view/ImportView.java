package com.telvenor.ylyh.mvp.view;

import java.util.Map;

/**
 * Callbacks of the old-data import screen.
 */
public interface ImportView {
    void onImportSuccess();

    void showError(Throwable error);

    void showConflict(Map<String, String> params, String remoteCount);

    void hideLoading();
}
