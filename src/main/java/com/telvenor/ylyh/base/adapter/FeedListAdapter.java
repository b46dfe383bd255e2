/*
 * Fills a home-screen list with FeedData cards and turns a tap on a card into navigation chosen by
 * the card's type. The constructor and setContent hold the feed list and a period-state array; the
 * array is passed to each FeedViewHolder and also read when building the diet page link. The
 * context must be a HomeActivity, because it is cast to one and used to start every target screen
 * and to refresh the feed.
 */
package com.telvenor.ylyh.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.HomeActivity;
import com.telvenor.ylyh.base.activity.MyDiagnosisPageActivity;
import com.telvenor.ylyh.base.activity.RegisterActivity;
import com.telvenor.ylyh.base.activity.SymptomDetailActivity;
import com.telvenor.ylyh.base.activity.WebViewActivity;
import com.telvenor.ylyh.base.activity.YMResultActivity;
import com.telvenor.ylyh.base.activity.YijiActivity;
import com.telvenor.ylyh.base.data.YbRecordUtil;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.FocusHelper;
import com.telvenor.ylyh.base.viewholder.FeedViewHolder;
import com.telvenor.ylyh.datamodel.FeedData;
import com.telvenor.ylyh.datamodel.Userybtest;

import java.util.List;

public class FeedListAdapter extends BaseAdapter {
    Context mContext;
    List<FeedData> feedContents;
    HomeActivity mActivity;
    YlyhApplication application;
    /**
     * periodState[0] is sent as currentStatus and periodState[1] as periodDay in the diet link, so
     * the array needs at least two entries.
     */
    int[] periodState;

    public FeedListAdapter(Context context, List<FeedData> data, int[] state) {
        mContext = context;
        feedContents = data;
        mActivity = (HomeActivity) context;
        application = YlyhApplication.getInstance();
        periodState = state;
    }

    /**
     * Only swaps the references; the list redraws after the caller calls notifyDataSetChanged.
     */
    public void setContent(List<FeedData> data, int[] state) {
        feedContents = data;
        periodState = state;
    }

    @Override
    public int getCount() {
        // A null or empty feed yields zero rows.
        if (feedContents == null || feedContents == null || feedContents.size() <= 0) {
            return 0;
        } else {
            return feedContents.size();
        }
    }

    @Override
    public FeedData getItem(int position) {
        return feedContents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FeedViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_feed_content, null);
            viewHolder = new FeedViewHolder(convertView, mContext, periodState);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FeedViewHolder) convertView.getTag();
        }
        // The click listener is set again on each bind, so a recycled row captures the current
        // card and position rather than the ones it showed before.
        final FeedData feedData = getItem(position);
        viewHolder.bind(feedData, periodState);
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored when the current user's suid equals "t1001".
                if (!TextUtils.equals(application.user.suid, "t1001")) {
                    startPage(feedData, position);
                }
            }
        });
        return convertView;
    }

    private void startPage(FeedData feedData, int position) {
        // Types are matched as exact strings, and a type not listed here makes the tap do nothing.
        if ("no_register".equals(feedData.type)) {
            mActivity.startActivityForResult(new Intent(mContext, RegisterActivity.class), 2001);
        } else if ("food_recommend".equals(feedData.type)) {
            Intent intent = new Intent();
            intent.putExtra("title", "饮食建议");
            // Each space-separated word of the focus text becomes its own weidu[] parameter. For
            // example, "a b" appends "&weidu[]=a&weidu[]=b", and an empty focus text adds none.
            String focusText = FocusHelper.getFocusText(application, periodState[0]);
            StringBuilder wdStringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(focusText)) {
                String[] focusArray = focusText.split(" ");
                for (String temp : focusArray) {
                    wdStringBuilder.append("&weidu[]=" + temp);
                }
            }
            String url = "https://api.example/dym/food?token=" + application.settings.getToken() + "&currentStatus=" + periodState[0]
                    + "&ymType=" + application.user.ymType + "&periodDay=" + periodState[1]
                    + wdStringBuilder.toString() + "&xpeanut=" + CommonUtils.isPeanutAppName(mContext);
            // The stage parameter is appended only when CommonUtils.isPregnancyActive returns
            // true.
            if (CommonUtils.isPregnancyActive(application)) {
                url = url + "&stage=bozhong";
            }
            intent.putExtra("url", url);
            intent.putExtra("cache", true);
            intent.putExtra("PARENT_PAGE", "HomeActivity");
            intent.putExtra("CURRENT_PAGE", "AdviceFoodActivity");
            intent.setClass(mContext, WebViewActivity.class);
            mActivity.startActivity(intent);
        } else if ("yiji".equals(feedData.type)) {
            // A yiji card without detail_info opens nothing.
            if (feedData.detail_info != null) {
                Intent intent = new Intent();
                intent.putExtra("feedsDetailInfo", feedData.detail_info);
                intent.setClass(mContext, YijiActivity.class);
                mActivity.startActivity(intent);
            }

        } else if ("nonet".equals(feedData.type)) {
            // A nonet card asks the activity to reload the feed with refreshFeeds(true) instead of
            // opening a page.
            mActivity.refreshFeeds(true);
        } else if ("symptom".equals(feedData.type)) {
            Intent it = new Intent();
            // The date extra is set only when the item at this position is non-null.
            FeedData data = getItem(position);
            if (data != null) {
                it.putExtra("date", data.info_time);
            }
            it.setClass(mContext, SymptomDetailActivity.class);
            mActivity.startActivity(it);
        } else if ("test".equals(feedData.type)) {
            // The result screen depends on CommonUtils.isPeanutAppName. One branch shows the
            // detail list of the latest stored test and starts for result 2010; the other shows
            // the user's ymType.
            if (CommonUtils.isPeanutAppName(mContext)) {
                Userybtest maxBean = YbRecordUtil.getInstance().getLatestTest();
                Intent intent = new Intent();
                intent.putExtra("viewresults", true);
                intent.putExtra("select", CommonUtils.toList(maxBean.detail));
                intent.setClass(mActivity, MyDiagnosisPageActivity.class);
                mActivity.startActivityForResult(intent, 2010);
            } else {
                Intent ii = new Intent(mActivity, YMResultActivity.class);
                ii.putExtra("goneresult", true);
                ii.putExtra("result", application.user.ymType);
                mActivity.startActivity(ii);
            }

        }
    }


}
