/*
 * Lets the user pick up to five health demands, shown as checkable chips, and saves the choice
 * through the presenter. loadDemands in initData leads to showDemands, which builds the chips and
 * seeds selectedDemands from the items that arrive checked. Chip taps then add or remove map
 * entries keyed by demand id and set each demand's status. Confirm serializes the selected demands
 * to JSON for saveDemands, and onSaveSuccess returns RESULT_OK and closes. When the test is not
 * done, a row opens it for a result, and a successful return reloads the demands and refreshes
 * cached user state.
 */
package com.telvenor.ylyh.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.library.utils.GsonUtils;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.entity.goods.Demand;
import com.telvenor.ylyh.entity.goods.DemandData;
import com.telvenor.ylyh.mvp.presenter.HealthyPresenter;
import com.telvenor.ylyh.mvp.view.HealthyView;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.utils.AppInitializer;
import com.telvenor.ylyh.utils.CacheHelper;
import com.telvenor.ylyh.utils.DialogUtils;
import com.telvenor.ylyh.helper.FontManager;
import com.telvenor.ylyh.utils.ListUtils;
import com.telvenor.ylyh.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingHealthyActivity extends HFBaseMVPActivity implements HealthyView {
    @BindView(R.id.text_test_tips)
    TextView testTips;
    @BindView(R.id.linear_test)
    LinearLayout testLinearLayout;
    @BindView(R.id.text_coin)
    TextView coinTextView;
    @BindView(R.id.flow_demand)
    FlowLayout demandLayout;
    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.text_no_demand)
    TextView noDemandTextView;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.btn_confirm)
    Button confirmButton;
    /**
     * Keyed by demand id, so each demand appears once; it stays null until showDemands gets a
     * non-empty list, which clickConfirm treats as nothing chosen.
     */
    Map<Integer, Demand> selectedDemands;

    /**
     * Matched in onActivityResult to recognise the test page's return.
     */
    public static final int REQUEST_CODE_TEST = 1000;

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public BasePresenter createPresenter() {
        return createHealthyPresenter();
    }

    public HealthyPresenter createHealthyPresenter() {
        return new HealthyPresenter();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_setting_healthy);
    }

    @Override
    protected void initView() {
        // Only the presenter is set up here; the chips are built once demands arrive.
        initPresenter();
    }

    @Override
    public void initListener() {
        titleBar.setOnLeftClickListener(this);
    }

    @Override
    public void initData() {
        HealthyPresenter presenter = (HealthyPresenter) this.presenter;
        presenter.loadDemands();
    }


    @Override
    public void showDemands(DemandData demandData) {
        // A null result leaves the screen unchanged.
        if (demandData != null) {
            // Once the test is done, its tip and row stay hidden and the coin text is not set.
            if (demandData.hasTest()) {
                testTips.setVisibility(View.GONE);
                testLinearLayout.setVisibility(View.GONE);
            } else {
                testTips.setVisibility(View.VISIBLE);
                testLinearLayout.setVisibility(View.VISIBLE);
                testLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The test page is opened for a result while a tip is shown at the same
                        // time.
                        YouZanActivity.startForResult(SettingHealthyActivity.this,
                                "http://www.test.example/ymtest/?app=ylyh&version=2.0.0", REQUEST_CODE_TEST);
                        ActivityHelper.openTestTip(context);
                    }
                });
                // Shows the coin reward with a leading plus, for example 20 becomes "+20".
                coinTextView.setText("+" + demandData.getMoonCoin());
                FontManager.getInstance().applyTo(coinTextView);
            }
            if (!ListUtils.isEmpty(demandData.getDemands())) {
                demandLayout.setVisibility(View.VISIBLE);
                // Clearing the chips and making a fresh map keeps a reload after the test from
                // leaving stale chips or entries.
                demandLayout.removeAllViews();
                selectedDemands = new HashMap<>();
                // 10 dp in pixels; each chip gets 20 dp of horizontal and 10 dp of vertical
                // padding.
                int padding = DisplayUtils.dip2px(context, 10);
                for (Demand d : demandData.getDemands()) {
                    final CheckBox checkBox = new CheckBox(context);
                    // A transparent button drawable hides the check mark, leaving the selector
                    // background and the color list to show the checked state.
                    checkBox.setButtonDrawable(R.color.transparent);
                    checkBox.setText(d.getDemandName());
                    checkBox.setBackgroundResource(R.drawable.check_demand_selector);
                    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    checkBox.setPadding(padding * 2, padding, padding * 2, padding);
                    checkBox.setTextColor(ContextCompat.getColorStateList(context, R.color.black55_to_primary));
                    checkBox.setChecked(d.isChecked());
                    // Items that arrive checked start in the map, so they count toward the limit
                    // of five.
                    if (d.isChecked()) {
                        selectedDemands.put(d.getDemandId(), d);
                    }
                    // The listener reads the demand back from the tag rather than from the loop
                    // variable.
                    checkBox.setTag(d);
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Demand demand = (Demand) v.getTag();
                            CheckBox box = (CheckBox) v;
                            // A CheckBox toggles before onClick runs, so isChecked is already the
                            // new state.
                            if (box.isChecked()) {
                                // at most five demands can be selected
                                if (selectedDemands.size() >= 5) {
                                    // The new tick is undone and a dialog shown; for example, with
                                    // five entries in the map, size 5 >= 5 rejects a sixth.
                                    box.setChecked(false);
                                    DialogUtils.showLimitDialog(SettingHealthyActivity.this);
                                } else {
                                    demand.setDemandStatus(1);
                                    selectedDemands.put(demand.getDemandId(), demand);
                                    ActivityHelper.showDemandTip(context);
                                }
                            } else {
                                // Unchecking sets the status to 0 and drops the entry, freeing a
                                // slot under the limit.
                                demand.setDemandStatus(0);
                                selectedDemands.remove(Integer.valueOf(demand.getDemandId()));
                            }
                        }
                    });
                    demandLayout.addView(checkBox);
                }
            } else {
                // With no demands, the chips, the scroll view and the confirm button are hidden
                // and the no-demand message is shown instead.
                demandLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                noDemandTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSaveSuccess() {
        showToast("设置成功！");
        // RESULT_OK tells the fragment that started this screen that demands were saved, and the
        // posted event informs other subscribers.
        setResult(RESULT_OK);
        EventBusHelper.postDemandsSaved();
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void clickConfirm() {
        // With nothing chosen, only a toast is shown and nothing is sent.
        if (selectedDemands == null || selectedDemands.size() == 0) {
            showToast("请选择健康愿望！");
            return;
        }
        List<Demand> demands = new ArrayList<>();
        // Map values are copied into a list in key-set order, which a HashMap does not guarantee
        // to be sorted.
        for (int id : selectedDemands.keySet()) {
            demands.add(selectedDemands.get(id));
        }
        String data = GsonUtils.toJson(demands);
        HealthyPresenter presenter = (HealthyPresenter) this.presenter;
        presenter.saveDemands(data);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the test page counts; a cancel or any other request code
        // is ignored.
        if (requestCode == REQUEST_CODE_TEST && resultCode == RESULT_OK) {
            // Reloads demands so the test row hides, sets the profile's ymTest to 1, resets the
            // cache, posts that the test is done and refreshes app state.
            initData();
            UserProfileHolder.getProfile().setYmTest(1);
            CacheHelper.getInstance().reset(null);
            EventBusHelper.postTestDone();
            AppInitializer.refresh();
        }
    }

    /**
     * Started from a fragment so that fragment's onActivityResult receives requestCode.
     */
    public static void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SettingHealthyActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }
}
