/*
 * Binds one treatment task row. A finished marker shows if TreatmentRecordUtil finds a record for
 * the method on the given date. The row also shows the method name, sized by its length, a label
 * that separates the "treatment" type from all others, the reminder state, and an optional feeling
 * note.
 */
package com.telvenor.ylyh.base.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.TreatmentRecordUtil;
import com.telvenor.ylyh.datamodel.MyTreatment;

public class TreatmentItemViewHolder {

    public TextView titleText,feelingText, taskText;
    public CheckedTextView alertCheck;
    public LinearLayout finishLayout;
    private final float defaultTitleTextSize;

    public TreatmentItemViewHolder(View view) {
        super();
        titleText = (TextView) view.findViewById(R.id.text_title);
        // The layout's title size, in pixels, is saved before any bind changes it, so short names
        // can get it back.
        defaultTitleTextSize = titleText.getTextSize();
        feelingText = (TextView) view.findViewById(R.id.text_feeling);
        alertCheck = (CheckedTextView) view.findViewById(R.id.check_alert);
        taskText = (TextView) view.findViewById(R.id.text_task);
        finishLayout = (LinearLayout) view.findViewById(R.id.layout_finish);
    }

    public void bind(YlyhApplication application,MyTreatment mytreatment,String dateString){
        if (TreatmentRecordUtil.hasTreatmentRecord(application,
                mytreatment.methodID, dateString)) {
            finishLayout.setVisibility(View.VISIBLE);
        } else {
            finishLayout.setVisibility(View.GONE);
        }
        titleText.setText(mytreatment.methodName);
        // methodName must be non-null. A name longer than 7 characters, for example 8, is set to
        // 15 sp, since the one-argument setTextSize uses sp.
        if(mytreatment.methodName.length()>7){
            titleText.setTextSize(15);
        } else {
            // Restored in pixels because getTextSize returned pixels. Without this, a row that
            // once had a long name would keep the smaller size.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleTextSize);
        }
        // Only the exact string "treatment" gets the first label; anything else, including null,
        // gets the second.
        if ("treatment".equals(mytreatment.methodType)) {
            taskText.setText("理疗\n建议");
        } else {
            taskText.setText("饮品\n建议");
        }
        // A stopNotification of 1 unchecks the box and clears its text. Any other value checks it
        // and shows doTime.
        if (mytreatment.stopNotification == 1) {
            alertCheck.setChecked(false);
            alertCheck.setText("");
        } else {
            alertCheck.setChecked(true);
            alertCheck.setText(mytreatment.doTime);
        }

        if(TextUtils.isEmpty(mytreatment.feeling)){
            feelingText.setVisibility(View.GONE);
        }else{
            feelingText.setVisibility(View.VISIBLE);
            feelingText.setText("使用感受："+mytreatment.feeling);
        }
    }
}
