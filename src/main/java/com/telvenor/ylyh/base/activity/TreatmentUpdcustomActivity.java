/*
 * Lets the user edit or delete one stored custom reminder task. onCreate takes the Things passed
 * in the launching intent, looks up its CustomTask and ThingsRepeat, and copies the title,
 * description, start date, hour, minute, repeat label and reminder flag into the views. onClick
 * opens picker or confirmation dialogs, and their results come back through OnActionTaken, which
 * rewrites only the view texts. Nothing is saved until the update button reads the views back and
 * hands them to CustomTaskManager. Saving and deleting both rebuild the alarms and return
 * RESULT_OK before closing.
 */
package com.telvenor.ylyh.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.DateConfig;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.data.CustomTaskManager;
import com.telvenor.ylyh.base.fragment.AlertDeleteView;
import com.telvenor.ylyh.base.fragment.EndRepeatCustomView;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.RepeatCustomView;
import com.telvenor.ylyh.base.fragment.SelectYmdhiView;
import com.telvenor.ylyh.base.util.AlarmScheduler;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.ThingsManager;
import com.telvenor.ylyh.datamodel.CustomTask;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.datamodel.ThingsRepeat;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Acts as its own click listener and as the listener the dialogs report back to, so dialog results
 * arrive in OnActionTaken with a tag naming the dialog.
 */
public class TreatmentUpdcustomActivity extends YlyhBaseFragmentActivity implements View.OnClickListener, FragmentBacic.OnActionListener {
    private static final String TAG = AppLogger.getTag(TreatmentUpdcustomActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_treatmentcustom);
        mContext = this;

        // The Things is the key for both lookups below. The CustomTask's id is what the update
        // button later passes back to the manager.
        things = (Things) getIntent().getSerializableExtra("things");//获取存储的任务
        customTask = CustomTaskManager.getInstance().findCustomTask(things);//获取存储的任务
        thingsRepeat = CustomTaskManager.getInstance().findRepeatOf(things);

        LinearLayout linearcustombutton = (LinearLayout) findViewById(R.id.linearcustombutton);
        linearcustombutton.setVisibility(View.VISIBLE);


        TextView header_title = (TextView) findViewById(R.id.header_title);//设置标题
        header_title.setText("修改自定义任务");

        custommethod_title = (TextView) findViewById(R.id.custommethod_title);
        custommethod_content = (TextView) findViewById(R.id.custommethod_content);
        dotimeymd = (TextView) findViewById(R.id.dotimeymd);
        dotimehh = (TextView) findViewById(R.id.dotimehh);
        dotimeii = (TextView) findViewById(R.id.dotimeii);
        repeatedlyremindedTextView = (TextView) findViewById(R.id.repeatedlyremindedTextView);
        notification_check = (CheckBox) findViewById(R.id.notification_check);


