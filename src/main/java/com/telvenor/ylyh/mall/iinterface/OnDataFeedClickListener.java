/*
 * Callback for a tap on a goods item, carrying its DataFeed.
 */
package com.telvenor.ylyh.mall.iinterface;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.ylyh.entity.DataFeed;

public interface OnDataFeedClickListener extends ViewHolderListener {
    void onClickDataFeed(DataFeed data);
}
