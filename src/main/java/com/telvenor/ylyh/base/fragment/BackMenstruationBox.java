/*
 * Frameless confirmation dialog for a back action. It shows the "boxContent" text from its
 * arguments and, on ok, sends the host a new Bundle holding the arguments' "status" int and
 * back=true. The host Activity must implement FragmentBacic.OnActionListener, which onAttach
 * checks; cancel only closes.
 */
package com.telvenor.ylyh.base.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;

/***
 * 返回键时对话框
 *
 */
public class BackMenstruationBox extends DialogFragment implements View.OnClickListener {
    public static final String TAG = Logger2.getTag(BackMenstruationBox.class);
    /***
     * 监听事件
     */
    FragmentBacic.OnActionListener mListener;
    /***
     * bundle数据对象
     */
    Bundle bundle;

    public Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.mActivity = activity;
            // A host that does not implement the listener fails here, with a message naming it,
            // rather than later on the first click.
            mListener = (FragmentBacic.OnActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnActionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_backmenstruation, null);

        TextView tv_shownotice = (TextView) view.findViewById(R.id.shownotice);
        Button cancleButton = (Button) view.findViewById(R.id.btn_cancel);
        /*从传来的bundle中，解析出用户传来的文字描述*/
        bundle = getArguments();
        /*设置提醒框的文本*/
        tv_shownotice.setText(bundle.getString("boxContent"));

        /*设置取消按钮上的文字*/
        cancleButton.setText("取消");

        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.FragmentDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background lets the layout draw its own shape. Touching outside
        // does not close the dialog, so the user has to choose a button.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        int id = v.getId();
        if (id == R.id.btn_ok) {// 确定
            bundle = new Bundle();
            /*将需要的信息，返回到前面一个界面*/
            bundle.putInt("status", this.bundle.getInt("status"));
            bundle.putBoolean("back", true);
            mListener.OnActionTaken(bundle, TAG);
            this.dismiss();
        } else if (id == R.id.btn_cancel) {
            this.dismiss();
        }
    }
}
