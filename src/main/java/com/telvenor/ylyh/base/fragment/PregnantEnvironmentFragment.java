/*
 * Builds a result page with two lists. ymCaseList shows HTML cause notes under a header that holds
 * a line chart and constitution-type texts. pregnantQuestionList shows PregnantResultContent rows
 * under an optional title header. The BundleResultContent from the arguments feeds every step.
 * onCreateView orders the steps so that each list receives its header before its adapter, since
 * older ListView versions refuse addHeaderView after setAdapter. The inflater captured there is
 * shared with both adapters.
 */
package com.telvenor.ylyh.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.data.McNewsCache;
import com.telvenor.ylyh.base.util.ConstitutionUtil;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.view.ResultLineChart;
import com.telvenor.ylyh.base.viewholder.DimensionResultViewHolder2;
import com.telvenor.ylyh.model.BundleResultContent;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResultContent;

import java.util.ArrayList;
import java.util.List;

public class PregnantEnvironmentFragment extends Fragment implements FragmentBacic.OnActionListener {

    FixedListView pregnantQuestionList;
    /**
     * Read from the arguments in onCreate; it supplies ymTestResult for the chart,
     * ymResult.yimaCause for the cause list, and dimensionResult and pregnantResultContents for
     * the question list.
     */
    BundleResultContent bundleResultContent;
    Context mContext;
    LayoutInflater inflater;
    LinearLayout chartGraphLayout;
    TextView userYmTestType;
    FixedListView ymCaseList;
    View headerView;
    View lineView;
    private Activity mActivity;
    /**
     * Cast from the host activity in onAttach.
     */
    FragmentBacic.OnActionListener mListener;
    YlyhApplication application;
    TextView typePerformance;
    TextView typePerformanceExplain;
    TextView whyTypePerformanceTitle;
    View questionHeaderView;
    TextView headerTitle;
    TextView headerTitleDetail;
    LinearLayout chartGraphView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The arguments must hold a BundleResultContent under "key_bundleResult".
        bundleResultContent = (BundleResultContent) getArguments().getSerializable(
                "key_bundleResult");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_pregnantenvironment, null);
        initView(view);
        // setYmtestGraphView adds the chart header to ymCaseList before setContentResultList sets
        // its adapter, and initHeaderView adds the question header before setNormalQuestionList
        // sets that adapter; swapping either pair can fail on older platforms.
        setYmtestGraphView();
        setContentResultList();
        initHeaderView();
        setNormalQuestionList();
        return view;
    }

    private void initView(View view) {
        pregnantQuestionList = (FixedListView) view.findViewById(R.id.pregnantEnvironmentList);
        // headerView belongs to ymCaseList and holds the chart and type texts; questionHeaderView,
        // inflated below, belongs to pregnantQuestionList.
        headerView = inflater.inflate(R.layout.header_resultlist, null);
        chartGraphLayout = (LinearLayout) headerView.findViewById(R.id.chartGraph);
        userYmTestType = (TextView) headerView.findViewById(R.id.ymTestType);
        ymCaseList = (FixedListView) view.findViewById(R.id.ymCaseList);
        chartGraphView = (LinearLayout) headerView.findViewById(R.id.chartGraphView);
        typePerformance = (TextView) headerView.findViewById(R.id.typePerformance);
        typePerformanceExplain = (TextView) headerView.findViewById(R.id.typePerformanceExplain);
        whyTypePerformanceTitle = (TextView) headerView.findViewById(R.id.whyTypePerformance);
        questionHeaderView = inflater.inflate(R.layout.header_normalfragment_listview, null);
        headerTitle = (TextView) questionHeaderView.findViewById(R.id.headerTitle);
        headerTitleDetail = (TextView) questionHeaderView.findViewById(R.id.headerTitleDetail);
        // setNormalQuestionList shows or hides lineView depending on whether any question rows
        // exist.
        lineView = view.findViewById(R.id.lineView);
    }

    private void initHeaderView() {
        // isSetTitle writes the heading text every time; the titles and the header are added only
        // when it returns true.
        boolean isShow = isSetTitle();
        if (isShow) {
            setTitleQuestion();
            pregnantQuestionList.addHeaderView(questionHeaderView);
        }
    }

    private boolean isSetTitle() {
        boolean isShow = false;
        StringBuilder stringBuilder = new StringBuilder();
        DimensionResult dimensionResult = bundleResultContent.dimensionResult;
        stringBuilder.append("几个小问题");
        // Only NORMAL and NEEDATTENTION show the header, each adding its own suffix to the prefix;
        // any other state returns false with just the prefix set.
        switch (dimensionResult.pregnantState) {
            case NORMAL:
                stringBuilder.append("无需担心：");
                isShow = true;
                break;
            case NEEDATTENTION:
                stringBuilder.append("需要关注：");
                isShow = true;
                break;
            default:
                break;
        }
        headerTitle.setText(stringBuilder.toString());
        return isShow;
    }

    private void setTitleQuestion() {
        List<String> list = new ArrayList<>();
        // With no bundle or no rows, joinStrings receives an empty list; otherwise titles are
        // passed in row order with the "、" separator.
        if (bundleResultContent != null
                && bundleResultContent.pregnantResultContents.size() > 0) {
            for (PregnantResultContent pregnantResultContent : bundleResultContent.pregnantResultContents) {
                list.add(pregnantResultContent.title);

            }

        }

        headerTitleDetail.setText(CommonUtils.joinStrings(list, "、"));
    }

    private void setNormalQuestionList() {
        ResultAdapter adapter = new ResultAdapter();
        // With no rows, the divider is hidden and the list gets no adapter at all; with three
        // rows, for example, the divider shows and the adapter supplies three rows.
        if (adapter.getCount() != 0) {
            lineView.setVisibility(View.VISIBLE);
            pregnantQuestionList.setAdapter(adapter);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }

    private void setYmtestGraphView() {
        if (bundleResultContent != null
                && bundleResultContent.ymTestResult != null && bundleResultContent.ymTestResult != null) {
            // The chart, the type texts and the ymCaseList header are set only when a test result
            // exists; otherwise ymCaseList shows its cause notes with no header.
            ResultLineChart mChartView = new ResultLineChart(mContext, bundleResultContent.ymTestResult);
            chartGraphLayout.addView(mChartView);
            // One constitution code drives all of the header texts: its pattern name from
            // ConstitutionUtil fills three formatted strings, and McNewsCache supplies the
            // explanation for the same code.
            String tizhiCode = bundleResultContent.ymTestResult.tizhiCode;
            String typeName = ConstitutionUtil.getPatternName(tizhiCode,
                    mContext);
            userYmTestType.setText(getString(R.string.pregnantenvironment, typeName));
            ymCaseList.addHeaderView(headerView);
            typePerformance.setText(getString(R.string.tizhiperformance, typeName));
            typePerformanceExplain.setText(McNewsCache.getInstance().getYmExplain(tizhiCode));
            whyTypePerformanceTitle.setText(getString(R.string.userresultcause, typeName));
        }
    }

    private void setContentResultList() {
        // Requires ymResult and its yimaCause array; each array entry becomes one row.
        NoteListAdapter adapter = new NoteListAdapter(bundleResultContent.ymResult.yimaCause);
        ymCaseList.setAdapter(adapter);
    }

    @Override
    public void OnActionTaken(Bundle bundle, String tag) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // Throws ClassCastException if the host activity does not implement the listener
        // interface.
        mListener = (FragmentBacic.OnActionListener) activity;
        application = YlyhApplication.getInstance();
    }

    /**
     * Question rows come from pregnantResultContents, and each row is bound with the shared
     * dimensionResult.
     */
    class ResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows when the bundle is missing; setNormalQuestionList uses this count to
            // decide whether to attach the adapter.
            return bundleResultContent != null
                    && bundleResultContent.pregnantResultContents.size() > 0 ? bundleResultContent.pregnantResultContents.size()
                    : 0;
        }

        @Override
        public PregnantResultContent getItem(int position) {
            return bundleResultContent.pregnantResultContents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DimensionResultViewHolder2 holder = null;
            // New rows store their view holder in the view tag, and recycled rows reuse it.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_pergnantnew_result, null);
                holder = new DimensionResultViewHolder2(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DimensionResultViewHolder2) convertView.getTag();
            }
            holder.bindDimension(getItem(position), mContext, bundleResultContent.dimensionResult);
            return convertView;
        }
    }

    /**
     * Shows each string of the given array as one HTML-formatted row.
     */
    public class NoteListAdapter extends BaseAdapter {
        String[] list;

        public NoteListAdapter(String[] list) {
            this.list = list;

        }

        @Override
        public int getCount() {
            // The array must be non-null, because its length is the row count.
            return list.length;
        }

        @Override
        public Object getItem(int position) {
            return list[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their layout but still look up the TextView on every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_note_item, null);
            }
            TextView detail = (TextView) convertView.findViewById(R.id.detail);
            // Entries are parsed as HTML, so markup in a cause string is rendered as styled text
            // rather than shown literally.
            detail.setText(Html.fromHtml(list[position]));
            return convertView;
        }
    }

}
