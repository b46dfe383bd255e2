/*
 * Lists symptom tips from SymptomRecordManager in a vertical RecyclerView. initView creates the
 * adapter with no data, and loadData then fetches the tips and hands them to it, so loadData
 * relies on initView having run. start() opens the screen from a given Context.
 */
package com.telvenor.ylyh.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.adapter.SymptomAdapter;
import com.telvenor.ylyh.db.manager.SymptomRecordManager;
import com.telvenor.ylyh.entity.symptom.SymptomTips;

import java.util.List;

public class SymptomActivity extends HFBaseActivity {
    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.recycler_symptom)
    RecyclerView recyclerView;

    SymptomAdapter adapter;
    List<SymptomTips> symptomTips;

    @Override
    public void readIntentExtras() {

    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_symptom);
    }

    @Override
    protected void initView() {
        setStatusBar();
        titleBar.setOnLeftClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter starts empty; the rows arrive through setData in loadData.
        adapter = new SymptomAdapter(context,null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void loadData() {
        symptomTips = SymptomRecordManager.getInstance().getSymptomTips();
        adapter.setData(symptomTips);
    }

    public static void start(Context context){
        Intent starter = new Intent(context, SymptomActivity.class);
        context.startActivity(starter);
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }
}
