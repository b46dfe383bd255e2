/*
 * A plain RecyclerView subclass keeping only the two standard constructors, so the list can be
 * created in code or inflated from layout XML.
 */
package com.telvenor.ylyh.calendar.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The selected day's record list under the calendar.
 */
public class ScheduleRecyclerView extends RecyclerView {

    public ScheduleRecyclerView(Context context) {
        super(context);
    }

    public ScheduleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
