/*
 * Lets the user write a comment of up to 140 characters about a Things item, posts it to the
 * server through a RESTLoader, and shares the same text to each checked social platform. onCreate
 * reads the item and a finish flag from the intent, then initView fills the form and attaches a
 * live character counter. Pressing OK builds the POST parameters and restarts loader 1002.
 * onCreateLoader turns those arguments into the request, and onLoadFinished reads the result and
 * closes the screen on success. Platform checkboxes start Umeng authorization when needed, and the
 * auth callback refreshes the boxes through the handler.
 */
package com.telvenor.ylyh.base.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.library.utils.ShareHelper;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.net.RESTLoader.HTTPVerb;
import com.telvenor.ylyh.base.net.RESTLoader.RESTResponse;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.model.ResultContent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

@SuppressLint("HandlerLeak")
public class WriteFeelActivity extends YlyhBaseFragmentActivity implements LoaderCallbacks<RESTResponse>,
		OnClickListener {

	/**
	 * Item being commented on, read from the "things" intent extra; initView and onClick
	 * dereference it, so the extra must be present.
	 */
	Things things;
	EditText feelEditText;
	TextView txt_fontnumber;
	final int MAX_LENGTH = 140;// 最大字数
	/**
	 * Characters left, MAX_LENGTH minus the text length, except after afterTextChanged sees an
	 * overlong text, when it holds the positive count over the limit.
	 */
	int rest_Length = 140;// 剩下的字数
	CheckBox sinaCheckBox, qzoneCheckBox, tengxunCheckBox, checkPassword, sharewechatfriendBox;
	/**
	 * Text passed to beforeTextChanged; afterTextChanged compares its length with MAX_LENGTH.
	 */
	private CharSequence temp;// 监听前的文本
	private int editStart;// 光标开始位置
	private int editEnd;

	/**
	 * Read from the "isFinish" extra; it only chooses the screen title.
	 */
	boolean isFinished = false;

	/**
	 * Umeng share API instance, used to start OAuth for platforms not yet authorized.
	 */
	UMShareAPI controller;

	protected InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_writefeel);

		controller = UMShareAPI.get(this);

		things = (Things) getIntent().getSerializableExtra("things");
		isFinished = getIntent().getBooleanExtra("isFinish", false);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initView();
	}

	private void initView() {
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);

		((TextView) findViewById(R.id.methodname)).setText(things.title);

		sinaCheckBox = (CheckBox) findViewById(R.id.sina_share);
		qzoneCheckBox = (CheckBox) findViewById(R.id.qzone_share);
		sharewechatfriendBox = (CheckBox) findViewById(R.id.sharewechatfriend);
		tengxunCheckBox = (CheckBox) findViewById(R.id.tengxun_share);

		txt_fontnumber = (TextView) findViewById(R.id.txt_fontnumber);
		txt_fontnumber.setText("" + rest_Length);

		feelEditText = ((EditText) findViewById(R.id.feelcontent));
		// Prefills a template containing the item title and puts the cursor at the end; the
		// counter is recomputed so the prefill counts against the limit, e.g. a 30-character
		// template leaves 110.
		String content = getString(R.string.dependappfinish, things.title);
		feelEditText.setText(content);
		feelEditText.setSelection(content.length());
		rest_Length = MAX_LENGTH - feelEditText.getText().length();
		txt_fontnumber.setText("" + rest_Length);
		feelEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only non-negative counts are shown here; the over-limit "-N" display comes from
				// afterTextChanged.
				rest_Length = MAX_LENGTH - feelEditText.getText().length();
				if (rest_Length >= 0) {
					txt_fontnumber.setText("" + rest_Length);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				txt_fontnumber.setText("" + rest_Length);
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				editStart = feelEditText.getSelectionStart();
				editEnd = feelEditText.getSelectionEnd();
				// Over the limit the excess is shown in red with a minus sign, e.g. 145 characters
				// display "-5"; otherwise the gray color is restored.
				if (temp.length() > MAX_LENGTH) {
					rest_Length = feelEditText.getText().length() - MAX_LENGTH;
					txt_fontnumber.setText("-" + rest_Length);
					txt_fontnumber.setTextColor(Color.RED);
				} else {
					txt_fontnumber.setTextColor(getResources().getColor(R.color.graytitle));
				}
			}
		});
		TextView title = (TextView) findViewById(R.id.text_title);
		TextView btnOkTitle = (TextView) findViewById(R.id.btn_ok_text);
		btnOkTitle.setText(R.string.publishfell);
		if (isFinished) {
			title.setText(R.string.finishway);
		} else {
			title.setText(R.string.recordfeel);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_cancel) {
			finish();
		} else if (id == R.id.btn_ok) {
			// Whitespace-only content is rejected with a toast and no request is made.
			if (TextUtils.isEmpty(feelEditText.getText().toString().trim())) {
				Toast.makeText(getApplicationContext(), R.string.contentnoempty, Toast.LENGTH_SHORT).show();
			} else {
				// Disabled until onLoadFinished re-enables it, so a second tap cannot post again
				// while the request is running.
				findViewById(R.id.btn_ok).setEnabled(false);
				Bundle params = new Bundle();
				params.putString("treatment_id", things.type_id);
				params.putString("star", "0");
				// ctype from the item type: "treatment" gives 1, "pianfang" gives 2, anything
				// else, null included, gives 3.
				if ("treatment".equals(things.type)) {
					params.putString("ctype", "1");// 1-疗法
				} else if ("pianfang".equals(things.type)) {
					params.putString("ctype", "2");// 2-方子
				} else {
					params.putString("ctype", "3");
				}
				params.putString("content", feelEditText.getText().toString().trim());
				params.putInt("pid", 0);
				params.putInt("category", 1);
				Bundle args = new Bundle();
				// URI and parameters go under the keys onCreateLoader reads back, and id 1002 must
				// match the cases there and in onLoadFinished.
				args.putParcelable("ARGS_URI", Uri.parse("http://hi.app.example/dym/comment/post"));
				args.putParcelable("ARGS_PARAMS", params);
				loaderManager.restartLoader(1002, args, this);
				// Sharing starts right after the request is queued, whether or not the post later
				// succeeds.
				share(feelEditText.getText().toString().trim());
			}
		} else if (id == R.id.sina_share) {
			// For Sina, QZone and Tencent an unauthorized platform starts OAuth; once onComplete
			// fires, showCheckBoxState resets the box from the authorization state.
			sinaCheckBox.toggle();
			if (!ShareHelper.isAuthorized(this, SHARE_MEDIA.SINA)) {
				controller.doOauthVerify(this, SHARE_MEDIA.SINA, oauthCallbackListener);
			} else {
				if (sinaCheckBox.isChecked()) {
					sinaCheckBox.setChecked(false);
				} else {
					sinaCheckBox.setChecked(true);
				}
			}
		} else if (id == R.id.sharewechatfriend) {
			// WeChat friend sharing has no authorization check here.
			sharewechatfriendBox.toggle();
			if (sharewechatfriendBox.isChecked()) {
				sharewechatfriendBox.setChecked(false);
			} else {
				sharewechatfriendBox.setChecked(true);
			}
		} else if (id == R.id.qzone_share) {
			qzoneCheckBox.toggle();
			if (!ShareHelper.isAuthorized(this, SHARE_MEDIA.QZONE)) {
				controller.doOauthVerify(this, SHARE_MEDIA.QZONE, oauthCallbackListener);
			} else {
				if (qzoneCheckBox.isChecked()) {
					qzoneCheckBox.setChecked(false);
				} else {
					qzoneCheckBox.setChecked(true);
				}
			}
		} else if (id == R.id.tengxun_share) {
			tengxunCheckBox.toggle();
			if (!ShareHelper.isAuthorized(this, SHARE_MEDIA.TENCENT)) {
				controller.doOauthVerify(this, SHARE_MEDIA.TENCENT, oauthCallbackListener);
			} else {
				if (tengxunCheckBox.isChecked()) {
					tengxunCheckBox.setChecked(false);
				} else {
					tengxunCheckBox.setChecked(true);
				}
			}
		}
	}

	@Override
	public Loader<RESTResponse> onCreateLoader(int id, Bundle args) {
		// Returns null when args are missing or for any id other than 1002.
		if (args != null) {
			switch (id) {
				case 1002:
					Uri baseUri = (Uri) args.getParcelable("ARGS_URI");
					Bundle postParams = (Bundle) args.getParcelable("ARGS_PARAMS");
					return new RESTLoader(this, HTTPVerb.POST, baseUri, postParams);
				default:
					break;
			}
		}
		return null;
	}

	@Override
	public void onLoadFinished(Loader<RESTResponse> loader, RESTResponse data) {
		// Re-enabled on every outcome, null data and non-200 codes included, so the user can
		// retry.
		findViewById(R.id.btn_ok).setEnabled(true);
		if (data != null) {
			// Needs HTTP 200; then the body code "1000" means success, setting RESULT_OK and
			// closing the screen, while any other code shows the server message and stays open.
			if (data.getCode() == 200) {
				String json = data.getData();
				switch (loader.getId()) {
					case 1002:
						if (!TextUtils.isEmpty(json)) {
							ResultContent resultContent = JsonHelper.getInstance().fromJson(json,
									ResultContent.class);
							if (resultContent != null) {
								if ("1000".equals(resultContent.code)) {
									Toast.makeText(this, resultContent.message, Toast.LENGTH_SHORT).show();
									setResult(RESULT_OK);
									finish();
								} else {
									Toast.makeText(this, resultContent.message, Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(this, "net error", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(this, R.string.publishfail, Toast.LENGTH_SHORT).show();
						}
						break;

					default:
						break;
				}
				// Destroyed only after a 200 response; otherwise the loader stays under id 1002
				// until restartLoader replaces it.
				loaderManager.destroyLoader(loader.getId());
			}
		}

	}

	@Override
	public void onLoaderReset(Loader<RESTResponse> loader) {

	}

	/**
	 * 设置checkBox状态
	 */
	private void showCheckBoxState() {
		// The three OAuth boxes mirror current authorization; the WeChat friend box is left as it
		// is.
		sinaCheckBox.setChecked(ShareHelper.isAuthorized(this, SHARE_MEDIA.SINA));
		qzoneCheckBox.setChecked(ShareHelper.isAuthorized(this, SHARE_MEDIA.QZONE));
		tengxunCheckBox.setChecked(ShareHelper.isAuthorized(this, SHARE_MEDIA.TENCENT));
	}

	/**
	 * Only onComplete acts; the start, error and cancel callbacks do nothing, so the checkboxes
	 * are not refreshed after a failure or cancel.
	 */
	UMAuthListener oauthCallbackListener = new UMAuthListener() {

		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			// 授权完成的回调
			if (data != null && !TextUtils.isEmpty(data.get("uid"))) {
				Toast.makeText(WriteFeelActivity.this, "授权成功.", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(WriteFeelActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
			}
			// Refreshes the checkboxes whether authorization succeeded or not; success is judged
			// only by a non-empty "uid".
			handler.sendEmptyMessage(0);
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {

		}
	};

	/**
	 * The message contents are ignored; any message triggers showCheckBoxState.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			showCheckBoxState();
		}
	};

	private void share(String content) {
		// Each checked box sends its own share of the same text, so one post can reach several
		// platforms.
		if (sinaCheckBox.isChecked()) {
			shareContentOnlyPlatForm(content, SHARE_MEDIA.SINA);
		}
		if (sharewechatfriendBox.isChecked()) {
			shareContentOnlyPlatForm(content, SHARE_MEDIA.WEIXIN);
		}
		if (qzoneCheckBox.isChecked()) {
			shareContentOnlyPlatForm(content, SHARE_MEDIA.QZONE);
		}
		if (tengxunCheckBox.isChecked()) {
			shareContentOnlyPlatForm(content, SHARE_MEDIA.TENCENT);
		}
	}

	/**
	 * 只分享到特定平台
	 */
	private void shareContentOnlyPlatForm(String content, SHARE_MEDIA platform) {
		// A new ShareHelper per platform, sharing the launcher icon, an empty title, the comment
		// text and a fixed link.
		ShareHelper shareHelper = new ShareHelper(this);
		shareHelper.share2(platform, R.drawable.ic_launcher, "", content, "http://app.example/");
	}

	@Override
	protected void onResume() {
		// Toggles the soft keyboard on resume; onPause hides it again using the edit field's
		// window token.
		imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause for Umeng session tracking.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		imm.hideSoftInputFromWindow(feelEditText.getWindowToken(), 0);
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
