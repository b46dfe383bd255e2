/*
 * Shows a result page as a list of PregnantResultContent rows read from a BundleResultContent
 * passed in the fragment arguments. onCreate pulls that bundle out. onCreateView then inflates the
 * layout, finds the views, adds an optional header that sums up the question titles, and attaches
 * ResultAdapter. The header must be added before the adapter is set, because older ListView
 * versions reject addHeaderView once an adapter exists. The inflater captured in onCreateView is
 * shared with the adapter, which also reads bundleResultContent for every row.
 */
package com.telvenor.ylyh.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.viewholder.DimensionResultViewHolder2;
import com.telvenor.ylyh.model.BundleResultContent;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResultContent;

import java.util.ArrayList;
import java.util.List;

public class NormalResultFragment extends Fragment implements FragmentBacic.OnActionListener {

    FixedListView pregnantQuestionList;
    TextView headerTitle;
    TextView headerTitleDetail;
    View headerView;
    BundleResultContent bundleResultContent;
    Context mContext;
    LayoutInflater inflater;
    private Activity mActivity;
    /**
     * Set in onAttach from the host activity, which must implement FragmentBacic.OnActionListener
     * or the cast there throws.
     */
    FragmentBacic.OnActionListener mListener;
    YlyhApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The arguments must carry a BundleResultContent under "key_bundleResult"; every
        // view-building step in onCreateView reads this field.
        bundleResultContent = (BundleResultContent) getArguments().getSerializable(
                "key_bundleResult");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that initView and ResultAdapter.getView can inflate the header and row layouts
        // with the same inflater.
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_normalresult, null);
        initView(view);
        // Order matters: initView must run first because initHeaderView uses the header views it
        // finds, and initHeaderView must add the header before setContentResultList attaches the
        // adapter.
        initHeaderView();
        setContentResultList();
        return view;
    }

    private void initView(View view) {
        // The header layout is always inflated, but it is attached to the list only if isSetTitle
        // reports that it should be shown.
        headerView = inflater.inflate(R.layout.header_normalfragment_listview, null);
        headerTitle = (TextView) headerView.findViewById(R.id.headerTitle);
        headerTitleDetail = (TextView) headerView.findViewById(R.id.headerTitleDetail);
        pregnantQuestionList = (FixedListView) view.findViewById(R.id.pregnantEnvironmentList);
    }

    private void initHeaderView() {
        // isSetTitle always writes the heading text; the title list and the header itself are
        // added only when it returns true.
        boolean isShow = isSetTitle();
        if (isShow) {
            setTitleQuestion();
            pregnantQuestionList.addHeaderView(headerView);
        }
    }

    private boolean isSetTitle() {
        boolean isShow = false;
        StringBuilder stringBuilder = new StringBuilder();
        DimensionResult dimensionResult = bundleResultContent.dimensionResult;
        stringBuilder.append("几个小问题");
        // The heading is a fixed prefix plus a suffix chosen by state; for example, NORMAL gives
        // "几个小问题无需担心：" and returns true.
        switch (dimensionResult.pregnantState) {
            case NORMAL:
                stringBuilder.append("无需担心：");
                isShow = true;
                break;
            case NEEDATTENTION:
                stringBuilder.append("需要关注：");
                isShow = true;
                break;
            case BEAUTIFUL:
                // BEAUTIFUL shows the header only when there is a first content row with a
                // non-empty title; otherwise control falls through to default, and the header
                // stays hidden with only the prefix text set.
                if (bundleResultContent != null
                        && bundleResultContent.pregnantResultContents.size() > 0
                        && !TextUtils.isEmpty(bundleResultContent.pregnantResultContents.get(0).title)) {
                    stringBuilder.append("无需担心：");
                    isShow = true;
                    break;
                }
            default:
                break;
        }
        headerTitle.setText(stringBuilder.toString());
        return isShow;
    }

    private void setTitleQuestion() {
        List<String> list = new ArrayList<>();
        // A null bundle or an empty content list leaves the list empty, so joinStrings receives no
        // titles.
        if (bundleResultContent != null
                && bundleResultContent.pregnantResultContents.size() > 0) {
            for (PregnantResultContent pregnantResultContent : bundleResultContent.pregnantResultContents) {
                list.add(pregnantResultContent.title);

            }

        }

        // Titles are passed in row order with the "、" separator; for example, rows titled A and B
        // are passed as [A, B].
        headerTitleDetail.setText(CommonUtils.joinStrings(list, "、"));
    }

    private void setContentResultList() {
        ResultAdapter adapter = new ResultAdapter();
        pregnantQuestionList.setAdapter(adapter);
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
     * Adapts bundleResultContent.pregnantResultContents to rows of list_item_pergnantnew_result,
     * and binds each row with the shared dimensionResult.
     */
    class ResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero rows when no bundle is present, so the list stays empty instead of
            // reading from a missing list.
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
            // Recycles rows: a new row inflates the layout and stores its
            // DimensionResultViewHolder2 as the view tag, and a recycled row reuses that tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_pergnantnew_result, null);
                holder = new DimensionResultViewHolder2(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DimensionResultViewHolder2) convertView.getTag();
            }
            // Every row gets the same bundle-level dimensionResult alongside its own content item.
            holder.bindDimension(getItem(position), mContext, bundleResultContent.dimensionResult);
            return convertView;
        }

    }

}
