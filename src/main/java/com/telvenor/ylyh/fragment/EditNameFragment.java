/*
 * A dialog for editing a nickname. Before the view is built, the caller supplies the starting name
 * and a confirm listener through setNameAndListener. onCreateView fills the field and caps its
 * length. onClick either reports the trimmed input or just closes the dialog. Touching outside
 * does not cancel it, Back dismisses it directly, and both buttons hide the soft keyboard before
 * dismissing.
 */
package com.telvenor.ylyh.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.library.base.BaseDialogFragment;
import com.telvenor.library.utils.InputMethodUtils;
import com.telvenor.library.utils.LogUtils;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.utils.MaxLengthTextWatcher;

public class EditNameFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = LogUtils.makeLogTag(EditNameFragment.class);
    @BindView(R.id.edit_name)
    EditText nameEditText;
    @BindView(R.id.btn_ok)
    Button okButton;
    @BindView(R.id.btn_cancel)
    Button cancelButton;

    /**
     * The initial text is read only in onCreateView, so setNameAndListener must run before the
     * view is created to have any effect.
     */
    String name;
    OnNameConfirmListener nameListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_name, container, false);
        ButterKnife.bind(this, view);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        nameEditText.setText(name);
        // Moves the cursor to the end of the prefilled name; this is skipped when the name is null
        // or empty.
        if (!TextUtils.isEmpty(name)) {
            nameEditText.setSelection(name.length());
        }
        addNameLengthLimit();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            // Back is consumed here (returns true) and dismisses the dialog; other keys return
            // false and get the default handling.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        return dialog;
    }

    public void addNameLengthLimit() {
        // Caps the input at 32 through MaxLengthTextWatcher; each call adds another watcher.
        nameEditText.addTextChangedListener(new MaxLengthTextWatcher(32, nameEditText));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                String nickName = getInputName();
                // The input is trimmed first, so text that is only whitespace counts as empty and
                // keeps the dialog open with a toast.
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.show(getContext(), "请输入昵称！");
                } else {
                    // The listener is optional; with none set, OK just closes the dialog after a
                    // non-empty entry.
                    if (nameListener != null) {
                        nameListener.onNameConfirmed(nickName);
                    }
                    hideKeyboard();
                    dismiss();
                }
                break;
            case R.id.btn_cancel:
                nameEditText.setFocusable(false);
                hideKeyboard();
                dismiss();
                break;
            default:
                break;
        }
    }

    public String getInputName() {
        String nickName = "";
        // Returns "" rather than null while the field is not bound.
        if (nameEditText != null) {
            nickName = nameEditText.getText().toString().trim();
        }
        return nickName;
    }

    public void setNameAndListener(String name, OnNameConfirmListener nameListener) {
        this.name = name;
        this.nameListener = nameListener;
    }

    /**
     * Hides the keyboard by the field's window token, then again through InputMethodUtils with
     * only the context; nameEditText must still be bound when this runs.
     */
    public void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                nameEditText.getWindowToken(), 0);
        InputMethodUtils.hideSoftInput(getContext());
    }

    public interface OnNameConfirmListener {

        void onNameConfirmed(String name);
    }
}
