/*
 * Configurable confirm dialog. DialogBuilder fills a DialogParams object, create passes it to the
 * constructor, and onCreateView shows only the parts whose params are set: title with divider,
 * message, custom view, and up to two buttons. A button tap reports the matching code and the
 * extras to a single OnGeneralDialogClickListener, with TAG as the sender. onCreateDialog replaces
 * the base class's outside-touch and back handling with the cancelOnTouchOutside and cancelOnBack
 * params.
 */
package com.telvenor.library.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvenor.library.R;
import com.telvenor.library.utils.LogUtils;

/**
 * <p>GeneralDialog</p>
 */
public class GeneralDialog extends FragmentBasic implements View.OnClickListener {
    /**
     * Sent as the from argument in both button callbacks.
     */
    public static final String TAG = LogUtils.makeTag(GeneralDialog.class);
    public static final String TYPE = "TYPE";

    private OnGeneralDialogClickListener onGeneralDialogClickListener;
    private DialogParams parameters;
    private Context context;

    public GeneralDialog(Context context, DialogParams parameters) {
        this.parameters = parameters;
        this.context = context;
        // The listener stays null when none was set; onClick then only dismisses as configured.
        if (parameters.clickListener != null) {
            onGeneralDialogClickListener = parameters.clickListener;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container, which supplies only the layout params.
        View view = inflater.inflate(R.layout.fragment_general_dialog, container,false);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relative_dialog);
        // MATCH_PARENT both ways, so the backdrop fills the dialog and its taps reach
        // onClick as relative_dialog.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(params);
        TextView titleText = (TextView) view.findViewById(R.id.text_top_tips);
        TextView messageText = (TextView) view.findViewById(R.id.text_main);
        LinearLayout addViewLayout = (LinearLayout) view.findViewById(R.id.linearlayout_add_view);
        Button positiveButton = (Button) view.findViewById(R.id.btn_h_confirm);
        Button negativeButton = (Button) view.findViewById(R.id.btn_h_cancel);
        View line = view.findViewById(R.id.line);
        relativeLayout.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        //title
        if (TextUtils.isEmpty(parameters.title)) {
            titleText.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            titleText.setText(parameters.title);
            titleText.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        //message
        if (TextUtils.isEmpty(parameters.message)) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setText(parameters.message);
            messageText.setVisibility(View.VISIBLE);
        }
        // add customView
        if (parameters.customView == null) {
            addViewLayout.setVisibility(View.GONE);
        } else {
            addViewLayout.addView(parameters.customView);
            addViewLayout.setVisibility(View.VISIBLE);

        }
        //positive Button
        if (!TextUtils.isEmpty(parameters.positiveText)) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(parameters.positiveText);
        } else {
            positiveButton.setVisibility(View.GONE);
        }
        //negative Button
        if (!TextUtils.isEmpty(parameters.negativeText)) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(parameters.negativeText);
        } else {
            negativeButton.setVisibility(View.GONE);
        }
        return view;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // After setPositiveButton("OK", 1), a tap reaches the listener as (extras, TAG, 1). The
        // dialog then closes only when dismissOnConfirm is true, which is the default.
        if (id == R.id.btn_h_confirm) {
            if (onGeneralDialogClickListener != null) {
                onGeneralDialogClickListener.onGeneralDialogClick(parameters.extras, TAG, parameters.positiveCode);
            }
            if (parameters.dismissOnConfirm) {
                dismiss();
            }
        } else if (id == R.id.btn_h_cancel) {
            // Cancel reports negativeCode and always dismisses, whatever dismissOnConfirm is.
            if (onGeneralDialogClickListener != null) {
                onGeneralDialogClickListener.onGeneralDialogClick(parameters.extras, TAG, parameters.negativeCode);
            }
            dismiss();
        } else if (id == R.id.relative_dialog) {
            // relative_dialog fills the dialog, so a tap on the backdrop arrives here and
            // dismisses only when cancelOnTouchOutside is true.
            if (parameters.cancelOnTouchOutside) {
                dismiss();
            }
        }

    }

    /**
     * Receives the setExtras bundle, TAG as from, and the positive or negative code of the tapped
     * button.
     */
    public interface OnGeneralDialogClickListener {
        void onGeneralDialogClick(Bundle extras, String from, int code);
    }

    //setup Dialog Parameters
    public static class DialogParams {
        /**
         * By default back and outside touch both cancel and confirm dismisses. Codes default to 0
         * and the text fields to null.
         */
        private String title;
        private String message;
        private Context context;
        private boolean cancelOnBack = true;
        private boolean cancelOnTouchOutside = true;
        private String positiveText;
        private int positiveCode;
        private String negativeText;
        private int negativeCode;
        private Bundle extras;
        private boolean dismissOnConfirm = true;
        private OnGeneralDialogClickListener clickListener;
        private View customView;
    }

    // builder
    public static class DialogBuilder {
        /**
         * Each builder owns one DialogParams, and create hands that same object to the dialog.
         * Setter calls made on the builder after create still change the created dialog's params.
         */
        DialogParams params = new DialogParams();

        public DialogBuilder(Context context) {
            params.context = context;
        }

        public DialogBuilder setTitle(String title) {
            params.title = title;
            return this;
        }

        public DialogBuilder setMessage(String message) {
            params.message = message;
            return this;
        }

        public DialogBuilder setPositiveButton(String positiveText, int code) {
            params.positiveText = positiveText;
            params.positiveCode = code;
            return this;
        }

        public DialogBuilder setNegativeButton(String negativeText, int code) {
            params.negativeText = negativeText;
            params.negativeCode = code;
            return this;
        }

        public DialogBuilder setExtras(Bundle extras) {
            params.extras = extras;
            return this;
        }

        public DialogBuilder setCancelOnBack(boolean cancelOnBack) {
            params.cancelOnBack = cancelOnBack;
            return this;
        }

        public DialogBuilder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            params.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public DialogBuilder setClickListener(OnGeneralDialogClickListener listener) {
            params.clickListener = listener;
            return this;
        }

        public DialogBuilder setCustomView(View view) {
            params.customView = view;
            return this;
        }

        public DialogBuilder setDismissOnConfirm(boolean dismiss) {
            params.dismissOnConfirm = dismiss;
            return this;
        }

        public GeneralDialog create() {
            // Returns a new dialog on each call, but every dialog from one builder shares the same
            // params object.
            GeneralDialog dialog = new GeneralDialog(params.context,params);
            return dialog;
        }

    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // super applies FragmentBasic's settings first, and this then replaces its outside-touch
        // setting and key listener. As a result, outSide and handleBack have no effect on this
        // dialog.
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(parameters.cancelOnTouchOutside);
            dialog.setOnKeyListener(
                    new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(
                                DialogInterface dialog,
                                int keyCode,
                                KeyEvent event) {
                            // Back is always consumed and dismisses only when cancelOnBack is
                            // true, which is the default.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                if (parameters.cancelOnBack) {
                                    dismiss();
                                }
                                return true;
                            }
                            return false;
                        }
                    });
        }

        return dialog;
    }

}
