/*
 * Shows the market item list. On create it displays a loading panel and posts a request for items.
 * When the JSON reply parses with code "1000", it stores the items in mallList, swaps the loading
 * panel for the scrolling list and binds the list through ResultAdapter. Tapping an item opens
 * GoodsTopicsActivity with that item as an extra. Without a network connection it shows a toast
 * and the empty content area instead. Entry and exit, with time in seconds, are logged as app
 * statistics.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.ToastUtil;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.viewholder.MallViewHolder;
import com.telvenor.ylyh.model.MallListRoot;
import com.telvenor.ylyh.model.MallRoot;

import java.util.List;

public class MallActivity extends YlyhBaseFragmentActivity implements
        LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>, View.OnClickListener,
        FragmentBacic.OnActionListener {
    Context mContext;
    private static final String TAG = AppLogger.getTag(MallActivity.class);
    LinearLayout loadingview;
    ScrollView productlistScroll;
    ResultAdapter adapter;
    LayoutInflater inflater;
    FixedListView productlist;
    /**
     * Shared with ResultAdapter. It is assigned before the adapter is first created, so the
     * adapter reads a list set by a successful reply.
     */
    List<MallRoot> mallList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        mContext = this;
        inflater = getLayoutInflater();
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setText(R.string.mallactivitytitle);
        loadingview = (LinearLayout) findViewById(R.id.loadingview);
        productlistScroll = (ScrollView) findViewById(R.id.productlistScroll);
        productlist = (FixedListView) findViewById(R.id.productlist);
        // The loading panel is replaced only after a successful reply or when the device is
        // offline; other failures leave it showing.
        showLoadindView();
        requestMallData();

    }

    private void showLoadindView() {
        loadingview.setVisibility(View.VISIBLE);
        productlistScroll.setVisibility(View.GONE);
    }

    private void showContentView() {
        loadingview.setVisibility(View.GONE);
        productlistScroll.setVisibility(View.VISIBLE);
    }

    long stayTime = 0;

    @Override
    protected void onStart() {
        stayTime = System.currentTimeMillis();
        String action = "enter";
        application.addAppStatistic("MallActivity", action,
                "other", null);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        String action = "exit";
        application.addAppStatistic("MallActivity", action, String.valueOf(stayTime), null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both header buttons close the screen.
        if (id == R.id.header_btn_left || id == R.id.header_btn_right_bg) {
            finish();
        }
    }

    private void requestMallData() {
        if (NetworkHelper.isNetworkConnected(mContext)) {
            // No request parameters are sent, so the POST carries a null params bundle.
            Bundle bundleParams = null;
            Bundle args = new Bundle();
            args.putParcelable("ARGS_URI",
                    Uri.parse("http://api.service.example/dym/market/items"));
            args.putParcelable("ARGS_PARAMS", bundleParams);
            // Id 1056 is the only id onLoadFinished handles.
            loaderManager.restartLoader(1056, args, this);
        } else {
            ToastUtil.showToast(mContext, getString(R.string.net_error));
            showContentView();
        }

    }

    @Override
    public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle args) {
        RESTLoader restLoader = null;
        if (args != null) {
            Uri uri = args.getParcelable("ARGS_URI");
            Bundle params = args.getParcelable("ARGS_PARAMS");
            // Every id gets a POST loader built from the URI and params in args.
            restLoader = new RESTLoader(this, RESTLoader.HTTPVerb.POST, uri, params);
        }
        return restLoader;
    }

    @Override
    public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader, RESTLoader.RESTResponse data) {
        // Null or non-200 replies return here without destroying the loader, and the loading panel
        // stays visible.
        if (loader == null || data == null || data.getCode() != 200) {
            return;
        }
        // 处理数据
        String strResult = data.getData();
        AppLogger.logVerbose(TAG, "返回数据：" + strResult);
        switch (loader.getId()) {
            case 1056:
                if (TextUtils.isEmpty(strResult)) {
                    Toast.makeText(mContext, "出错啦", Toast.LENGTH_SHORT).show();
                    break;
                }
                MallListRoot mallRoot = JsonHelper.getInstance().fromJson(strResult, MallListRoot.class);
                // Putting the literal first means a null code fails the check instead of throwing.
                if (mallRoot == null || (!"1000".equals(mallRoot.code))) {
                    Toast.makeText(mContext, "请求错误", Toast.LENGTH_SHORT).show();
                    break;
                }
                showContentView();
                mallList = mallRoot.items;
                // On later loads the existing adapter is told to reread mallList instead of being
                // replaced.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    break;
                }
                adapter = new ResultAdapter();
                productlist.setAdapter(adapter);

                break;

        }
        // Reached for every 200 reply, including those that showed an error toast, because break
        // leaves only the switch.
        loaderManager.destroyLoader(loader.getId());
    }

    @Override
    public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {

    }

    @Override
    public void OnActionTaken(Bundle bundle, String actionTag) {
    }

    class ResultAdapter extends BaseAdapter {
        public ResultAdapter() {
        }

        @Override
        public int getCount() {
            // Relies on mallList being set, which holds because the adapter is created only after
            // a reply assigns it.
            return mallList.size();
        }

        @Override
        public MallRoot getItem(int postion) {
            return mallList.get(postion);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MallViewHolder holder = null;
            // A recycled row is reused only if it carries a holder tag; otherwise a new row is
            // inflated and tagged.
            if (convertView == null || convertView.getTag() == null) {

                convertView = inflater.inflate(R.layout.malllistview, null);
                holder = new MallViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MallViewHolder) convertView.getTag();
            }
            // Declared final so the click listener captures this row's item. The listener is set
            // again on every bind, so a recycled row never opens the item it showed before.
            final MallRoot mall = getItem(position);
            holder.bindMall(mall);
            holder.mallLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsTopicsActivity.class);
                    // The putExtra overload used here compiles only because MallRoot is
                    // Serializable or Parcelable.
                    intent.putExtra("items", mall);
                    startActivity(intent);
                }
            });

            return convertView;
        }
	}

}
