/*
 * Keeps the typed digits in a `StringBuilder` that `addNumber`, `deleteNumber` and `clear` change,
 * each followed by a redraw. `onMeasure` takes the width it is given and picks a height equal to
 * one box side. `onDraw` centres four square outlined boxes separated by a fixed gap, putting a
 * dot in each one already filled. The completion listener is called from `addNumber` on the digit
 * that makes four.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.telvenor.ylyh.R;

/**
 * A four-digit password field fed by a KeyboardView: four boxes, a dot in each entered one. The
 * listener hears the password once the fourth digit is in.
 */
public class PasswordView extends View {
    private static final int LENGTH = 4;
    private final StringBuilder password = new StringBuilder();
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 10dp in pixels, the horizontal space between neighbouring boxes.
     */
    private final float gap;
    private OnPasswordCompleteListener listener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gap = 10 * density;
        boxPaint.setStyle(Paint.Style.STROKE);
        // The box outline is 1dp wide.
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(ContextCompat.getColor(context, R.color.black_88));
        dotPaint.setColor(ContextCompat.getColor(context, R.color.black_33));
    }

    public void setOnClickKeyboard(OnPasswordCompleteListener listener) {
        // A single listener slot: each call replaces the previous listener, and null stops
        // notifications.
        this.listener = listener;
    }

    /**
     * Digits past the fourth are ignored.
     */
    public void addNumber(int number) {
        if (password.length() < LENGTH) {
            password.append(number);
            invalidate();
            // This fires only on the append that reaches four digits. Later `addNumber` calls do
            // nothing, so the listener is not called again until `deleteNumber` or `clear` frees a
            // slot.
            if (password.length() == LENGTH && listener != null) {
                listener.onPasswordComplete(password.toString());
            }
        }
    }

    public void deleteNumber() {
        // On an empty password this does nothing and triggers no redraw.
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            invalidate();
        }
    }

    public void clear() {
        password.setLength(0);
        invalidate();
    }

    public String getPassword() {
        return password.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The box side is the width left after three gaps, split four ways and capped at 50dp. For
        // example, at density 2 and width 400px: gap 20, (400−60)/4 = 85, cap 100, so the desired
        // height is 85px. An exact height spec still overrides it through `resolveSize`.
        int box = (int) Math.min((width - gap * (LENGTH - 1)) / LENGTH, 50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(box, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The side is recomputed from the real size and limited by the height, so the squares
        // still fit when the parent imposed a different height.
        float box = Math.min(getHeight(), (getWidth() - gap * (LENGTH - 1)) / LENGTH);
        // Leftover width is split evenly to centre the row. With width 400, box 85 and gap 20: 400
        // − 340 − 60 = 0, so left is 0.
        float left = (getWidth() - box * LENGTH - gap * (LENGTH - 1)) / 2;
        float top = (getHeight() - box) / 2;
        for (int i = 0; i < LENGTH; i++) {
            float x = left + i * (box + gap);
            canvas.drawRect(x, top, x + box, top + box, boxPaint);
            if (i < password.length()) {
                // The dot is centred in its box, with a radius of one eighth of the box side.
                canvas.drawCircle(x + box / 2, top + box / 2, box / 8, dotPaint);
            }
        }
    }

    public interface OnPasswordCompleteListener {
        void onPasswordComplete(String password);
    }
}
