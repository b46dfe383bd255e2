package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.SymptomColors;
import com.telvenor.ylyh.adapter.SymptomAdapter;
import com.telvenor.ylyh.entity.symptom.SymptomTips;
import com.telvenor.ylyh.entity.user.UserSymptom;
import com.telvenor.ylyh.util.ChartUtil;
import com.telvenor.ylyh.util.DateUtils;

/**
 * 症状记录 症状ViewHolder
 */
public class SymptomViewHolder extends BaseViewHolder<SymptomTips> {

    @BindView(R.id.view_line1) View lineView1;
    @BindView(R.id.view_line) View lineView;
    @BindView(R.id.view_line2) View lineView2;
    @BindView(R.id.text_title) TextView titleTextView;
    @BindView(R.id.linear_group) LinearLayout groupLinearLayout;
    @BindView(R.id.text_symptom) TextView symptomTextView;
    @BindView(R.id.text_date) TextView dateTextView;
    @BindView(R.id.img_arrow) ImageView arrowImageView;
    @BindView(R.id.linear_child) LinearLayout childLinearLayout;
    @BindView(R.id.line_chart) LineChart lineChart;
    @BindView(R.id.linear_content) LinearLayout contentLinearLayout;
    @BindView(R.id.text_explain) TextView explainTextView;
    @BindView(R.id.text_advice) TextView adviceTextView;

    public SymptomViewHolder(Context context, View itemView, ViewHolderListener listener) {
        super(context, itemView, listener);
    }

    /**
     * Left empty; callers must use the overload that also takes the adapter.
     */
    @Override
    public void bind(SymptomTips symptomTips) {
    }

    /**
     * A null item changes nothing, so a recycled holder keeps its earlier content.
     */
    public void bind(final SymptomTips symptomTips, final SymptomAdapter adapter) {
        if (symptomTips != null) {
            if (symptomTips.isFirstPast()) {
                titleTextView.setVisibility(View.VISIBLE);
            } else {
                titleTextView.setVisibility(View.GONE);
            }
            // Expanded shows the child area with the arrow at 180 degrees, and collapsed hides it
            // with the arrow at 0.
            if (symptomTips.isExpanded()) {
                childLinearLayout.setVisibility(View.VISIBLE);
                arrowImageView.setRotation(180);
            } else {
                arrowImageView.setRotation(0);
                childLinearLayout.setVisibility(View.GONE);
            }
            // Collapsible rows show the arrow and a button background with 14sp regular text.
            // Other rows hide the arrow and use a white background with 16sp fake-bold text. Both
            // branches set every property, so reuse leaves nothing over.
            if (symptomTips.isCanCollapse()) {
                arrowImageView.setVisibility(View.VISIBLE);
                groupLinearLayout.setBackgroundResource(R.drawable.btn_white_bg);
                symptomTextView.getPaint().setFakeBoldText(false);
                symptomTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                arrowImageView.setVisibility(View.GONE);
                groupLinearLayout.setBackgroundResource(R.color.white);
                symptomTextView.getPaint().setFakeBoldText(true);
                symptomTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            symptomTextView.setText(symptomTips.getTitle());
            // The header starts with the nearest date through formatDateText, while bindSymptom
            // uses formatDate.
            dateTextView.setText(DateUtils.formatDateText(symptomTips.getNearestDate()));
            // Without a feedback item the explanation block is hidden, and otherwise both texts
            // are parsed as HTML.
            if (symptomTips.getSymptomFeedbackItem() == null) {
                contentLinearLayout.setVisibility(View.GONE);
            } else {
                contentLinearLayout.setVisibility(View.VISIBLE);
                explainTextView.setText(Html.fromHtml(symptomTips.getSymptomFeedbackItem().getExplain()));
                adviceTextView.setText(Html.fromHtml(symptomTips.getSymptomFeedbackItem().getAdvice()));
            }
            // The listener is replaced on each bind. Clicks only toggle collapsible rows, then
            // notifyDataSetChanged rebinds every row so the arrow and child area follow the new
            // flag.
            groupLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (symptomTips.isCanCollapse()) {
                        if (symptomTips.isExpanded()) {
                            symptomTips.setExpanded(false);
                        } else {
                            symptomTips.setExpanded(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            // The chart is redrawn on every bind, with its color chosen by the symptom id.
            ChartUtil.drawLineChart(context, lineChart, symptomTips.getX(), symptomTips.getEntries(),3, SymptomColors.getColor(symptomTips.getSymptomId()));
            lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override public void onValueSelected(Entry entry, Highlight highlight) {
                    // The value from entry.getX() is counted from the end of the list: with 5
                    // symptoms, 0 picks index 4 and 4 picks index 0. The selected record's text
                    // and date stay until the next bind.
                    bindSymptom(symptomTips.getSymptoms().get(symptomTips.getSymptoms().size() - 1 - (int) entry.getX()));
                }

                // Clearing the selection leaves the last chosen record in the header.
                @Override public void onNothingSelected() {
                }
            });
        }
    }

    /**
     * Overwrites only the header text and date with one record, and the next bind restores the
     * summary title.
     */
    public void bindSymptom(UserSymptom symptom) {
        symptomTextView.setText(symptom.getSymptomString());
        dateTextView.setText(DateUtils.formatDate(symptom.getDate()));
    }

    /**
     * true shows lineView1 and hides lineView, and false does the opposite; lineView2 is not
     * changed here.
     */
    public void setLineStyle(boolean nearestFlag) {
        if (nearestFlag) {
            lineView1.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
        } else {
            lineView1.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
        }
    }
}
