/*
 * Registration prompt with two buttons. OK tells the listener with a null bundle. Cancel opens a
 * MethodsPromptBox and closes this dialog without calling the listener.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;

public class RegisterTips extends FragmentBacic implements View.OnClickListener {

    public static final String TAG = Logger2.getTag(RegisterTips.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alertregistertips, container, false);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_cancel) {
            MethodsPromptBox methodsPromptBox = new MethodsPromptBox();
            // The follow-up dialog is shown on the activity's fragment manager before this one
            // closes, so it stays up after this dialog is gone.
            methodsPromptBox.show(getActivity().getSupportFragmentManager(), MethodsPromptBox.TAG);
            dismiss();
        } else if (i == R.id.btn_ok) {
            mListener.OnActionTaken(null, TAG);
            dismiss();

        }
    }
}
