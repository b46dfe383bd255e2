/*
 * Shows stored weight records as a list under a chart header, or an empty image when there are
 * none. loadData reads the records from WeightRepository and gives each record, except the last,
 * the day gap and weight change to the next record. It builds chart points from at most twenty
 * records, gives the list and points to the header and the list to the adapter, then refreshes the
 * wrapper that holds both.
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
import com.telvenor.ylyh.adapter.WeightAdapter;
import com.telvenor.ylyh.db.manager.WeightRepository;
import com.telvenor.ylyh.entity.user.UserWeight;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.utils.ListUtils;
import com.telvenor.ylyh.widget.WeightHeader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WeightFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.recycler_weight)
    RecyclerView recyclerView;

    @BindView(R.id.img_empty)
    ImageView emptyImageView;
    List<UserWeight> weights;

    WeightAdapter weightAdapter;
    com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper headerAdapter;
    WeightHeader header;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_weight, container, false);
        return view;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void initView() {
        titleBar.setVisibility(View.GONE);
        titleBar.setOnLeftClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        weightAdapter = new WeightAdapter(context, null);
        // The wrapper is set on the RecyclerView, so its notify call redraws both the header and
        // the rows.
        headerAdapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper<>(weightAdapter);
        header = new WeightHeader(context);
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
        weights = WeightRepository.getInstance().getWeightList();
        if (!ListUtils.isEmpty(weights)) {
            emptyImageView.setVisibility(View.GONE);
            List<Entry> values = new ArrayList<>();
            SparseArray<String> valueDate = new SparseArray<String>();
            // size ends as the highest chart x value: 19 for 20 or more records, otherwise the
            // count minus one.
            int size = 20;
            if (weights.size() > size) {
                size = 19;
            } else {
                size = weights.size() - 1;
            }

            for (int i = (weights.size() - 1); i >= 0; i--) {
                // index walks the list forward from 0 while i counts down, so the loop visits
                // every record once.
                int index = weights.size() - 1 - i;
                // 计算下每一条数据的涨跌
                if (i > 0) {
                    // i > 0 means index is below count - 1, so index + 1 always exists; the last
                    // record gets no day or weight change set here.
                    weights.get(index).setMinusDays(DateUtils.daysBetween(weights.get(index).getDate(), weights.get(index + 1).getDate()));
                    // Parsing each float's printed text into BigDecimal subtracts the shown
                    // values, so 60.3 and 60.1 give 0.2 without float rounding noise.
                    BigDecimal todayWeight = new BigDecimal(Float.toString(weights.get(index).getWeight()));
                    BigDecimal pastWeight = new BigDecimal(Float.toString(weights.get(index + 1).getWeight()));
                    weights.get(index).setMinusWeight(todayWeight.subtract(pastWeight).floatValue());
                }

                // 绘制折线图
                if (index <= size) {
                    // Only records 0..size are plotted, with x = index taking record size - index,
                    // so the chart runs reversed; unlike the temperature screen, the loop keeps
                    // going past that point to fill changes for every record.
                    values.add(new Entry(index, weights.get(size - index).getWeight())
                    );

                    valueDate.put(index, weights.get(size - index).getDate() + "");
                }
            }
            // The header gets the records with their filled change values, so setData must run
            // after the loop.
            header.setData(weights, valueDate, values);
            weightAdapter.setData(weights);
            headerAdapter.notifyDataSetChanged();
        } else {
            emptyImageView.setVisibility(View.VISIBLE);
        }
    }


    public static Fragment newInstance() {
        WeightFragment weightFragment = new WeightFragment();
        return weightFragment;
    }


}
