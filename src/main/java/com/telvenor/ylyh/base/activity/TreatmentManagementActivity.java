/*
 * Shows the user's active treatment things and their custom treatment entries in two fixed lists,
 * fetching fresh detail from the server first when it can. On create, if the network is up and
 * ThingsManager yields a non-empty params string, loader 1035 POSTs it. When that load finishes,
 * the handler rebuilds both lists whatever the response; with no network or no params they are
 * rebuilt at once from local data. Tapping a row opens a detail screen, and the delete button
 * opens an AlertDeleteView whose confirmation comes back through OnActionTaken. A confirmed delete
 * or a successful custom edit sets RESULT_OK with refreshFeed so the caller can refresh.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.AlertDeleteView;
import com.telvenor.ylyh.base.fragment.FragmentBacic.OnActionListener;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.net.RESTLoader.HTTPVerb;
import com.telvenor.ylyh.base.net.RESTLoader.RESTResponse;
import com.telvenor.ylyh.base.util.AlarmScheduler;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.ThingsDataSaver;
import com.telvenor.ylyh.base.util.ThingsManager;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.view.ScrollViewExtend;
import com.telvenor.ylyh.base.viewholder.MethodViewHolder2;
import com.telvenor.ylyh.base.viewholder.TreatmentManagementViewHolder;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.model.ThingsDetailRoot;
import com.telvenor.ylyh.model.TreatmentManagement;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Acts as its own loader callback for the detail request, as the click listener for the header and
 * find buttons, and as the action listener that receives dialog results.
 */
