/*
 * Adds to the base view contract callbacks for a failed or an empty load-more result.
 */
package com.telvenor.library.mvp;

public interface BaseLoadMoreView extends BaseView {

    void onLoadMoreFailed();

    void onLoadMoreNull();

}
