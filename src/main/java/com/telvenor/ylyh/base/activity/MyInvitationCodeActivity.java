/*
 * Fetches the user's list of redeem codes from a REST endpoint through a loader and shows one of
 * three states: a loading panel, a list of codes, or a panel for having no codes. onCreate shows
 * the loading panel and starts the request. onLoadFinished parses the JSON, stores the codes and
 * the ready-to-use flag in fields that ResultAdapter reads directly, and then picks which panel to
 * show. Each row has two buttons: one opens VerifyInvitationCodeActivity for a result, and a
 * RESULT_OK coming back reloads the list; the other shows the ShareInvitationCode dialog. Enter
 * and exit statistics are recorded in onStart and onDestroy.
 */
package com.telvenor.ylyh.base.activity;

import android.app.Activity;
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
import com.telvenor.ylyh.base.fragment.ShareInvitationCode;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.ToastUtil;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.viewholder.RedeemCodeViewHolder;
import com.telvenor.ylyh.model.RedeemCodeListRoot;
import com.telvenor.ylyh.model.RedeemCodeRoot;

import java.util.List;

public class MyInvitationCodeActivity extends YlyhBaseFragmentActivity implements LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>,View.OnClickListener,
FragmentBacic.OnActionListener{

	public static final String TAG = Logger2.getTag(MyInvitationCodeActivity.class);
	ShareInvitationCode shareInvitationCode;
	Context mContext;
	List<RedeemCodeRoot> redeemCodes;
	boolean isXmanReadyToUse;
	LayoutInflater inflater;
	/**
	 * Request code passed to startActivityForResult; onActivityResult matches on it to decide
	 * whether to reload.
	 */
	private static final int USEINVITATIONCODE = 1000;  // 使用邀请码
	ScrollView myInvitationCodeScroll;
	LinearLayout uninvitationcode;  //没邀请码
	LinearLayout myinvitationcodelinear; //有邀请码
	LinearLayout loadingview;
	ResultAdapter adapter;
	FixedListView invitationcode_list;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinvitationcode);
		mContext = this;
		inflater = getLayoutInflater();
		
		TextView header = (TextView) this.findViewById(R.id.header_title);
		
		header.setText(R.string.myinvitationcode);
		
		loadingview = (LinearLayout)findViewById(R.id.loadingview);
		myInvitationCodeScroll = (ScrollView)findViewById(R.id.myInvitationCodeScroll);
		myinvitationcodelinear = (LinearLayout)findViewById(R.id.myinvitationcodelinear);
		invitationcode_list = (FixedListView)findViewById(R.id.invitationcode_list);
		uninvitationcode = (LinearLayout)findViewById(R.id.uninvitationcode);
		showLoadindView();
		showMyInvitationCode();
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.header_btn_left || id == R.id.header_btn_right_bg) {
			finish();
		}
		
	}
	
	/**
	 * 获取我的邀请码
	 */
	private void showMyInvitationCode() {
		if (NetworkHelper.isNetworkConnected(mContext)) {
			Bundle bundle = new Bundle();
			bundle.putParcelable("ARGS_URI",
					Uri.parse("http://api.example/dym/moduleperms/redeemCodeList"));
			bundle.putParcelable("ARGS_PARAMS", null);
			// restartLoader is used instead of initLoader so a second call, after a code is used,
			// drops the old loader and fetches again. The id 1051 must match the id checked in
			// onLoadFinished.
			loaderManager.restartLoader(
					1051, bundle, this);
		} else {
			ToastUtil.showToast(mContext, getString(R.string.net_error));
			// Without a network the loading panel is replaced by the content panel. On the first
			// load no adapter has been set yet, so no codes are listed.
			showContentView();
		}
	}
	
	
	
   //没加载成功邀请码之前显示的页面
	private void showLoadindView(){
		loadingview.setVisibility(View.VISIBLE);
		  myinvitationcodelinear.setVisibility(View.GONE);//有邀请码
		  uninvitationcode.setVisibility(View.GONE);  //没邀请码
		  myInvitationCodeScroll.setVisibility(View.GONE);
	}
	
	//成功显示有邀请码的页面
	private void showContentView(){
		loadingview.setVisibility(View.GONE);
		myinvitationcodelinear.setVisibility(View.VISIBLE);//有邀请码
		uninvitationcode.setVisibility(View.GONE);  //没邀请码
		myInvitationCodeScroll.setVisibility(View.VISIBLE);
	}
	
	//成功显示没有邀请码的页面
	private void showUnContentView(){
		loadingview.setVisibility(View.GONE);
		myinvitationcodelinear.setVisibility(View.GONE);//有邀请码
		uninvitationcode.setVisibility(View.VISIBLE);  //没邀请码
		myInvitationCodeScroll.setVisibility(View.VISIBLE);
	}
	

	long stayTime = 0l;
	@Override
	protected void onStart() {
		stayTime = System.currentTimeMillis();
		application.addAppStatistic("MyInvitationCodeActivity", "enter", "other", null);
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		// onStart resets stayTime on every start, so this counts whole seconds since the last
		// start. For example, a start at 10,000 ms and a destroy at 75,500 ms gives 65,500 / 1000
		// = 65.
		stayTime = (System.currentTimeMillis() - stayTime) / 1000;
		application.addAppStatistic("MyInvitationCodeActivity", "exit", String.valueOf(stayTime), null);
		super.onDestroy();
	}


	@Override
	public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle args) {
		Loader<RESTLoader.RESTResponse> loader = null;
		Uri uri = null;
		// Only ARGS_URI is read from the bundle, and the request is always a GET with no
		// parameters; with null args no loader is created.
		if (args != null) {
			uri = args.getParcelable("ARGS_URI");
			loader = new RESTLoader(this,
					RESTLoader.HTTPVerb.GET, uri, null);
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader,
			RESTLoader.RESTResponse data) {
		if (loader != null && data != null && data.getCode() == 200) {
			String json = data.getData();
			Logger2.logVerbose(TAG, "返回数据：" + json);
			if (loader.getId() == 1051) {
				if(!TextUtils.isEmpty(json)){
					RedeemCodeListRoot root = JsonHelper.getInstance().fromJson(json, RedeemCodeListRoot.class);
					// Only a parsed root whose code is "1000" counts as success. Anything else
					// shows a toast and replaces the loading view with the content view.
					if(root != null && "1000".equals(root.code)){
						redeemCodes = root.redeemCodes;
						isXmanReadyToUse = root.isXmanReadyToUse;
						// ResultAdapter reads the redeemCodes field, so the adapter is created
						// only once. On later loads it is notified, and it picks up the replaced
						// list.
						if(!redeemCodes.isEmpty()){
							showContentView();
							if(adapter != null){
								adapter.notifyDataSetChanged();
							}else{
								adapter = new ResultAdapter();
								invitationcode_list.setAdapter(adapter);
							}
						}else{
							showUnContentView();
						}
					}else{
						showContentView();
						Toast.makeText(mContext, "请求错误", Toast.LENGTH_SHORT).show();
					}
				}else{
					showContentView();
					Toast.makeText(mContext, "出错啦", Toast.LENGTH_SHORT).show();
				}
			}
			// The loader is dropped only after a 200 response has been handled, so that response
			// is not delivered again. Null or non-200 responses show a toast and the content view,
			// and the loader is kept.
			loaderManager.destroyLoader(loader.getId());
		} else {
			showContentView();
			Toast.makeText(mContext, "出错啦", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Sizes, items and row state all come from the outer redeemCodes and isXmanReadyToUse fields,
	 * so it must be built only after a successful load has set them.
	 */
	class ResultAdapter extends BaseAdapter{


		@Override
		public int getCount() {
			return redeemCodes.size();
		}

		@Override
		public RedeemCodeRoot getItem(int position) {
			return redeemCodes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}



		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RedeemCodeViewHolder holder;
			// A recycled row is reused only if it carries a holder in its tag; otherwise a fresh
			// row is inflated and tagged.
			if(convertView == null || convertView.getTag() == null){
				convertView = inflater.inflate(R.layout.invitationcodelistview, null);
				holder = new RedeemCodeViewHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (RedeemCodeViewHolder) convertView.getTag();
			}
			
			final RedeemCodeRoot redeemCode = getItem(position);
			holder.bindRedeemCode(redeemCode, isXmanReadyToUse);
			
			// The listeners are set again on every bind and replace the previous ones, so a
			// recycled row always acts on the code at its current position.
			holder.useCodeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyInvitationCodeActivity.this,VerifyInvitationCodeActivity.class);  //使用邀请码
					intent.putExtra("invitationcode", redeemCode.redeem_code);
					startActivityForResult(intent, USEINVITATIONCODE);
				}
			});
			
			holder.shareButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					shareInvitationCode = new ShareInvitationCode();
					bundle.putString("invitationcode", redeemCode.redeem_code);
					shareInvitationCode.setArguments(bundle);
					shareInvitationCode.show(getSupportFragmentManager(), ShareInvitationCode.TAG);
				}
			});
			return convertView;
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK for USEINVITATIONCODE triggers a reload. Other request codes and
		// cancelled results leave the list as it is.
		switch (requestCode) {
		case USEINVITATIONCODE:
			if (resultCode == Activity.RESULT_OK) {
				showMyInvitationCode();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {
		
	}

	@Override
	public void OnActionTaken(Bundle params, String action) {
		
	}

}
