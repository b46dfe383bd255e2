package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.library.listener.ItemListener;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.viewholder.GoodsItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop tab's goods and skills, page after page.
 */
public class GoodsListAdapter extends BaseRecyclerAdapter<GoodsItemViewHolder> {
    private final List<DataFeed> feeds = new ArrayList<>();

    public GoodsListAdapter(Context context, ItemListener listener) {
        super(context, listener);
    }

    /**
     * Appends a page, or replaces the list when refresh is true.
     */
    public void addData(List<DataFeed> data, boolean refresh) {
        if (refresh) {
            feeds.clear();
        }
        if (data != null) {
            feeds.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks the skill with this id as bought; true when one was shown and not yet bought.
     */
    public boolean refreshSkillBuy(String skillId) {
        boolean changed = false;
        for (DataFeed feed : feeds) {
            if (TextUtils.equals(feed.getServerId(), skillId) && !feed.isBuy()) {
                feed.setBuy(true);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public GoodsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsItemViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_goods_feed, parent, false),
                (ItemListener) viewHolderListener);
    }

    @Override
    public void onBindViewHolder(GoodsItemViewHolder holder, int position) {
        holder.bind(feeds.get(position));
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }
}
