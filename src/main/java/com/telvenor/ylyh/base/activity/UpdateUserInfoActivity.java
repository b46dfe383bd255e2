/*
 * Edits the user's cycle profile: birthday, last period start, cycle length and period length.
 * onCreate copies the current values from the application's user into fields and labels. Each
 * picker opened in onClick reports back through OnActionTaken, which updates those fields. The
 * finish button validates the fields, writes them into the user and its YMPeriod, recalculates the
 * period, marks the last period's start and end, and saves the user. The last-period date can be
 * changed only when the intent's isUpdateUserInfo flag is set.
 */
package com.telvenor.ylyh.base.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.SelectDayView;
import com.telvenor.ylyh.base.fragment.SelectPeriodDaysView;
import com.telvenor.ylyh.base.fragment.SelectYmdView;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.YMStateUtil;
import com.telvenor.ylyh.base.util.YmCalculateUtil;
import com.telvenor.ylyh.base.view.ExplainView;
import com.telvenor.ylyh.model.YMPeriod;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class UpdateUserInfoActivity extends YlyhBaseFragmentActivity implements View.OnClickListener, FragmentBacic.OnActionListener {
    public static final String TAG = AppLogger.getTag(UpdateUserInfoActivity.class);
    private TextView textTitle;
    private TextView textSelectLastMenarche;
    private TextView textSelectBrith;
    private TextView textSelectMenstrualCycle;
    private TextView textSelectMensesDay;
    private ExplainView explainView;
    /**
     * Set at the end of onCreate; the date pickers' year ranges are offsets from it.
     */
    private int yearNow = 0;
    /**
     * 0 means not chosen yet, and the finish button refuses to save while either of these is 0.
     */
    private int menstrualCycle = 0;
    private int mensesDay = 0;
    private String birthday;
    /**
     * Loaded from the stored user or from the picker; any dashes are stripped only when saving.
     */
    String lastYMDay;
    private boolean isUpdateUserInfo = false;
    /**
     * The shortest and longest cycle lengths. They change only through the range picker and are
     * written back to the period on finish.
     */
    private int shortDay, longDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_updateuserinfo);
        isUpdateUserInfo = getIntent().getBooleanExtra("isUpdateUserInfo", false);

        textSelectLastMenarche = (TextView) findViewById(R.id.text_last_menarche);
        // lastYMDay is loaded even when its label stays empty, so a profile that already has a
        // date passes the finish check without the user touching it.
        if (!TextUtils.isEmpty(application.user.lastYMDateStr)) {
            lastYMDay = application.user.lastYMDateStr;
            if (isUpdateUserInfo) {
                textSelectLastMenarche.setText(application.user.lastYMDateStr);
            }
        }


        textTitle = (TextView) findViewById(R.id.header_title);
        textTitle.setText(R.string.upd_basic_info);

        textSelectBrith = (TextView) findViewById(R.id.text_birthday);
        textSelectMenstrualCycle = (TextView) findViewById(R.id.text_menstrual_cycle);
        textSelectMensesDay = (TextView) findViewById(R.id.text_mensesday);

        application = YlyhApplication.getInstance();
        // The period's short and long lengths are copied as they are, while cycle and menses
        // lengths are taken only when positive. A stored 0 keeps the label empty and the field at
        // 0.
        if (application.user != null) {
            birthday = application.user.birthday;
            textSelectBrith.setText(application.user.birthday);
            shortDay = application.user.ymPeriod.shortPeriodDays;
            longDay = application.user.ymPeriod.longPeriodDays;
            if (application.user.ymCycle > 0) {
                menstrualCycle = application.user.ymCycle;
                textSelectMenstrualCycle.setText(menstrualCycle + "天");
            }
            if (application.user.mensesDays > 0) {
                mensesDay = application.user.mensesDays;
                textSelectMensesDay.setText(mensesDay + "天");
            }
        }
        explainView = new ExplainView(this) {

            @Override
            protected void onMeasureAndLayout(Rect anchorRect, View contentView) {
                contentView.setLayoutParams(new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


                contentView.measure(
                        View.MeasureSpec.makeMeasureSpec(getScreenWidth(), View.MeasureSpec.EXACTLY),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );


                // The content is measured at full screen width, and the popup goes above the
                // anchor when there is more room above than below. Example: screen height 1000,
                // anchor top 600, bottom 650, so 600 > 350 and y = 600 - height + 8. The 8-pixel
                // offset in either case makes the popup overlap the anchor.
                int popupHeight = contentView.getMeasuredHeight();
                boolean showPopUp = (anchorRect.top > getScreenHeight() - anchorRect.bottom); // On top
                int popupY = showPopUp ? anchorRect.top - popupHeight + 8 : anchorRect.bottom - 8;


                setWidgetSpecs(popupY, showPopUp);
            }
        };
        explainView.setContentView(R.layout.explain_popupview);
        yearNow = Calendar.getInstance().get(Calendar.YEAR);
    }

    @Override
    public void onClick(View v) {

        // Each branch that opens a picker fills this bundle. The "tag" string put into it is the
        // value the branches of OnActionTaken test.
        Bundle bundle = new Bundle();
        int id = v.getId();
        if (id == R.id.header_btn_left) {
            finish();
        } else if (id == R.id.layout_birthday) {
            SelectYmdView dialog = new SelectYmdView();
            bundle.putString("title", getString(R.string.selectbirth));
            // Birth years range from 55 to 12 years before the current year, and the label's
            // current text is passed to preselect a date.
            bundle.putInt("min", yearNow - 55);
            bundle.putInt("max", yearNow - 12);
            bundle.putString("date", textSelectBrith.getText().toString());
            bundle.putString("tag", "birthday");
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), SelectPeriodDaysView.TAG);
        } else if (id == R.id.layout_last_menarche) {

            // Without the isUpdateUserInfo flag the last-period date is read-only and a toast
            // explains this. With the flag, the picker covers last year and this year.
            if (!isUpdateUserInfo) {
                Toast.makeText(this, R.string.clicklastymdaytoast, Toast.LENGTH_LONG).show();
            } else {
                SelectYmdView dialog = new SelectYmdView();
                bundle.putString("title", getString(R.string.last_menarche));
                bundle.putInt("min", yearNow - 1);
                bundle.putInt("max", yearNow);
                bundle.putString("date", textSelectLastMenarche.getText().toString());
                bundle.putString("tag", "menarcheday");
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), SelectPeriodDaysView.TAG);
            }

        } else if (id == R.id.nosure_button) {

            // Asks for the shortest and longest cycle instead of one number; OnActionTaken derives
            // the cycle length from them.
            SelectPeriodDaysView dialog = new SelectPeriodDaysView();
            bundle.putString("title", getString(R.string.inputmenstrualcycle));
            bundle.putInt("short", shortDay);
            bundle.putInt("long", longDay);
            bundle.putString("tag", "menstrualcycle");
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), SelectPeriodDaysView.TAG);
        } else if (id == R.id.layout_menstrual_cycle) {
            SelectDayView dialog = new SelectDayView();
            bundle.putString("title", getString(R.string.menstrualcycle));
            bundle.putString("desc", getString(R.string.howlongymcomeon));
            // Cycle length ranges from 22 to 99 days and preselects the current value, which is 0
            // when none was set.
            bundle.putInt("min", 22);
            bundle.putInt("max", 99);
            bundle.putInt("current", menstrualCycle);
            bundle.putString("tag", "mensesday_cycle");
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), SelectDayView.TAG);
        } else if (id == R.id.layout_mensesday) {

            SelectDayView dialog = new SelectDayView();
            bundle.putString("title", getString(R.string.mensesday));
            // Period length ranges from 1 to 14 days, with 5 passed as "default" alongside the
            // current value.
            bundle.putInt("min", 1);
            bundle.putInt("max", 14);
            bundle.putInt("default", 5);
            bundle.putInt("current", mensesDay);
            bundle.putString("tag", "mensesday");
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), SelectDayView.TAG);

        } else if (id == R.id.layout_finish) {
            birthday = textSelectBrith.getText().toString();
            // The last-period date is checked here along with birthday, cycle and menses length.
            if (TextUtils.isEmpty(birthday) || menstrualCycle == 0 || mensesDay == 0
                    || TextUtils.isEmpty(lastYMDay)) {
                Toast.makeText(this, R.string.info_incomplete, Toast.LENGTH_SHORT).show();
                return;
            }
            // The values are written into the application's user object in place before
            // recalculation. hasLocalChange = 1 flags the user as changed locally.
            application.user.birthday = birthday;
            application.user.ymCycle = menstrualCycle;
            application.user.mensesDays = mensesDay;
            application.user.ymPeriod.mensesDays = mensesDay;
            // Stored without dashes, so a yyyy-MM-dd string becomes yyyyMMdd, the form passed to
            // the state marks below.
            application.user.lastYMDateStr = lastYMDay.replace("-", "");
            application.user.hasLocalChange = 1;


            // The averages are reset to the entered values, replacing any earlier averages.
            application.user.averageMensDay = mensesDay;
            YMPeriod ymPeriod = application.user.ymPeriod;
            ymPeriod.periodDays = application.user.ymCycle;


            application.user.averageYmCycle = application.user.ymCycle;
            ymPeriod.mensesDays = application.user.mensesDays;
            // shortDay and longDay come from the range picker or the stored period. Picking a
            // cycle length directly does not change them.
            ymPeriod.longPeriodDays = longDay;
            ymPeriod.shortPeriodDays = shortDay;

            // adjustPeriod returns the recalculated period, which replaces the user's period. The
            // end date marked below is read from this new period.
            YMPeriod newperiod = YmCalculateUtil.adjustPeriod(ymPeriod, ymPeriod.periodDays);

            application.user.ymPeriod = newperiod;

            // A one-day period gets a single mark for start and end on the same date. Otherwise
            // start and end are marked separately, with the end taken from the recalculated
            // period.
            if (application.user.mensesDays == 1) {
                YMStateUtil.markBothDate(application.user.lastYMDateStr, application);

            } else {
                YMStateUtil.markStartDate(application.user.lastYMDateStr, application);
                YMStateUtil.markEndDate(application.user.ymPeriod.lastYMEndDate, application);
            }

            // The user is saved only after the period and the marks are updated, and RESULT_OK
            // tells the caller that the profile changed.
            application.updateUser();
            setResult(Activity.RESULT_OK);
            finish();

        }
    }


    @Override
    public void OnActionTaken(Bundle data, String tag) {
        if ("birthday".equals(tag)) {
            birthday = data.getString("date");
            textSelectBrith.setText(birthday);
        }
        if ("menstrualcycle".equals(tag)) {
            shortDay = data.getInt("short");
            longDay = data.getInt("long");
            // Average of the shortest and longest cycle, rounded up. For 26 and 30: (26+30-1)/2+1
            // = 27+1 = 28. For 27 and 30: 56/2+1 = 29, the average 28.5 rounded up.
            menstrualCycle = (shortDay + longDay - 1) / 2 + 1;


            textSelectMenstrualCycle.setText(menstrualCycle + "天");

        }
        // The day pickers' value is applied only when setcurrent is true; otherwise the current
        // value stays.
        if ("mensesday".equals(tag) && Boolean.valueOf(data.getBoolean("setcurrent", false))) {
            mensesDay = data.getInt("current");
            textSelectMensesDay.setText(mensesDay + "天");

        }
        if ("menarcheday".equals(tag)) {
            // The picked date is kept as returned, and finish strips any dashes.
            lastYMDay = data.getString("date");
            textSelectLastMenarche.setText(lastYMDay);
        }
        //月经周期的设置
        if ("mensesday_cycle".equals(tag) && Boolean.valueOf(data.getBoolean("setcurrent", false))) {
            menstrualCycle = data.getInt("current");
            textSelectMenstrualCycle.setText(menstrualCycle + "天");

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent session tracking needs onResume and onPause called in pairs with the
        // activity lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
