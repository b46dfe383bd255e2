/*
 * Lets the user enter a nickname, stores it on application.user, flags it for upload and starts
 * UploadService with "uploadnickname", then opens a follow-up test screen or finishes. The next
 * step depends on whether ymType is empty, on CommonUtils.isPeanutAppName and on
 * application.isPregnant. Results from the test screens arrive in onActivityResult, which finishes
 * with RESULT_OK, forwarding tizhicode and score from the guide test. The "updnickname" extra
 * separates editing an existing name from first-time setup: during setup, back and the header
 * button show a NoteUserLogin notice, whose action saves a fixed nickname and finishes.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.NoteUserLogin;
import com.telvenor.ylyh.base.service.UploadService;
import com.telvenor.ylyh.base.util.CommonUtils;

public class SetNickNameActivity extends YlyhBaseFragmentActivity implements
		View.OnClickListener, FragmentBacic.OnActionListener {

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	private static final int RESULT_TEST_PREGNANTDISEASE = 1002;
	private static final int RESULT_TEST_GUIDE = 1001;
	String noteUserString;
	boolean updnickname;
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_setnickname);
		noteUserString = getString(R.string.noteusernickname);
		TextView headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(R.string.setnickname);
		final EditText nicknameInput = (EditText) findViewById(R.id.text_nickname);
		updnickname = getIntent().getBooleanExtra("updnickname", false);
		// When editing, the current nickname is prefilled and the cursor is placed after its last
		// character.
		if (updnickname) {
			nicknameInput.setText(application.user.nickname);
			nicknameInput.setSelection(nicknameInput.getText().length());
		}
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String nickname = nicknameInput.getText().toString();
				// Only an empty field is rejected with a toast; a whitespace-only nickname passes
				// this check.
				if (!TextUtils.isEmpty(nickname)) {
					application.user.nickname = nickname;
					application.user.needuploadnickname = true;
					application.updateUser();
					Intent intent = new Intent(SetNickNameActivity.this,
							UploadService.class);
					intent.putExtra("upload", "uploadnickname");
					startService(intent);
					/*
					 * 如果姨妈类型为空,若是花生，跳到花生疾病筛查页面，若不是，跳到体质测试页面接受引导
					 * 若花生且不是孕妈姨妈，则跳到疾病筛查页面，否则直接返回
					 */
					if (TextUtils.isEmpty(application.user.ymType)) {
						if (CommonUtils.isPeanutAppName(mContext)) {
							Intent intent1 = new Intent(
									SetNickNameActivity.this,
									PregnantDiseaseTestActivity.class);
							startActivityForResult(intent1,
									RESULT_TEST_PREGNANTDISEASE);
						} else {
							Intent intent1 = new Intent(
									SetNickNameActivity.this,
									TestGuideActivity.class);
							startActivityForResult(intent1, RESULT_TEST_GUIDE);
						}

					} else {
						if (CommonUtils.isPeanutAppName(mContext)
								&& !application.isPregnant) {
							Intent intent1 = new Intent(
									SetNickNameActivity.this,
									PregnantDiseaseTestActivity.class);
							startActivityForResult(intent1,
									RESULT_TEST_PREGNANTDISEASE);
						} else {
							setResult(RESULT_OK);
							finish();
						}
					}

				} else {
					Toast.makeText(SetNickNameActivity.this, "亲，设置一个昵称吧！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.header_btn_left) {
			if (!updnickname) {
				NoteUserLogin nul = new NoteUserLogin();
				nul.isDoubleButton = false;
				nul.noticeStr = noteUserString;
				nul.show(getSupportFragmentManager(), NoteUserLogin.TAG);
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RESULT_TEST_GUIDE:

			// Any other result code leaves this activity open on the nickname screen.
			if (resultCode == RESULT_OK) {
				String tizhicode = data.getStringExtra("tizhicode");
				// A missing score becomes 0.0.
				Double score = data.getDoubleExtra("score",
						0);
				Intent intent = new Intent();
				intent.putExtra("tizhicode", tizhicode);
				intent.putExtra("score", score);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		// Finishes with RESULT_OK whatever result the disease test returned.
		case RESULT_TEST_PREGNANTDISEASE:
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Same branching as the header back button.
		if (!updnickname) {
			NoteUserLogin nul = new NoteUserLogin();
			nul.isDoubleButton = false;
			nul.noticeStr = noteUserString;
			nul.show(getSupportFragmentManager(), NoteUserLogin.TAG);
		} else {
			finish();
		}
	}

	@Override
	public void OnActionTaken(Bundle args, String tag) {
		// Any action from the notice sets a fixed default nickname and uploads it like the OK
		// path, but skips the test screens and finishes directly.
		if (NoteUserLogin.TAG.equals(tag)) {
			application.user.nickname = "已注册的姑娘";
			application.user.needuploadnickname = true;
			application.updateUser();
			Intent intent = new Intent(this, UploadService.class);
			intent.putExtra("upload", "uploadnickname");
			startService(intent);
			setResult(RESULT_OK);
			finish();
		}

	}

}
