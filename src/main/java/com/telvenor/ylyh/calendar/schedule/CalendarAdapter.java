/*
 * Feeds a ViewPager with calendar cards of either weeks or months, chosen by the week flag. Each
 * card's rows are built when the card is instantiated. Live cards are tracked by position, so the
 * owning views can find the card on screen and refresh all of them.
 */
package com.telvenor.ylyh.calendar.schedule;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.telvenor.ylyh.widget.calendar.HFCalendarCard;

/**
 * Pages of month grids or of weeks. Each page is an HFCalendarCard whose taps go to the schedule
 * layout; notifyDataSetChanged rebuilds the cells of the pages that exist from the cache.
 */
public class CalendarAdapter extends PagerAdapter {
    private final Context context;
    private final ScheduleLayout scheduleLayout;
    private final boolean week;
    /**
     * Only pages between instantiateItem and destroyItem are kept here, so getView returns null
     * for any position the pager has not built.
     */
    private final SparseArray<HFCalendarCard> views = new SparseArray<>();

    CalendarAdapter(Context context, ScheduleLayout scheduleLayout, boolean week) {
        this.context = context;
        this.scheduleLayout = scheduleLayout;
        this.week = week;
    }

    @Override
    public int getCount() {
        return week ? WeekCalendarView.PAGE_COUNT : MonthCalendarView.PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HFCalendarCard card = new HFCalendarCard(context, scheduleLayout);
        bind(card, position);
        container.addView(card);
        views.put(position, card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        views.remove(position);
    }

    HFCalendarCard getView(int position) {
        return views.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        // Each live card is rebound with fresh rows and the current selection before the base
        // call, because PagerAdapter's default getItemPosition keeps existing pages as they are.
        for (int i = 0; i < views.size(); i++) {
            bind(views.valueAt(i), views.keyAt(i));
        }
        super.notifyDataSetChanged();
    }

    private void bind(HFCalendarCard card, int position) {
        card.setWeeks(week ? WeekCalendarView.buildWeeks(context.getResources(), position)
                : MonthCalendarView.buildWeeks(context.getResources(), position));
        // The selection is read from the schedule layout on every bind, so a rebind after a tap
        // marks the new day.
        card.setmClickCell(scheduleLayout.getSelectedCell());
    }
}
