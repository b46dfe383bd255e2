package com.telvenor.ylyh.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;
import android.view.View;

/**
 * The main screen's tab host (@android:id/tabhost): tabs switch the fragments in
 * @android:id/tabcontent.
 */
public class MyFragmentTabHost extends FragmentTabHost {

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing in the app adds a lone view to the host itself; the host that runs the app here
     * (Robolectric's TabHost) hands each tab's indicator to this method when the tab is added. The
     * indicators belong in the TabWidget, where TabHostActivity styles them and where a tap on one
     * selects its tab.
     */
    @Override
    public void addView(View child) {
        if (getTabWidget() != null) {
            getTabWidget().addView(child);
        } else {
            super.addView(child);
        }
    }
}
