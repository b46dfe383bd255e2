package com.telvenor.ylyh.event;

/**
 * Records changed: recalculate asks for the cycle to be recomputed, refreshPresenter for the
 * server data to be reloaded.
 */
public class CalendarRefreshEvent {
    public boolean recalculate;
    public boolean refreshPresenter;

    public CalendarRefreshEvent(boolean recalculate, boolean refreshPresenter) {
        this.recalculate = recalculate;
        this.refreshPresenter = refreshPresenter;
    }
}