        custommethod_title.setText(customTask.title);
        custommethod_content.setText(customTask.desc);
        try {
            // The repeat start is stored in DATE_FORMAT_YYYYMMDD but shown in DATE_FORMAT_DATE_CN. The date
            // picker parses DATE_FORMAT_DATE_CN back. If parsing fails here, the field keeps its layout
            // text.
            dotimeymd.setText(DateConfig.DATE_FORMAT_DATE_CN.format(DateConfig.DATE_FORMAT_YYYYMMDD.parse(thingsRepeat.start)));
        } catch (ParseException e) {
            AppLogger.logError("dotimeymd", e.getLocalizedMessage());

        }
        // Hour and minute come from the Things itself, not from the repeat record. They are shown
        // as stored, and the time picker later parses them back with Integer.valueOf.
        dotimehh.setText(things.hour);
        dotimeii.setText(things.minute);
        // Maps the repeat record's flags to the label text that the repeat picker and the update
        // call both work from. is_repeat 0 with no month or week flag means no repeat, and
        // is_repeat 1 alone means daily. With is_repeat 1 the month flag is tested before the week
        // flag, so a record with both set shows monthly. Any other combination leaves the layout's
        // text.
        if(thingsRepeat.is_repeat == 0 && thingsRepeat.month ==0 && thingsRepeat.week == 0){
            repeatedlyremindedTextView.setText("不重复");
        }
        else if(thingsRepeat.month ==0 && thingsRepeat.week ==0 && thingsRepeat.is_repeat == 1){
            repeatedlyremindedTextView.setText("每天");
        }
        else if(thingsRepeat.month ==1 && thingsRepeat.is_repeat == 1){
            repeatedlyremindedTextView.setText("每月");
        }
        else if(thingsRepeat.week ==1 && thingsRepeat.is_repeat == 1){
            repeatedlyremindedTextView.setText("每周");
        }
        // The check box starts from the stored reminder flag, and its state at save time becomes
        // the new flag.
        if (things.is_remind) {
            notification_check.setChecked(true);
        } else {
            notification_check.setChecked(false);
        }

    }


    /**
     * Receives results from the dialogs opened in onClick, with each branch matching one dialog's
     * TAG. Apart from deletion, the branches only update on-screen values, which the update button
     * persists later.
     */
    @Override
    public void OnActionTaken(Bundle data, String tag) {
        if (AlertDeleteView.TAG.equals(tag)) {
            if (data != null) {
                // The delete dialog hands back the Things that onClick put into its arguments
                // under the same key.
                Things things = (Things) data.getSerializable("things");
                if (things != null) {
                    // Stops the thing first, then rebuilds all alarms and reminders from the
                    // remaining data. RESULT_OK tells the launching screen that its data changed.
                    ThingsManager.getInstance().stopThing(mContext, things);
                    AlarmScheduler.rescheduleAll(mContext, application);
                    AlarmScheduler.scheduleAllReminders(mContext, application);
                    setResult(Activity.RESULT_OK);
                    finish();
                }

            }
        }
        if (SelectYmdhiView.TAG.equals(tag)) {
            // The date comes back as display text, the same form that the time-picker branch of
            // onClick parses when the picker is opened again.
            String ymdString = data.getString("ymdString");
            String hhString = data.getString("hhString");
            String iiString = data.getString("iiString");
            dotimeymd.setText(ymdString);
            dotimehh.setText(hhString);
            dotimeii.setText(iiString);
        }
        if(RepeatCustomView.TAG.equals(tag)){
            // The picker reports an index: 0 no repeat, 1 daily, 2 weekly, 3 monthly. Any other
            // value leaves the label unchanged.
            int repeatCheckedId = data.getInt("checkedValue");
            if(repeatCheckedId==0){
                repeatedlyremindedTextView.setText("不重复");
            }
            else if(repeatCheckedId==1){
                repeatedlyremindedTextView.setText("每天");
            }
            else if(repeatCheckedId==2){
                repeatedlyremindedTextView.setText("每周");
            }
            else if(repeatCheckedId==3){
                repeatedlyremindedTextView.setText("每月");
            }
        }

    }


    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {

        // A new Bundle is built on each click and filled only by the branch that opens a dialog.
        Bundle bundle = new Bundle();
        int id = v.getId();
        if (id == R.id.header_btn_left) {
            finish();
        } else if (id == R.id.updthismethod) {//修改任务按钮
            // Save reads everything back from the views, so dialog results count only through what
            // they wrote there.
            String title = custommethod_title.getText().toString().trim();
            String desc = custommethod_content.getText().toString().trim();
            String ymd = dotimeymd.getText().toString().trim();
            String hh = dotimehh.getText().toString().trim();
            String ii = dotimeii.getText().toString().trim();
            // The repeat choice is passed as its label text, the same strings set in onCreate and
            // OnActionTaken.
            String repeattext = repeatedlyremindedTextView.getText().toString().trim();
            // A non-empty title is the only check here. The description may be empty, and an empty
            // title shows a toast and keeps the screen open.
            if (!TextUtils.isEmpty(title)) {
                Boolean is_remind = false;
                if (notification_check.isChecked()) {
                    is_remind = true;
                }
                CustomTaskManager.getInstance().updateCustomTask(customTask.id,title,desc,is_remind,ymd,hh,ii,repeattext);
                // Same order as deletion: alarms are rebuilt before reminders are scheduled again,
                // now from the updated task.
                AlarmScheduler.rescheduleAll(mContext, application);
                AlarmScheduler.scheduleAllReminders(mContext, application);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                Toast.makeText(mContext, "为你的任务取个名字吧！", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.delthismethod) {//删除任务
            final AlertDeleteView dialog = new AlertDeleteView();
            // The confirmation text is a string resource filled with the task's title.
            dialog.showContent = this.getString(R.string.makesuredeletemanagement,things.title);
            dialog.showTitle = "确认删除这个任务？";
            bundle.putSerializable("things", things);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), AlertDeleteView.TAG);
        } else if (id == R.id.changedotimelayout) {//点击修改提醒时间
            // The picker's year range covers this year and the next: if the current year is Y, the
            // range is Y to Y+1.
            int yearnow = Calendar.getInstance().get(Calendar.YEAR);
            SelectYmdhiView dialog = new SelectYmdhiView();
            bundle.putString("title",this.getString(R.string.remindertime));//标题
            bundle.putInt("min", yearnow);
            bundle.putInt("max", yearnow + 1);
            bundle.putString("tag", SelectYmdhiView.TAG);//类型
            String ymd = dotimeymd.getText().toString().trim();
            String hh = dotimehh.getText().toString().trim();
            String ii = dotimeii.getText().toString().trim();

            // A shown date is parsed back to preselect the picker. Calendar.MONTH is zero-based,
            // so a March date is sent as itemmonth 2. Only ParseException is caught, and on a
            // parse failure the item keys are left out. The hour and minute texts go through
            // Integer.valueOf and must hold digits.
            if (!TextUtils.isEmpty(ymd)){
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(DateConfig.DATE_FORMAT_DATE_CN.parse(ymd));

                    int itemYear= calendar.get(Calendar.YEAR);
                    int itemMonth= calendar.get(Calendar.MONTH);
                    int itemDay= calendar.get(Calendar.DAY_OF_MONTH);
                    bundle.putInt("itemyear", itemYear);
                    bundle.putInt("itemmonth", itemMonth);
                    bundle.putInt("itemday", itemDay);
                    bundle.putInt("itemhh",Integer.valueOf(hh));
                    bundle.putInt("itemii",Integer.valueOf(ii));

                } catch (ParseException e) {
                    AppLogger.logError(TAG,e.getLocalizedMessage());
                }
            }

            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), SelectYmdhiView.TAG);


        } else if (id == R.id.repeatedlyreminded) {//点击选择多久重复提醒
            RepeatCustomView dialog = new RepeatCustomView();
            // The picker gets the current label text to preselect from, and reports back an index.
            bundle.putString("repeatedlyremindedText",repeatedlyremindedTextView.getText().toString().trim());
            bundle.putString("tag", RepeatCustomView.TAG);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), RepeatCustomView.TAG);
        }  else if (id == R.id.endrepeat) {//点击选择结束重复日期
            // The end-repeat picker allows the current year up to twenty years ahead.
            int yearnow = Calendar.getInstance().get(Calendar.YEAR);
            EndRepeatCustomView dialog = new EndRepeatCustomView();
            bundle.putInt("min", yearnow);
            bundle.putInt("max", yearnow + 20);
            bundle.putString("tag", EndRepeatCustomView.TAG);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), EndRepeatCustomView.TAG);
        }
    }

    /**
     * Set in onCreate and used by the click handler and the dialog callbacks as the context for
     * toasts and the scheduler.
     */
    Context mContext;
    /**
     * These views hold the working copy of the task between dialog results and the save.
     */
    TextView custommethod_title, custommethod_content, dotimeymd, dotimehh, dotimeii, repeatedlyremindedTextView;
    CheckBox notification_check;
    /**
     * Loaded once in onCreate from the intent's Things and never reloaded. customTask.id
     * identifies the task to update, and things is what deletion stops.
     */
    CustomTask customTask;
    Things things;
    ThingsRepeat thingsRepeat;
}
