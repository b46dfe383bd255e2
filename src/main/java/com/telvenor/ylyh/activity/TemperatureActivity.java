/*
 * Shows stored temperature records as a list under a chart header. initView wraps the list adapter
 * so the chart header scrolls as the first row. initData loads every record from the data manager,
 * gives them to the adapter and builds chart points and date labels for the header. With no
 * records nothing is loaded and the list stays empty.
 */
package com.telvenor.ylyh.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.mikephil.charting.data.Entry;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.adapter.TemperatureAdapter;
import com.telvenor.ylyh.db.manager.TemperatureDataManager;
import com.telvenor.ylyh.entity.user.UserTemperature;
import com.telvenor.ylyh.utils.ListUtils;
import com.telvenor.ylyh.widget.TemperatureHeader;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class TemperatureActivity extends HFBaseActivity {

    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.recycler_temperature)
    RecyclerView recyclerView;
    TemperatureHeader header;
    TemperatureAdapter adapter;
    HeaderAndFooterWrapper headerAdapter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_temperature);
    }

    @Override
    protected void initView() {
        bindViews();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Starts with no data; initData fills it only when records exist.
        adapter = new TemperatureAdapter(context, null);
        headerAdapter = new HeaderAndFooterWrapper(adapter);
        header = new TemperatureHeader(context);
        // MATCH_PARENT width makes the header span the list.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(params);
        headerAdapter.addHeaderView(header);
        recyclerView.setAdapter(headerAdapter);
    }

    @Override
    public void initListener() {
        titleBar.setOnLeftClickListener(this);
    }

    @Override
    public void initData() {
        List<UserTemperature> temperatureList = TemperatureDataManager.getInstance().queryAll();
        if (!ListUtils.isEmpty(temperatureList)) {
            adapter.setData(temperatureList);
            List<Entry> entryList = new ArrayList<>();
            SparseArray<String> stringSparseArray = new SparseArray<>();
            // 图表只显示最近20条记录
            int count = temperatureList.size() > 20 ? 19 : temperatureList.size() - 1;
            // count is the last chart index, at most 19, so at most 20 points are made, and point
            // x reads the record at count - x, reversing list order. Example: 25 records give
            // count 19, x 0 reads index 19, x 19 reads index 0, x 20 breaks; 3 records give x 0,
            // 1, 2 from indices 2, 1, 0.
            for (int i = temperatureList.size() - 1; i >= 0; i--) {
                int temp = temperatureList.size() - 1 - i;
                if (temp > count) {
                    break;
                }
                entryList.add(new Entry(temp, temperatureList.get(count - temp).getTemperature()));
                // Date labels use the same x key, so the header can label each point.
                stringSparseArray.put(temp, "" + temperatureList.get(count - temp).getDate());
            }
            header.setTemperatures(temperatureList, stringSparseArray, entryList);
            adapter.setData(temperatureList);
            // The RecyclerView's adapter is the wrapper, so the wrapper is the one notified to
            // redraw header and rows.
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initLogic() {

    }

    @Override
    public boolean hasBackAction() {
        return true;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, TemperatureActivity.class));
    }
}
