package com.telvenor.ylyh.calendar;

/**
 * Hears the calendar open (month grid) or close (one week), and its month pager turn to a page.
 */
public interface OnCalendarStateChangeListener {
    void onStateChanged(boolean isOpen);

    void onPageChanged(int position);
}
