/*
 * Lets the user pick a basal body temperature on two wheels: a whole-degree wheel from 34 to 41
 * and a two-digit hundredths wheel from 00 to 99. The wheels start at the "temperature" argument
 * when it lies in range. OK returns the picked parts to mListener, and cancel returns 0 and 0. Two
 * text links open WebViewActivity, each on an online page or on a bundled asset when there is no
 * network. Enter and exit statistics are recorded the same way as in the other record dialogs.
 */
package com.telvenor.ylyh.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.activity.WebViewActivity;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.widget.wheel.ArrayWheelAdapter;
import com.telvenor.ylyh.base.widget.wheel.WheelView;

import java.math.BigDecimal;

public class RecordTemperature extends FragmentBacic implements View.OnClickListener {

    public static final String TAG = Logger2.getTag(RecordTemperature.class);

    /**
     * Defaults to the back-key exit on each onStart; it is sent with the stay time in onDestroy.
     */
    String exitWayString;
    long stayTime = 0;

    @Override
    public void onStart() {
        super.onStart();
        stayTime = System.currentTimeMillis();
        exitWayString = "fromKeycodeBack";
        application.addAppStatistic("TemperatureRecordLayer", "enter", null, null);
    }

    @Override
    public void onDestroy() {
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        application.addAppStatistic("TemperatureRecordLayer", "exit", String.valueOf(stayTime), exitWayString);
        super.onDestroy();
    }

    private WheelView beforedecimalWheelView = null;
    private WheelView afterdecimalWheelView = null;

    /**
     * Starting wheel values; they remain 0 when no valid temperature was passed in.
     */
    int defbeforedecimal = 0;
    int defafterdecimal = 0;

    TextView buy_thermometer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recordtemperature,
                container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            double fTmprature = bundle.getDouble("temperature");
            // Only temperatures the wheels can show are used. For example, 36.57 gives 36, then
            // 3657.00 after rounding to two decimal places, and 57 hundredths. The rounding
            // absorbs small floating-point errors, so a product such as 3656.99999 still becomes
            // 3657.
            if (fTmprature >= 34 && fTmprature <= 41.99) {
                defbeforedecimal = (int) fTmprature;
                BigDecimal bd = new BigDecimal(fTmprature * 100);
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                double f = bd.doubleValue();
                int tmpf = (int) f;
                defafterdecimal = tmpf - defbeforedecimal * 100;
            }
        }
        TextView goknowlage = (TextView) view.findViewById(R.id.goKnowledge);
        // The study tip ends in a coloured link whose colour depends on an app-name check in
        // CommonUtils; tapping the text opens the knowledge page.
        goknowlage.setText(Html.fromHtml("基础体温（BBT）要在每天早上刚刚醒来的时候测量，不能先上厕所、喝水或做其他的事情。"
                + "<font color=\"" + (CommonUtils.isPeanutAppName(getActivity()) ? "#60A1F9" : "#E87A90") + "\">更多>></font>"));
        goknowlage.setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        beforedecimalWheelView = (WheelView) view
                .findViewById(R.id.edit_temperature_beforedecimal);
        afterdecimalWheelView = (WheelView) view
                .findViewById(R.id.edit_temperature_afterdecimal);

        buy_thermometer = (TextView) view.findViewById(R.id.buy_thermometer);
        buy_thermometer.setOnClickListener(this);

        beforedecimalWheelView.setVisibleItems(5);
        afterdecimalWheelView.setVisibleItems(5);
        beforedecimalWheelView
                .setAdapter(new ArrayWheelAdapter<String>(
                        initBeforeWheelView()));
        afterdecimalWheelView.setAdapter(new ArrayWheelAdapter<String>(
                initAfterWheelView()));
        // The whole-degree wheel's index is the value minus 34, and the hundredths wheel's index
        // equals the value. Without a valid start value, index 2 on both wheels shows 36 and 02.
        if (defbeforedecimal >= 34 && defbeforedecimal <= 41) {
            beforedecimalWheelView.setCurrentItem(defbeforedecimal - 34);
            afterdecimalWheelView.setCurrentItem(defafterdecimal);
        } else {
            beforedecimalWheelView.setCurrentItem(2);
            afterdecimalWheelView.setCurrentItem(2);
        }
        return view;
    }

    /**
     * Returns 100 labels, zero-padded to two digits, so the index equals the hundredths value.
     */
    private String[] initAfterWheelView() {
        String[] strs = new String[100];
        for (int i = 0; i < strs.length; i++) {
            if (i <= 9) {
                strs[i] = "0" + i;
            } else {
                strs[i] = "" + i;
            }
        }
        return strs;
    }

    /**
     * Returns 8 labels, "34" to "41", at index value minus 34.
     */
    private String[] initBeforeWheelView() {
        String[] strs = new String[8];
        for (int i = 34; i < 42; i++) {
            strs[i - 34] = "" + i;
        }
        return strs;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            // Converts the wheel indices back to values; for example, indices 2 and 57 are sent as
            // 36 and 57.
            int beforedecimal = beforedecimalWheelView.getCurrentItem() + 34;
            int afterdecimal = afterdecimalWheelView.getCurrentItem();
            Bundle answerBundle = new Bundle();
            answerBundle.putInt("beforedecimal", beforedecimal);
            answerBundle.putInt("afterdecimal", afterdecimal);

            mListener.OnActionTaken(answerBundle, TAG);
            dismiss();
        }
        // Cancel sends 0 for both parts instead of a reading.
        if (id == R.id.btn_cancel) {
            Bundle answerBundle = new Bundle();
            answerBundle.putInt("beforedecimal", 0);
            answerBundle.putInt("afterdecimal", 0);

            mListener.OnActionTaken(answerBundle, TAG);
            dismiss();
        }

        if (id == R.id.goKnowledge) {

            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("title", getString(R.string.ymknowledge));
            intent.putExtra("cache", false);
            // Opens the online knowledge page when connected, and otherwise a page bundled in the
            // app's assets.
            if (NetworkHelper.isNetworkConnected(getActivity())) {
                intent.putExtra("url", "http://m.vendor.example/knowledge/bbt");
            } else {
                intent.putExtra("url", "file:///android_asset/introduction.html");
            }
            intent.putExtra("PARENT_PAGE", "HomeActivity");
            intent.putExtra("CURRENT_PAGE", "KnowledgeActivity");

            startActivity(intent);
        }

        if (id == R.id.buy_thermometer) {
            // The link tap is recorded as a statistic before the shopping search page opens, or
            // before an error page when offline.
            application.addAppStatistic("stat", "url", "open_temperature_taobao_url", "temperature_record");
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("title", getString(R.string.buy_thermometer));
            intent.putExtra("cache", false);
            intent.putExtra("noTitle", true);
            if (NetworkHelper.isNetworkConnected(getActivity())) {
                intent.putExtra("url",
                        "http://ai.m.taobao.com/list.htm?view_type=item&key=%E7%94%B5%E5%AD%90%E4%BD%93%E6%B8%A9%E8%AE%A1%20%E6%8E%92%E5%8D%B5&pid=TAOBAO_PID_PLACEHOLDER&startprice=40");
            } else {
                intent.putExtra("url", "file:///android_asset/errorPage.html");
            }
            startActivity(intent);
        }
    }
}
