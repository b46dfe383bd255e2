/*
 * Shows a dialog for adding a method taken from the argument Bundle's "things" entry, lets the
 * user switch a reminder on or off and pick its time, and hands the edited object back to the host
 * listener. onCreate must run before onCreateView because it reads the object and resets its time
 * to 20:30. After that, the checkbox listener and refreshDotime keep is_remind, hour, minute and
 * doTime on that same object in step with the views. The add button writes the object back into
 * the same Bundle and reports it under TAG.
 */
package com.telvenor.ylyh.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.AlarmScheduler;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.model.AlarmTime;
import com.telvenor.ylyh.model.ThingsExtend;

/***
 * 添加方法
 *
 */
public class AddMethod extends FragmentBacic implements View.OnClickListener {
    public static final String TAG = Logger2.getTag(AddMethod.class);
    Bundle bundle;
    TextView methodNameTextView, doTimeTextView,notification_TextView;
    CheckBox notificationBox;
    LinearLayout editTimeLayout;
    /**
     * Shared object that every handler changes and that is returned whole on add; the argument
     * Bundle holds it under "things".
     */
    ThingsExtend thingsExtend;

    public static AddMethod newInstance(Context context) {
        AddMethod f = new AddMethod();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        // The arguments must contain a ThingsExtend under "things". The default time is then
        // forced over whatever the caller stored, so doTime, hour and minute start as 20:30 for
        // each new instance.
        thingsExtend = (ThingsExtend) bundle.getSerializable("things");
        thingsExtend.doTime="20:30";
        thingsExtend.hour="20";
        thingsExtend.minute="30";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addmethod, container, false);

        methodNameTextView = (TextView) view.findViewById(R.id.methodname);
        doTimeTextView = (TextView) view.findViewById(R.id.dotime);
        notificationBox = (CheckBox) view.findViewById(R.id.notification_check);
        notification_TextView=(TextView)view.findViewById(R.id.notification_text);

        doTimeTextView.setText(thingsExtend.doTime);

        editTimeLayout = (LinearLayout) view.findViewById(R.id.edittime);
        editTimeLayout.setOnClickListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_add).setOnClickListener(this);

        methodNameTextView.setText(thingsExtend.title);
        // The reminder state passed in decides the first look. INVISIBLE, not GONE, hides the time
        // row but keeps its space, so the layout does not jump when the box is toggled.
        if (thingsExtend.is_remind) {
            notificationBox.setChecked(true);
            thingsExtend.is_remind = true;
            doTimeTextView.setVisibility(View.VISIBLE);
            editTimeLayout.setVisibility(View.VISIBLE);
            notification_TextView.setText("提醒已开启");
            notification_TextView.setTextColor(getResources().getColor(R.color.themetextcolor));
        } else {
            notificationBox.setChecked(false);
            thingsExtend.is_remind = false;
            doTimeTextView.setVisibility(View.INVISIBLE);
            editTimeLayout.setVisibility(View.INVISIBLE);
            notification_TextView.setText("点击开启提醒");
            notification_TextView.setTextColor(getResources().getColor(R.color.graytitle));

        }
        notificationBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
                // is_remind follows the checkbox on every change, so the object returned on add
                // reflects the last toggle. An analytics event tagged type:type_id is recorded for
                // each direction.
                thingsExtend.is_remind = isCheck;
                if (isCheck) {
                    //应用统计开启提醒
                    application.addAppStatistic("AddMethodLayer", "openReminder", thingsExtend.type+":"+thingsExtend.type_id, null);

                    doTimeTextView.setVisibility(View.VISIBLE);
                    editTimeLayout.setVisibility(View.VISIBLE);
                    notification_TextView.setText("提醒已开启");
                    notification_TextView.setTextColor(getResources().getColor(R.color.themetextcolor));
                } else {
                    //应用统计关闭提醒
                    application.addAppStatistic("AddMethodLayer", "closeReminder", thingsExtend.type+":"+thingsExtend.type_id, null);

                    doTimeTextView.setVisibility(View.INVISIBLE);
                    editTimeLayout.setVisibility(View.INVISIBLE);
                    notification_TextView.setText("点击开启提醒");
                    notification_TextView.setTextColor(getResources().getColor(R.color.graytitle));
                }
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add) {
            // The same argument Bundle is reused, so the host gets the edited object back under
            // the key it supplied.
            bundle.putSerializable("things", thingsExtend);
            mListener.OnActionTaken(bundle, TAG);
            Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
            this.dismiss();
        } else if (id == R.id.btn_back) {
            // Back only marks isCheck false in the argument Bundle and closes; the listener is not
            // called.
            bundle.putBoolean("isCheck", false);
            this.dismiss();
        } else if (id == R.id.edittime) {
            final SettingRemind settingRemind = SettingRemind.newInstance(getActivity());

            // The time row's text is parsed back for the picker: "20:30" splits into hour "20" and
            // minute "30". Text without exactly one colon leaves the picker's own defaults.
            thingsExtend.doTime = doTimeTextView.getText()
                    .toString().trim();

            if (thingsExtend.doTime != null && thingsExtend.doTime.contains(":")) {
                String horAndmin[] = thingsExtend.doTime.split(":");
                if (horAndmin.length == 2) {
                    settingRemind.hour = horAndmin[0];
                    settingRemind.minute = horAndmin[1];
                }
            }

            // Reminders are rescheduled before the picker opens, using the state as it stands at
            // this moment.
            AlarmScheduler.scheduleAllReminders(getActivity(), application);

            settingRemind.show(getActivity().getSupportFragmentManager(), SettingRemind.TAG);
        }
    }

    /**
     * Formats a picked time and pads only the minute with a zero. Hour 7 and minute 5 give "7:05",
     * with minute stored as "05" and hour as "7"; minute 30 gives "7:30". The visible label and
     * the shared object are updated together.
     */
    public void refreshDotime(AlarmTime time) {
        String dotime = "";
        if (time.minute < 10) {
            dotime = time.hour + ":0" + time.minute;
            thingsExtend.minute = String.valueOf("0" + time.minute);
        } else {
            thingsExtend.minute = String.valueOf(time.minute);
            dotime = time.hour + ":" + time.minute;
        }

        thingsExtend.hour = String.valueOf(time.hour);

        doTimeTextView.setText(dotime);
        thingsExtend.doTime = dotime;

    }

}
