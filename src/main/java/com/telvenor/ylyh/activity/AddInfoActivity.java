/*
 * Collects birthday, average cycle length, period length and last period date, and prefills them
 * from the stored profile or, for the last period, from the latest local record. Each row opens a
 * picker fragment that slides into frame_content. Picker results, taps on the frame and the back
 * key all go through onInfoSelected, which hides the picker and writes the row. selectedPosition
 * and the frame's clickable flag are the shared state: both are set when a picker opens and
 * cleared when any result arrives. The enter button passes the four row texts to
 * AddInfoPresenter.saveInfo, and navigateAfterLogin moves on to TabHostActivity.
 */
package com.telvenor.ylyh.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.view.AddInfoView;
import com.telvenor.ylyh.db.manager.MensesRecordManager;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.entity.user.UserYMRecord;
import com.telvenor.ylyh.fragment.SelectDateFragment;
import com.telvenor.ylyh.fragment.SelectLastMensesFragment;
import com.telvenor.ylyh.fragment.SelectMensesCycleFragment;
import com.telvenor.ylyh.fragment.SelectMensesFragment;
import com.telvenor.ylyh.mvp.presenter.AddInfoPresenter;
import com.telvenor.ylyh.mvp.view.AddInfoMvpView;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.utils.DialogUtils;
import com.telvenor.ylyh.util.FragmentUtils;
import com.telvenor.ylyh.util.SelectDialogUtils;
import com.telvenor.ylyh.widget.HFSelectView;

import java.util.Calendar;

/**
 * Form for birthday, average cycle, period length and last period date. Each value is picked in a
 * fragment that slides into frame_content and reports back through onInfoSelected with its
 * TYPE_* code.
 */
public class AddInfoActivity extends HFBaseMVPActivity implements AddInfoView, AddInfoMvpView {

    @BindView(R.id.option_birth)
    HFSelectView birthdaySelectView;

    @BindView(R.id.option_average_menses_cycle)
    HFSelectView cycleSelectView;
    @BindView(R.id.option_average_menses_days)
    HFSelectView mensesDaysSelectView;
    @BindView(R.id.option_last_menses_date)
    HFSelectView lastMensesSelectView;
    @BindView(R.id.frame_content)
    FrameLayout contentFrameLayout;
    @BindView(R.id.title_bar)
    HFTitleBar titleBar;

    /**
     * Each picker is created once in initViews and reused on every open; each one reports back
     * with its own TYPE_* code.
     */
    SelectDateFragment dateFragment;
    /**
     * Two instances of the same fragment class. The one with range enabled opens from the cycle
     * row's edit-text callback, and the one without range opens from a click on the row; both
     * write cycleSelectView.
     */
    SelectMensesCycleFragment regularCycleFragment;
    SelectMensesCycleFragment cycleFragment;
    SelectMensesFragment mensesFragment;
    SelectLastMensesFragment lastMensesFragment;


