/*
 * SearchPresenter sends it the hot words, the goods found, or an error made of a main title and a
 * second title.
 */
package com.telvenor.ylyh.mvp.view;

import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.entity.HotWord;

import java.util.List;

/**
 * Callbacks of the search screen.
 */
public interface HotWordView {
    void showSearchResult(List<DataFeed> dataFeeds);

    void showError(String mainTitle, String secondTitle);

    void showHotWords(List<HotWord> hotwords);
}
