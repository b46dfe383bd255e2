/*
 * Phone-number dialog. OK sends the trimmed input as "phone" to the listener and closes, but only
 * if the input is not empty. Cancel just closes.
 */
package com.telvenor.ylyh.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.ToastUtil;

public class SMSFragment extends FragmentBacic implements View.OnClickListener {

	public static final String TAG = Logger2.getTag(SMSFragment.class);
	Context context;
	View view;
	EditText editText;

	public SMSFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();

		// Inflated with a null parent, so the root layout's params are not applied against the
		// container.
		view = inflater.inflate(R.layout.fragment_sms, null);
		editText = (EditText) view.findViewById(R.id.edit_phone);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		return view;

	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.btn_ok) {
			String strPhone = editText.getText().toString().trim();
			// Empty or whitespace-only input shows a toast and keeps the dialog open, with no
			// callback.
			if (TextUtils.isEmpty(strPhone)) {
				ToastUtil.showToast(context, "请输入手机号！");
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("phone", strPhone);
				mListener.OnActionTaken(bundle, TAG);
				dismiss();
			}
		} else if (i == R.id.btn_cancel) {
			dismiss();
		}

	}

}
