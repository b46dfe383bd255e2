/*
 * Shows one or two number wheels for picking an average cycle length in days and reports the
 * choice to an AddInfoView as text such as "28天". Cancel or a tap on the outer area reports an
 * empty string instead. The host sets the callback, the range flag and optionally the starting
 * value. initViews then shows or hides the second wheel, and loadData refills the wheels from
 * minIndex and maxIndex each time the fragment becomes visible. In range mode the max wheel's list
 * is built to start at the min wheel's value, and updateMaxWheel rebuilds it whenever the min
 * wheel moves.
 */
package com.telvenor.ylyh.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.ylyh.base.widget.wheel.ArrayWheelAdapter;
import com.telvenor.ylyh.base.widget.wheel.OnWheelChangedListener;
import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.view.AddInfoView;
import com.telvenor.ylyh.util.NumberRanges;

public class SelectMensesCycleFragment extends BaseFragment {

    @BindView(R.id.text_record_title)
    TextView recordTitle;
    @BindView(R.id.btn_cancel)
    Button cancelButton;
    @BindView(R.id.wheel_min)
    WheelView minWheel;
    @BindView(R.id.wheel_max)
    WheelView maxWheel;
    @BindView(R.id.linear_sub)
    LinearLayout subLinearLayout;
    @BindView(R.id.linear_min)
    LinearLayout minLinearLayout;
    @BindView(R.id.linear_max)
    LinearLayout maxLinearLayout;

    /**
     * Index into cycleValues that loadData selects on the min wheel; with a first value of 22,
     * index 6 is 28.
     */
    int minIndex = 6;
    /**
     * Index into maxValues selected by loadData; 0 picks the same day count as the min wheel,
     * because maxValues starts at the selected minimum.
     */
    int maxIndex = 0;
    AddInfoView callback;
    /**
     * Day counts shown on the min wheel; wheel positions index straight into it in clickOk and
     * updateMaxWheel.
     */
    int[] cycleValues = NumberRanges.range(22, 99);
    /**
     * Day counts from the selected minimum up to 99, rebuilt by loadData and updateMaxWheel; only
     * filled in range mode.
     */
    int[] maxValues;
    public boolean rangeEnabled = false;

    int requestCode;
    private int defaultCycle = 28;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_select_menses_cycle,
                container, false);
    }

    @Override
    protected void initViews() {
        recordTitle.setText("平均月经周期");
        cancelButton.setText("取消");
        maxWheel.setVisibleItems(5);
        minWheel.setVisibleItems(5);
        // Range mode shows both wheels and the layout between them; otherwise only the min wheel
        // is visible.
        if (rangeEnabled) {
            subLinearLayout.setVisibility(View.VISIBLE);
            minLinearLayout.setVisibility(View.VISIBLE);
            maxLinearLayout.setVisibility(View.VISIBLE);
        } else {
            subLinearLayout.setVisibility(View.GONE);
            minLinearLayout.setVisibility(View.VISIBLE);
            maxLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false) {
            loadData();
        }

    }

    @Override
    protected void loadData() {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(NumberRanges.toItems(cycleValues));

        minWheel.setAdapter(adapter);
        minWheel.setCurrentItem(minIndex);
        // The max list and the min wheel's change listener are only set up in range mode, so in
        // single mode maxValues is not filled here.
        if (rangeEnabled) {
            maxValues = NumberRanges.range(cycleValues[minIndex], 99);
            adapter = new ArrayWheelAdapter<>(NumberRanges.toItems(maxValues));
            maxWheel.setAdapter(adapter);
            maxWheel.setCurrentItem(maxIndex);
            minWheel.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    updateMaxWheel();
                }
            });
        }
    }

    /**
     * Rebuilds the max list from the newly selected minimum and keeps the selection the same
     * number of places from the end. Example: the old list has 10 entries with item 7 selected, so
     * diff is 2. If the new list has 5 entries, item 2 is selected; if it has 2 entries, diff is
     * clamped to 1 and item 0 is selected.
     */
    public void updateMaxWheel() {
        int index = minWheel.getCurrentItem();
        // keep the selected max value's distance from the end of the list
        int diff = maxValues.length - 1 - maxWheel.getCurrentItem();

        maxValues = NumberRanges.range(cycleValues[index], 99);
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(NumberRanges.toItems(maxValues));
        maxWheel.setAdapter(adapter);
        // Without this clamp, a new list shorter than the old distance would give a negative
        // index.
        if (diff > maxValues.length - 1) {
            diff = maxValues.length - 1;
        }
        maxWheel.setCurrentItem(maxValues.length - 1 - diff);
    }

    public void setCallback(AddInfoView callback, int requestCode) {
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @OnClick(R.id.btn_ok)
    public void clickOk() {
        // Example: min 26 and max 31 sum to 57, and 57 / 2.0 = 28.5; Math.round gives 29, so the
        // result is "29天".
        if (rangeEnabled) {
            // average of the selected min and max cycle
            int y = (int) Math.round((cycleValues[minWheel.getCurrentItem()] + maxValues[maxWheel.getCurrentItem()]) / 2.0);
            notifyResult(String.format("%s天", y));
        } else {
            // In single mode the min wheel's value is reported as is.
            notifyResult(String.format("%s天", cycleValues[minWheel.getCurrentItem()]));
        }

    }

    @OnClick(R.id.btn_cancel)
    public void clickCancel() {
        // An empty string tells the callback that nothing was chosen; dissmiss does the same.
        notifyResult("");
    }

    /**
     * Without a callback the result is dropped.
     */
    public void notifyResult(String result) {
        if (callback != null) {
            callback.onInfoSelected(requestCode, result);
        }
    }

    @OnClick(R.id.parent)
    public void dissmiss() {
        notifyResult("");
    }

    /**
     * initViews and loadData read this flag, so set it before the fragment is shown.
     */
    public void setRangeEnabled(boolean rangeEnabled) {
        this.rangeEnabled = rangeEnabled;
    }

    /**
     * Turns a day count into an index by its offset from the first value, so n = 30 gives 8 when
     * the list starts at 22. The wheel moves now only if views are bound; otherwise minIndex is
     * used when loadData next runs.
     */
    public void setMinCycle(int n) {
        minIndex = n - cycleValues[0];
        if (minWheel != null) {
            minWheel.setCurrentItem(minIndex);
        }
    }
}
