/*
 * Title bar widget that inflates hf_title_bar into itself, binds its left, right and title views,
 * and sets them up from XML attributes. Each side is a frame holding an icon button and a text.
 * The constructor shows a side's frame when that side has an icon or a text. The setters later
 * change icons, the title and the click listeners, which are set on the side frames. The bottom
 * line view is looked up by id on each call rather than bound.
 */
package com.telvenor.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.library.R;

public class HFTitleBar extends LinearLayout {
    private Context context;
    @BindView(R.id.text_title)
    TextView titleTextView;
    @BindView(R.id.img_right)
    ImageButton rightImageButton;
    @BindView(R.id.img_left)
    ImageButton leftImageButton;
    @BindView(R.id.text_left)
    TextView leftTextView;
    @BindView(R.id.text_right)
    TextView rightTextView;
    @BindView(R.id.frame_right)
    FrameLayout rightFrameLayout;
    @BindView(R.id.frame_left)
    FrameLayout leftFrameLayout;
    Drawable leftIcon;
    Drawable rightIcon;
    CharSequence leftText;
    CharSequence rightText;
    CharSequence titleText;
    Integer leftBg;
    Integer rightBg;
    Boolean lineVisible;

    public HFTitleBar(Context context) {
        this(context, null);
    }

    public HFTitleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Binding must run before any bound field is used below. inflate attaches hf_title_bar to
        // this view and returns this view, so the lookups search the inflated children.
        ButterKnife.bind(this, inflate(context, R.layout.hf_title_bar, this));
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HFTitleBar, 0, 0);
        leftIcon = typedArray.getDrawable(R.styleable.HFTitleBar_hf_title_left_icon);
        rightIcon = typedArray.getDrawable(R.styleable.HFTitleBar_hf_title_right_icon);
        leftText = typedArray.getText(R.styleable.HFTitleBar_hf_title_left_text);
        rightText = typedArray.getText(R.styleable.HFTitleBar_hf_title_right_text);
        titleText = typedArray.getText(R.styleable.HFTitleBar_hf_title_text);
        // -1 marks an unset background; a set one is applied to its frame at the end of the
        // constructor.
        leftBg = typedArray.getResourceId(R.styleable.HFTitleBar_hf_title_left_bg, -1);
        rightBg = typedArray.getResourceId(R.styleable.HFTitleBar_hf_title_right_bg, -1);
        // The bottom line is shown unless the attribute is set to false.
        lineVisible = typedArray.getBoolean(R.styleable.HFTitleBar_hf_title_line_visible, true);
        // recycle hands the TypedArray back for reuse, so every attribute has to be read before
        // this call.
        typedArray.recycle();
        getLineView().setVisibility(lineVisible ? VISIBLE : GONE);
        if (leftIcon != null) {
            leftImageButton.setImageDrawable(leftIcon);
            leftImageButton.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the empty view's space in the layout.
            leftImageButton.setVisibility(INVISIBLE);
        }
        if (rightIcon != null) {
            rightImageButton.setImageDrawable(rightIcon);
            rightImageButton.setVisibility(VISIBLE);
        } else {
            rightImageButton.setVisibility(INVISIBLE);
        }
        if (leftText != null) {
            leftTextView.setText(leftText);
            leftTextView.setVisibility(VISIBLE);
        } else {
            leftTextView.setVisibility(INVISIBLE);
        }
        if (rightText != null) {
            rightTextView.setText(rightText);
            rightTextView.setVisibility(VISIBLE);
        } else {
            rightTextView.setVisibility(INVISIBLE);
        }
        if (titleText != null) {
            titleTextView.setText(titleText);
            titleTextView.setVisibility(VISIBLE);
        } else {
            titleTextView.setVisibility(INVISIBLE);
        }
        // A side frame is visible if it has an icon or a text. For example, with only
        // hf_title_right_icon set, the left frame is hidden and the right one shows.
        if (leftIcon != null || leftText != null) {
            leftFrameLayout.setVisibility(VISIBLE);
        } else {
            leftFrameLayout.setVisibility(INVISIBLE);
        }
        if (rightIcon != null || rightText != null) {
            rightFrameLayout.setVisibility(VISIBLE);
        } else {
            rightFrameLayout.setVisibility(INVISIBLE);
        }
        if (leftBg != null && leftBg != -1) {
            leftFrameLayout.setBackgroundResource(leftBg);
        }
        if (rightBg != null && rightBg != -1) {
            rightFrameLayout.setBackgroundResource(rightBg);
        }
    }

    /**
     * Resource 0 hides the whole left frame, which also hides any left text inside it. A non-zero
     * id shows the frame and the button and sets the image.
     */
    public void setLeftIcon(@DrawableRes int res) {
        if (res != 0) {
            leftFrameLayout.setVisibility(VISIBLE);
            leftImageButton.setVisibility(VISIBLE);
            leftImageButton.setImageResource(res);
        } else {
            leftFrameLayout.setVisibility(INVISIBLE);
            leftImageButton.setVisibility(INVISIBLE);
        }
    }

    public void setOnLeftClickListener(View.OnClickListener onClickListener) {
        leftFrameLayout.setOnClickListener(onClickListener);
    }

    public void setOnRightClickListener(View.OnClickListener onClickListener) {
        rightFrameLayout.setOnClickListener(onClickListener);
    }
    /**
     * Always makes the title visible, even when it was hidden because no hf_title_text attribute
     * was given.
     */
    public void setTitle(String title){
        titleTextView.setVisibility(VISIBLE);
        titleTextView.setText(title);
    }

    public void setRightIcon(int res) {
        if (res != 0) {
            rightFrameLayout.setVisibility(VISIBLE);
            rightImageButton.setVisibility(VISIBLE);
            rightImageButton.setImageResource(res);
        } else {
            rightFrameLayout.setVisibility(INVISIBLE);
            rightImageButton.setVisibility(INVISIBLE);
        }
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * The bottom line of the bar (view_line in hf_title_bar).
     */
    public View getLineView() {
        // This view is not bound by ButterKnife, so its id is searched among the children on every
        // call.
        return findViewById(R.id.view_line);
    }

}
