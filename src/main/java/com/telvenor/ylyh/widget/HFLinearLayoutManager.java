package com.telvenor.ylyh.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The layout manager of the calendar's day record list.
 */
public class HFLinearLayoutManager extends LinearLayoutManager {

    public HFLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
