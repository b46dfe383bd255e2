/*
 * Shows stored temperature records as a list with a chart header above it, or an empty image when
 * there are none. initView wraps the list adapter so that a TemperatureHeader sits at the top.
 * loadData reads the records, builds chart points and date labels from at most twenty of them, and
 * gives these to the header and the list to the adapter. It then refreshes the wrapper.
 */
package com.telvenor.ylyh.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.List;

public class TemperatureFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.recycler_temperature)
    RecyclerView recyclerView;
    @BindView(R.id.img_empty)
    ImageView emptyImageView;


    TemperatureAdapter temperatureAdapter;
    com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper headerAdapter;
    TemperatureHeader header;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_temperature, container, false);
        return view;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void initView() {
        titleBar.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        temperatureAdapter = new TemperatureAdapter(context, null);
        // The wrapper, not the inner adapter, is set on the RecyclerView, so calling notify on the
        // wrapper refreshes both the header and the rows.
        headerAdapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper<>(temperatureAdapter);
        header = new TemperatureHeader(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(params);
        headerAdapter.addHeaderView(header);
        recyclerView.setAdapter(headerAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {
        List<UserTemperature> list = TemperatureDataManager.getInstance().getTemperatureList();
        if (!ListUtils.isEmpty(list)) {
            emptyImageView.setVisibility(View.GONE);
            temperatureAdapter.setData(list);
            List<Entry> values = new ArrayList<>();
            SparseArray<String> valueDate = new SparseArray<String>();
            // size becomes the highest chart x value: 19 when there are 20 or more records,
            // otherwise the count minus one.
            int size = 20;
            if (list.size() > size) {
                size = 19;
            } else {
                size = list.size() - 1;
            }
            // index counts up from 0 while i counts down, and point x = index takes record size -
            // index, so the chart runs in reverse order; with 5 records, x 0..4 take records 4..0.
            for (int i = (list.size() - 1); i >= 0; i--) {
                int index = list.size() - 1 - i;
                // With 30 records, x 0..19 take records 19..0 and the loop stops at index 20, so
                // records after the twentieth never reach the chart.
                if (index > size) {
                    break;
                }
                values.add(new Entry(index, list.get(size - index).getTemperature())
                );

                // Each date label is stored under the same x value as its point, so the header can
                // look up the label for any point.
                valueDate.put(index, list.get(size - index).getDate() + "");

            }
            // The header gets the full list plus the chart points, while the list adapter shows
            // every record.
            header.setTemperatures(list, valueDate, values);
            temperatureAdapter.setData(list);
            headerAdapter.notifyDataSetChanged();
        } else {
            emptyImageView.setVisibility(View.VISIBLE);
        }
    }


    public static Fragment newInstance() {
        TemperatureFragment temperatureFragment = new TemperatureFragment();
        return temperatureFragment;
    }
}
