/*
 * Fills the shared note layout with text from the caller and closes when its only button is
 * pressed.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;

/**
 * One-button tip: shows the "content" argument, OK closes it.
 */
public class ShowTips extends FragmentBacic implements View.OnClickListener {
    public static final String TAG = Logger2.getTag(ShowTips.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wish_note_fragment, null);
        // Missing arguments are tolerated here: the notice then keeps whatever text the layout
        // defines.
        if (getArguments() != null) {
            ((TextView) view.findViewById(R.id.shownotice)).setText(getArguments().getString("content"));
        }
        // Only btn_ok gets this listener, so onClick sees just that one id.
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            dismiss();
        }
    }
}
