/*
 * Binds a task row: the reminder toggle, the title, optional usage details and a finished check.
 * The constructor takes the treatment DAO from the application's database helper. bind queries
 * that DAO by type_id when details are requested. It then asks TreatmentRecordUtil whether the
 * given user has a record for that id, which sets the checked state and the strike-through on the
 * title.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.TreatmentRecordUtil;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.datamodel.Treatment;
import com.j256.ormlite.dao.Dao;

public class ThingsViewHolder {

    private static final String logTag= Logger2.getTag(ThingsViewHolder.class);

    Dao<Treatment,String> treatmentDao;

    public CheckBox finishCheck;

    public TextView nameText;
    public TextView feelText;
    public TextView statisticsText;
    public CheckBox notifyCheck;
    public LinearLayout notifyLayout;
    public View descView;
    public ImageView arrowView;

    YlyhApplication app;

    String userId;
    public boolean selected=false;



    public ThingsViewHolder(View view,YlyhApplication app,String userId) {

        this.app=app;
        try{
            this.treatmentDao=app.dbHelper.getTreatmentDao();
        }catch (Exception e){
            Logger2.logError(logTag,e.getLocalizedMessage());
        }
        this.userId=userId;

        finishCheck=(CheckBox)view.findViewById(R.id.isFinish);
        nameText= (TextView)view.findViewById(R.id.taskName);
        feelText=(TextView)view.findViewById(R.id.task_feel);
        statisticsText=(TextView)view.findViewById(R.id.home_statistics);
        notifyCheck=(CheckBox)view.findViewById(R.id.notification_check);
        notifyLayout=(LinearLayout)view.findViewById(R.id.notification_linearlayout);
        descView=view.findViewById(R.id.taskDesc);
        arrowView=(ImageView)view.findViewById(R.id.common_go_arrow);
    }

    public void bind(Context context,int position,Things things,boolean useDetails){

        notifyCheck.setVisibility(View.VISIBLE);
        notifyLayout.setVisibility(View.VISIBLE);

        notifyCheck.setTypeface(app.tfFocus);

        // When the reminder is on, the toggle shows the reminder time on the pink background with
        // no icon. When it is off, it shows "Off" on gray with the alert icon on the left.
        notifyCheck.setChecked(things.is_remind);
        if (things.is_remind) {
            notifyCheck.setText(things.doTime);
            notifyCheck.setBackgroundResource(R.drawable.notification_pink_negative);
            notifyCheck.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            notifyCheck.setText("Off");
            notifyCheck.setBackgroundResource(R.drawable.notification_gray_negative);
            Drawable drawable=context.getResources().getDrawable(R.drawable.icon_alert_white_14dp_14dp);
            notifyCheck.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }

        nameText.setText(things.title);
        // Clearing every paint flag removes a strike-through left by an earlier bind. It also
        // clears anti-aliasing, which the last line of bind turns back on.
        nameText.getPaint().setFlags(0);

        // For type "other" the finished check, the feel text and the statistics are left as an
        // earlier bind set them.
        if(!things.type.equals("other")){


            if(useDetails){

                if(!things.type.equals("customtask")){
                    try {
                        // A null record, or one without checkpoints, hides the feel text. A query
                        // exception is logged and leaves the feel text unchanged, and the
                        // statistics are still shown.
                        Treatment t = treatmentDao.queryForId(things.type_id);

                        if (t != null && t.checkpoint != null && t.checkpoint.length > 0) {
                            feelText.setText("使用感受:" + t.checkpoint[0]);
                            feelText.setVisibility(View.VISIBLE);
                        } else {
                            feelText.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        Logger2.logError(logTag, e.getLocalizedMessage());
                    }

                    statisticsText.setVisibility(View.VISIBLE);
                    // An empty or null useCount shows a count of 1.
                    if(!TextUtils.isEmpty(things.useCount)&&!things.type.equals("customtask")){
                        statisticsText.setText(Html.fromHtml("<font color=#E87A90>"+ things.useCount +"</font>人正在使用"));
                    }else{
                        statisticsText.setText(Html.fromHtml("<font color=#E87A90>"+1+"</font>人正在使用"));
                    }
                }else{
                    feelText.setVisibility(View.GONE);
                    statisticsText.setVisibility(View.GONE);
                }

            }else{
                feelText.setVisibility(View.GONE);
                statisticsText.setVisibility(View.GONE);
            }

            // A record for this type_id and user checks the box and strikes the title through.
            // Otherwise the box is unchecked, and the title stays plain from the earlier clearing.
            if(TreatmentRecordUtil.hasTreatmentRecord(app,things.type_id,userId)){
                finishCheck.setChecked(true);
                nameText.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
            }else{
                finishCheck.setChecked(false);
            }
        }

        // Runs after every setFlags call above, so the title is always drawn anti-aliased.
        nameText.getPaint().setAntiAlias(true);

    }
}
