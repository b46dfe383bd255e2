/*
 * Fragment that shows a chosen love message for confirmation, reusing another screen's layout with
 * its own title and a back button. It needs arguments holding "title_key" and "type_key". OK
 * copies both into a LoveContent, reports it to the host listener with TAG, then closes.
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
import com.telvenor.ylyh.model.LoveContent;

/**
 * Confirms the love message picked on the show-love page. Send hands the host a LoveContent
 * (the "title_key" text with the "type_key" type) under "content_key"; back only closes.
 */
public class SendShowLove extends FragmentBacic implements View.OnClickListener {
    public static final String TAG = Logger2.getTag(SendShowLove.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The text is read from the arguments with no null check, so the fragment must be created
        // with arguments set.
        View view = inflater.inflate(R.layout.fragment_noteuserlogin, null);
        ((TextView) view.findViewById(R.id.text_title)).setText(R.string.sendshowlove);
        ((TextView) view.findViewById(R.id.shownotice)).setText(getArguments().getString("title_key"));
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnCancel.setText(R.string.back);
        btnCancel.setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            LoveContent loveContent = new LoveContent();
            loveContent.content = getArguments().getString("title_key");
            loveContent.type = getArguments().getString("type_key");
            Bundle bundle = new Bundle();
            bundle.putSerializable("content_key", loveContent);
            // The listener is called before dismiss, with TAG naming this fragment as the source
            // of the bundle.
            mListener.OnActionTaken(bundle, TAG);
            dismiss();
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }
}
