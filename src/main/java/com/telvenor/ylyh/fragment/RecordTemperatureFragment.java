/*
 * Lets the user pick a body temperature on two wheels, one for whole degrees and one for the
 * decimal part, and saves or deletes it for the application's selected date. onPrepare fills the
 * value arrays that initView attaches to the wheels. refreshData runs whenever the fragment
 * becomes visible and positions the wheels from the stored reading or, failing that, the profile
 * temperature. clickOk joins the two selected labels into a number and saves it. clickCancel
 * deletes the reading and zeroes the cached parts.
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
import com.telvenor.ylyh.db.manager.TemperatureDataManager;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.RecordEvent;
import com.telvenor.ylyh.entity.user.UserTemperature;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.util.NumberRanges;

import java.math.BigDecimal;

/**
 * 记录体温的Fragment
 */

public class RecordTemperatureFragment extends BaseFragment {

    @BindView(R.id.wheel_temperature_integer)
    WheelView integerWheel;
    @BindView(R.id.wheel_temperature_float)
    WheelView floatWheel;
    @BindView(R.id.text_record_title)
    TextView recordTitle;
    @BindView(R.id.text_record_desc)
    TextView descTemperature;
    @BindView(R.id.view_line)
    View lineView;

    String[] integerValues;
    String[] floatValues;
    UserTemperature temperature;

    /**
     * Parts last used to position the wheels. They keep their value when a refresh meets an
     * out-of-range temperature.
     */
    int integerPart;
    int floatPart;

    @Override
    protected void onPrepare() {
        // Must run before initView, which builds the wheel adapters from these arrays.
        integerValues = NumberRanges.temperatureIntegers();
        floatValues = NumberRanges.temperatureDecimals();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_record_temperature, container, false);
    }

    @Override
    protected void initView() {
        recordTitle.setText("记录体温");
        descTemperature.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        descTemperature.setText("基础体温（BBT）要在每天早上刚刚醒来的时候测量，不能先上厕所、喝水或做其他的事情。");
        integerWheel.setVisibleItems(5);
        floatWheel.setVisibleItems(5);
        integerWheel.setAdapter(new ArrayWheelAdapter<String>(integerValues));
        floatWheel.setAdapter(new ArrayWheelAdapter<String>(floatValues));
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
        // The reading is the two selected labels joined with a dot; for example, "36" and "57"
        // parse to 36.57.
        Float temperature = Float.valueOf(integerValues[integerWheel.getCurrentItem()] + "." + floatValues[floatWheel.getCurrentItem()]);
        TemperatureDataManager.getInstance().saveTemperature(temperature, application.getSelectedDate());
        postRecordUpdate();
        ActivityHelper.onRecordTemperature(activity);
    }

    @OnClick(R.id.btn_cancel)
    public void clickCancel() {
        // Zeroing the parts makes the next refresh fall back to the default wheel positions when
        // no usable temperature is found, instead of reusing the previous values.
        integerPart = 0;
        floatPart = 0;
        TemperatureDataManager.getInstance().deleteTemperature(application.getSelectedDate());
        AppSettings.getInstance().setTemperatureRecord("");
        postRecordUpdate();
    }

    public void postRecordUpdate() {
        EventBusHelper.post(new RecordEvent(3, false));
        EventBusHelper.postRefresh(false);
    }

    @Override
    protected void refreshData() {
        temperature = TemperatureDataManager.getInstance().getTemperature(application.getSelectedDate());
        double tmp;
        if (temperature == null) {
            // With no reading for the date, the profile temperature serves as the starting
            // position.
            tmp = application.getUserProfile().getTemperature();
        } else {
            tmp = temperature.getTemperature();
        }
        // The integer part is truncated and the hundredths are taken after rounding: 36.57 gives
        // integerPart 36 and 3657 - 3600 = 57. Outside 34 to 41.99 both parts keep their previous
        // values.
        if (tmp >= 34 && tmp <= 41.99) {
            integerPart = (int) tmp;
            floatPart = (int) new BigDecimal(tmp * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() - integerPart * 100;
        }
        // Index integerPart - 34 assumes integerValues starts at "34", and the decimal index is
        // used as hundredths. So 36.57 selects indexes 2 and 57; otherwise the wheels go to fixed
        // indexes 2 and 3.
        if (integerPart >= 34 && integerPart <= 41) {
            integerWheel.setCurrentItem(integerPart - 34);
            floatWheel.setCurrentItem(floatPart);
        } else {
            integerWheel.setCurrentItem(2);
            floatWheel.setCurrentItem(3);
        }
    }

    @Override
    protected void bindListeners() {

    }
}
