/*
 * Edits the reminder settings of a single task passed in as the serializable intent extra "task".
 * The header shows the title, the do-time text and the remind checkbox. Tapping the time row opens
 * a SettingRemind dialog seeded from the shown time. OnActionTaken writes the dialog's chosen time
 * back into the text view. Leaving the screen through the header's left button or back runs
 * onBackSettime, which copies the view state into the task, updates it through the DAO,
 * reschedules alarms and finishes with RESULT_OK.
 */
package com.telvenor.ylyh.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.SettingRemind;
import com.telvenor.ylyh.base.util.AlarmScheduler;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.model.AlarmTime;

public class MethodSettingsActivity extends YlyhBaseFragmentActivity implements View.OnClickListener,
        FragmentBacic.OnActionListener {
    private static final String TAG = AppLogger.getTag(MethodSettingsActivity.class);

    Things myTask;
    CheckBox notificationCheckBox;
    TextView doTimeTextView;

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_methodsettings);
        myTask = (Things) getIntent().getSerializableExtra("task");
        initView();
        mContext = this;
    }

    private void initView() {
        findViewById(R.id.header_btn_right_bg).setVisibility(View.GONE);
        findViewById(R.id.header_btn_right).setVisibility(View.GONE);
        TextView textView = (TextView) findViewById(R.id.methodName);
        doTimeTextView = (TextView) findViewById(R.id.dotimeTextView);
        notificationCheckBox = (CheckBox) findViewById(R.id.notification_check);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.changeremind);
        textView.setText(myTask.title);
        doTimeTextView.setText(myTask.doTime);
        notificationCheckBox.setChecked(myTask.is_remind);
        notificationCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on each click; onBackSettime later overwrites it with
                // isChecked(), so the saved value follows the checkbox itself.
                myTask.is_remind = !myTask.is_remind;
            }
        });
    }

    public void refreshCheckboxStatus() {
        // Aligns the checkbox content left while reminding is on and right while it is off.
        notificationCheckBox.setGravity(myTask.is_remind ? Gravity.CENTER_VERTICAL | Gravity.LEFT
                : Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_btn_left) {
            onBackSettime();
        } else if (id == R.id.changedotimelayout) {
            SettingRemind settingRemind = new SettingRemind();
            // Reads the time currently displayed, which may already hold an earlier dialog pick,
            // so the dialog reopens at the latest value; "8:05" seeds hour "8" and minute "05",
            // while text without exactly one colon leaves them unset.
            myTask.doTime = doTimeTextView.getText().toString().trim();
            if (myTask.doTime != null && myTask.doTime.contains(":")) {
                String[] hStrings = myTask.doTime.split(":");
                if (hStrings.length == 2) {
                    settingRemind.hour = hStrings[0];
                    settingRemind.minute = hStrings[1];
                }
            }
            settingRemind.myTask = myTask;
            settingRemind.show(getSupportFragmentManager(), SettingRemind.TAG);
        }
    }

    @Override
    public void onBackPressed() {
        // Saving and finish() happen before the default back handling runs.
        onBackSettime();
        super.onBackPressed();
    }

    public void onBackSettime() {
        myTask.doTime = doTimeTextView.getText().toString().trim();
        myTask.is_remind = notificationCheckBox.isChecked();
        // Marks the task as changed locally, with value 1.
        myTask.has_local_change = 1;
        //时间
        if (myTask.is_remind) {
            AlarmTime alarmTime = new AlarmTime();
            if (myTask.doTime != null && myTask.doTime.contains(":")) {
                String[] hStrings = myTask.doTime.split(":");
                if (hStrings.length == 2) {
                    // Parsing drops leading zeros, so "08:05" gives hour 8 and minute 5, stored
                    // back on the task as "8" and "5".
                    alarmTime.hour = Integer.valueOf(hStrings[0]);
                    alarmTime.minute = Integer.valueOf(hStrings[1]);
                    myTask.hour = String.valueOf(alarmTime.hour);
                    myTask.minute = String.valueOf(alarmTime.minute);
                }
            }
        }
        // A failed update is only logged; rescheduling and finishing still go ahead.
        try {
            application.dbHelper.getThingsDao().update(myTask);
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        AlarmScheduler.rescheduleAll(mContext, application);
        AlarmScheduler.scheduleAllReminders(mContext, application);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void OnActionTaken(Bundle resultBundle, String sourceTag) {
        // Only results tagged by SettingRemind are handled; any other source is ignored.
        if (sourceTag.equals(SettingRemind.TAG)) {
            AlarmTime alarmTime = (AlarmTime) resultBundle
                    .getSerializable("alarmTime");
            String min = String.valueOf(alarmTime.minute);
            // Pads the minute to two digits but not the hour, so hour 9 and minute 5 display as
            // "9:05".
            if (alarmTime.minute < 10) {
                min = "0" + alarmTime.minute;
            }
            String time = alarmTime.hour + ":" + min;
            doTimeTextView.setText(time);
        }
    }
}