public class TreatmentManagementActivity extends YlyhBaseFragmentActivity implements
        LoaderCallbacks<RESTResponse>, OnClickListener, OnActionListener {
    private final static String TAG = AppLogger.getTag(TreatmentManagementActivity. class);

    /**
     * Request code for the custom-task edit screen, matched again in onActivityResult.
     */
    public final static int UPDATE_CUSTOMTASK = 1000;
    /**
     * Message code that onLoadFinished posts so the list rebuild runs in handleMessage.
     */
    private final static int UPDATE_TASKLIST = 1001;

    /**
     * CUSTOM and ALL tell updateMethodList which list to refresh. CUSTOM is also stored as
     * tagString in the delete dialog for custom rows, so a confirmed delete there refreshes only
     * the custom list.
     */
    private static final String CUSTOM = "custom_task";
    private static final String ALL = "all";

    LayoutInflater inflater;
    Context mContext;
    LinearLayout myTaskLayout;
    LinearLayout customTaskLayout;

    /**
     * Backing lists for the two adapters; each refresh replaces the reference, and the adapters
     * read these fields on every call, so notifyDataSetChanged picks up the new list.
     */
    List<Things> myTask;
    List<TreatmentManagement> myCustomTask;
    FixedListView methodFixedListView;
    FixedListView addcustomusingmethodlist;
    MethodAdapter adapter;
    AddcustomAdapter addAdapter;
    View loadingView;

    /**
     * Built during construction, so it posts to the main looper; only UPDATE_TASKLIST is handled,
     * hiding the spinner and rebuilding both lists.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TASKLIST:
                    loadingView.setVisibility(View.GONE);
                    updateMethodList(ALL);
                    break;

            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatmentmanagement);

        mContext = this;
        initView();

        // The returned string both gates the request and becomes the treatment_type_id parameter;
        // when it is empty there is nothing to fetch, so local data is shown straight away.
        String lastUpdateId = ThingsManager.getInstance().buildThingsParamsJson();
        if (NetworkHelper.isNetworkConnected(mContext) && !TextUtils.isEmpty(lastUpdateId)) {
            loadingView.setVisibility(View.VISIBLE);
            getThingsDetail(lastUpdateId);
        } else {
            loadingView.setVisibility(View.GONE);
            updateMethodList(ALL);
        }

    }

    /**
     * 初始化View
     */
    private void initView() {
        customTaskLayout = (LinearLayout) findViewById(R.id.customtasklayout);
        myTaskLayout = (LinearLayout) findViewById(R.id.mytasklayout);

        // Callers can pass noShowCustomLayout=true to hide the custom section; nothing here makes
        // it visible again.
        if (getIntent().getBooleanExtra("noShowCustomLayout", false)) {
            customTaskLayout.setVisibility(View.GONE);
        }

        loadingView = findViewById(R.id.loadingview);

        methodFixedListView = (FixedListView) findViewById(R.id.usingmethodlist);
        addcustomusingmethodlist = (FixedListView) findViewById(R.id.addcustomusingmethodlist);
        inflater = getLayoutInflater();

        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText(R.string.usingmethodtitle);
    }

    /**
     * An empty or null tag, or ALL, reloads my tasks; ALL or CUSTOM reloads custom tasks. Example:
     * a null tag passes the first test but matches neither string in the second, so only my tasks
     * refresh. Each adapter is created the first time its list is non-null and only notified
     * afterwards, and a section is hidden once its list is empty.
     */
    private void updateMethodList(String tag) {
        /* 刷新我的任务列表 */
        if (TextUtils.isEmpty(tag) || TextUtils.equals(tag, ALL)) {
            myTask = ThingsManager.getInstance().getActiveThings();
            if (myTask != null) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new MethodAdapter();
                    methodFixedListView.setAdapter(adapter);
                }
                if (myTask.size() == 0) {
                    myTaskLayout.setVisibility(View.GONE);
                }

            }

        }

        /* 刷新自添加任务列表 */

        if (TextUtils.equals(tag, ALL) || TextUtils.equals(tag, CUSTOM)) {
            myCustomTask = ThingsManager.getInstance().getTreatmentManagements();
            if (myCustomTask != null) {
                if (addAdapter != null) {
                    addAdapter.notifyDataSetChanged();
                } else {
                    addAdapter = new AddcustomAdapter();
                    addcustomusingmethodlist.setAdapter(addAdapter);
                }
                if (myCustomTask.size() == 0) {
                    customTaskLayout.setVisibility(View.GONE);
                }
            }
        }

        // This reads both fields even when only one list was reloaded, so a CUSTOM refresh still
        // weighs the last-loaded my-task list before swapping in the empty-state layout.
        if ((myTask == null || myTask.size() == 0)
                && (myCustomTask == null || myCustomTask.size() == 0)) {
            ScrollViewExtend lv = (ScrollViewExtend) findViewById(R.id.thingslistview);
            lv.setVisibility(View.GONE);
            LinearLayout llayout = (LinearLayout) findViewById(R.id.nothingslistview);
            llayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Loader<RESTResponse> onCreateLoader(int id, Bundle data) {
        // Only id 1035 with a non-null bundle yields a loader; any other id or a missing bundle
        // returns null.
        if (data != null) {
            Uri uri = data.getParcelable("ARGS_URI");
            Bundle params = data.getParcelable("ARGS_PARAMS");
            switch (id) {
                case 1035:
                    return new RESTLoader(this, HTTPVerb.POST, uri, params, false);
            }
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<RESTResponse> loader, RESTResponse restResponse) {
        // A null or non-200 response saves nothing but still posts the same message, so the
        // spinner is hidden and local data shown either way.
        if (restResponse != null && restResponse.getCode() == 200) {
            String responseData = restResponse.getData();
            AppLogger.logVerbose(TAG, "返回数据：" + responseData);
            switch (loader.getId()) {
                case 1035:
                    if (!TextUtils.isEmpty(responseData)) {
                        // The parsed root is handed to ThingsDataSaver; the rebuild that follows
                        // reads its lists back from ThingsManager.
                        ThingsDetailRoot root = JsonHelper.getInstance().fromJson(responseData,
                                ThingsDetailRoot.class);
                        ThingsDataSaver.saveThingsDetail(application, root);
                    }

                    break;

            }
            handler.sendEmptyMessage(UPDATE_TASKLIST);
        } else {
            handler.sendEmptyMessage(UPDATE_TASKLIST);
        }

    }

    @Override
    public void onLoaderReset(Loader<RESTResponse> arg0) {

    }

    private void getThingsDetail(String treatmentId) {
        Bundle params = new Bundle();
        params.putString("treatment_type_id", treatmentId);
        Bundle data = new Bundle();
        data.putParcelable("ARGS_URI", Uri.parse("http://api.example/dym/treatment/getinfo"));
        data.putParcelable("ARGS_PARAMS", params);
        // restartLoader discards any earlier loader with id 1035, so each call sends a new request
        // with the current parameters instead of reusing an old result.
        getSupportLoaderManager().restartLoader(1035, data, this);
    }

    class MethodAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // myTask is dereferenced directly; updateMethodList creates this adapter only after
            // myTask was non-null.
            return myTask.size();
        }

        @Override
        public Object getItem(int arg0) {
            return myTask.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            MethodViewHolder2 mvh;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_usemethod, null);
                mvh = new MethodViewHolder2(mContext, convertView);
                convertView.setTag(mvh);
            } else {
                mvh = (MethodViewHolder2) convertView.getTag();
            }

            // Picks the background from the row position. With three rows: 0 gets first, 1 middle,
            // 2 last. With one row, position 0 is also size-1, but the first test wins, so it gets
            // the first background.
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.listview_item_first_bg);
            } else if (position == myTask.size() - 1) {
                convertView.setBackgroundResource(R.drawable.listview_item_last_bg);
            } else {
                convertView.setBackgroundResource(R.drawable.listview_item_bg);
            }

            // Listeners are set again on every getView because a recycled row still carries the
            // listeners of the position it showed before; the final local pins the current item.
            final Things things = myTask.get(position);
            // 点击转移到对应的任务执行页
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                // 传递参数并进入当前任务界面
                public void onClick(View v) {
                    // Opens the task screen without expecting a result.
                    Intent intent = new Intent(mContext, TreatmentActivity.class);
                    intent.putExtra("scanTreatment", true);
                    intent.putExtra("things", things);
                    startActivity(intent);
                }
            });

            mvh.deleteButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // No tagString goes into these arguments, so on confirmation updateMethodList
                    // gets null and refreshes only my tasks.
                    AlertDeleteView dialog = new AlertDeleteView();
                    dialog.showContent = getString(R.string.makesuredeletemanagement, things.title);
                    dialog.showTitle = "确定要放弃这个方法？";
                    Bundle args = new Bundle();
                    args.putSerializable("things", things);
                    dialog.setArguments(args);
                    dialog.show(getSupportFragmentManager(), AlertDeleteView.TAG);
                }
            });

            mvh.bindThings(mContext, things);
            return convertView;
        }

    }

    class AddcustomAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return myCustomTask.size();
        }

        @Override
        public Object getItem(int arg0) {
            return myCustomTask.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            TreatmentManagementViewHolder mvh;
            if (convertView == null) {
                // Same recycling pattern as MethodAdapter, but with the custom row layout and its
                // own view holder.
                convertView = inflater.inflate(R.layout.list_item_addcustomusemethod, null);
                mvh = new TreatmentManagementViewHolder(mContext, convertView);
                convertView.setTag(mvh);
            } else {
                mvh = (TreatmentManagementViewHolder) convertView.getTag();
            }

            // Same first, middle and last background rule as MethodAdapter, measured against the
            // custom list.
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.listview_item_first_bg);
            } else if (position == myCustomTask.size() - 1) {
                convertView.setBackgroundResource(R.drawable.listview_item_last_bg);
            } else {
                convertView.setBackgroundResource(R.drawable.listview_item_bg);
            }

            final TreatmentManagement treatment = myCustomTask.get(position);

            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, TreatmentUpdcustomActivity.class);
                    intent.putExtra("scanTreatment", true);
                    intent.putExtra("things", treatment.things);
                    // Started for a result so a successful edit can refresh the custom list in
                    // onActivityResult.
                    startActivityForResult(intent, UPDATE_CUSTOMTASK);
                }
            });

            mvh.deleteButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDeleteView dialog = new AlertDeleteView();
                    dialog.showContent = getString(R.string.makesuredeletemanagement, treatment.title);
                    dialog.showTitle = "确认删除这个任务？";
                    Bundle args = new Bundle();
                    // Stores the wrapped Things rather than the TreatmentManagement, because
                    // OnActionTaken reads a Things under this key.
                    args.putSerializable("things", treatment.things);
                    args.putString("tagString", CUSTOM);
                    dialog.setArguments(args);
                    dialog.show(getSupportFragmentManager(), AlertDeleteView.TAG);
                }
            });

            mvh.bind(mContext, treatment);
            return convertView;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        // Only UPDATE_CUSTOMTASK with RESULT_OK is acted on; a cancelled edit changes nothing.
        switch (requestCode) {
            case UPDATE_CUSTOMTASK:
                if (resultCode == RESULT_OK) {
                    setResultUpdateFeed();
                    // The CUSTOM tag skips reloading my tasks, so the existing my-task adapter is
                    // notified directly as well.
                    updateMethodList(CUSTOM);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

        }
    }

    @Override
    public void OnActionTaken(Bundle b, String tag) {
        // Needs the delete dialog's tag and a bundle; a bundle without a Things does nothing.
        if (AlertDeleteView.TAG.equals(tag) && b != null) {
            Things things = (Things) b.getSerializable("things");
            String tags = b.getString("tagString");
            if (things != null) {
                setResultUpdateFeed();
                // Stops the thing before the list is rebuilt, so updateMethodList reads
                // ThingsManager after the change; alarms and reminders are rescheduled afterwards
                // for the remaining things.
                ThingsManager.getInstance().stopThing(mContext, things);
                updateMethodList(tags);
                AlarmScheduler.rescheduleAll(mContext, application);
                AlarmScheduler.scheduleAllReminders(mContext, application);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.header_btn_left) {
            finish();
        } else if (viewId == R.id.findmethodlistbutton) {
            // Records the analytics event before opening the store list, then finishes so back
            // does not return here.
            MobclickAgent.onEvent(mContext, "009");
            startActivity(new Intent(this, TreatmentStoreListActivity.class));
            finish();
        }

    }

    /**
     * Only sets the result; calling it more than once overwrites it with the same data, and it
     * takes effect when this activity finishes.
     */
    private void setResultUpdateFeed() {
        Intent data = new Intent();
        data.putExtra("refreshFeed", true);
        setResult(RESULT_OK, data);
    }
}
