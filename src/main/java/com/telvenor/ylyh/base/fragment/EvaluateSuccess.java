/*
 * Shows a dialog after an evaluation succeeds. Both buttons report a bundle with isSuccess set to
 * true to the host listener under TAG and then close the dialog. OK first opens TreatmentActivity
 * with the things loaded for the assigned treatment.
 */
package com.telvenor.ylyh.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.activity.TreatmentActivity;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.TreatmentRepository;
import com.telvenor.ylyh.datamodel.MyTreatment;

public class EvaluateSuccess extends FragmentBacic implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_alertevalutesuccess, container, false);
        TextView youandway = (TextView) root.findViewById(R.id.youandway);
        // The figure shown is a fixed string and is not computed from the treatment.
        youandway.setText("1000");
        root.findViewById(R.id.btn_ok).setOnClickListener(this);
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return root;
    }

    public static final String TAG = Logger2.getTag(EvaluateSuccess.class);
    /**
     * The caller assigns this before OK is tapped; its method is passed as the "things" extra.
     */
    public MyTreatment treatment;

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", true);
        int id = v.getId();
        if (id == R.id.btn_ok) {
            Intent intent = new Intent(mActivity, TreatmentActivity.class);
            intent.putExtra("isSuccess", true);
            // Reads treatment's fields here, so a null treatment throws at this line before the
            // listener is called.
            intent.putExtra("things", TreatmentRepository.loadThings(treatment.methodID, treatment.methodType));
            // The start request is made before the listener runs and before dismiss, so the
            // listener is notified after the launch has been requested.
            mActivity.startActivity(intent);
            mListener.OnActionTaken(bundle, TAG);
            dismiss();
        } else if (id == R.id.btn_cancel) {
            mListener.OnActionTaken(bundle, TAG);
            dismiss();
        }
    }
}
