package com.telvenor.ylyh.listener;

import com.telvenor.library.listener.ItemListener;
import com.telvenor.ylyh.entity.DataFeed;

/**
 * A feed card (article, goods, skill) was tapped.
 */
public interface HomeFragmentCallback extends ItemListener {
    void onFeedClick(DataFeed dataFeed);
}
