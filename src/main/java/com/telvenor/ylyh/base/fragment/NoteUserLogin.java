/*
 * A dialog with two layouts. When isDoubleButton is true, it shows a notice and only an OK button.
 * Otherwise it shows a notice with back and OK buttons, and their text depends on noticeStr and
 * isShow. Callers set the public fields before the view is built. OK sends a bundle tagged with
 * TAG to mListener and dismisses; back only dismisses.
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

public class NoteUserLogin extends FragmentBacic implements View.OnClickListener{

    View view;
    public boolean isShow = false;//无提示文字时显示打星提示
    public String platform;//解绑三方
    public boolean isDoubleButton = false;//没有cancel按钮，只有ok按钮
    /**
     * Defaults to true and is cleared only in onCreateView, when the two-button layout has no
     * notice text and isShow is false; while it is true and isWelcome is false, OK reports an
     * unbind request with platform.
     */
    public boolean parametric = true;
    public boolean isWelcome = false;//是否为欢迎弹窗
    public static final String TAG = Logger2.getTag(NoteUserLogin.class);
    public String noticeStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The single-button layout never touches parametric or the button labels, so its OK result
        // depends only on isWelcome and the default parametric.
        if (isDoubleButton) {
            view = inflater.inflate(R.layout.wish_note_fragment, null);
            TextView shownotice = (TextView) view.findViewById(R.id.shownotice);
            if (!TextUtils.isEmpty(noticeStr)) {
                shownotice.setText(noticeStr);
            }
            View btn_ok = view.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(this);
        } else {
            view = inflater.inflate(R.layout.fragment_noteuserlogin, null);
            TextView shownotice = (TextView) view.findViewById(R.id.shownotice);
            if (!TextUtils.isEmpty(noticeStr)) {
                shownotice.setText(noticeStr);
            }
            Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(this);
            btn_cancel.setText(R.string.back);
            View btn_ok = view.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(this);
            TextView btn_ok_text = (TextView) view.findViewById(R.id.btn_ok_text);
            // There are three outcomes: notice text present gives an OK label; no text with isShow
            // shows the star hint and hides back; no text without isShow shows the register label
            // and turns off parametric.
            if (TextUtils.isEmpty(noticeStr)) {
                if (isShow) {
                    shownotice.setText(R.string.showuserevaluatestar);
                    btn_cancel.setVisibility(View.GONE);
                    btn_ok_text.setText(R.string.ok);
                } else {
                    parametric = false;
                    btn_ok_text.setText(R.string.goregister);
                }
            } else {
                btn_ok_text.setText(R.string.ok);
            }
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            Bundle bundle = new Bundle();
            // isWelcome takes priority: with isWelcome and parametric both true, only "isWelcome"
            // is sent, and with both false the bundle is empty.
            if (isWelcome) {
                bundle.putBoolean("isWelcome", true);
            } else {
                if (parametric) {
                    bundle.putBoolean("unbind", true);
                    bundle.putString("platform", platform);
                }
            }
            mListener.OnActionTaken(bundle, TAG);
            dismiss();
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }
}