    /**
     * These values double as selectedPosition codes, and the open handlers assign the same numbers
     * as literals, so a change here must be matched there.
     */
    private static final int TYPE_BIRTHDAY = 0;
    private static final int TYPE_CYCLE = 1;
    private static final int TYPE_CYCLE_REGULAR = 2;
    private static final int TYPE_MENSES_DAYS = 3;
    private static final int TYPE_LAST_MENSES = 4;
    private int currentYear = 0;
    /**
     * -1 means no picker is open; otherwise it holds the TYPE_* code of the open picker, which
     * frame taps and back use to dismiss it.
     */
    int selectedPosition = -1;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public AddInfoPresenter newPresenter() {
        return new AddInfoPresenter();
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_addinfo);
    }

    @Override
    protected void initViews() {
        initTitleBar();
        // Each picker gets this activity as its callback plus the code it passes back, and that
        // code picks the branch in onInfoSelected.
        dateFragment = new SelectDateFragment();
        dateFragment.setCallback(this, TYPE_BIRTHDAY);
        cycleFragment = new SelectMensesCycleFragment();
        cycleFragment.setCallback(this, TYPE_CYCLE);
        cycleFragment.setRangeEnabled(false);
        regularCycleFragment = new SelectMensesCycleFragment();
        regularCycleFragment.setCallback(this, TYPE_CYCLE_REGULAR);
        regularCycleFragment.setRangeEnabled(true);
        mensesFragment = new SelectMensesFragment();
        mensesFragment.setCallback(this, TYPE_MENSES_DAYS);
        lastMensesFragment = new SelectLastMensesFragment();
        lastMensesFragment.setCallback(this, TYPE_LAST_MENSES);
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void initListeners() {
        // The cycle row's edit area opens the range-enabled picker with code 2, while a click on
        // the row itself goes through selectAverageMensesCycle to the plain picker with code 1.
        cycleSelectView.setOnClickHFEditText(new HFSelectView.ClickListener() {
            @Override
            public void onEditClick() {
                selectedPosition = 2;
                contentFrameLayout.setClickable(true);
                FragmentUtils.showFragment(R.id.frame_content, getSupportFragmentManager(), regularCycleFragment, R.anim.base_slide_bottom_in
                        , R.anim.base_slide_bottom_out);

            }


            @Override
            public void onTipsClick() {

            }
        });
        // A tap on the frame around an open picker dismisses it by sending an empty result for the
        // current code; empty text leaves the birthday and last-period rows unchanged.
        contentFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInfoSelected(selectedPosition,"");

            }
        });
        // The frame stays non-clickable until a picker opens, so taps reach the rows below it.
        contentFrameLayout.setClickable(false);
    }


    @Override
    public void initState() {
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Without a profile, no row is prefilled.
        UserProfile userProfile = UserProfileHolder.getProfile();
        if (userProfile != null) {
            if (!TextUtils.isEmpty(userProfile.getRealBirthday())) {
                birthdaySelectView.setValueText(DateUtils.formatBirthday(userProfile.getRealBirthday()));
            }
            // A zero length counts as unset; a non-zero value is cast to int and suffixed, so a
            // stored 28 shows as "28天".
            if (userProfile.getRealCycleLength() != 0) {
                cycleSelectView.setValueText((int) userProfile.getRealCycleLength() + "天");
            }
            if (userProfile.getRealMenstruationLength() != 0) {
                mensesDaysSelectView.setValueText((int) userProfile.getRealMenstruationLength() + "天");
            }
            // A stored last-period date takes precedence; otherwise the latest local record's date
            // fills the row, which is then hidden.
            if (userProfile.getLastYmday() != 0) {
                lastMensesSelectView.setVisibility(View.VISIBLE);
                lastMensesSelectView.setValueText(DateUtils.formatDate(userProfile.getLastYmday()));
            } else {
                UserYMRecord record = MensesRecordManager.getInstance().getLatestRecord();
                if (record != null) {
                    lastMensesSelectView.setVisibility(View.GONE);
                    lastMensesSelectView.setValueText(DateUtils.formatDate(record.getDate()));
                }
            }
        }
    }


    @OnClick(R.id.option_birth)
    public void selectBirthday() {
        selectedPosition = 0;
        contentFrameLayout.setClickable(true);
        // The picker starts at the row's current date when one is set; otherwise it keeps its own
        // default.
        String dateStr = birthdaySelectView.getValueText();
        if (!TextUtils.isEmpty(dateStr)) {
            dateFragment.setDefaultDate(DateUtils.parseDate(dateStr));
        }
        FragmentUtils.showFragment(R.id.frame_content, getSupportFragmentManager(), dateFragment, R.anim.base_slide_bottom_in
                , R.anim.base_slide_bottom_out);
    }

    @OnClick(R.id.option_average_menses_cycle)
    public void selectAverageMensesCycle() {
        selectedPosition = 1;
        contentFrameLayout.setClickable(true);
        String cycleStr = cycleSelectView.getValueText();
        if (!TextUtils.isEmpty(cycleStr)) {
            // The "天" suffix is stripped before parsing, so the row text must be digits plus that
            // suffix; "30天" gives 30. With an empty row the picker starts at 28.
            int cycle = Integer.valueOf(cycleStr.replace("天", ""));
            cycleFragment.setMinCycle(cycle);
        } else {
            cycleFragment.setMinCycle(28);
        }
        FragmentUtils.showFragment(R.id.frame_content, getSupportFragmentManager(), cycleFragment, R.anim.base_slide_bottom_in
                , R.anim.base_slide_bottom_out);

    }

    @OnClick(R.id.option_average_menses_days)
    public void selectAverageMensesDays() {
        selectedPosition = 3;
        contentFrameLayout.setClickable(true);
        String mensesStr = mensesDaysSelectView.getValueText();
        if (!TextUtils.isEmpty(mensesStr)) {
            // Same parsing for the period length, with 5 as the start value when the row is empty.
            int menses = Integer.valueOf(mensesStr.replace("天", ""));
            mensesFragment.setDay(menses);
        } else {
            mensesFragment.setDay(5);
        }
        FragmentUtils.showFragment(R.id.frame_content, getSupportFragmentManager(), mensesFragment, R.anim.base_slide_bottom_in
                , R.anim.base_slide_bottom_out);
    }

    @OnClick(R.id.option_last_menses_date)
    public void selectLastAverageDate() {
        // The result check in onInfoSelected needs the cycle length, so this picker opens only
        // once a cycle is chosen.
        String cycleStr = cycleSelectView.getValueText();
        if (TextUtils.isEmpty(cycleStr)){
            DialogUtils.showTip(this);
            return;
        }
        selectedPosition = 4;
        contentFrameLayout.setClickable(true);
        // The window runs from 98 days before today up to today. The preselected day is the row's
        // current date, or today when the row is empty, and all three are passed as strings.
        String max = DateUtils.today() + "";
        String min = DateUtils.addDays(DateUtils.today(), -98) + "";
        String lastAverageDate = lastMensesSelectView.getValueText();
        String last = max;
        if (!TextUtils.isEmpty(lastAverageDate)) {
            last = DateUtils.parseDate(lastAverageDate) + "";
        }
        lastMensesFragment.setParams("上次月经时间", min, max, last);
        FragmentUtils.showFragment(R.id.frame_content, getSupportFragmentManager(), lastMensesFragment, R.anim.base_slide_bottom_in
                , R.anim.base_slide_bottom_out);
    }

    @OnClick(R.id.btn_enter)
    public void enter() {
        ((AddInfoPresenter) presenter).saveInfo(birthdaySelectView.getValueText(), cycleSelectView.getValueText(), mensesDaysSelectView.getValueText(), lastMensesSelectView.getValueText());
    }


    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, AddInfoActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onInfoSelected(int type, Object result) {
        // The open-picker state is cleared before the switch, so even the rejected last-period
        // branch below leaves no picker open.
        contentFrameLayout.setClickable(false);
        selectedPosition = -1;
        switch (type) {
            case TYPE_BIRTHDAY:
                FragmentUtils.hideFragment(getSupportFragmentManager(), dateFragment, R.anim.base_slide_bottom_in
                        , R.anim.base_slide_bottom_out);
                String dateStr = (String) result;
                if (!TextUtils.isEmpty(dateStr)) {
                    birthdaySelectView.setValueText(dateStr);
                }
                break;
            case TYPE_CYCLE:
                FragmentUtils.hideFragment(getSupportFragmentManager(), cycleFragment, R.anim.base_slide_bottom_in
                        , R.anim.base_slide_bottom_out);
                String cycleStr = (String) result;
                // Both cycle pickers write the same row through SelectDialogUtils.updateCycle,
                // which also receives an empty string when the picker was dismissed.
                SelectDialogUtils.updateCycle(this, cycleSelectView, cycleStr, null);
                break;
            case TYPE_CYCLE_REGULAR:
                FragmentUtils.hideFragment(getSupportFragmentManager(), regularCycleFragment, R.anim.base_slide_bottom_in
                        , R.anim.base_slide_bottom_out);
                String cycleRegularStr = (String) result;
                SelectDialogUtils.updateCycle(this, cycleSelectView, cycleRegularStr, null);
                break;
            case TYPE_MENSES_DAYS:
                FragmentUtils.hideFragment(getSupportFragmentManager(), mensesFragment, R.anim.base_slide_bottom_in
                        , R.anim.base_slide_bottom_out);
                String mensesDaysStr = (String) result;
                SelectDialogUtils.updateMensesDays(this, mensesDaysSelectView, mensesDaysStr, null);
                break;
            case TYPE_LAST_MENSES:
                FragmentUtils.hideFragment(getSupportFragmentManager(), lastMensesFragment, R.anim.base_slide_bottom_in
                        , R.anim.base_slide_bottom_out);
                String lastMensesStr = (String) result;
                if (!TextUtils.isEmpty(lastMensesStr)) {
                    // selectLastAverageDate opens this picker only while the cycle row has text,
                    // so the parse has a value. Example: cycle 28 gives ceil(42) = 42, so a date
                    // whose daysBetween to today is 41 passes (41 + 1 = 42) and 42 is rejected;
                    // cycle 29 gives ceil(43.5) = 44.
                    int cycle = Integer.valueOf(cycleSelectView.getValueText().replace("天",""));
                    // the last period may lie at most one and a half cycles back
                    if (DateUtils.daysBetween(DateUtils.parseDate(lastMensesStr), DateUtils.today()) + 1 > Math.ceil(cycle * 1.5f)) {
                        DialogUtils.showLimitWarning(this);
                        // On rejection the row keeps its old value, and the picker is already
                        // hidden.
                        return;
                    }
                    lastMensesSelectView.setValueText(lastMensesStr);
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back dismisses an open picker the same way a frame tap does, with an empty result.
        if (selectedPosition != -1) {
            onInfoSelected(selectedPosition, "");
        }
    }

    @Override
    public void navigateAfterLogin() {
        // Part of AddInfoMvpView; launches TabHostActivity with the base class's context.
        TabHostActivity.launch(context);

    }
}
