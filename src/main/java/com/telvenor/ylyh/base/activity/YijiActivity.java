/*
 * Shows the yiji entries carried by a FeedsDetailInfo extra as a list, one row per Yiji, and the
 * header back button closes the screen. onCreate fills the yijis array before the adapter is
 * attached. The inner adapter reads that shared array for its count and rows and binds each row
 * through a YijiViewHolder.
 */
package com.telvenor.ylyh.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.viewholder.YijiViewHolder;
import com.telvenor.ylyh.model.FeedsDetailInfo;
import com.telvenor.ylyh.model.Yiji;

/**
 * Today's dos and don'ts of a "yiji" feed row, passed as "feedsDetailInfo".
 */
public class YijiActivity extends YlyhBaseFragmentActivity implements View.OnClickListener {
    Yiji[] yijis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yiji);
        FeedsDetailInfo info = (FeedsDetailInfo) getIntent().getSerializableExtra("feedsDetailInfo");
        // A missing extra or a null array becomes an empty array, so getCount returns 0 and the
        // list shows no rows instead of failing.
        yijis = info == null || info.yijis == null ? new Yiji[0] : info.yijis;
        findViewById(R.id.header_btn_left).setOnClickListener(this);
        ((ListView) findViewById(R.id.yiji_list)).setAdapter(new YijiAdapter());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_btn_left) {
            finish();
        }
    }

    class YijiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return yijis.length;
        }

        @Override
        public Yiji getItem(int position) {
            return yijis[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            YijiViewHolder holder;
            // A recycled row already carries its holder in its tag, so inflation and holder
            // creation happen only for new rows. bind then refreshes the content for this
            // position.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item_yiji, null);
                holder = new YijiViewHolder(convertView, YijiActivity.this);
                convertView.setTag(holder);
            } else {
                holder = (YijiViewHolder) convertView.getTag();
            }
            holder.bind(getItem(position));
            return convertView;
        }
    }
}
