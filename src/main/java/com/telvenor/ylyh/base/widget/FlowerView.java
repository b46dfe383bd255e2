/*
 * Draws a flower badge with two labels that reads upright whatever its XML rotation, and slides it
 * along the direction it points when selected or deselected. The constructor reads the rotation,
 * sets the labels to the opposite angle and derives a 20-unit offset vector from it. setStatus
 * picks the background and decides which slide pair setSelect plays. Every select or deselect
 * moves by the same vector in opposite directions, so an alternating sequence keeps returning the
 * view to its laid-out position.
 */
package com.telvenor.ylyh.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;

@SuppressLint("NewApi")
public class FlowerView extends FrameLayout {
    private static final String TAG = Logger2.getTag(FlowerView.class);
    /**
     * The angle is read once in the constructor, so the labels' counter-rotation and the offset
     * vector reflect that value only.
     */
    public float rotation = 0;
    /**
     * Assign through setStatus so the background stays in step; writing the field directly changes
     * only which animations setSelect plays.
     */
    public STATUS status = STATUS.NORMAL;
    /**
     * Example: rotation 0 gives an angle of 2π, so xDelta is 20 and yDelta about 0. Rotation 90
     * gives 3π/2, so xDelta is about 0 and yDelta is -20.
     */
    float xDelta = 0;
    float yDelta = 20;
    /**
     * Writing this directly skips the animation, and the next setSelect with the same value then
     * returns early.
     */
    public boolean selected = false;
    public ImageView imageFlower;

    public TextView textTizhi;
    public TextView textPercent;
    public double score = 0;
    public String percentage = "";
    public String tizhiCode;

    public FlowerView(Context context) {
        this(context, null);
    }

    public FlowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.flowerview, this);
        this.setTranslationX(0);
        this.setTranslationY(0);

        imageFlower = (ImageView) findViewById(R.id.imgFlower);
        textTizhi = (TextView) findViewById(R.id.textTizhi);
        textPercent = (TextView) findViewById(R.id.textPercent);
        // By now the View constructor has applied any android:rotation from the XML attributes, so
        // this holds the declared angle.
        rotation = this.getRotation();
        textTizhi.setRotation(-rotation);
        textPercent.setRotation(-rotation);

        // Offset of 20 along the direction the flower is rotated to
        double radian = (360 - rotation) * Math.PI / 180;
        xDelta = (float) Math.cos(radian) * 20;
        yDelta = (float) Math.sin(radian) * 20;
        setBackgroundResource(R.drawable.flower_normal);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.FlowerView, 0, 0);
        // The finally block recycles the TypedArray even if reading an attribute throws.
        try {
            CharSequence text = typedArray.getString(R.styleable.FlowerView_textTizhi);
            textTizhi.setText(text);
            tizhiCode = typedArray.getString(R.styleable.FlowerView_tizhiCode);
        } finally {
            typedArray.recycle();
        }
    }

    public void setStatus(STATUS status) {
        switch (status) {
            case CURRENT:
                setBackgroundResource(R.drawable.flower_result);
                break;
            case HISTORY:
                setBackgroundResource(R.drawable.flower_history);
                break;
            case NORMAL:
                setBackgroundResource(R.drawable.flower_normal);
                break;
        }
        this.status = status;
    }


    public void setImage(int res) {
    }

    /**
     * The early return keeps a repeated call from adding another relative slide, which would push
     * the view one extra offset away.
     */
    public void setSelect(boolean select) {

        if (selected == select) {
            return;
        }

        selected = select;
        // History flowers move the opposite way to the others when selected: toward (-xDelta,
        // +yDelta).
        if (status == STATUS.HISTORY) {
            if (selected) {
                startAnimationInHis();
            } else {
                startAnimationOutHis();
            }
        }
        // In every status the selecting slide waits 400 ms and the deselecting one starts at once.
        // A flower deselected at the same moment therefore finishes its 400 ms slide before the
        // newly selected one starts.
        if (status == STATUS.CURRENT || status == STATUS.NORMAL) {
            if (selected) {
                startAnimationOut();
            } else {
                startAnimationIn();
            }

        }

    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
        textPercent.setText(percentage);
    }

    /**
     * The translation is relative (translationXBy), so this exactly undoes startAnimationOut.
     */
    public void startAnimationIn() {
        animate().translationXBy(-xDelta)
                .translationYBy(yDelta)
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator())
                .setStartDelay(0)
                .start();
    }

    /**
     * This moves by (+xDelta, -yDelta). With rotation 0 that is about 20 to the right.
     */
    public void startAnimationOut(){
        animate().translationXBy(xDelta)
                .translationYBy(-yDelta)
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator())
                .setStartDelay(400)
                .start();
    }

    /**
     * This is the same vector as startAnimationIn, delayed like the other selecting slide.
     */
    public void startAnimationInHis() {
        animate().translationXBy(-xDelta)
                .translationYBy(yDelta)
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator())
                .setStartDelay(400)
                .start();
    }

    /**
     * This undoes startAnimationInHis and starts without delay, like the other deselecting slide.
     */
    public void startAnimationOutHis() {
        animate().translationXBy(xDelta)
                .translationYBy(-yDelta)
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator())
                .setStartDelay(0)
                .start();
    }

    @Override
    public void invalidate() {
        super.invalidate();

    }

    @Override
    public void invalidate(int l, int t, int r, int b) {

        super.invalidate(l, t, r, b);
    }

    public enum STATUS {
        NORMAL, HISTORY, CURRENT
    }
}
