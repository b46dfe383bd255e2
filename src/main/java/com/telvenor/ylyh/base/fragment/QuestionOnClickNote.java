/*
 * A dialog listing the per-dimension results of the latest recorded test, closed by a single
 * button. onCreateView reads the latest test's detail values and has PregnantSummarizer turn them
 * into a SparseArray of DimensionResult. It drops the entry at key 8 and hands the rest to
 * ResultAdapter. Each row looks up its content list through PregnantResultHelper and binds it with
 * a DimensionResultViewHolder.
 */
package com.telvenor.ylyh.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.data.YbRecordUtil;
import com.telvenor.ylyh.base.pregnant.util.PregnantResultHelper;
import com.telvenor.ylyh.base.pregnant.util.PregnantSummarizer;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.viewholder.DimensionResultViewHolder;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResultContent;

import java.util.ArrayList;
import java.util.List;

public class QuestionOnClickNote extends FragmentBacic implements View.OnClickListener {
    LayoutInflater inflater;
    ListView questiononclickContent;
    /**
     * Filled once in onCreateView and read by ResultAdapter; its key order decides the row order.
     */
    SparseArray<DimensionResult> sparseArray;
    Bundle bundle;
    public static final String TAG = Logger2.getTag(QuestionOnClickNote.class);

    public QuestionOnClickNote() {
    }

    public static QuestionOnClickNote newInstance(Context context) {
        QuestionOnClickNote fragment = new QuestionOnClickNote();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        inflater = getActivity().getLayoutInflater();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflating against the container without attaching keeps the container's layout params
        // for the root view.
        View view = inflater.inflate(R.layout.fragment_questiononclicknote, container,
                false);
        questiononclickContent = (ListView) view.findViewById(R.id.questiononclickContent);
        Button questioniknowbutton = (Button) view.findViewById(R.id.questioniknowbutton);
        questioniknowbutton.setOnClickListener(this);

        // Assumes YbRecordUtil holds a latest test; that test's detail values are converted to a
        // list before they are summarised.
        ArrayList<Integer> detail = CommonUtils.toList(YbRecordUtil.getInstance().getLatestTest().detail);
        sparseArray=PregnantSummarizer.getInstance().calculateDimensions(detail);
        // Removing key 8 before the adapter is built keeps that entry out of the list; removing a
        // key that is absent has no effect.
        sparseArray.remove(8);
        ResultAdapter adapter = new ResultAdapter();
        questiononclickContent.setAdapter(adapter);

        return view;
    }

    @Override
    public void onClick(View v) {
        // The button only closes the dialog; nothing is reported to a listener.
        if (v.getId() == R.id.questioniknowbutton) {
            dismiss();
        }

    }

    public void OnActionTaken(Bundle bundle, String tag) {

    }

    class ResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until sparseArray has been filled.
            return sparseArray != null && sparseArray.size() > 0 ? sparseArray
                    .size() : 0;
        }

        @Override
        public DimensionResult getItem(int position) {
            // Rows follow index order, which in a SparseArray is ascending key order; for example,
            // keys {3, 8, 10} become {3, 10} after the removal, so position 1 shows key 10.
            return sparseArray.valueAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DimensionResultViewHolder holder = null;
            // A recycled view without a tag is treated as new, so a holder is always available
            // before binding.
            if (convertView == null || convertView.getTag() == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                convertView = inflater.inflate(
                        R.layout.questiononclicknotexml, null);
                holder = new DimensionResultViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DimensionResultViewHolder) convertView.getTag();
            }

            // The content list is fetched from PregnantResultHelper on every getView call,
            // including for recycled rows.
            DimensionResult result = getItem(position);
            // 获取当前维度的内容
            List<PregnantResultContent> pregnantResultContentList = PregnantResultHelper
                    .getInstance().getResultList(result, getActivity());
            holder.bind(application, result, getActivity(),
                    pregnantResultContentList);
            return convertView;
        }
    }

}
