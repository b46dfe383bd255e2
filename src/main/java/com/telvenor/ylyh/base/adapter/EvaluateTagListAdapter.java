/*
 * Shows a list of tag strings as radio rows, followed by one extra footer row, and gives the first
 * and last rows their own backgrounds. Items carry no data of their own, so getItem returns null
 * and every id is 0.
 */
package com.telvenor.ylyh.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.viewholder.RadioViewHolder;

import java.util.List;

public class EvaluateTagListAdapter extends BaseAdapter{
	Context mContext;
	List<String> list;
	
	public EvaluateTagListAdapter(Context mContext,List<String> list){
		this.mContext=mContext;
		this.list=list;
	}
	@Override
	public int getCount() {
		return list.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Position list.size() is the footer that getCount adds. The footer is inflated fresh with
		// no tag, which is why the row branch below inflates a new row for any recycled view whose
		// tag is null.
		if(position==list.size()){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.listevaluate_foot,null);
		}else{
			RadioViewHolder viewHolder=null;
			if(convertView!=null&&convertView.getTag()!=null){
				viewHolder=(RadioViewHolder) convertView.getTag();
			}else{
				convertView=LayoutInflater.from(mContext).inflate(R.layout.listevalutetagitem,null);
				viewHolder=new RadioViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			viewHolder.setTitle(list.get(position));
		}
		// With an empty list, the footer sits at position 0 and takes the first-row background.
		if(position==0){
			convertView.setBackgroundResource(R.drawable.listview_item_first_bg);
		}else if(position==getCount()-1){
			convertView.setBackgroundResource(R.drawable.listview_item_last_bg);
		}else{
			convertView.setBackgroundResource(R.drawable.listview_item_bg);
		}
		return convertView;
	}

}
