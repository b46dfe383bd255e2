/*
 * Collects a custom task's title, content, reminder date and time, repeat choice and notification
 * flag, saves it locally and, when online, uploads pending data before closing. The save button
 * stores the task through CustomTaskManager, adds a feed entry and reschedules alarms. If the
 * device is offline it closes at once through the handler; if online, uploadCustomTask starts the
 * first POST. When that POST succeeds, onLoadFinished runs uploadThings, and its response closes
 * the screen. The picker dialogs report back through OnActionTaken, which rewrites the text views
 * that the save branch reads.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.data.CustomTaskManager;
import com.telvenor.ylyh.base.fragment.EndRepeatCustomView;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.RepeatCustomView;
import com.telvenor.ylyh.base.fragment.SelectYmdhiView;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.AlarmScheduler;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.FeedManager;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.ThingsManager;
import com.telvenor.ylyh.model.CustomRoot;
import com.telvenor.ylyh.model.ThingsRoot;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own click listener, dialog result listener and loader callback, so the save, picker
 * and upload flows all come back to this one object.
 */
public class TreatmentAddcustomActivity extends YlyhBaseFragmentActivity implements
		LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>, View.OnClickListener,
		FragmentBacic.OnActionListener {

	private static final String TAG = AppLogger
			.getTag(TreatmentAddcustomActivity.class);

	private String userAgent;

	Context context;
	
	/**
	 * Code posted to the handler; handleMessage ignores the code, so any posted message ends the
	 * screen.
	 */
	private static final int FINISHPAGE = 10000;
	/**
	 * Save button; it is made unclickable while uploading so a second tap cannot start another
	 * save during the loader chain.
	 */
	LinearLayout addthismethod;

	/**
	 * Snapshots of the date, hour and minute texts, refreshed from the text views just before
	 * saving or opening the picker.
	 */
	String dotimeymdText;
	String dotimehhText;
	String dotimeiiText;
	TextView dotimeymd;
	TextView dotimehh;
	TextView dotimeii;
    /** 任务多久提醒一次 */
    TextView repeatedlyremindedTextView;
    /**
     * The task is stored with this label text, not with the picker position that produced it.
     */
    String repeatedlyremindedText;
	EditText custommethod_title;
	EditText custommethod_content;
	CheckBox notification_check;
	
	/** 结束重复提醒时间 */
	TextView endrepeatTextView;
	
	/**
	 * Each handler exit reports RESULT_OK, even when the upload is skipped or fails; only the
	 * header back button finishes without it.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			setResult(RESULT_OK);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_treatmentcustom);
		context = this;
		userAgent = application.settings.getUserAgent();
		custommethod_title = (EditText) findViewById(R.id.custommethod_title);
		custommethod_content = (EditText) findViewById(R.id.custommethod_content);
		dotimeymd = (TextView) findViewById(R.id.dotimeymd);
		dotimehh = (TextView) findViewById(R.id.dotimehh);
		dotimeii = (TextView) findViewById(R.id.dotimeii);
		repeatedlyremindedTextView=(TextView) findViewById(R.id.repeatedlyremindedTextView);
		notification_check = (CheckBox) findViewById(R.id.notification_check);
		
		addthismethod = (LinearLayout) findViewById(R.id.addthismethod);
		addthismethod.setVisibility(View.VISIBLE);


		TextView title = (TextView) findViewById(R.id.header_title);
		title.setText("添加自定义任务");
		
        // Defaults are today's date in the DATE_FORMAT_DATE_CN pattern, the current hour without
        // zero padding (9 at nine in the morning) and minute 30; the picker branch parses these
        // same texts back.
        dotimeymd.setText(AppConstants.DATE_FORMAT_DATE_CN.format(new Date()));
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        dotimehh.setText(String.valueOf(hour));
        dotimeii.setText("30");
        // Same text that OnActionTaken writes for position 0.
        repeatedlyremindedTextView.setText("不重复");
	}

	@Override
	public void onClick(View v) {
		// A fresh bundle per click, filled only by the dialog branches.
		Bundle bundle = new Bundle();

		int viewId = v.getId();
		if (viewId == R.id.header_btn_left) {
			finish();
		} else if (viewId == R.id.addthismethod) {
			String title = custommethod_title.getText().toString().trim();
			String content = custommethod_content.getText().toString().trim();
			dotimeymdText = dotimeymd.getText().toString().trim();
			dotimehhText = dotimehh.getText().toString().trim();
			dotimeiiText = dotimeii.getText().toString().trim();
			repeatedlyremindedText = repeatedlyremindedTextView.getText().toString().trim();
			// An empty or whitespace-only title shows a hint and stores nothing.
			if(TextUtils.isEmpty(title)){
				Toast.makeText(context, "为你的任务取个名字吧！", Toast.LENGTH_SHORT).show();
			}else{
				Boolean remind=notification_check.isChecked();
				// The feed entry is dated today, not the chosen reminder date.
				FeedManager.getInstance().addCustomTaskFeed(1, AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date()),
	                    title);
				// Stored with raw strings before any network work, so the task is saved locally
				// even if the upload later fails.
				CustomTaskManager.getInstance().addCustomTask(title, content, remind, dotimeymdText, dotimehhText, dotimeiiText, repeatedlyremindedText);	
				AlarmScheduler.rescheduleAll(context, application);
				AlarmScheduler.scheduleAllReminders(context, application);
				// Online, the screen stays open until the loader chain ends; offline, it closes at
				// once without uploading.
				if (NetworkHelper.isNetworkConnected(context)) {
					// 保存到本地之后，把事件上传到服务端
					uploadCustomTask();
                    // 上传期间保存按钮不可点击
                    addthismethod.setClickable(false);
				}else{
					handler.sendEmptyMessage(FINISHPAGE);
				}
			}		
		} else if (viewId == R.id.changedotimelayout) {
		    // Picker year range runs from this year to next year: year Y gives min Y and max Y+1.
		    int nowYear = Calendar.getInstance().get(Calendar.YEAR);
		    SelectYmdhiView selectymdhidialog=new SelectYmdhiView();
		    bundle.putString("title", TreatmentAddcustomActivity.this.getString(R.string.remindertime));
		    bundle.putInt("min", nowYear);bundle.putInt("max", nowYear+1);
		    dotimeymdText = dotimeymd.getText().toString().trim();
            dotimehhText = dotimehh.getText().toString().trim();
            dotimeiiText = dotimeii.getText().toString().trim();
			// Current values become the picker's initial selection; month is Calendar's zero-based
			// value, so March is passed as 2.
			if (!TextUtils.isEmpty(dotimeymdText)) {
			    Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(AppConstants.DATE_FORMAT_DATE_CN.parse(dotimeymdText));
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    bundle.putInt("itemyear", year);
                    bundle.putInt("itemmonth", month);
                    bundle.putInt("itemday", day);
                    bundle.putInt("itemhh", Integer.valueOf(dotimehhText));
                    bundle.putInt("itemii", Integer.valueOf(dotimeiiText));
                } catch (ParseException e) {
                    AppLogger.logError(TAG, e.getLocalizedMessage());
                }
            }
			bundle.putString("tag", SelectYmdhiView.TAG);
			selectymdhidialog.setArguments(bundle);
			selectymdhidialog.show(getSupportFragmentManager(),
					SelectYmdhiView.TAG);
		} else if (viewId == R.id.repeatedlyreminded) {
		    RepeatCustomView repeatcustomdialog=new RepeatCustomView();
		    // The current label goes to the repeat dialog, which reports a position back through
		    // OnActionTaken.
		    repeatedlyremindedText = repeatedlyremindedTextView.getText().toString().trim();
		    bundle.putString("repeatedlyremindedText", repeatedlyremindedText);
            bundle.putString("tag", SelectYmdhiView.TAG);
            repeatcustomdialog.setArguments(bundle);
            repeatcustomdialog.show(getSupportFragmentManager(),
            		RepeatCustomView.TAG);
		} else if (viewId == R.id.endrepeat) {
		    int nowYear = Calendar.getInstance().get(Calendar.YEAR);
		    EndRepeatCustomView endrepeatdialog=new EndRepeatCustomView();
		    // End-repeat picker range runs from this year to twenty years ahead.
		    bundle.putInt("min", nowYear);bundle.putInt("max", nowYear+20);
		    bundle.putString("tag", EndRepeatCustomView.TAG);
		    endrepeatdialog.setArguments(bundle);
		    endrepeatdialog.show(getSupportFragmentManager(),EndRepeatCustomView.TAG);
		}

	}
	
    /**
     * First step of the upload chain: it posts the JSON from getUnsyncedTasksJson under loader id
     * 1042, and onLoadFinished continues from there.
     */
    private void uploadCustomTask() {
        // 如果没有网络连接，不需要上传
        if (!NetworkHelper.isNetworkConnected(this)) {
        	handler.sendEmptyMessage(FINISHPAGE);
            return;
        }
        Bundle params = new Bundle();

        String customTaskJson = CustomTaskManager.getInstance()
                .getUnsyncedTasksJson();

        // With nothing to send it finishes without calling the server, so uploadThings is skipped
        // as well.
        if (!TextUtils.isEmpty(customTaskJson)) {
            params.putString("custom_tasks", customTaskJson);
        } else {
        	handler.sendEmptyMessage(FINISHPAGE);
            return;
        }
        Bundle args = new Bundle();
        Uri uri = Uri.parse("https://api.example/dym/customtask/upload");
        args.putParcelable("ARGS_URI", uri);
        args.putParcelable("ARGS_PARAMS", params);
        // restartLoader discards any existing loader with this id, so a new POST always starts.
        loaderManager.restartLoader(
                1042, args, this);
    }
	
    /**
     * Second step, reached only after a successful custom-task upload; empty JSON parts are left
     * out, but the POST under id 1031 is sent even if all three are empty.
     */
    private void uploadThings() {

        if (!NetworkHelper.isNetworkConnected(this)) {
        	handler.sendEmptyMessage(FINISHPAGE);
            return;
        }
        Bundle params = new Bundle();

        String thingsJson = ThingsManager.getInstance().getUnsyncedThingsJson();
        if (!TextUtils.isEmpty(thingsJson)) {
            params.putString("things", thingsJson);
        }

        String thingsRepeatJson = ThingsManager.getInstance().getUnsyncedRepeatsJson();
        if (!TextUtils.isEmpty(thingsRepeatJson)) {
            params.putString("things_repeat", thingsRepeatJson);
        }

        String thingsLogbookJson = ThingsManager.getInstance().getUnsyncedLogBooksJson();
        if (!TextUtils.isEmpty(thingsLogbookJson)) {
            params.putString("things_logbook", thingsLogbookJson);
        }

        Bundle args = new Bundle();
        Uri uri = Uri.parse("https://api.example/dym/things/upload");
        args.putParcelable("ARGS_URI", uri);
        args.putParcelable("ARGS_PARAMS", params);
        loaderManager.restartLoader(
                1031, args, this);
    }

	@Override
	public void OnActionTaken(Bundle bundle, String action) {
		// Each tag is checked on its own, so the action string alone picks the branch.
		if (SelectYmdhiView.TAG.equals(action)) {
			String ymd=bundle.getString("ymdString");
			String hh=bundle.getString("hhString");
			String ii=bundle.getString("iiString");
			dotimeymd.setText(ymd);
			dotimehh.setText(hh);
			dotimeii.setText(ii);
		}
		if (RepeatCustomView.TAG.equals(action)){
			// Positions 0 to 3 map to the four repeat labels; any other value leaves the label
			// unchanged.
			int checkedposition=bundle.getInt("checkedValue");
			if (checkedposition==0){
				repeatedlyremindedTextView.setText("不重复");
			}else if (checkedposition==1){
				repeatedlyremindedTextView.setText("每天");
			}else if (checkedposition==2){
				repeatedlyremindedTextView.setText("每周");
			}else if (checkedposition==3){
				repeatedlyremindedTextView.setText("每月");
			}	
		}
	}

	@Override
	public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle args) {
		// Returns null when args are missing; both restartLoader calls in this class pass args.
		Loader<RESTLoader.RESTResponse> loader = null;
        if (args != null) {
            Uri uri = args.getParcelable("ARGS_URI");
            Bundle params = args.getParcelable("ARGS_PARAMS");
            loader = new RESTLoader(this, RESTLoader.HTTPVerb.POST, uri, params);
        }
        return loader;
        }

	@Override
	public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader, RESTLoader.RESTResponse response) {
		// A null loader or response ends the screen like any other failure.
		if (loader != null && response != null) {
			// Any status other than 200 finishes without a retry; the local task stays saved.
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				handler.sendEmptyMessage(FINISHPAGE);
			} else {
				String responseData = response.getData();
				AppLogger.logVerbose(TAG, "返回数据：" + responseData);
				int loaderId = loader.getId();
				switch (loaderId) {
				case 1042:
	                if (!TextUtils.isEmpty(responseData)) {
	                    CustomRoot root = JsonHelper.getInstance().fromJson(responseData,
	                            CustomRoot.class);
	                    // Only a parsed root whose code equals "1000" updates task ids and
	                    // continues to uploadThings; otherwise the screen closes.
	                    if (root != null
	                            && "1000".equals(root.code)) {
	                        // 成功后更新本地的任务
	                        CustomTaskManager.getInstance().updateTaskIdsAfterSync(
	                                root.custom_tasks, context);
	                        // 再上传事件数据
	                        uploadThings();
	                    } else {
	                    	handler.sendEmptyMessage(FINISHPAGE);
	                    }
	                } else {
                		 handler.sendEmptyMessage(FINISHPAGE);
	                }
	                break;
				// Always finishes; local things are marked synced only when the code is "1000".
				case 1031:
	                if (!TextUtils.isEmpty(responseData)) {
	                    ThingsRoot root = JsonHelper.getInstance().fromJson(responseData,
	                            ThingsRoot.class);
	                    if (root != null
	                            && "1000".equals(root.code)) {
	                        ThingsManager.getInstance().markSynced(root);
	                    }
	                }
	                handler.sendEmptyMessage(FINISHPAGE);
	                break;
				}
				// Removes the finished loader; after a successful 1042 step, uploadThings has
				// already restarted loader 1031, which this call does not touch.
				loaderManager.destroyLoader(loader.getId());
			}
		 }else {
			handler.sendEmptyMessage(FINISHPAGE);
		 }      
	}

	/**
	 * No loader data is kept, so a reset needs no cleanup.
	 */
	@Override
	public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {
	}
}
