/*
 * Asks for an email address and, on OK, passes it to the listener inherited from FragmentBacic
 * under the EMAIL key with this class's TAG; cancel calls dismiss instead.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.ToastUtil;

public class FragmentSendEmail extends FragmentBacic implements View.OnClickListener{
    public static final String TAG = Logger2.getTag(FragmentSendEmail.class);
    /**
     * Bundle key under which the listener receives the address.
     */
    public static final String EMAIL = "email";
    EditText emailEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sendemail, container, false);
        emailEditText = (EditText) view.findViewById(R.id.edit_email);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The only check is for emptiness after trimming, so any non-blank text is sent. An empty
        // field shows a toast and leaves this screen open.
        if (id == R.id.btn_ok){
            String email = emailEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(email)){
                Bundle bundle = new Bundle();
                bundle.putString(EMAIL,email);
                mListener.OnActionTaken(bundle, TAG);
            }else {
                ToastUtil.showToast(getActivity(),getString(R.string.inputhusbandemail));
            }
        }else if (id == R.id.btn_cancel){
            // Cancel closes without notifying the listener.
            dismiss();
        }
    }
}
