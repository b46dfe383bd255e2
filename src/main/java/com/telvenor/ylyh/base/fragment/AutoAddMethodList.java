/*
 * Lists the methods held in the public thingsList field, which the caller assigns before the view
 * is created, and closes when the user acknowledges. The inner adapter inflates each row and binds
 * it through MethodExtendViewHolder. No listener is notified; only an analytics event is recorded.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.viewholder.MethodExtendViewHolder;
import com.telvenor.ylyh.model.ThingsExtend;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AutoAddMethodList extends FragmentBacic implements
        View.OnClickListener{
    public static final String TAG = Logger2.getTag(AutoAddMethodList.class);
    /**
     * Set by the caller; a null or empty list leaves the list view without an adapter.
     */
    public List<ThingsExtend> thingsList;
    /**
     * Kept from onCreateView so the adapter can inflate rows later.
     */
    LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.inflater=inflater;

        View view = inflater.inflate(R.layout.fragment_autoaddmethod,
                null);
        Button bt_ok = (Button) view.findViewById(R.id.iknowbutton);
        bt_ok.setOnClickListener(this);

        FixedListView fixedListView =(FixedListView)view.findViewById(R.id.methodlist);
        // The adapter reads thingsList directly, so it is attached only when the list has items.
        if(thingsList!=null&&thingsList.size()>0){
            fixedListView.setAdapter(new MethodAdapter());
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iknowbutton) {
            // Records an event through Umeng's MobclickAgent before closing.
            MobclickAgent.onEvent(getActivity(), "006");
            // 友盟统计
            this.dismiss();
        }
    }

    /**
     * Adapter over thingsList that uses the row position as the item id.
     */
    class MethodAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return thingsList.size();
        }

        @Override
        public ThingsExtend getItem(int position) {
            return thingsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MethodExtendViewHolder holder;
            // Rows are recycled. A new view gets a holder stored in its tag, a reused view takes
            // its holder back from the tag, and in both cases the holder is rebound to the current
            // item.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_automethod, null);
                holder = new MethodExtendViewHolder(convertView, application);
                convertView.setTag(holder);
            } else {
                holder = (MethodExtendViewHolder) convertView.getTag();
            }
            holder.bind(getActivity(), getItem(position));

            return convertView;

        }
    }


}
