/*
 * Demo screen with a line chart of random values, a list whose rows can be moved or removed
 * through item-touch callbacks, and a button that opens another instance of itself for a result.
 * initData marks the result OK as soon as the screen loads, and onActivityResult finishes on any
 * OK result. So when a nested instance returns, its caller closes too, and a chain of instances
 * collapses in one step. The chart and list are filled with fixed demo data in initData.
 */
package com.telvenor.ylyh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.telvenor.library.activity.BaseActivity;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.chart.ChartXAxisFormatter;

import github.nisrulz.recyclerviewhelper.RVHAdapter;
import github.nisrulz.recyclerviewhelper.RVHItemClickListener;
import github.nisrulz.recyclerviewhelper.RVHItemDividerDecoration;
import github.nisrulz.recyclerviewhelper.RVHItemTouchHelperCallback;
import github.nisrulz.recyclerviewhelper.RVHViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class TestActivity extends HFBaseActivity {

    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.recycler_test)
    RecyclerView recyclerView;
    @BindView(R.id.background)
    LinearLayout background;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_test);
    }

    @Override
    protected void initView() {
        bindViews();
    }

    @OnClick({R.id.btn_gogo})
    public void go() {
        // Request code 100 is never checked on return; onActivityResult looks only at the result
        // code.
        launchForResult(this,100);
    }

    @Override
    public void initListener() {
        titleBar.setOnLeftClickListener(this);
    }

    @Override
    public void initData() {
        // Set this early, so when this screen finishes its caller receives OK unless the result is
        // changed later.
        setResult(RESULT_OK);
        ChartXAxisFormatter xAxisValueFormatter = new ChartXAxisFormatter(lineChart);
        // modify x axis
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴上值的位置
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(xAxisValueFormatter);
        xAxis.setTextSize(10f);
        // modify left/right axis
        lineChart.setScaleYEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.getAxisLeft().setEnabled(true);
        lineChart.getAxisLeft().setGridColor(Color.GRAY);
        lineChart.getAxisLeft().setAxisLineColor(0);
        lineChart.getAxisRight().setEnabled(false);
        // modify legend
        lineChart.getLegend().setEnabled(false);
        lineChart.animateX(1000);
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.setAutoScaleMinMaxEnabled(true);
        List<Entry> entries = new ArrayList<Entry>();
        Random r = new Random();
        // 1000 points with x from 0 to 999 and y from 15 to 24, since nextInt(10) returns 0 to 9.
        for (int i = 0; i < 1000; i++) {
            entries.add(new Entry(i, 15 + r.nextInt(10)));
        }
        LineDataSet lineDataSet = new LineDataSet(entries, "体重");
        lineDataSet.setColor(0xFFF8664F);
        lineDataSet.setCircleColor(0xFFF8664F);
        lineDataSet.setFillColor(0xFFF8664F);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_red));
        lineDataSet.setHighlightEnabled(true);

        LineData lineData = new LineData();
        lineData.addDataSet(lineDataSet);
        lineChart.setData(lineData);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The click listener reads this list, and the adapter moves and removes rows in this same
        // list, so the toast shows each row's current text.
        final List<String> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            items.add("第" + i);
        }
        GoodsAdapter adapter = new GoodsAdapter(items);
        recyclerView.setAdapter(adapter);

        // The helper sends drag and swipe gestures to the adapter's onItemMove and onItemDismiss
        // through RVHAdapter.
        RVHItemTouchHelperCallback callback = new RVHItemTouchHelperCallback(adapter, true, false, false);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RVHItemDividerDecoration(this, LinearLayoutManager.VERTICAL));
        // Recyclerview touch event handler
        recyclerView.addOnItemTouchListener(
                new RVHItemClickListener(this,
                        new RVHItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                String msg = "Clicked Item " + items.get(position) + " at " + position;
                                ToastUtils.show(context, msg);
                            }
                        })
        );


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result closes this screen, whatever the request code.
        if(resultCode==RESULT_OK){
            finish();
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, TestActivity.class));
    }

    public static void launchForResult(BaseActivity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TestActivity.class), requestCode);
    }

    @Override
    public boolean hasBackAction() {
        return true;
    }

    @Override
    public void initLogic() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adapter over the activity's item list; rows are inflated from item_goods with no per-row
     * binding, and moves and dismissals edit the list, then notify the view so positions stay in
     * step.
     */
    public class GoodsAdapter extends RecyclerView.Adapter implements RVHAdapter {

        List<String> items;

        public GoodsAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public GoodsViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new GoodsViewHolder(LayoutInflater.from(TestActivity.this.context).inflate(R.layout.item_goods, parent, false));
        }

        /**
         * Empty, so each row shows only what item_goods defines.
         */
        public void bindItem(GoodsViewHolder holder, int position) {

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((GoodsViewHolder) holder, position);
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onItemDismiss(int position, int direction) {
            removeItem(position);
        }

        @Override
        public boolean onItemMove(int oldPosition, int newPosition) {
            swapItems(oldPosition, newPosition);
            // Returns false, though the swap has already been applied and notified.
            return false;
        }

        private void swapItems(int oldPosition, int newPosition) {
            // Perform swap operation
            Collections.swap(items, oldPosition, newPosition);
            // Notifying after the swap keeps the RecyclerView's positions matching the list.
            notifyItemMoved(oldPosition, newPosition);
        }

        private void removeItem(int position) {
            // Perform deletion operation
            items.remove(position);
            // Notifying after the removal keeps later positions, and the toast's
            // items.get(position), aligned with the list.
            notifyItemRemoved(position);
        }

        /**
         * Prints selection changes from the drag callbacks to standard output.
         */
        public class GoodsViewHolder extends RecyclerView.ViewHolder implements RVHViewHolder {

            public GoodsViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void onItemSelected(int adapterPosition) {
                System.out.println("Item is selected");
            }

            @Override
            public void onItemClear() {
                System.out.println("Item is unselected");
            }
        }

    }
}
