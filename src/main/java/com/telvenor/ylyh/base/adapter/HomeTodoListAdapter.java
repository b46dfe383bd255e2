/*
 * Lists the user's to-do tasks on the home screen and wires each row's controls to screens and
 * records. Rows are bound by a ThingsViewHolder. The notify area, the notify check box and the row
 * itself open editing or detail screens, while the finish check box records a completed task and
 * tells the HomeActivity to refresh. The context must be a HomeActivity, because it is cast to one
 * and its startActivityForResult, updateMyTaskList and handler are used.
 */
package com.telvenor.ylyh.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.HomeActivity;
import com.telvenor.ylyh.base.activity.MethodSettingsActivity;
import com.telvenor.ylyh.base.activity.TreatmentActivity;
import com.telvenor.ylyh.base.activity.TreatmentUpdcustomActivity;
import com.telvenor.ylyh.base.fragment.FinishMethodView;
import com.telvenor.ylyh.base.util.ClickThrottle;
import com.telvenor.ylyh.base.util.TreatmentRecordUtil;
import com.telvenor.ylyh.base.viewholder.ThingsViewHolder;
import com.telvenor.ylyh.datamodel.Things;

import java.util.List;

public class HomeTodoListAdapter extends BaseAdapter {
    List<Things> myTasks;
    Context mContext;
    HomeActivity activity;
    int currentPeriod;
    YlyhApplication application;
    String todayDate;
    /**
     * When isShowAll is false, the last row gets the closing flatlist_last background; when it is
     * true, every row uses the normal one.
     */
    boolean isShowAll;
    FragmentManager fm;

    public HomeTodoListAdapter(int currentPeriod, List<Things> myTasks, Context mContext, YlyhApplication ctx, String todayDate, boolean isShowAll, FragmentManager fm) {
        this.myTasks = myTasks;
        this.mContext = mContext;
        this.activity = (HomeActivity) mContext;
        this.currentPeriod = currentPeriod;
        this.application = ctx;
        this.todayDate = todayDate;
        this.isShowAll = isShowAll;
        this.fm = fm;
    }

    /**
     * Replaces the task list and period; the view updates only after notifyDataSetChanged.
     */
    public void setContent(int currentPeriod, List<Things> myTasks) {
        this.myTasks = myTasks;
        this.currentPeriod = currentPeriod;
    }

    @Override
    public int getCount() {
        return myTasks.size();
    }

    @Override
    public Object getItem(int position) {
        return myTasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ThingsViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_todolist_view, null);
            viewHolder = new ThingsViewHolder(convertView, application, todayDate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ThingsViewHolder) convertView.getTag();
        }
        final Things things = myTasks.get(position);

        // For example, with three tasks and isShowAll false, only position 2 makes getCount()
        // equal position + 1, so only that row gets flatlist_last.
        if (isShowAll || getCount() != position + 1) {
            convertView.setBackgroundResource(R.drawable.flatlist_normal);
        } else {
            convertView.setBackgroundResource(R.drawable.flatlist_last);
        }
        viewHolder.bind(mContext, currentPeriod, things, isShowAll);
        // Listeners are set on every bind, so a recycled row's controls act on the task now shown,
        // captured as the final things.
        final CheckBox notifyCheckBox = viewHolder.notifyCheck;

        viewHolder.notifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For non-custom tasks, the check box is flipped here and the notify setting is
                // left to MethodSettingsActivity, started with request code 1008. Custom tasks
                // open their editor with request code 2009.
                if (!things.type.equals("customtask")) {
                    notifyCheckBox.toggle();
                    Intent intent = new Intent();
                    intent.setClass(mContext, MethodSettingsActivity.class);
                    intent.putExtra("task", things);
                    activity.startActivityForResult(intent, 1008);
                } else {
                    Intent intent = new Intent(mContext, TreatmentUpdcustomActivity.class);
                    intent.putExtra("things", things);
                    activity.startActivityForResult(intent, 2009);
                }
            }
        });

        viewHolder.notifyCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!things.type.equals("customtask")) {
                    // A CheckBox toggles itself before its click listener runs, so this toggle
                    // undoes the tap's change and the settings screen decides the setting.
                    notifyCheckBox.toggle();
                    Intent intent = new Intent();
                    intent.setClass(mContext, MethodSettingsActivity.class);
                    intent.putExtra("task", things);
                    activity.startActivityForResult(intent, 1008);
                } else {
                    Intent intent = new Intent(mContext, TreatmentUpdcustomActivity.class);
                    intent.putExtra("things", things);
                    activity.startActivityForResult(intent, 2009);
                }

            }
        });

        // 点击进入详细页
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startTreatment runs only when ClickThrottle.checkDebounce returns true.
                if (ClickThrottle.checkDebounce()) {
                    startTreatment(things);
                }
            }
        });

        final CheckBox finishCheckBox = viewHolder.finishCheck;

        viewHolder.finishCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap has already toggled the box, so unchecked here means the task was
                // finished before. Toggling back keeps a finished task checked, and the finish
                // steps run only on an unchecked-to-checked tap.
                if (!finishCheckBox.isChecked()) {
                    finishCheckBox.toggle();
                } else {
                    if (!things.type.equals("customtask")) {
                        // Non-custom tasks also show a FinishMethodView dialog titled with the
                        // task, with the task passed as the finishMethod argument.
                        FinishMethodView finishMethodView = new FinishMethodView();
                        finishMethodView.methodName = things.title;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("finishMethod", things);
                        finishMethodView.setArguments(bundle);
                        finishMethodView.show(fm, FinishMethodView.TAG);
                    }
                    // The record is saved with the current period. The activity then reloads its
                    // task list and receives message 1012 on its handler.
                    TreatmentRecordUtil.addTreatmentRecord(mContext, application, things, currentPeriod);
                    activity.updateMyTaskList();
                    Handler handler = activity.handler;
                    handler.sendEmptyMessage(1012);
                }
            }
        });

        return convertView;
    }

    //TreatmentActivity获取数据，进入treatment页面
    private void startTreatment(Things method) {
        // Custom tasks open their editor with request code 2009, tasks of type "other" open
        // nothing, and every other type opens TreatmentActivity with request code 1004.
        if (method.type.equals("customtask")) {
            Intent intent = new Intent(mContext, TreatmentUpdcustomActivity.class);
            intent.putExtra("things", method);
            activity.startActivityForResult(intent, 2009);
        } else {
            if (!method.type.equals("other")) {
                Intent intent = new Intent(mContext, TreatmentActivity.class);
                intent.putExtra("things", method);
                activity.startActivityForResult(intent, 1004);
            }
        }
    }

}
