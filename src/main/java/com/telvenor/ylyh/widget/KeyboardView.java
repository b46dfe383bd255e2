/*
 * Provides an on-screen numeric keypad with ten digit keys and a delete key. Clicks are wired
 * through ButterKnife and forwarded to the single registered OnKeyboardListener. When no listener
 * is set, every tap is ignored.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvenor.ylyh.R;

public class KeyboardView extends LinearLayout {

    @BindView(R.id.text1)
    TextView number1;
    @BindView(R.id.text2)
    TextView number2;
    @BindView(R.id.text3)
    TextView number3;
    @BindView(R.id.text4)
    TextView number4;
    @BindView(R.id.text5)
    TextView number5;
    @BindView(R.id.text6)
    TextView number6;
    @BindView(R.id.text7)
    TextView number7;
    @BindView(R.id.text8)
    TextView number8;
    @BindView(R.id.text9)
    TextView number9;
    @BindView(R.id.text0)
    TextView number0;
    @BindView(R.id.img_delete)
    ImageView delete;
    Context context;
    OnKeyboardListener listener;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        // This constructor does not pass a default style attribute, unlike the other widgets in
        // this package.
        super(context, attrs);
        this.context = context;
        ButterKnife.bind(KeyboardView.this, inflate(context, R.layout.view_keyboard, this));
    }

    /**
     * Holds one listener at a time; a later call replaces the earlier one, and passing null
     * silences the keypad.
     */
    public void setOnClickKeyboard(OnKeyboardListener onKeyboardListener) {
        this.listener = onKeyboardListener;
    }


    // Each number key carries its digit as a string tag
    @OnClick({R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6, R.id.text7, R.id.text8, R.id.text9, R.id.text0})
    public void clickNum(View view) {
        // Integer.valueOf parses the tag, so each digit view's tag must be a decimal string or the
        // call throws; for example, the tag "7" delivers 7.
        if (listener != null) {
            listener.onNumberClick(Integer.valueOf((String) view.getTag()));
        }
    }

    @OnClick(R.id.img_delete)
    public void clickDelete() {
        if (listener != null) {
            listener.onDelete();
        }
    }

    /**
     * Receives the parsed digit for number keys and a separate callback for the delete key.
     */
    public interface OnKeyboardListener {
        void onNumberClick(int number);

        void onDelete();
    }
}
