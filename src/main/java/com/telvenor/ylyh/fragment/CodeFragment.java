/*
 * Dialog in which the user types the code shown in a captcha image. The image is requested with
 * the phone number from setTel and the current time. It loads when the view is created and again
 * on each tap of the image. The OK button forwards to the listener given through
 * setOkClickListener, and the caller reads the entry with getCode. Tapping outside does not close
 * it, but the back key does.
 */
package com.telvenor.ylyh.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvenor.library.base.BaseDialogFragment;
import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.library.utils.LogUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.net.ServerConfig;

public class CodeFragment extends BaseDialogFragment
    implements View.OnClickListener {

  public static final String TAG = LogUtils.makeLogTag(CodeFragment.class);
  @BindView(R.id.edit_code)
  EditText codeEditText;
  @BindView(R.id.btn_ok)
  Button okButton;
  /**
   * Supplied by the caller and called without a null check, so it must be set before OK is tapped.
   */
  View.OnClickListener onOkClickListener;
  @BindView(R.id.img_code)
  ImageView codeImageView;

  /**
   * Sent in the captcha query; it is empty until setTel runs, so the first image includes the
   * number only if setTel is called before the view is created.
   */
  String tel = "";


  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_code, container, false);
    ButterKnife.bind(this, view);
    okButton.setOnClickListener(this);
    refreshCaptcha();
    return view;
  }


  @Override
  public Dialog onCreateDialog(Bundle savedInstance) {
    Dialog dialog = super.onCreateDialog(savedInstance);
    if (dialog != null) {
      // Touches outside the dialog do not cancel it; only the back key, handled below, closes it.
      dialog.setCanceledOnTouchOutside(false);

      dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
          // Back dismisses the dialog and consumes the key; other keys pass on.
          if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
          }
          return false;
        }
      });
    }

    return dialog;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_ok:
        onOkClickListener.onClick(v);
        break;
      default:
        break;
    }
  }

  public String getCode() {
    // Returns an empty string while the field is not bound.
    if (codeEditText != null) {
      return codeEditText.getText().toString().trim();
    }
    return "";
  }

  public void clearCode() {

    codeEditText.setText("");
  }

  @OnClick(R.id.img_code)
  public void clickImageCode() {
    refreshCaptcha();
  }

  public void refreshCaptcha() {
    // The current time is appended so each request URL differs, and every tap asks for a fresh
    // image.
    String url = ServerConfig.url("https://captcha.example/v1/user/captcha.png?" + "tel=" + tel + "&time="
        + System.currentTimeMillis());
    ImageLoader2.getInstance().loadImage(getContext(), codeImageView, url, true);
  }

  public void setTel(String tel) {
    this.tel = tel;
  }

  public void setOkClickListener(View.OnClickListener listener) {
    onOkClickListener = listener;
  }

}
