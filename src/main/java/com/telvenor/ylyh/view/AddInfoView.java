package com.telvenor.ylyh.view;

/**
 * Receives what a picker fragment picked (an empty value when it was cancelled); requestCode
 * tells which picker it was.
 */
public interface AddInfoView {
    void onInfoSelected(int requestCode, Object value);
}
