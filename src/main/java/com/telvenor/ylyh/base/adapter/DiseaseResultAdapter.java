/*
 * Binds a list of integer disease entries to list rows, one row per entry. Each row is inflated
 * once and then reused through the DiseaseViewHolder kept in the view's tag.
 */
package com.telvenor.ylyh.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.viewholder.DiseaseViewHolder;

import java.util.List;

public class DiseaseResultAdapter extends BaseAdapter {
    List<Integer> diseaseList;
    Context mContext;

    public DiseaseResultAdapter(Context context, List<Integer> diseaseList) {
        this.diseaseList = diseaseList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return diseaseList.size();
    }

    @Override
    public Integer getItem(int position) {
        return diseaseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiseaseViewHolder viewHolder = null;
        // A fresh row gets a holder stored as its tag, and a recycled row reads that holder back,
        // so the tag of any row view here must be a DiseaseViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_diseaseresult, null);
            viewHolder = new DiseaseViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DiseaseViewHolder) convertView.getTag();
        }
        viewHolder.bind(getItem(position));

        return convertView;
    }
}
