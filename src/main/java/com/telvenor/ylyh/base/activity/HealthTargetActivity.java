/*
 * Lets the user pick up to five health goals as check box tags and then opens
 * TreatmentStoreListActivity with the chosen codes. initShortTAG fills the tag names and
 * ymTagSelectArray, which maps each tag code to its checked state and is the one selection state
 * both layouts read and write. When not pregnant, every tag goes into a single flow layout; when
 * pregnant, the tags come from the recommended matter ids, grouped into one list row per
 * dimension, and codes saved in the user info start out checked. The finish button turns the
 * selection into intent extras. If TreatmentStoreListActivity returns RESULT_OK, this screen
 * passes RESULT_OK back and closes.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.data.QuestionRepository;
import com.telvenor.ylyh.base.data.YbRecordUtil;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.GeneralNote;
import com.telvenor.ylyh.base.pregnant.util.PregnantTextUtil;
import com.telvenor.ylyh.base.util.MatterTagRepository;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.ThingsManager;
import com.telvenor.ylyh.base.util.StageNames;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.view.ScrollViewExtend;
import com.telvenor.ylyh.base.widget.FlowLayout;
import com.telvenor.ylyh.datamodel.Userybinfo;
import com.telvenor.ylyh.datamodel.YBMatterMaster;
import com.telvenor.ylyh.model.TargetContent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康目标选择
 */
public class HealthTargetActivity extends YlyhBaseFragmentActivity implements View.OnClickListener, FragmentBacic.OnActionListener {

    /**
     * Logging tag from AppLogger; nothing else in this activity reads it.
     */
    public static final String TAG = AppLogger.getTag(HealthTargetActivity.class);

    //选择治疗方法的请求码
    private static final int REQUEST_SELECTMETHOD = 10000;
    /**
     * Holds the check boxes only when not pregnant; the pregnant rows each have their own
     * FlowLayout inside the list.
     */
    FlowLayout targetFlowLayout;
    //用于保存选中状态
    SparseArray<Boolean> ymTagSelectArray;
    //用于保存标签的数据
    SparseArray<String> shortTagArray;
    //妊娠期按维度分组的事项
    SparseArray<List<YBMatterMaster>> shortYBTagArray;
    Context mContext;
    /**
     * Holds the wall-clock start in milliseconds after onStart, then is overwritten in onDestroy
     * with the elapsed seconds that get logged.
     */
    long stayTime = 0;
    //处理android的返回按钮，在点击时做特殊操作
    boolean isHandleBack = false;

