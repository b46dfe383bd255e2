/*
 * Connects the calendar fragment's view fields and click handlers to views in its inflated layout,
 * and undoes that on unbind. The constructor looks up each view and casts it to its field type. It
 * keeps the six clickable views so their listeners can be removed later, and the debounced click
 * listeners forward taps to the fragment's methods. The title text and the open arrow both call
 * openCalendar. unbind clears the fields, detaches the listeners and then drops the target, so it
 * can run only once.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.calendar.schedule.ScheduleLayout;

public class CalendarFragmentNew_ViewBinding<T extends CalendarFragmentNew> implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Kept only so that unbind can remove their click listeners.
     */
    private View view2131296328;
    private View view2131296326;
    private View view2131296888;
    private View view2131296339;
    private View view2131296324;
    private View view2131296475;

    @UiThread
    public CalendarFragmentNew_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, when the layout lacks the view or the
        // view has the wrong type, so the layout must contain all of these views.
        target.scheduleLayout = Utils.findRequiredViewAsType(source, R.id.schedule_layout, "field 'scheduleLayout'", ScheduleLayout.class);
        target.cantRecordLayout = Utils.findRequiredViewAsType(source, R.id.relative_empty, "field 'cantRecordLayout'", RelativeLayout.class);
        // The title and the arrow image both bind to openCalendar, so tapping either toggles the
        // calendar.
        view = Utils.findRequiredView(source, R.id.text_title_date, "field 'titleDateTextView' and method 'openCalendar'");
        target.titleDateTextView = Utils.castView(view, R.id.text_title_date, "field 'titleDateTextView'", TextView.class);
        view2131296888 = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // finished.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openCalendar();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_open, "field 'openImageView' and method 'openCalendar'");
        target.openImageView = Utils.castView(view, R.id.img_open, "field 'openImageView'", ImageView.class);
        view2131296475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openCalendar();
            }
        });
        target.changeMonthLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_change_month, "field 'changeMonthLinearLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_today, "field 'todayTextView' and method 'clickToday'");
        target.todayTextView = Utils.castView(view, R.id.btn_today, "field 'todayTextView'", TextView.class);
        view2131296339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickToday();
            }
        });
        // The next, previous and history buttons are bound to methods only; the fragment has no
        // field for them.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'clickNextPage'");
        view2131296328 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNextPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_last, "method 'clickLastPage'");
        view2131296326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLastPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_history, "method 'clickHistory'");
        view2131296324 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHistory();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.scheduleLayout = null;
        target.cantRecordLayout = null;
        target.titleDateTextView = null;
        target.openImageView = null;
        target.changeMonthLinearLayout = null;
        target.todayTextView = null;

        // Listeners are removed so the views stop referencing the fragment through the anonymous
        // classes.
        view2131296888.setOnClickListener(null);
        view2131296888 = null;
        view2131296475.setOnClickListener(null);
        view2131296475 = null;
        view2131296339.setOnClickListener(null);
        view2131296339 = null;
        view2131296328.setOnClickListener(null);
        view2131296328 = null;
        view2131296326.setOnClickListener(null);
        view2131296326 = null;
        view2131296324.setOnClickListener(null);
        view2131296324 = null;

        this.target = null;
    }
}
