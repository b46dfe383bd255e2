/*
 * Shows stored symptom tips in a vertical list, or an empty-state image when there are none.
 * initView hides the title bar and sets up the list with an adapter that has no data yet. loadData
 * then reads the tips from SymptomRecordManager and gives them to the adapter.
 */
package com.telvenor.ylyh.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.adapter.SymptomAdapter;
import com.telvenor.ylyh.db.manager.SymptomRecordManager;
import com.telvenor.ylyh.entity.symptom.SymptomTips;
import com.telvenor.ylyh.utils.ListUtils;

import java.util.List;

public class SymptomFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    HFTitleBar titleBar;

    @BindView(R.id.recycler_symptom)
    RecyclerView recyclerView;
    @BindView(R.id.img_empty)
    ImageView emptyImageView;

    SymptomAdapter symptomAdapter;
    List<SymptomTips> symptomTips;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_symptom, container, false);
        return view;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void initView() {
        titleBar.setVisibility(View.GONE);
        // The bar is hidden, but its left-click listener is still set to this fragment.
        titleBar.setOnLeftClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with null data; rows appear only after loadData calls setData.
        symptomAdapter = new SymptomAdapter(context, null);
        recyclerView.setAdapter(symptomAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {
        symptomTips = SymptomRecordManager.getInstance().getSymptomTipsList();

        // For an empty or missing list only the empty image is shown; the adapter keeps whatever
        // data it held before.
        if (!ListUtils.isEmpty(symptomTips)) {
            emptyImageView.setVisibility(View.GONE);
            symptomAdapter.setData(symptomTips);
        } else {
            emptyImageView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sets no arguments, because loadData reads everything from the local record manager.
     */
    public static Fragment newInstance() {
        SymptomFragment symptomFragment = new SymptomFragment();
        return symptomFragment;
    }
}
