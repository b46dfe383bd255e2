/*
 * Shows a note dialog whose title, HTML body, body color and button labels come from a
 * NoteShowContent passed in the arguments. onCreate reads that object, and onCreateView then
 * copies its fields onto the layout, so the arguments must be set before the fragment is created.
 * OK hands the same arguments back to the host's listener under TAG and closes the dialog; Back
 * only closes it.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.model.NoteShowContent;

public class CommonNoteView extends FragmentBacic implements View.OnClickListener {
    NoteShowContent noteShowContent;
    public static final String KEY_PARAMS = "key_params";

    /**
     * Attaches no arguments, so the caller must still call setArguments with a NoteShowContent
     * under KEY_PARAMS before showing it, because onCreate reads getArguments() directly.
     */
    public static CommonNoteView newInstance() {
        CommonNoteView fragment = new CommonNoteView();
        return fragment;
    }

    public static final String TAG = Logger2.getTag(CommonNoteView.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noteShowContent = (NoteShowContent) getArguments().getSerializable(KEY_PARAMS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_note, container, false);
        root.findViewById(R.id.btn_back).setOnClickListener(this);
        root.findViewById(R.id.btn_ok).setOnClickListener(this);
        TextView showContent = (TextView) root.findViewById(R.id.methodfull);
        TextView okContent = (TextView) root.findViewById(R.id.okContent);
        TextView cancelContent = (TextView) root.findViewById(R.id.cancelContent);
        TextView showTitle = (TextView) root.findViewById(R.id.showTitle);
        // Each field replaces the layout's default only when it is set: empty strings and a color
        // of 0 leave the inflated text and color unchanged, and a null object leaves the whole
        // layout as inflated.
        if (noteShowContent != null) {
            if (!TextUtils.isEmpty(noteShowContent.showTitle)) {
                showTitle.setText(noteShowContent.showTitle);
            }
            if (!TextUtils.isEmpty(noteShowContent.showContent)) {
                showContent.setText(Html.fromHtml(noteShowContent.showContent));
            }
            if (noteShowContent.showTextColor != 0) {
                showContent.setTextColor(noteShowContent.showTextColor);
            }
            if (!TextUtils.isEmpty(noteShowContent.okButtonContent)) {
                okContent.setText(noteShowContent.okButtonContent);
            }
            if (!TextUtils.isEmpty(noteShowContent.cancelButtonContent)) {
                cancelContent.setText(noteShowContent.cancelButtonContent);
            }
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            // The listener gets the original arguments back, so it can tell which note was
            // confirmed.
            mListener.OnActionTaken(getArguments(), TAG);
            dismiss();
        } else if (id == R.id.btn_back) {
            dismiss();
        }
    }
}
