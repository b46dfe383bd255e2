/*
 * Lets the user set a privacy password by typing it twice, stores it passed through
 * DeviceIdUtil.digest twice in the application settings, and reports isSet=true to the host. It
 * also records analytics for entering and leaving the page. onStart records the start time and a
 * default exit way, the buttons overwrite the exit way before dismissing, and onDestroy reports
 * the time spent together with the last exit way.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.DeviceIdUtil;
import com.telvenor.ylyh.base.util.Logger2;

/***
 * 设置隐私密码
 *
 */
public class AlertPricacyPass extends FragmentBacic implements View.OnClickListener {
    public static final String TAG = Logger2.getTag(AlertPricacyPass.class);
    EditText text_pricacypassword;
    EditText text_pricacypasswordRepeat;
    YlyhApplication application;
    /**
     * Holds the start time in milliseconds after onStart, and is turned into whole seconds in
     * onDestroy.
     */
    long stayTime = 0;
    String exitWayString;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        application = YlyhApplication.getInstance();
        //应用统计进入设置隐私密码页面
        application.addAppStatistic("SettingPrivacyCodePage", "enter", null, null);

        view = inflater.inflate(R.layout.fragment_alertpricacypass, null);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        text_pricacypassword = (EditText) view.findViewById(R.id.text_pricacypassword);
        text_pricacypasswordRepeat = (EditText) view.findViewById(R.id.text_pricacypasswordRepeat);
        Button bt = (Button) view.findViewById(R.id.btn_cancel);
        bt.setText("返回");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        stayTime = System.currentTimeMillis();
        // Default used when the page is left without pressing a button. The ok and cancel handlers
        // replace it before dismiss, so their value is the one that reaches onDestroy.
        exitWayString="fromKeycodeBack";
    }

    @Override
    public void onDestroy() {
        // Integer division drops the remainder: a start at 10000 ms and destroy at 25500 ms report
        // 15 seconds.
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        //应用统计离开设置隐私密码页面
        application.addAppStatistic("SettingPrivacyCodePage", "exit", String.valueOf(stayTime), exitWayString);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        int id = v.getId();
        if (id == R.id.btn_ok) {
            String password = text_pricacypassword.getText().toString();
            String passwordRepeat = text_pricacypasswordRepeat.getText().toString();
            // Empty input is rejected first, then a mismatch with the repeat field. Only when both
            // checks pass is anything stored.
            if (password.length() <= 0) {
                Toast.makeText(getActivity(), R.string.nopassword, Toast.LENGTH_LONG).show();
            } else if (!password.equals(passwordRepeat)) {
                Toast.makeText(getActivity(), R.string.password_not_match, Toast.LENGTH_LONG).show();
            } else {//设置用户密码。
                application.settings.setPrivacyPassword(DeviceIdUtil.digest(DeviceIdUtil.digest(password)));
                bundle = new Bundle();
                bundle.putBoolean("isSet", true);
                mListener.OnActionTaken(bundle, TAG);
                //应用统计点击完成设置隐私密码
                exitWayString="completeSettingPasscode";
                this.dismiss();
            }
        } else if (id == R.id.btn_cancel) {
            //应用统计点击取消设置隐私密码
            exitWayString="cancelSettingPasscode";
            this.dismiss();
        }

    }
}
