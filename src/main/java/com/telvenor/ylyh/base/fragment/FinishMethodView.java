/*
 * Shows the name of a finished method with share, OK and cancel buttons. Share and OK add a flag
 * to the arguments bundle, and share also adds the name. They pass that bundle to the host
 * listener under TAG before closing; Cancel closes without reporting.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;

public class FinishMethodView extends FragmentBacic implements View.OnClickListener {
    Bundle bundle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_finishmethod, null);
        TextView finsh_method_name=(TextView)root.findViewById(R.id.finsh_method_name);
        // methodName must be assigned before the view is created. It is read only here and in
        // onClick, and it defaults to an empty string.
        finsh_method_name.setText(methodName);
        root.findViewById(R.id.button_share).setOnClickListener(this);
        root.findViewById(R.id.btn_ok).setOnClickListener(this);
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return root;
    }

    public static final String KEY_BUNDLE = "finishMethod";

    public static final String TAG = Logger2.getTag(FinishMethodView.class);
    public String methodName = "";

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_share) {
            // The arguments bundle is reused, so any keys the caller put there travel back with
            // the result; a new bundle is made only when there were no arguments.
            if(bundle==null){
                bundle = new Bundle();
            }
            bundle.putString("treatment", methodName);
            bundle.putBoolean("isShare", true);
            mListener.OnActionTaken(bundle, TAG);
            dismiss();
        } else if (id == R.id.btn_ok) {
            if(bundle==null){
                bundle = new Bundle();
            }
            bundle.putBoolean("isEvaluate",true);
            mListener.OnActionTaken(bundle, TAG);
            dismiss();
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }
}
