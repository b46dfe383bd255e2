/*
 * Shows one shop topic: its first image, its title, a description ending in a tappable link to an
 * introduction page, and a list of goods that each open a web page. The topic comes from the
 * "items" intent extra when present. Otherwise initData shows a loading panel and requestMallData
 * fetches the full list through loader 1056. onLoadFinished then picks the entry whose id matches
 * the intent's treatment id and calls showData. showData and ResultAdapter both read the shared
 * items field, and onStart and onDestroy record how long the screen stayed open.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.FragmentBacic.OnActionListener;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.net.RESTLoader.RESTResponse;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.PlainImageOptions;
import com.telvenor.ylyh.base.util.ToastUtil;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.view.ScrollViewExtend;
import com.telvenor.ylyh.base.viewholder.GoodsViewHolder;
import com.telvenor.ylyh.model.GoodsRoot;
import com.telvenor.ylyh.model.MallListRoot;
import com.telvenor.ylyh.model.MallRoot;

import java.util.List;

public class GoodsTopicsActivity extends YlyhBaseFragmentActivity
        implements LoaderManager.LoaderCallbacks<RESTResponse>, OnClickListener, OnActionListener {
    private static final String TAG = Logger2.getTag(GoodsTopicsActivity.class);
    /**
     * Topic ids used both to pick an entry from the fetched list and to choose which introduction
     * page the description link opens.
     */
    private static final int GOODSIDSHIZHI = 1;
    private static final int GOODSIDYESUAN = 2;
    private static final int GOODSIDTIWENJI = 3;
    LinearLayout loadingview;
    ScrollViewExtend goodsTopicsScroll;
    Context mContext;
    ImageView mallGoodsImg;
    TextView mallGoodsTitle;
    TextView goodsDescription;
    ResultAdapter adapter;
    MallRoot items;
    FixedListView goodsListView;
    /**
     * Holds the onStart time in milliseconds, then is overwritten in onDestroy with the elapsed
     * whole seconds.
     */
    long stayTime = 0L;
    List<MallRoot> mallList;

    /**
     * Read only when no topic came with the intent; onLoadFinished compares it against fixed
     * treatment ids.
     */
    String intenttreatmentid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodstopics);
        mContext = this;

        items = (MallRoot) getIntent().getSerializableExtra("items");
        ((TextView) findViewById(R.id.header_title)).setText("专题");
        mallGoodsImg = (ImageView) findViewById(R.id.mallgoodsimg);
        mallGoodsTitle = (TextView) findViewById(R.id.mallgoodstitle);
        goodsDescription = (TextView) findViewById(R.id.goodsdescription);
        goodsTopicsScroll = (ScrollViewExtend) findViewById(R.id.goodsstopicsScroll);
        loadingview = (LinearLayout) findViewById(R.id.loadingview);
        goodsListView = (FixedListView) findViewById(R.id.goods);

        initData();
    }

    private void initData() {
        // Without a passed-in topic, the content stays hidden behind the loading panel until a
        // matching entry arrives.
        if (items == null) {
            intenttreatmentid = getIntent().getStringExtra("intenttreatmentid");
            showLoadindView();
            requestMallData();
        } else {
            showData();
        }
    }

    private void showData() {
        showContentView();

        // Only the first content image is shown; a missing or empty list leaves the image view
        // unchanged.
        if (items != null && items.content_images != null && items.content_images.size() > 0) {
            imageLoader.displayImage(items.content_images.get(0),
                    mallGoodsImg,
                    PlainImageOptions.getInstance().getDisplayOptions());
        }
        mallGoodsTitle.setText(items.title);

        // The span is appended to whatever the description view already holds, so each showData
        // call adds it once more.
        getClickableSpan();

        // On a second call the existing adapter only refreshes, because it reads items directly
        // and keeps no copy of its own.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ResultAdapter();
            goodsListView.setAdapter(adapter);

        }

        goodsTopicsScroll.smoothScrollTo(0, 10);
    }

    private void getClickableSpan() {
        OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, WebViewActivity.class);
                i.putExtra("cache", false);
                String url = "";
                if (NetworkHelper.isNetworkConnected(mContext)) {
                    // Online, each topic id maps to its own section anchor on the introduction
                    // page; offline, ids 1 and 2 use the bundled asset page and any other id
                    // leaves the url empty.
                    if (items.id == GOODSIDSHIZHI) {
                        url = "http://mobile.example/ylyh/android/yun_introduction/yun_introduction.html#441";
                    } else if (items.id == GOODSIDTIWENJI) {
                        url = "http://mobile.example/ylyh/android/yun_introduction/yun_introduction.html#442";
                    } else if (items.id == GOODSIDYESUAN) {
                        url = "http://mobile.example/ylyh/android/yun_introduction/yun_introduction.html#323";
                    }
                } else {
                    if (items.id == GOODSIDSHIZHI) {
                        url = "file:///android_asset/yun_introduction.html";
                    } else if (items.id == GOODSIDYESUAN) {
                        url = "file:///android_asset/yun_introduction.html";
                    }
                }

                i.putExtra("url", url);
                i.putExtra("PARENT_PAGE", "GoodsTopicsActivity");
                i.putExtra("CURRENT_PAGE", "KnowledgeActivity");
                startActivity(i);
            }
        };
        // The span starts right after the description and covers six characters, the length of the
        // appended 相关知识>> suffix; for a 10-character description it runs from 10 to 16.
        int start = items.description.length();
        int end = items.description.length() + 6;
        SpannableString textviewSpan = new SpannableString(items.description + "相关知识>>");
        // A ClickableSpan only receives taps when the view uses LinkMovementMethod, which the end
        // of this method installs; the color span over the same range marks the link visually.
        textviewSpan.setSpan(new ClickListenerSpan(clickListener),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // add color to link
        textviewSpan
                .setSpan(new ForegroundColorSpan(
                                getResources().getColor(R.color.themetextcolor)),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
        // set link for textView
        goodsDescription.append(textviewSpan);
        // 此行必须
        goodsDescription.setMovementMethod(new LinkMovementMethod());
    }

    private void showLoadindView() {
        loadingview.setVisibility(View.VISIBLE);
        goodsTopicsScroll.setVisibility(View.GONE);
    }


    private void showContentView() {
        loadingview.setVisibility(View.GONE);
        goodsTopicsScroll.setVisibility(View.VISIBLE);
    }

    /**
     * Adapts a plain OnClickListener to a ClickableSpan, so the link's click handling can be
     * written as an ordinary listener.
     */
    static class ClickListenerSpan extends ClickableSpan implements OnClickListener {
        private final OnClickListener listener;

        public ClickListenerSpan(OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            this.listener.onClick(widget);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button and the right button's background both close the screen.
        if (id == R.id.header_btn_left || id == R.id.header_btn_right_bg) {
            finish();
        }
    }

    private void requestMallData() {
        // Offline, no request is made and the loading panel is swapped for the content view with
        // nothing filled in.
        if (NetworkHelper.isNetworkConnected(mContext)) {
            Bundle args = new Bundle();
            args.putParcelable("ARGS_URI", Uri.parse("http://api.example/dym/market/items"));
            // The list endpoint takes no parameters, so the POST is sent with a null parameter
            // bundle.
            args.putParcelable("ARGS_PARAMS", null);
            loaderManager.restartLoader(1056, args, this);
        } else {
            ToastUtil.showToast(mContext, getString(R.string.net_error));
            showContentView();
        }
    }


    @Override
    protected void onStart() {
        // Each onStart resets the start time, so the figure logged in onDestroy counts from the
        // most recent start.
        stayTime = System.currentTimeMillis();
        application.addAppStatistic("GoodsTopicsActivity", "enter", "other", null);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Integer division truncates: a start at 1,000,000 ms and a destroy at 1,045,500 ms give
        // 45 seconds.
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        application.addAppStatistic("GoodsTopicsActivity", "exit", String.valueOf(stayTime), null);
        super.onDestroy();
    }

    @Override
    public Loader<RESTResponse> onCreateLoader(int id, Bundle args) {
        if (args != null) {
            Uri simpleUri = args.getParcelable("ARGS_URI");
            Bundle params = args.getParcelable("ARGS_PARAMS");
            // Every id with arguments gets the same POST loader; only 1056 is ever requested.
            return new RESTLoader(this, RESTLoader.HTTPVerb.POST, simpleUri, params);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<RESTResponse> loader, RESTResponse data) {
        // Non-200 replies show nothing and leave that loader alive; only a 200 reply reaches
        // destroyLoader below.
        if (loader != null && data != null && data.getCode() == 200) {
            String result = data.getData();
            Logger2.logVerbose(TAG, "返回数据：" + result);
            int id = loader.getId();
            switch (id) {
                case 1056: {
                    if (!TextUtils.isEmpty(result)) {
                        // This local items shadows the field; the chosen entry is stored through
                        // this.items.
                        MallListRoot items = JsonHelper.getInstance().fromJson(result, MallListRoot.class);
                        if (items != null && "1000".equals(items.code)) {
                            // itemid stays 0 unless the treatment id is one of the two known ones,
                            // in which case it becomes GOODSIDSHIZHI or GOODSIDYESUAN.
                            int itemid = 0;
                            if (intenttreatmentid.equals("5233d8fbc1e849147f000001")) {
                                itemid = GOODSIDSHIZHI;
                            }
                            if (intenttreatmentid.equals("522ae55ec1e849ae06000001")) {
                                itemid = GOODSIDYESUAN;
                            }
                            if (items != null && items.items != null && items.items.size() > 0) {
                                // The loop does not stop at the first match, so if several entries
                                // share the id, the last one wins.
                                for (MallRoot item : items.items) {
                                    if (item.id == itemid) {
                                        this.items = item;
                                    }
                                }
                            }
                            // When nothing matches, showData is skipped and the loading panel
                            // stays visible.
                            if (this.items != null) {
                                showData();
                            }
                        } else {
                            Toast.makeText(mContext, R.string.serverfail, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, R.string.serverfail, Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
                default: {
                    break;
                }
            }
            loaderManager.destroyLoader(id);
        }
    }

    @Override
    public void onLoaderReset(Loader<RESTResponse> loader) {
    }

    @Override
    public void OnActionTaken(Bundle args, String tag) {
    }

    /**
     * Backs the goods list directly from items.goods and uses positions as item ids.
     */
    class ResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while no topic or goods list is loaded, so the list can be attached before
            // data exists and simply shows no rows.
            if (items == null || items.goods == null || items.goods.size() <= 0) {
                return 0;
            }
            return items.goods.size();
        }

        @Override
        public GoodsRoot getItem(int position) {
            return items.goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsViewHolder holder = null;
            // A view without a holder tag is inflated afresh; otherwise its GoodsViewHolder is
            // reused, which avoids new view lookups for each row.
            if (convertView == null || convertView.getTag() == null) {
                convertView =
                        LayoutInflater.from(mContext).inflate(R.layout.goodslistview, null);
                holder = new GoodsViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GoodsViewHolder) convertView.getTag();
            }
            final GoodsRoot goodsRoot = getItem(position);
            holder.bindGoods(goodsRoot);

            // A new listener is set on every bind, so a recycled row opens the goods it shows now
            // and not the one it showed before.
            holder.goodsItem.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, WebViewActivity.class);
                    i.putExtra("cache", false);
                    String url = "";
                    // Online, the link carries the logged-in user's suid and this goods id;
                    // offline, the web page is opened with an empty url.
                    if (NetworkHelper.isNetworkConnected(mContext)) {
                        url = "http://api.example/dym/market/openTaobaoLink?uid=" + application.user.suid + "&tid="
                                + goodsRoot.id;
                    } else {
                        url = "";
                    }
                    i.putExtra("title", goodsRoot.title);
                    i.putExtra("url", url);
                    startActivity(i);
                }
            });
            return convertView;
        }
    }
}
