/*
 * Asks a yes/no question about creating a shortcut: OK reports to the host listener with a null
 * bundle and this class's TAG and then closes, while Cancel only closes.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;

public class CreatShortCut extends FragmentBacic implements View.OnClickListener{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters declared on the layout's root element
        // are not applied.
        View root = inflater.inflate(R.layout.fragment_alertshortcut, null);
        Button cancel_btn = (Button) root.findViewById(R.id.btn_cancel);
        cancel_btn.setOnClickListener(this);
        // Both labels are set in code and override whatever text the layout gives these two views.
        cancel_btn.setText(R.string.no);
        root.findViewById(R.id.btn_ok).setOnClickListener(this);
        TextView okText = (TextView) root.findViewById(R.id.btn_ok_text);
        okText.setText(R.string.yes);
        return root;
    }

    public static final String TAG = Logger2.getTag(CreatShortCut.class);

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            mListener.OnActionTaken(null, TAG);
            dismiss();
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }
}
