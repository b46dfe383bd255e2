/*
 * Lists stored weight records under a chart header. refreshData reads all records from
 * WeightRepository and stores each record's day and weight difference to the next record in the
 * list. It then gives up to twenty points plus date labels to WeightHeader. The same list goes to
 * WeightAdapter, which sits inside a HeaderAndFooterWrapper so the header scrolls as the list's
 * first row; the wrapper is what gets notified of changes.
 */
package com.telvenor.ylyh.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;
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
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WeightActivity extends HFBaseActivity {
    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.recycler_weight)
    RecyclerView recyclerView;

    WeightAdapter weightAdapter;
    HeaderAndFooterWrapper headerAdapter;
    WeightHeader header;
    List<UserWeight> weights;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_weight);
    }

    @Override
    protected void initViews() {
        initStatusBar();
        titleBar.setOnLeftClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; refreshData supplies the list later.
        weightAdapter = new WeightAdapter(activity, null);
        headerAdapter = new HeaderAndFooterWrapper<>(weightAdapter);
        header = new WeightHeader(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(layoutParams);
        headerAdapter.addHeaderView(header);
        recyclerView.setAdapter(headerAdapter);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }


    @Override
    public boolean showTitleBar() {
        return true;
    }

    @Override
    public void refreshData() {
        weights = WeightRepository.getInstance().getWeights();

        // When ListUtils reports the list empty, nothing is recomputed and the header and adapter
        // keep their earlier data.
        if (!ListUtils.isEmpty(weights)) {
            List<Entry> entrys = new ArrayList<>();
            SparseArray<String> labels = new SparseArray<>();
            int maxCount = 20;
            int showCount;
            // showCount is the last chart index, one less than the number of points: 25 records
            // give 19 (twenty points), 5 records give 4.
            if (weights.size() > maxCount) {
                showCount = maxCount - 1;
            } else {
                showCount = weights.size() - 1;
            }
            // i counts down from the end while pos counts up from 0, so each record is visited
            // once in list order.
            for (int i = weights.size() - 1; i >= 0; i--) {
                int pos = weights.size() - 1 - i;
                // The last record (i == 0) has no following record, so its differences are left
                // unset.
                if (i > 0) {
                    weights.get(pos).setMinusDays(DateUtils.daysBetween(weights.get(pos).getDate(), weights.get(pos + 1).getDate()));
                    // Converting through Float.toString into BigDecimal subtracts the printed
                    // decimal values, so 60.3 minus 60.1 gives 0.2 rather than a float rounding
                    // remainder.
                    BigDecimal bigDecimalPre = new BigDecimal(Float.toString(weights.get(pos).getWeight()));
                    BigDecimal bigDecimalNext = new BigDecimal(Float.toString(weights.get(pos + 1).getWeight()));

                    weights.get(pos).setMinusWeight(bigDecimalPre.subtract(bigDecimalNext).floatValue());
                }
                if (pos <= showCount) {
                    // Points are taken in reverse: with showCount 2, x values 0, 1 and 2 hold
                    // records 2, 1 and 0, so record 0 sits at the highest x. Labels are keyed by
                    // the same x and hold that record's date as text.
                    entrys.add(new Entry(pos, weights.get(showCount - pos).getWeight()));
                    labels.put(pos, "" + weights.get(showCount - pos).getDate());
                }
            }
            header.setData(weights, labels, entrys);
            weightAdapter.setData(weights);
            headerAdapter.notifyDataSetChanged();
        }

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WeightActivity.class);
        context.startActivity(intent);
    }

}
