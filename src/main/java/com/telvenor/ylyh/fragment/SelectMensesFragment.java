/*
 * Shows one number wheel for picking a day count and sends the choice to an AddInfoView as text
 * such as "5天". Cancel or a tap on the outer area sends an empty string instead. loadData runs
 * each time the fragment becomes visible: it refills the wheel and moves it to dayIndex, which
 * setDay can change beforehand.
 */
package com.telvenor.ylyh.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.ylyh.base.widget.wheel.ArrayWheelAdapter;
import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.view.AddInfoView;
import com.telvenor.ylyh.util.NumberRanges;

public class SelectMensesFragment extends BaseFragment {

    @BindView(R.id.text_record_title)
    TextView recordTitle;
    @BindView(R.id.btn_cancel)
    Button cancelButton;
    @BindView(R.id.wheel_day)
    WheelView dayWheel;
    /**
     * Index into dayValues selected by loadData; with a first value of 1, index 4 is 5.
     */
    int dayIndex = 4;
    AddInfoView callback;
    int requestCode;
    /**
     * Day counts on the wheel; the wheel position indexes straight into it.
     */
    int[] dayValues = NumberRanges.range(1,14);

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_select_menses,
                container, false);
    }

    @Override
    protected void initViews() {
        recordTitle.setText("平均行经期天数");
        cancelButton.setText("取消");

        dayWheel.setVisibleItems(5);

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
        // Each show rebuilds the adapter and returns the wheel to dayIndex, so a scroll that was
        // not confirmed with OK is not kept.
        if (hidden == false) {
            loadData();
        }

    }

    @Override
    protected void loadData() {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(NumberRanges.toItems(dayValues));

        dayWheel.setAdapter(adapter);
        dayWheel.setCurrentItem(dayIndex);
    }

    public void setCallback(AddInfoView callback, int requestCode) {
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @OnClick(R.id.btn_ok)
    public void clickOk() {
        // Position 4 reports "5天" when the list starts at 1.
        notifyResult(String.format("%s天",dayValues[dayWheel.getCurrentItem()]));
    }

    @OnClick(R.id.btn_cancel)
    public void clickCancel() {
        // An empty string tells the callback that nothing was chosen.
        notifyResult("");
    }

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
     * The index is the offset from the first value, so n = 7 gives 6. The wheel moves now only if
     * views are bound; otherwise loadData applies dayIndex later.
     */
    public void setDay(int n) {
        dayIndex=n- dayValues[0];
        if(dayWheel!=null){
            dayWheel.setCurrentItem(dayIndex);
        }
    }
}
