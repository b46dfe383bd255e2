/*
 * Lets the user pick a body weight on two wheels, one for whole units and one for tenths, and
 * saves or deletes it for the application's selected date. onPrepare fills the value arrays before
 * initView attaches them to the wheels. refreshData runs whenever the fragment becomes visible and
 * positions the wheels from the stored weight or from default indexes. clickOk joins the selected
 * labels into a number and saves it. clickCancel deletes the weight and zeroes the cached parts.
 */
package com.telvenor.ylyh.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.ylyh.base.widget.wheel.ArrayWheelAdapter;
import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.db.manager.WeightRepository;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.RecordEvent;
import com.telvenor.ylyh.entity.user.UserWeight;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.util.NumberRanges;

import java.math.BigDecimal;

/**
 * 记录体重的Fragment
 */

public class RecordWeightFragment extends BaseFragment {

    @BindView(R.id.wheel_weight_integer)
    WheelView integerWheel;
    @BindView(R.id.wheel_weight_float)
    WheelView floatWheel;
    @BindView(R.id.text_record_title)
    TextView recordTitle;

    String[] integerValues;
    String[] floatValues;
    UserWeight weight;

    /**
     * Parts last used to position the wheels; an out-of-range weight leaves them unchanged.
     */
    int integerPart;
    int floatPart;

    @Override
    protected void onPrepare() {
        // Must run before initView, which builds the wheel adapters from these arrays.
        integerValues = NumberRanges.weightIntegers();
        floatValues = NumberRanges.weightDecimals();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_record_weight, container, false);
    }

    @Override
    protected void initView() {
        recordTitle.setText("记录体重");
        integerWheel.setVisibleItems(5);
        floatWheel.setVisibleItems(5);
        integerWheel.setAdapter(new ArrayWheelAdapter<String>(integerValues));
        floatWheel.setAdapter(new ArrayWheelAdapter<String>(floatValues));
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshData();
        }
    }

    @OnClick(R.id.btn_ok)
    public void clickOk() {
        // The selected labels are joined with a dot, so "52" and "3" parse to 52.3.
        Float weight = Float.valueOf(integerValues[integerWheel.getCurrentItem()] + "." + floatValues[floatWheel.getCurrentItem()]);
        WeightRepository.getInstance().saveWeight(weight, application.getSelectedDate());
        postRecordUpdate();
        ActivityHelper.onRecordWeight(activity);
    }

    @OnClick(R.id.btn_cancel)
    public void clickCancel() {
        // Zeroing the parts makes the next refresh without a usable weight show the default
        // positions instead of the previous ones.
        integerPart = 0;
        floatPart = 0;
        WeightRepository.getInstance().deleteWeight(application.getSelectedDate());
        AppSettings.getInstance().setWeightRecord("");
        postRecordUpdate();
    }

    public void postRecordUpdate() {
        EventBusHelper.post(new RecordEvent(4, false));
        EventBusHelper.postRefresh(false);
    }

    @Override
    protected void refreshData() {
        weight = WeightRepository.getInstance().getWeight(application.getSelectedDate());
        double tmp;
        if (weight != null) {
            tmp = weight.getWeight();
        } else {
            // A missing record becomes 0, which lies below the accepted range, so the parts are
            // left as they were.
            tmp = 0;
        }
        // Only weights from 35 to 150.9 update the parts.
        if (tmp >= 35 && tmp <= 150.9) {
            integerPart = (int) tmp;
            // Tenths are taken after rounding, which absorbs binary error. For 52.3, 523 - 520
            // gives 3, used directly as the decimal wheel index.
            floatPart = (int) new BigDecimal(tmp * 10).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() - integerPart * 10;
        }
        // Index integerPart - 35 assumes integerValues starts at "35", so 52 selects index 17.
        // Otherwise the wheels go to fixed indexes 20 and 0.
        if (integerPart >= 35 && integerPart <= 150) {
            integerWheel.setCurrentItem(integerPart - 35);
            floatWheel.setCurrentItem(floatPart);
        } else {
            integerWheel.setCurrentItem(20);
            floatWheel.setCurrentItem(0);
        }
    }
}
