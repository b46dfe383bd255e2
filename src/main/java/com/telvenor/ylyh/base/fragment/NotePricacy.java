/*
 * A confirmation dialog that shows an optional notice, a back button, and an OK button whose label
 * and result depend on isRemove. Callers set noticeStr and isRemove before the view is created. OK
 * reports to mListener with TAG and then dismisses; back only dismisses.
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

public class NotePricacy extends FragmentBacic implements View.OnClickListener{

    View view;
    public boolean isRemove = false;//用户是否需要移除数据
    /**
     * Set to true in onCreateView when isRemove is true; onClick then adds "okcancel" to the
     * bundle sent to the listener.
     */
    public boolean okcancel = false;
    public static final String TAG = Logger2.getTag(NotePricacy.class);
    public String noticeStr;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notepricacy, null);
        TextView shownotice = (TextView) view.findViewById(R.id.shownotice);
        // A null or empty noticeStr keeps whatever notice text the layout defines.
        if (!TextUtils.isEmpty(noticeStr)) {
            shownotice.setText(noticeStr);
        }
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        View btn_ok = view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        TextView btn_ok_text = (TextView) view.findViewById(R.id.btn_ok_text);
        btn_cancel.setText(R.string.back);
        // The label must be chosen here, since okcancel is only switched on in this branch and
        // onClick depends on it.
        if (!isRemove) {
            btn_ok_text.setText(R.string.goregister);
        } else {
            okcancel = true;
            btn_ok_text.setText(R.string.gookcancel);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            Bundle bundle = new Bundle();
            // Without okcancel, the listener receives an empty bundle tagged with TAG.
            if(okcancel) bundle.putBoolean("okcancel", true);
            mListener.OnActionTaken(bundle, TAG);
            dismiss();
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }
}
