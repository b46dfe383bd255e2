/*
 * Confirmation dialog whose texts come from public fields the caller sets before the view is
 * created. Confirming forwards the argument Bundle unchanged to the host listener under TAG and
 * closes; cancelling just closes.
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

public class AlertDeleteView extends FragmentBacic implements View.OnClickListener {
    public static final String TAG = Logger2.getTag(AlertDeleteView.class);
    // 传来的Bundle
    Bundle bundle;
    public String showContent;

    // 对话框上显示的文字
    public String showTitle;

    /**
     * Optional label for the confirm button; the layout's default label stays when this is empty
     * or null.
     */
    public String setokbutton;


    View view;
    /**
     * Optional title; when non-empty it replaces showTitle in the same title view.
     */
    public String title;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_deleteview, null);

        TextView textView = (TextView) view.findViewById(R.id.show_content);

        textView.setText(showContent);

        TextView showTitleView = (TextView) view.findViewById(R.id.showTitle);

        showTitleView.setText(showTitle);

        Button okButton = (Button) view.findViewById(R.id.ok_button);

        okButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(setokbutton)) {
            okButton.setText(setokbutton);
        }
        View cancleButton = view.findViewById(R.id.cancle_button);
        cancleButton.setOnClickListener(this);
        textView.setText(showContent);


        // This runs after showTitle has been set on the same view, so a non-empty title wins.
        if (!TextUtils.isEmpty(title)) {

            TextView showTitle1 = (TextView) view.findViewById(R.id.showTitle);
            showTitle1.setText(title);

        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ok_button) {
            // The Bundle is whatever was supplied as arguments, so the host may receive null.
            mListener.OnActionTaken(bundle, TAG);
            this.dismiss();
        } else if (id == R.id.cancle_button) {
            this.dismiss();
        }

    }

}
