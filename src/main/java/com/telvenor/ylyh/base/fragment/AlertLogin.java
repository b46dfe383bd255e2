/*
 * Asks for the account password while showing the user's email masked, and tells the host whether
 * the user verified or chose forgotten password. The typed password goes through
 * DeviceIdUtil.digest twice and is compared with application.user.password. On a match the privacy
 * password setting is set to an empty string before the host is told forgetPwd=false.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.DeviceIdUtil;
import com.telvenor.ylyh.base.util.Logger2;

public class AlertLogin extends FragmentBacic implements View.OnClickListener{
	public static final String TAG = Logger2.getTag(AlertLogin.class);
	EditText text_email;
	EditText text_password;
	YlyhApplication application;
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		application = YlyhApplication.getInstance();
		view = inflater.inflate(R.layout.fragment_alertlogin, null);
		Button bt = (Button) view.findViewById(R.id.btn_cancel);
		bt.setOnClickListener(this);
		bt.setText(R.string.back);
		view.findViewById(R.id.forget_button).setOnClickListener(this);// 忘记密码
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		text_email = (EditText) view.findViewById(R.id.text_email);

		if (!TextUtils.isEmpty(application.user.email)) {
			String eamail = application.user.email;

			String email[] = eamail.split("@");

			int l = email[0].length();

			int l1 = 0;
			String str01 = "";
			if (l > 2) {
				str01 = email[0].subSequence(0, 2) + "";
				l1 = email[0].length() - 2;
			} else {
				l1 = email[0].length();
			}

			String str = "";

			// 用星号遮住邮箱用户名中除前两位外的字符
			for (int i = 0; i < l1; i++) {

				str = "*" + str;

			}

			text_email.setText(str01 + str + "@" + email[1]);
			text_email.setFocusable(false);

		}
		text_password = (EditText) view.findViewById(R.id.text_password);

		return view;
	}



	@Override
	public void onClick(View v) {
		Bundle bundle;
		int id = v.getId();
		if (id == R.id.btn_ok) {
			String password = text_password.getText().toString();
			String deviceinfo_id = DeviceIdUtil.digest(CommonUtils.getDeviceInfo(this.getActivity()));
			// An empty device digest stops the check with a network error toast before the
			// password is compared at all.
			if (TextUtils.isEmpty(deviceinfo_id)) {
				Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_LONG).show();
			} else if (DeviceIdUtil.digest(DeviceIdUtil.digest(password)).equals(application.user.password)) {
				application.settings.setPrivacyPassword("");
				bundle = new Bundle();
				bundle.putBoolean("forgetPwd", false);
				mListener.OnActionTaken(bundle, TAG);
				this.dismiss();
			} else {
				Toast.makeText(getActivity(), R.string.alertprivacyerror, Toast.LENGTH_LONG).show();
			}
		} else if (id == R.id.btn_cancel) {
			this.dismiss();
		} else if (id == R.id.forget_button) {
			// Forgot password skips the check entirely and reports forgetPwd=true.
			bundle = new Bundle();
			bundle.putBoolean("forgetPwd", true);
			mListener.OnActionTaken(bundle, TAG);
			this.dismiss();
		}

	}
}