    /**
     * Stage code from the "status" extra, 5 when absent; StageNames turns it into the stage name
     * used in the back notice.
     */
    int status = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthtarget);
        mContext = this;
        status = getIntent().getIntExtra("status", 5);
        // Only stages 0, 1 and 2 make the first back press show a notice instead of closing.
        if (status == 0 || status == 1 || status == 2) {
            isHandleBack = true;
        }
        List<Integer> selectTags = new ArrayList<>();
        // Only the pregnant branch of initShortTAG uses these ids; otherwise every tag is shown.
        ArrayList<Integer> matterIds = QuestionRepository.getInstance().getRecommendedMatterIds();
        // Order matters: initView must set targetFlowLayout, and initShortTAG must fill the
        // arrays, before either widget builder runs.
        initView();
        initShortTAG(matterIds);

        if (application.isPregnant) {
            initPregnentWeight();
        } else {
            initMCWeidget();
        }
    }

    private void initView() {
        LinearLayout mc_layout = (LinearLayout) findViewById(R.id.mc_layout);
        if (application.isPregnant) {
            mc_layout.setVisibility(View.GONE);
        } else {
            mc_layout.setVisibility(View.VISIBLE);
        }
        ScrollViewExtend myScrollView = (ScrollViewExtend) findViewById(R.id.myscrollview);
        targetFlowLayout = (FlowLayout) findViewById(R.id.userslecttargetlayout);
        myScrollView.isSpring = false;
        ((TextView) findViewById(R.id.header_title)).setText(R.string.targetslect);
    }

    /**
     * 初始化选项卡
     */
    private void initMCWeidget() {
        // Clearing first lets this method be called again to redraw from ymTagSelectArray without
        // adding a second set of boxes.
        targetFlowLayout.removeAllViews();
        int i = 0;
        int size = shortTagArray.size();
        while (i < size) {
            final int key = shortTagArray.keyAt(i);
            String shortNameString = shortTagArray.get(key);
            final CheckBox checkBox = new CheckBox(this);
            checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.selectcheckbox_button));
            checkBox.setBackgroundResource(R.drawable.selecttag_bg);
            checkBox.setText(shortNameString);
            checkBox.setTextColor(getResources().getColor(R.color.white));
            // The checked state comes from the map, not from the old view, so a rebuild shows the
            // stored selection.
            checkBox.setChecked(ymTagSelectArray.get(key));
            // The view id is the tag code itself.
            checkBox.setId(key);
            // The extra horizontal padding is applied only on API 16 and below.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                checkBox.setPadding(DensityUtil.dpToPx(mContext, 26.0F), 0, DensityUtil.dpToPx(mContext, 11.0F), 0);
            }
            checkBox.setHeight(DensityUtil.dpToPx(mContext, 26.0F));
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Integer> currentSelects = getSelectTag();
                    // By the time onClick runs, the CheckBox has already flipped itself. Only a
                    // new check is limited: if five tags are already chosen, the map stays as it
                    // is and the whole layout is rebuilt, which unchecks the box the user just
                    // tapped. For example, with five selected, tapping a sixth shows the toast and
                    // the sixth box appears unchecked again.
                    if (!ymTagSelectArray.get(key) && null != currentSelects && currentSelects.size() > 0) {
                        if (currentSelects.size() == 5) {
                            application.addAppStatistic("HealthTargetPage", "selecteMoreThan5Matters", null, null);
                            Toast.makeText(mContext, R.string.maxmatterlength, Toast.LENGTH_SHORT).show();
                            initMCWeidget();
                            return;
                        } else {
                            // Logged only for a new check when one to four tags are already
                            // chosen; the very first pick and all unchecks are not logged.
                            application.addAppStatistic("HealthTargetPage", "selectMatter", String.valueOf(key), null);
                        }
                    }
                    // Brings the map in line with the box's own toggle.
                    ymTagSelectArray.put(key, !ymTagSelectArray.get(key));
                }
            });
            targetFlowLayout.addView(checkBox);
            i++;
        }
    }


    private void initPregnentWeight() {
        FixedListView fixedListView = (FixedListView) findViewById(R.id.pregnanttestlist);
        // With no grouped matters the list gets no adapter and stays empty.
        if (null != shortYBTagArray && shortYBTagArray.size() > 0) {
            fixedListView.setAdapter(new PregnantItemTargetAdapter());
        }
    }

    /**
     * 初始化data
     */
    private void initShortTAG(ArrayList<Integer> matterIds) {
        // Both branches below replace this empty map.
        shortTagArray = new SparseArray<>();
        if (application.isPregnant) {
            // Pregnant mode limits both the groups and the names to the recommended matter ids.
            shortYBTagArray = MatterTagRepository.getInstance().getMattersGroupedByDimension(matterIds);
            shortTagArray = MatterTagRepository.getInstance().getNameMapByCodes(matterIds);
        } else {
            // Outside pregnancy the full short-name map is used and matterIds is ignored.
            shortTagArray = MatterTagRepository.getInstance().getTagShortNameMap();
        }
        ymTagSelectArray = new SparseArray<>();
        List<Integer> preferTag = new ArrayList<>();
        if (application.isPregnant) {
            int[] preferitemTags;
            Userybinfo info = YbRecordUtil.getInstance().getInfo();
            // Saved selections are used only in pregnant mode and only when the stored array is
            // non-empty; otherwise nothing starts out checked.
            if (null != info && null != info.selectMatters && info.selectMatters.length > 0) {
                preferitemTags = info.selectMatters;
                preferTag = CommonUtils.toList(preferitemTags);
            }
        }

        // Every shown code gets an entry, defaulting to false. For example, saved codes [3,7] with
        // shown keys 3, 5 and 7 give 3→true, 5→false and 7→true.
        for (int i = 0; i < shortTagArray.size(); i++) {
            int tag = shortTagArray.keyAt(i);
            boolean isSelected = false;
            if (null != preferTag && preferTag.size() > 0) {
                if (preferTag.contains(tag)) {
                    isSelected = true;
                }
            }
            ymTagSelectArray.put(tag, isSelected);
        }
    }


    /**
     * Required by FragmentBacic.OnActionListener; does nothing.
     */
    @Override
    public void OnActionTaken(Bundle data, String fragmentTag) {
    }

    /**
     * When isHandleBack is set, the first back press only shows a one-button notice naming the new
     * stage and clears the flag, so the next back press finishes.
     */
    private void backHandle() {
        if (isHandleBack) {
            GeneralNote kownNote = new GeneralNote();
            kownNote.sigleButton = true;
            kownNote.okButtonText = "我知道了";
            String noticeStr = "";
            if (isHandleBack) {
                String zhcnStage = StageNames.getStageName(status);
                // If the stage has no name, the notice is shown with empty content.
                if (!TextUtils.isEmpty(zhcnStage)) {
                    noticeStr = getString(R.string.enternewperiod, zhcnStage);
                }

            }
            kownNote.noticeContent = noticeStr;
            kownNote.show(getSupportFragmentManager(), GeneralNote.TAG);
            isHandleBack = false;
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        backHandle();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.header_btn_left) {
            backHandle();
        } else if (id == R.id.select_finish) {
            Intent intent = new Intent();
            List<Integer> tagIds = getSelectTag();
            // Continues only for one to five selections; zero and more than five each show their
            // own toast.
            if (tagIds != null && tagIds.size() > 0) {
                if (tagIds.size() <= 5) {
                    MobclickAgent.onEvent(this, "005");
                    application.addAppStatistic("HealthTargetPage", "submit", null, null);
                    application.calculateCurrentState();
                    String json = "";
                    if (application.isPregnant) {
                        // Pregnant mode sends per-tag counts from QuestionRepository rather than
                        // the raw codes. It also saves the codes through YbRecordUtil, the utility
                        // whose info.selectMatters initShortTAG checks for preselection.
                        json = JsonHelper.getInstance().toJson(QuestionRepository.getInstance().getMatterCountsForTags(tagIds));
                        YbRecordUtil.getInstance().setSelectMatters(CommonUtils.toIntArray(tagIds));
                    } else {
                        json = JsonHelper.getInstance().toJson(tagIds);
                    }
                    intent.putExtra("selecttag", json);
                    // getSelectTag reads SparseArray keys, so the codes are in ascending order
                    // here.
                    int[] target = new int[tagIds.size()];
                    for (int i = 0; i < tagIds.size(); i++) {
                        target[i] = tagIds.get(i);
                    }
                    intent.putExtra("target", target);
                    intent.putExtra("getDefault", true);
                    intent.setClass(this, TreatmentStoreListActivity.class);
                    // Caller-requested reset through ThingsManager before the treatment list
                    // opens.
                    if (getIntent().getBooleanExtra("clear_method", false)) {
                        ThingsManager.getInstance().resetAllThings();
                    }

                    MobclickAgent.onEvent(mContext, "009");
                    startActivityForResult(intent, REQUEST_SELECTMETHOD);
                } else {
                    Toast.makeText(mContext, R.string.maxmatterlength, Toast.LENGTH_SHORT).show();
                }
            } else {
                application.addAppStatistic("HealthTargetPage", "nothingSelected", null, null);
                Toast.makeText(mContext, "选一个目标吧，不然没法给你提供帮助呀!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Any other result, including a cancel from the treatment list, leaves this screen open so the
     * goals can be changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECTMETHOD:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * 获取选择的标签
     *
     * @return 选中的标签
     */
    private List<Integer> getSelectTag() {
        // Collects the keys whose value is true, in ascending key order. For example, {2→false,
        // 4→true, 9→true} gives [4, 9].
        List<Integer> tagList = new ArrayList<>();
        int length = ymTagSelectArray.size();
        for (int i = 0; i < length; i++) {
            int key = ymTagSelectArray.keyAt(i);
            if (ymTagSelectArray.get(key)) {
                tagList.add(key);
            }
        }
        return tagList;
    }

    @Override
    protected void onStart() {
        // Reset on every start, so the time logged in onDestroy runs from the most recent onStart.
        stayTime = System.currentTimeMillis();
        application.addAppStatistic("HealthTargetPage", "enter",
                "testResultPage", null);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Integer division by 1000 drops partial seconds; for example, 2500 ms is logged as "2".
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        application.addAppStatistic("HealthTargetPage", "exit",
                String.valueOf(stayTime), null);
        super.onDestroy();
    }

    /**
     * Shows one row per dimension group; position i maps to the i-th sorted key of
     * shortYBTagArray.
     */
    private class PregnantItemTargetAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shortYBTagArray.size();
        }

        @Override
        public List<YBMatterMaster> getItem(int position) {
            return shortYBTagArray.get(shortYBTagArray.keyAt(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TargetViewHolder viewHolder = null;
            // Reuses the holder stored in the view's tag so the child views are looked up only
            // once per row view.
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_pregnenttarget, null);
                viewHolder = new TargetViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TargetViewHolder) convertView.getTag();
            }
            List<YBMatterMaster> ybMatterMasters = getItem(position);
            viewHolder.bindMatters(ybMatterMasters);
            return convertView;
        }

        private class TargetViewHolder {
            TextView titleView, explainView;
            FlowLayout targetLayout;

            public TargetViewHolder(View view) {
                titleView = (TextView) view.findViewById(R.id.targetTitle);
                targetLayout = (FlowLayout) view.findViewById(R.id.targetLayout);
                explainView = (TextView) view.findViewById(R.id.targetExplain);
            }

            public void bindMatters(List<YBMatterMaster> matters) {

                // Recycled rows still hold the previous group's boxes, so they are removed before
                // binding.
                targetLayout.removeAllViews();
                // The first matter's dimension picks the title and explanation, so every group
                // must hold at least one matter.
                TargetContent targetContent = PregnantTextUtil.getTargetContent(matters.get(0).dimension, mContext);
                titleView.setText(targetContent.title);
                explainView.setText(targetContent.explain);
                for (final YBMatterMaster matter : matters) {
                    final CheckBox checkBox = new CheckBox(mContext);
                    checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.selectcheckbox_button));
                    checkBox.setBackgroundResource(R.drawable.selecttag_bg);
                    checkBox.setText(matter.name);
                    checkBox.setTextColor(getResources().getColor(R.color.white));
                    // Boxes in every row read and write the same ymTagSelectArray, so the five-tag
                    // limit counts across all dimensions.
                    checkBox.setChecked(ymTagSelectArray.get(matter.code));
                    checkBox.setId(matter.code);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                        checkBox.setPadding(DensityUtil.dpToPx(mContext, 26.0F), 0, DensityUtil.dpToPx(mContext, 11.0F), 0);
                    }
                    checkBox.setHeight(DensityUtil.dpToPx(mContext, 26.0F));
                    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Integer> currentSelects = getSelectTag();
                            // Same limit as the non-pregnant listener: a sixth new check is
                            // refused. Calling initPregnentWeight sets a new adapter, which
                            // rebinds every row from the map and unchecks the box that was tapped.
                            if (!ymTagSelectArray.get(matter.code) && null != currentSelects && currentSelects.size() > 0) {
                                if (currentSelects.size() == 5) {
                                    application.addAppStatistic("HealthTargetPage", "selecteMoreThan5Matters", null, null);
                                    Toast.makeText(mContext, R.string.maxmatterlength, Toast.LENGTH_SHORT).show();
                                    initPregnentWeight();
                                    return;
                                } else {
                                    application.addAppStatistic("HealthTargetPage", "selectMatter", String.valueOf(matter.code), null);
                                }
                            }
                            // Brings the shared map in line with the box's own toggle, as in the
                            // non-pregnant listener.
                            ymTagSelectArray.put(matter.code, !ymTagSelectArray.get(matter.code));
                        }
                    });
                    targetLayout.addView(checkBox);
                }
            }
        }
    }
}
