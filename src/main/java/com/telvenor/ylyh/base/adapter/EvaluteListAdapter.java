/*
 * Renders an array of CommentList entries. It picks one of three row layouts by how many replies
 * each comment has and binds the row through a CommentViewHolder built for that comment.
 */
package com.telvenor.ylyh.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.viewholder.CommentViewHolder;
import com.telvenor.ylyh.model.CommentList;

public class EvaluteListAdapter extends BaseAdapter{
	
	Context context;
	CommentList[] lists;
	
    public EvaluteListAdapter(Context ctx,CommentList[] list){
    	context=ctx;
    	lists=list;
    }

	@Override
	public int getCount() {
		return lists.length;
	}

	@Override
	public Object getItem(int position) {
		return lists[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder = null;
		// Reply counts of 0, 1, and 2 or more each get their own layout. A new view is inflated on
		// every call and convertView is never reused, so a recycled row from another layout is
		// never shown in the wrong shape.
		if(lists[position].reply.list.size()==0){
			convertView = LayoutInflater.from(context).inflate(R.layout.evalutelistitem0, null);
			viewHolder = new CommentViewHolder(context, convertView, lists[position]);
			convertView.setTag(viewHolder);
		}
		else if(lists[position].reply.list.size()==1){
			convertView = LayoutInflater.from(context).inflate(R.layout.evalutelistitem1, null);
			viewHolder = new CommentViewHolder(context, convertView, lists[position]);
			convertView.setTag(viewHolder);
		}else if(lists[position].reply.list.size()>=2){
			convertView = LayoutInflater.from(context).inflate(R.layout.evalutelistitem, null);
			viewHolder = new CommentViewHolder(context, convertView, lists[position]);
			convertView.setTag(viewHolder);
		}
		viewHolder.bind(lists[position]);
		return convertView;
	}


}
