/*
 * Configurable notice with one or two buttons whose texts come from public fields set before the
 * view is created. Both buttons report to the host. The argument Bundle, or a new one when there
 * are no arguments, gets KEY_BUNDLE set to true for ok or false for cancel, and is sent under TAG
 * before closing.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;

/***
 * 通用提醒
 *
 */
public class CommonNote extends FragmentBacic implements View.OnClickListener {
    public static final String TAG = Logger2.getTag(CommonNote.class);
    /***
     * 传来的Bundle
     */
    Bundle bundle;

    public static final String KEY_BUNDLE = "General_Key";
    /***
     * 通用提醒对话框文本框描述
     */
    public String noticeContent;
    /***
     * 左边的button 文字
     */
    public String cancleButtonText;

    public String okButtonText;

    //单键设置
    public boolean sigleButton = false;

    //设置提示框上的文字
    public String title;

    public String tag = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        bundle = getArguments();

        View view = null;
        // Single-button mode uses a layout with no cancel button, so only ok can be pressed. In
        // two-button mode the cancel text falls back to the back string when it is unset.
        if (sigleButton) {
            view = inflater.inflate(R.layout.wish_note_fragment, null);
        } else {
            view = inflater.inflate(R.layout.fragment_noteuserlogin, null);
            Button cancleButton = (Button) view.findViewById(R.id.btn_cancel);
            cancleButton.setOnClickListener(this);
            if (!TextUtils.isEmpty(cancleButtonText)) {
                cancleButton.setText(cancleButtonText);
            } else {
                cancleButton.setText(R.string.back);
            }
        }
        TextView tv_shownotice = (TextView) view.findViewById(R.id.shownotice);

        if (!TextUtils.isEmpty(noticeContent)) {
            tv_shownotice.setText(noticeContent);
        }

        // The click target is btn_ok, while its label lives in the separate btn_ok_text view.
        view.findViewById(R.id.btn_ok).setOnClickListener(this);

        TextView okButton = (TextView) view.findViewById(R.id.btn_ok_text);

        TextView textView = (TextView) view.findViewById(R.id.text_title);

        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }

        if (!TextUtils.isEmpty(okButtonText)) {
            okButton.setText(okButtonText);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {// 确定
            // Arguments may be absent, so a Bundle is created here; either way the result key is
            // added to it.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean(KEY_BUNDLE, true);
            mListener.OnActionTaken(bundle, TAG);
            this.dismiss();
        } else if (id == R.id.btn_cancel) {// 取消
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean(KEY_BUNDLE, false);
            mListener.OnActionTaken(bundle, TAG);
            this.dismiss();
        }
    }
}
