package com.telvenor.ylyh.mvp.view;

import com.telvenor.ylyh.entity.RecordItem;

import java.util.List;

/**
 * Callbacks of the calendar tab.
 */
public interface CalendarView {
    void onRefresh();

    void onRecordsLoaded(List<RecordItem> recordItems);
}
