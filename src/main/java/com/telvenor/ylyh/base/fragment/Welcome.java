/*
 * Fragment that puts a fixed welcome string from resources into the shared note layout and reads
 * no arguments.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;

/**
 * Welcome note shown over the intro pages; its only button closes it.
 */
public class Welcome extends FragmentBacic implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wish_note_fragment, null);
        ((TextView) view.findViewById(R.id.shownotice)).setText(R.string.welcome_note);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // btn_ok is the only view wired to this listener, so any click that arrives here dismisses
        // the fragment.
        if (v.getId() == R.id.btn_ok) {
            dismiss();
        }
    }
}
