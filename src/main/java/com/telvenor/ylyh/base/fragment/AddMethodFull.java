/*
 * Shows a fixed notice that suggests keeping to six methods or fewer, and offers two exits. The ok
 * button reports a null Bundle to the host listener under TAG and closes; the back button closes
 * without notifying anyone.
 */
package com.telvenor.ylyh.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;

/***
 * 添加方法方案已满提示
 *
 *
 */
public class AddMethodFull extends FragmentBacic implements View.OnClickListener {

    public static final String TAG = Logger2.getTag(AddMethodFull.class);
    TextView methodfull;

    public static AddMethodFull newInstance(Context context) {
        AddMethodFull f = new AddMethodFull();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addmethod_full, container, false);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);

        methodfull = (TextView) view.findViewById(R.id.methodfull);
        // Html.fromHtml is applied to a plain sentence with no tags, so the text shows exactly as
        // written.
        methodfull.setText(Html.fromHtml("为了更好的坚持，我们建议你的方法不要超过6个。你可以："));
        return view;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            // A null Bundle is passed, so the host can only tell this result apart by the TAG.
            mListener.OnActionTaken(null, TAG);
            this.dismiss();
        } else if (id == R.id.btn_back) {
            this.dismiss();
        }
    }
}
