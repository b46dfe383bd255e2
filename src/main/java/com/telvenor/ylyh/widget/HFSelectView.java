/*
 * Builds a form row from hf_select_view: a name label, an input EditText, a value text, an arrow,
 * a tappable tips text and a vertical line. Attributes choose the texts, which children are
 * visible and the input mode. Afterwards the host reads and writes the input and value texts and
 * receives tips and input taps through ClickListener. startCountdown turns the tips text into a
 * per-second countdown: a Timer thread posts each remaining second to messageHandler, which
 * updates the tips text on the handler's thread and restores tipsText when the count reaches 0.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.ylyh.R;

import java.util.Timer;
import java.util.TimerTask;

public class HFSelectView extends LinearLayout implements View.OnClickListener {

  @BindView(R.id.text_name)
  TextView nameTextView;
  @BindView(R.id.edit_input)
  EditText editText;
  @BindView(R.id.text_value)
  TextView valueTextView;
  @BindView(R.id.img_arrow)
  ImageView arrowImageView;
  @BindView(R.id.text_tips)
  TextView tipsTextView;
  @BindView(R.id.view_line_v)
  View vLineView;

  CharSequence nameText;
  CharSequence valueText;
  CharSequence tipsText;
  CharSequence hintText;
  Boolean editVisible;
  Boolean valueVisible;
  Boolean arrowVisible;
  Boolean tipsVisible;
  Boolean lineVisible;
  Integer inputType;
  Integer imeOptions;

  /**
   * Seconds left in the countdown; startCountdown sets it, and the Timer thread decrements it
   * after posting each tick.
   */
  int countdown = 0; // 倒计时时间

  Timer countdownTimer; // 倒计时器

  /**
   * The handler is created with no Looper argument, so it runs on the thread that constructed the
   * view, which lets the timer's ticks change views.
   */
  private Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 0: { // 倒计时

          // arg1 carries the second captured when the tick was posted. This local shadows the
          // field, which the timer thread may already have decremented.
          int countdown = msg.arg1;
          // At 0 the timer is stopped, the tips text is reset from tipsText and tapping is turned
          // back on. Otherwise the tips show, for example, "45s" and stay untappable, so a second
          // countdown cannot be requested in the meantime.
          if (countdown == 0) {
            countdownTimer.cancel();
            setTipsText(tipsText.toString());
            tipsTextView.setClickable(true);
          } else {
            setTipsText(String.format("%ss", countdown));
            tipsTextView.setClickable(false);
          }
        }
        break;
        default:
          break;
      }
    }
  };

  public HFSelectView(Context context) {
    this(context, null);
  }

  public HFSelectView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    ButterKnife.bind(this, inflate(context, R.layout.hf_select_view, this));

    // The view itself is the click listener for the tips and the input; onClick forwards each tap
    // by id to clickListener.
    tipsTextView.setOnClickListener(this);
    editText.setOnClickListener(this);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HFSelectView, 0, 0);

    nameText = typedArray.getText(R.styleable.HFSelectView_hsv_name);
    valueText = typedArray.getText(R.styleable.HFSelectView_hsv_value);
    tipsText = typedArray.getText(R.styleable.HFSelectView_hsv_tips);
    hintText = typedArray.getText(R.styleable.HFSelectView_hsv_hint);

    // All five visibility flags default to false, so without attributes the input, value, arrow,
    // tips and line are all GONE.
    editVisible = typedArray.getBoolean(R.styleable.HFSelectView_hsv_name_edit_visible, false);
    valueVisible = typedArray.getBoolean(R.styleable.HFSelectView_hsv_val_visible, false);
    arrowVisible = typedArray.getBoolean(R.styleable.HFSelectView_hsv_arrow_visible, false);
    tipsVisible = typedArray.getBoolean(R.styleable.HFSelectView_hsv_show_tips, false);
    lineVisible = typedArray.getBoolean(R.styleable.HFSelectView_hsv_line_visible,  false);

    // An input_type of 0 means plain text. Both values are applied through setInputType and
    // setImeOptions only after every other attribute has been handled.
    inputType = typedArray.getInteger(R.styleable.HFSelectView_hsv_input_type, 0);
    imeOptions = typedArray.getInteger(R.styleable.HFSelectView_hsv_ime_options, 0);

    typedArray.recycle();

    if (nameText != null) {
      nameTextView.setText(nameText);
    }

    if (valueText != null) {
      valueTextView.setText(valueText);
    }

    if (tipsText != null) {
      tipsTextView.setText(tipsText);
    }

    if (hintText != null) {
      editText.setHint(hintText);
    }

    if (editVisible) {
      editText.setVisibility(VISIBLE);
    } else {
      editText.setVisibility(GONE);
    }

    if (valueVisible) {
      valueTextView.setVisibility(VISIBLE);
    } else {
      valueTextView.setVisibility(GONE);
    }

    if (arrowVisible) {
      arrowImageView.setVisibility(VISIBLE);
    } else {
      arrowImageView.setVisibility(GONE);
    }

    if (tipsVisible) {
      tipsTextView.setVisibility(VISIBLE);
    } else {
      tipsTextView.setVisibility(GONE);
    }

    if (lineVisible) {
      vLineView.setVisibility(VISIBLE);
    } else {
      vLineView.setVisibility(GONE);
    }


    setInputType(inputType);
    editText.setImeOptions(imeOptions);
  }


  /**
   * Each case sets the input type and its length filter: 0 is text with no filter, which removes
   * any earlier limit; 1 is a password of up to 24 chars; 2 a phone number of up to 11; 3 digits
   * up to 6. Case 4 (TYPE_NULL) keeps the current filters, and any other value changes nothing.
   */
  public void setInputType(int type) {
    switch (type){
      case 0: { // 文本
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setFilters(new InputFilter[]{});
      }
      break;
      case 1: { // 密码
        editText.setInputType(
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setFilters(new InputFilter[]{new LengthFilter(24)});
      }
      break;
      case 2: { // 手机号码
        editText.setInputType(
            InputType.TYPE_CLASS_PHONE);
        editText.setFilters(new InputFilter[]{new LengthFilter(11)});
      }
      break;
      case 3: { // 验证码
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new LengthFilter(6)});
      }
      break;

      case 4: { // 不可输入
        editText.setInputType(InputType.TYPE_NULL);
      }
      break;

      default:
        break;
    }
  }

  public void setTipsText(String text) {
    tipsTextView.setText(text);
  }


  /**
   * Cancelling the old timer and removing queued what=0 messages stops ticks from a previous
   * countdown reaching the handler. The task runs at once and then every 1000 ms, so
   * startCountdown(3) shows 3s, 2s and 1s, then restores the tips text at the 0 tick about three
   * seconds later.
   */
  public void startCountdown(int seconds){
    if (countdownTimer != null) {
      countdownTimer.cancel();
    }
    messageHandler.removeMessages(0);
    this.countdown = seconds;
    countdownTimer = new Timer();
    TimerTask task = new TimerTask() {
      @Override
      public void run() {
        Message message = new Message();
        message.what = 0;
        message.arg1 = countdown;
        messageHandler.sendMessage(message);
        countdown--;
      }
    };
    countdownTimer.schedule(task, 0, 1000);
  }

  /**
   * Stops the timer and restores tipsText and tapping at once, without waiting for the 0 tick.
   */
  public void stopCountdown() {
    countdownTimer.cancel();
    setTipsText(tipsText.toString());
    tipsTextView.setClickable(true);
  }

  /**
   * Returns the typed input, which is separate from the value text that getValueText reads.
   */
  public String getText() {
    return editText.getText().toString();
  }
  public void setText(String text) {
    editText.setText(text);
  }
  public void setValueText(String text) {
    valueTextView.setText(text);
  }

  public String getValueText() {
    return valueTextView.getText().toString();
  }

  private Context context;
  ClickListener clickListener;

  public void addTextWatcher(TextWatcher textWatcher) {
    editText.addTextChangedListener(textWatcher);
  }

  /**
   * Taps on other children are ignored, and each branch does nothing when no listener has been
   * set.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.text_tips: {
        if (clickListener != null) {
          clickListener.onTipsClick();
        }

      }
      break;
      case R.id.edit_input: {
        if (clickListener != null) {
          clickListener.onEditClick();
        }
      }
      break;
      default:
        break;
    }
  }

  public interface ClickListener {
    void onTipsClick();

    void onEditClick();
  }

  /**
   * Only one listener is kept: a later call replaces it, and null turns forwarding off.
   */
  public void setOnClickHFEditText(ClickListener listener) {
    clickListener = listener;
  }

  public EditText getEditText() {
    return editText;
  }

  public void setArrowImageViewVisibility(int visibility) {
    arrowImageView.setVisibility(visibility);
  }

  public void setArrowImageView(int resId) {
    arrowImageView.setImageResource(resId);
  }
  public void setNameText(String text) {
    nameTextView.setText(text);
  }
}
