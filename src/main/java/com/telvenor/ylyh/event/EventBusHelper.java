package com.telvenor.ylyh.event;

import com.telvenor.library.utils.EventBusUtils;

/**
 * The app's events, posted on the library's event bus. Methods that callers name differently
 * for one change post the same event.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        EventBusUtils.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBusUtils.unregister(subscriber);
    }

    public static void post(Object event) {
        EventBusUtils.post(event);
    }

    /**
     * Records changed; recalculate when the cycle must be recomputed.
     */
    public static void postCalendarRefresh(boolean recalculate) {
        post(new CalendarRefreshEvent(recalculate, false));
    }

    public static void postRefresh(boolean recalculate) {
        postCalendarRefresh(recalculate);
    }

    /**
     * The menses-type test was done: pages reload what depends on it.
     */
    public static void postTestDone() {
        post(new YmTestEvent());
        post(new CalendarRefreshEvent(false, true));
    }

    public static void postRefreshAll() {
        postTestDone();
    }

    public static void notifyRefresh() {
        postTestDone();
    }

    public static void postDemandsSaved() {
        post(new YmTestEvent());
    }

    public static void postCredits(int credits, boolean reload) {
        post(new CreditsEvent(credits, reload));
    }

    public static void postSkillChanged() {
        post(new SkillsRefreshEvent());
    }

    public static void postSkillBought(String skillId) {
        post(new RefreshSkillBuyEvent(null, skillId));
    }

    public static void postUserChanged() {
        post(new ProfileChangedEvent());
    }

    public static void postOvulationChanged(boolean valid) {
        post(new ValidOvulationEvent(valid));
    }

    public static void postSymptomChanged() {
        post(new RecordSymptomEvent());
    }

    /**
     * Shows (true) or hides the record panel.
     */
    public static void postShowRecord(boolean show) {
        post(new RecordButtonEvent(show ? 1 : 0));
    }

    public static void notifyDateChanged() {
        post(new DayChangedEvent());
    }
}
