/*
 * Shows a choice dialog and returns the answer to the listener as a boolean under KEY_BUNDLE,
 * tagged with TAG, then closes. The openxpeanut row answers true; the goonuserylyh row and the
 * header's left button both answer false.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;

public class SelectApp extends FragmentBacic implements View.OnClickListener {

    public static final String TAG = Logger2.getTag(SelectApp.class);

    public static final String KEY_BUNDLE = "General_Key";

    /**
     * Holds the fragment arguments, or a new Bundle made at the first click when there are none.
     * The answer is written into it, so the caller's other argument entries are sent back too.
     */
    Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bundle = getArguments();
        // Inflated without a parent, so the root of selectapp is not given layout parameters from
        // any container.
        View view = inflater.inflate(R.layout.selectapp, null);
        LinearLayout openxpeanutButton = (LinearLayout) view.findViewById(R.id.openxpeanutButton);
        openxpeanutButton.setOnClickListener(this);
        LinearLayout goonUserylyhButton = (LinearLayout) view.findViewById(R.id.goonuserylyhButton);
        goonUserylyhButton.setOnClickListener(this);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.header_btn_left);
        imageButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.openxpeanutButton) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean(KEY_BUNDLE, true);
            mListener.OnActionTaken(bundle, TAG);
            this.dismiss();
        } else if (id == R.id.goonuserylyhButton || id == R.id.header_btn_left) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean(KEY_BUNDLE, false);
            mListener.OnActionTaken(bundle, TAG);
            this.dismiss();
        }
    }
}
